/*
 * Holds typed references to the views of the profile_edit_bsd layout so callers avoid repeated
 * lookups. inflate creates the layout and hands its root to bind. bind resolves each required
 * child by id and either builds the holder or throws, naming the first id it could not find.
 * Callers then reach the views through the final fields and getRoot. The root must be a
 * ConstraintLayout because bind casts it, and that same root object is stored both as rootView and
 * as layout.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talravan.pagerindicator.PagerIndicator;
import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.TextViewCustom;

public final class ProfileEditBsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomPadding;

  @NonNull
  public final ProgressBar editLoading;

  @NonNull
  public final ImageView editState;

  @NonNull
  public final TextView information;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final PagerIndicator pagerIndicator;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topBar;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final TextViewCustom warningContacts;

  @NonNull
  public final TextViewCustom warningContactsAndMagic;

  /**
   * Stores the views as given without checking them; only bind looks each one up and throws if any
   * is absent.
   */
  public ProfileEditBsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomPadding, @NonNull ProgressBar editLoading,
      @NonNull ImageView editState, @NonNull TextView information, @NonNull ConstraintLayout layout,
      @NonNull PagerIndicator pagerIndicator, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull ImageView topBar, @NonNull ViewPager2 viewpager,
      @NonNull TextViewCustom warningContacts,
      @NonNull TextViewCustom warningContactsAndMagic) {
    this.rootView = rootView;
    this.bottomPadding = bottomPadding;
    this.editLoading = editLoading;
    this.editState = editState;
    this.information = information;
    this.layout = layout;
    this.pagerIndicator = pagerIndicator;
    this.subtitle = subtitle;
    this.title = title;
    this.topBar = topBar;
    this.viewpager = viewpager;
    this.warningContacts = warningContacts;
    this.warningContactsAndMagic = warningContactsAndMagic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileEditBsdBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which is what bind needs. Passing parent still lets the root's layout parameters be
    // built for that parent.
    View root = inflater.inflate(R.layout.profile_edit_bsd, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileEditBsdBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break, it still holds the id of the view
    // that was missing and can be reported below.
    int id;
    // Each break leaves the block at the first absent view in this order, and later views are not
    // looked up. If every lookup succeeds, the return inside the block skips the throw.
    missingId: {
      id = R.id.bottom_padding;
      ConstraintLayout bottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (bottomPadding == null) {
        break missingId;
      }

      id = R.id.edit_loading;
      ProgressBar editLoading = ViewBindings.findChildViewById(rootView, id);
      if (editLoading == null) {
        break missingId;
      }

      id = R.id.edit_state;
      ImageView editState = ViewBindings.findChildViewById(rootView, id);
      if (editState == null) {
        break missingId;
      }

      id = R.id.information;
      TextView information = ViewBindings.findChildViewById(rootView, id);
      if (information == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root, so the root itself is taken
      // by cast. A root that is not a ConstraintLayout throws ClassCastException here, after the
      // first four lookups have passed.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.pager_indicator;
      PagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topBar;
      ImageView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.warning_contacts;
      TextViewCustom warningContacts = ViewBindings.findChildViewById(rootView, id);
      if (warningContacts == null) {
        break missingId;
      }

      id = R.id.warning_contacts_and_magic;
      TextViewCustom warningContactsAndMagic = ViewBindings.findChildViewById(rootView, id);
      if (warningContactsAndMagic == null) {
        break missingId;
      }

      return new ProfileEditBsdBinding((ConstraintLayout) rootView, bottomPadding, editLoading,
          editState, information, layout, pagerIndicator, subtitle, title, topBar, viewpager,
          warningContacts, warningContactsAndMagic);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
