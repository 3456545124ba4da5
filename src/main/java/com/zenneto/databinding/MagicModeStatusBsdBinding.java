/*
 * Holds direct references to the views of the status bottom sheet layout, found once by id, with
 * no data binding or rebinding. inflate creates the layout and passes its root to bind. bind looks
 * up each required child and either returns an instance with every view filled or throws, naming
 * the first missing id.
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
import com.zenneto.ui.base.customView.LottieAnimationViewCustom;
import com.google.android.material.tabs.TabLayout;

public final class MagicModeStatusBsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView magicModeCompletionPercent;

  @NonNull
  public final LottieAnimationViewCustom magicModeIcon;

  @NonNull
  public final LottieAnimationViewCustom magicModeProgressbar;

  @NonNull
  public final TabLayout magicModeTabLayout;

  @NonNull
  public final TextView magicModeTitle;

  @NonNull
  public final ViewPager2 magicModeViewPager;

  @NonNull
  public final ImageView topBar;

  public MagicModeStatusBsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull TextView magicModeCompletionPercent,
      @NonNull LottieAnimationViewCustom magicModeIcon,
      @NonNull LottieAnimationViewCustom magicModeProgressbar,
      @NonNull TabLayout magicModeTabLayout, @NonNull TextView magicModeTitle,
      @NonNull ViewPager2 magicModeViewPager, @NonNull ImageView topBar) {
    this.rootView = rootView;
    this.layout = layout;
    this.magicModeCompletionPercent = magicModeCompletionPercent;
    this.magicModeIcon = magicModeIcon;
    this.magicModeProgressbar = magicModeProgressbar;
    this.magicModeTabLayout = magicModeTabLayout;
    this.magicModeTitle = magicModeTitle;
    this.magicModeViewPager = magicModeViewPager;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicModeStatusBsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's own top view, then adds it
    // by hand. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.magic_mode_status_bsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicModeStatusBsdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path, with id still
    // holding the id that failed.
    missingId: {
      // The root itself serves as the layout field, so rootView and layout refer to the same view;
      // a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // id is set before each lookup so that, on a break, the message reports that exact view.
      id = R.id.magic_mode_completion_percent;
      TextView magicModeCompletionPercent = ViewBindings.findChildViewById(rootView, id);
      if (magicModeCompletionPercent == null) {
        break missingId;
      }

      id = R.id.magic_mode_icon;
      LottieAnimationViewCustom magicModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (magicModeIcon == null) {
        break missingId;
      }

      id = R.id.magic_mode_progressbar;
      LottieAnimationViewCustom magicModeProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (magicModeProgressbar == null) {
        break missingId;
      }

      id = R.id.magic_mode_tab_layout;
      TabLayout magicModeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (magicModeTabLayout == null) {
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

      id = R.id.topBar;
      ImageView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view, so no field of the result is null.
      return new MagicModeStatusBsdBinding((ConstraintLayout) rootView, layout,
          magicModeCompletionPercent, magicModeIcon, magicModeProgressbar, magicModeTabLayout,
          magicModeTitle, magicModeViewPager, topBar);
    }
    // Turns the failing id into its resource name for the message, which is thrown as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
