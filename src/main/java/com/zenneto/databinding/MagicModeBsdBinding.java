/*
 * Holds typed references to the views of the magic_mode_bsd layout. inflate creates the layout and
 * hands its root to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when all of them are present. If one is missing, it throws a NullPointerException
 * naming that view's resource.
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

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.SwitchCompatCustom;

public final class MagicModeBsdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * This is the root view itself, cast in bind, so it refers to the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView magicModeDescRatings;

  @NonNull
  public final TextView magicModeDescSurveys;

  @NonNull
  public final TextView magicModeNinjaActivation;

  @NonNull
  public final SwitchCompatCustom magicModeNinjaSwitch;

  @NonNull
  public final TextView magicModeNinjaTitle;

  @NonNull
  public final ConstraintLayout magicModeOptionsContainer;

  @NonNull
  public final TextView magicModeTimer;

  @NonNull
  public final TextView magicModeTitle;

  @NonNull
  public final ConstraintLayout magicModeTitleContainer;

  @NonNull
  public final View separatorHorizontal;

  @NonNull
  public final ImageView topBar;

  public MagicModeBsdBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout layout, @NonNull TextView magicModeDescRatings,
      @NonNull TextView magicModeDescSurveys, @NonNull TextView magicModeNinjaActivation,
      @NonNull SwitchCompatCustom magicModeNinjaSwitch, @NonNull TextView magicModeNinjaTitle,
      @NonNull ConstraintLayout magicModeOptionsContainer, @NonNull TextView magicModeTimer,
      @NonNull TextView magicModeTitle, @NonNull ConstraintLayout magicModeTitleContainer,
      @NonNull View separatorHorizontal, @NonNull ImageView topBar) {
    this.rootView = rootView;
    this.container = container;
    this.layout = layout;
    this.magicModeDescRatings = magicModeDescRatings;
    this.magicModeDescSurveys = magicModeDescSurveys;
    this.magicModeNinjaActivation = magicModeNinjaActivation;
    this.magicModeNinjaSwitch = magicModeNinjaSwitch;
    this.magicModeNinjaTitle = magicModeNinjaTitle;
    this.magicModeOptionsContainer = magicModeOptionsContainer;
    this.magicModeTimer = magicModeTimer;
    this.magicModeTitle = magicModeTitle;
    this.magicModeTitleContainer = magicModeTitleContainer;
    this.separatorHorizontal = separatorHorizontal;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor, which is also the layout field.
    return rootView;
  }

  @NonNull
  public static MagicModeBsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching it and added by hand, so attachToParent true requires
    // a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.magic_mode_bsd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicModeBsdBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, which falls through to the throw. When every lookup succeeds, the method returns
    // from inside the block.
    missingId: {
      // The order of lookups decides which id is reported: when several views are missing, the
      // first one in this sequence is named.
      id = com.appsflyer.R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException here rather
      // than the missing-view error below.
      final ConstraintLayout layout = ((ConstraintLayout) rootView);

      id = R.id.magic_mode_desc_ratings;
      TextView magicModeDescRatings = ViewBindings.findChildViewById(rootView, id);
      if (magicModeDescRatings == null) {
        break missingId;
      }

      id = R.id.magic_mode_desc_surveys;
      TextView magicModeDescSurveys = ViewBindings.findChildViewById(rootView, id);
      if (magicModeDescSurveys == null) {
        break missingId;
      }

      id = R.id.magic_mode_ninja_activation;
      TextView magicModeNinjaActivation = ViewBindings.findChildViewById(rootView, id);
      if (magicModeNinjaActivation == null) {
        break missingId;
      }

      id = R.id.magic_mode_ninja_switch;
      SwitchCompatCustom magicModeNinjaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (magicModeNinjaSwitch == null) {
        break missingId;
      }

      id = R.id.magic_mode_ninja_title;
      TextView magicModeNinjaTitle = ViewBindings.findChildViewById(rootView, id);
      if (magicModeNinjaTitle == null) {
        break missingId;
      }

      id = R.id.magic_mode_options_container;
      ConstraintLayout magicModeOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (magicModeOptionsContainer == null) {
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

      id = R.id.magic_mode_title_container;
      ConstraintLayout magicModeTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (magicModeTitleContainer == null) {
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

      return new MagicModeBsdBinding((ConstraintLayout) rootView, container, layout,
          magicModeDescRatings, magicModeDescSurveys, magicModeNinjaActivation,
          magicModeNinjaSwitch, magicModeNinjaTitle, magicModeOptionsContainer, magicModeTimer,
          magicModeTitle, magicModeTitleContainer, separatorHorizontal, topBar);
    }
    // getResourceName turns the numeric id into its "package:type/name" form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
