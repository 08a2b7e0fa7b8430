/*
 * Gives a fragment direct references to the four required views of fragment_milestones, looked up
 * once. inflate builds the tree and passes its root to bind. bind checks loading, milestones,
 * not_found and title in that order and throws naming the first one absent. The root must be a
 * LinearLayout for the final cast to succeed.
 */
package com.example.vpapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.vpapplication.R;

/**
 * Holds direct references to the views of fragment_milestones.
 */
public final class FragmentMilestonesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView milestones;

  @NonNull
  public final TextView notFound;

  @NonNull
  public final TextView title;

  private FragmentMilestonesBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar loading,
      @NonNull RecyclerView milestones, @NonNull TextView notFound, @NonNull TextView title) {
    this.rootView = rootView;
    this.loading = loading;
    this.milestones = milestones;
    this.notFound = notFound;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMilestonesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout parameters are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMilestonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; the parent, when asked,
    // gets it through addView below.
    View root = inflater.inflate(R.layout.fragment_milestones, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMilestonesBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the constructor call to the error path, with id naming the child that was
    // not found.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.milestones;
      RecyclerView milestones = ViewBindings.findChildViewById(rootView, id);
      if (milestones == null) {
        break missingId;
      }

      // The not_found id becomes the notFound field.
      id = R.id.not_found;
      TextView notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no field is ever null.
      return new FragmentMilestonesBinding((LinearLayout) rootView, loading, milestones, notFound,
          title);
    }
    // Turns the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
