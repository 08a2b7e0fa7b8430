// Stand-in for androidx.viewbinding (not served by Maven Central): the one member the bindings use.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/** Lookups used by the generated bindings. */
public final class ViewBindings {

  private ViewBindings() {
  }

  /** The first view below rootView (never rootView itself) with the id, or null. */
  @Nullable
  public static <T extends View> T findChildViewById(View rootView, int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup group = (ViewGroup) rootView;
    for (int i = 0; i < group.getChildCount(); i++) {
      T view = group.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
