/*
 * Holds typed references to the views of the magic_mode_profile_bsd layout, including a TabLayout
 * and a ViewPager2. inflate creates the layout and hands its root to bind. bind checks each
 * required child in order and throws a NullPointerException naming the first missing id. The
 * layout field is the root itself and is not looked up.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.adopteunmec.androidbr.R;
import com.google.android.material.tabs.TabLayout;

public final class MagicModeProfileBsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TabLayout magicModeTabLayout;

  @NonNull
  public final TextView magicModeTimer;

  @NonNull
  public final TextView magicModeTitle;

  @NonNull
  public final ViewPager2 magicModeViewPager;

  @NonNull
  public final View separatorHorizontal;

  @NonNull
  public final ImageView topBar;

  public MagicModeProfileBsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull TabLayout magicModeTabLayout,
      @NonNull TextView magicModeTimer, @NonNull TextView magicModeTitle,
      @NonNull ViewPager2 magicModeViewPager, @NonNull View separatorHorizontal,
      @NonNull ImageView topBar) {
    this.rootView = rootView;
    this.layout = layout;
    this.magicModeTabLayout = magicModeTabLayout;
    this.magicModeTimer = magicModeTimer;
    this.magicModeTitle = magicModeTitle;
    this.magicModeViewPager = magicModeViewPager;
    this.separatorHorizontal = separatorHorizontal;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicModeProfileBsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.magic_mode_profile_bsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicModeProfileBsdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before any missing-view check.
      final ConstraintLayout layout = (ConstraintLayout) rootView;

      // Lookups run in this fixed order, and the first one that returns null decides which id is
      // reported.
      id = R.id.magic_mode_tab_layout;
      TabLayout magicModeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicModeTabLayout == null) {
        break missingId;
      }

      id = R.id.magic_mode_timer;
      TextView magicModeTimer = ViewBindings.findChildViewById(rootView, id);
      if (magicModeTimer == null) {
        break missingId;
      }

      id = R.id.magic_mode_title;
      TextView magicModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (magicModeTitle == null) {
        break missingId;
      }

      id = R.id.magic_mode_view_pager;
      ViewPager2 magicModeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (magicModeViewPager == null) {
        break missingId;
      }

      id = R.id.separator_horizontal;
      View separatorHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (separatorHorizontal == null) {
        break missingId;
      }

      id = R.id.topBar;
      ImageView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new MagicModeProfileBsdBinding((ConstraintLayout) rootView, layout, magicModeTabLayout,
          magicModeTimer, magicModeTitle, magicModeViewPager, separatorHorizontal, topBar);
    }
    // id still holds the id that was not found, and getResourceName turns it into a readable
    // "package:type/name" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
