/*
 * Gives a fragment direct references to the four required views of fragment_home, looked up once
 * instead of on each use. Both inflate methods build the view tree and hand its root to bind. bind
 * looks each child up by id in a fixed order and throws on the first one that is missing. The root
 * must be a FrameLayout, or the cast in bind fails.
 */
package com.example.vpapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.vpapplication.R;

/**
 * Holds direct references to the views of fragment_home.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout failed;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView projects;

  @NonNull
  public final Button tryagain;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout failed,
      @NonNull ProgressBar loading, @NonNull RecyclerView projects, @NonNull Button tryagain) {
    this.rootView = rootView;
    this.failed = failed;
    this.loading = loading;
    this.projects = projects;
    this.tryagain = tryagain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false always returns the layout's own root rather than the parent, so
    // bind gets the view it expects; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must pass a non-null parent, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this block with id still holding the id that failed, which the error path
    // turns into a name.
    missingId: {
      id = R.id.failed;
      LinearLayout failed = ViewBindings.findChildViewById(rootView, id);
      if (failed == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.projects;
      RecyclerView projects = ViewBindings.findChildViewById(rootView, id);
      if (projects == null) {
        break missingId;
      }

      id = R.id.tryagain;
      Button tryagain = ViewBindings.findChildViewById(rootView, id);
      if (tryagain == null) {
        break missingId;
      }

      // All four children were found, so every field of the binding is non-null.
      return new FragmentHomeBinding((FrameLayout) rootView, failed, loading, projects, tryagain);
    }
    // getResourceName gives the package, type and name of the missing id, which makes the message
    // point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
