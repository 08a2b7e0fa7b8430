/*
 * Wraps the inflated dialog_project_details layout, a ScrollView holding seven TextViews, in an
 * object that exposes each view as a final field. Both inflate overloads build the view tree and
 * pass it to bind. bind looks up every child by id and either returns a binding with all seven
 * views set or throws, naming the first id it could not find.
 */
package com.example.vpapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.vpapplication.R;

/**
 * Holds only view references and no other state, so each instance stays tied to the single view
 * tree that was passed to bind.
 */
public final class DialogProjectDetailsBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind obtains it by casting the view it was given.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView projectBudget;

  @NonNull
  public final TextView projectCustodian;

  @NonNull
  public final TextView projectDescription;

  @NonNull
  public final TextView projectDuration;

  @NonNull
  public final TextView projectMilestones;

  @NonNull
  public final TextView projectMinistry;

  @NonNull
  public final TextView projectTitle;

  private DialogProjectDetailsBinding(@NonNull ScrollView rootView,
      @NonNull TextView projectBudget, @NonNull TextView projectCustodian,
      @NonNull TextView projectDescription, @NonNull TextView projectDuration,
      @NonNull TextView projectMilestones, @NonNull TextView projectMinistry,
      @NonNull TextView projectTitle) {
    this.rootView = rootView;
    this.projectBudget = projectBudget;
    this.projectCustodian = projectCustodian;
    this.projectDescription = projectDescription;
    this.projectDuration = projectDuration;
    this.projectMilestones = projectMilestones;
    this.projectMinistry = projectMinistry;
    this.projectTitle = projectTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProjectDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater derives no layout parameters from a container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProjectDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below rather than to the inflater, so root is always the
    // layout's own top view and never the parent, which the ScrollView cast in bind depends on.
    View root = inflater.inflate(R.layout.dialog_project_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProjectDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the exception below, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.project_budget;
      TextView projectBudget = ViewBindings.findChildViewById(rootView, id);
      if (projectBudget == null) {
        break missingId;
      }

      id = R.id.project_custodian;
      TextView projectCustodian = ViewBindings.findChildViewById(rootView, id);
      if (projectCustodian == null) {
        break missingId;
      }

      id = R.id.project_description;
      TextView projectDescription = ViewBindings.findChildViewById(rootView, id);
      if (projectDescription == null) {
        break missingId;
      }

      id = R.id.project_duration;
      TextView projectDuration = ViewBindings.findChildViewById(rootView, id);
      if (projectDuration == null) {
        break missingId;
      }

      id = R.id.project_milestones;
      TextView projectMilestones = ViewBindings.findChildViewById(rootView, id);
      if (projectMilestones == null) {
        break missingId;
      }

      id = R.id.project_ministry;
      TextView projectMinistry = ViewBindings.findChildViewById(rootView, id);
      if (projectMinistry == null) {
        break missingId;
      }

      id = R.id.project_title;
      TextView projectTitle = ViewBindings.findChildViewById(rootView, id);
      if (projectTitle == null) {
        break missingId;
      }

      // The cast assumes the given view is a ScrollView; any other root type throws
      // ClassCastException here, after all seven lookups have already succeeded.
      return new DialogProjectDetailsBinding((ScrollView) rootView, projectBudget, projectCustodian,
          projectDescription, projectDuration, projectMilestones, projectMinistry, projectTitle);
    }
    // For example, if only project_ministry is absent, the six earlier lookups pass, the break
    // leaves id as R.id.project_ministry, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
