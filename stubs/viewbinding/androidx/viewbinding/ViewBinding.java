// Stand-in for androidx.viewbinding (not served by Maven Central): the one member the bindings use.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding that holds the views of one layout. */
public interface ViewBinding {
  /** The outermost view of the bound layout. */
  @NonNull
  View getRoot();
}
