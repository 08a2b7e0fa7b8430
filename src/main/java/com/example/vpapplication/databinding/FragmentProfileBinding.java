/*
 * Wraps the inflated fragment_profile layout, a ScrollView holding a picture, a name, several
 * TextViews, a divider and two icon-and-title sections, in an object with one final field per
 * view. Either inflate overload creates the tree and passes it to bind. bind checks all thirteen
 * ids in a fixed order and returns a fully populated binding, or throws naming the first absent
 * id. Nothing is stored beyond these references.
 */
package com.example.vpapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.vpapplication.R;

/**
 * Each public field is assigned once in the constructor, and because bind refuses to build an
 * instance when a view is missing, no field is null afterward.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView aboutIcon;

  @NonNull
  public final LinearLayout aboutSection;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView address;

  /**
   * Typed as a plain View, so the lookup accepts whatever widget carries the divider id without a
   * narrower cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView ministry;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ImageView privacyIcon;

  @NonNull
  public final LinearLayout privacySection;

  @NonNull
  public final TextView privacyTitle;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ImageView profilePicture;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull ImageView aboutIcon,
      @NonNull LinearLayout aboutSection, @NonNull TextView aboutTitle, @NonNull TextView address,
      @NonNull View divider, @NonNull TextView email, @NonNull TextView ministry,
      @NonNull TextView phone, @NonNull ImageView privacyIcon, @NonNull LinearLayout privacySection,
      @NonNull TextView privacyTitle, @NonNull TextView profileName,
      @NonNull ImageView profilePicture) {
    this.rootView = rootView;
    this.aboutIcon = aboutIcon;
    this.aboutSection = aboutSection;
    this.aboutTitle = aboutTitle;
    this.address = address;
    this.divider = divider;
    this.email = email;
    this.ministry = ministry;
    this.phone = phone;
    this.privacyIcon = privacyIcon;
    this.privacySection = privacySection;
    this.privacyTitle = privacyTitle;
    this.profileName = profileName;
    this.profilePicture = profilePicture;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container-derived layout parameters and no attachment; the caller places
    // the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that root stays the layout's ScrollView instead of the
    // parent; attachment, when requested, happens separately through addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Breaking out of this block bypasses the return and falls through to the exception, with id
    // left at the lookup that came back null.
    missingId: {
      // Lookups run in declaration order, so when several views are absent only the earliest is
      // reported; with both about_icon and phone missing, the message names about_icon.
      id = R.id.about_icon;
      ImageView aboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutIcon == null) {
        break missingId;
      }

      id = R.id.about_section;
      LinearLayout aboutSection = ViewBindings.findChildViewById(rootView, id);
      if (aboutSection == null) {
        break missingId;
      }

      id = R.id.about_title;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.ministry;
      TextView ministry = ViewBindings.findChildViewById(rootView, id);
      if (ministry == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.privacy_icon;
      ImageView privacyIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyIcon == null) {
        break missingId;
      }

      id = R.id.privacy_section;
      LinearLayout privacySection = ViewBindings.findChildViewById(rootView, id);
      if (privacySection == null) {
        break missingId;
      }

      id = R.id.privacy_title;
      TextView privacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitle == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ScrollView; any other root type fails here with
      // ClassCastException, even though every child was found.
      return new FragmentProfileBinding((ScrollView) rootView, aboutIcon, aboutSection, aboutTitle,
          address, divider, email, ministry, phone, privacyIcon, privacySection, privacyTitle,
          profileName, profilePicture);
    }
    // getResourceName turns the failing numeric id into its full resource name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
