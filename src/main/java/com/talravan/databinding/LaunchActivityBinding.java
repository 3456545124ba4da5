/*
 * Binds the launch_activity layout to typed fields by looking up each required child view by ID
 * once, right after inflation. inflate always inflates without attaching, adds the root to parent
 * itself when asked, and hands the root to bind. bind checks the views in a fixed order and stops
 * at the first one missing, throwing with that view's resource name. Otherwise it builds a binding
 * whose getRoot returns the inflated root.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;

public final class LaunchActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ComposeView debugCompose;

  @NonNull
  public final Guideline guidelineLogo;

  @NonNull
  public final ComposeView launchCompose;

  @NonNull
  public final ConstraintLayout launchPromotionalContainer;

  @NonNull
  public final TextView launchPromotionalMessage;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so layout_2 and rootView refer
   * to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View snackbarPosition;

  public LaunchActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout content,
      @NonNull ComposeView debugCompose, @NonNull Guideline guidelineLogo,
      @NonNull ComposeView launchCompose, @NonNull ConstraintLayout launchPromotionalContainer,
      @NonNull TextView launchPromotionalMessage, @NonNull ConstraintLayout layout_2,
      @NonNull ImageView logo, @NonNull View snackbarPosition) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.debugCompose = debugCompose;
    this.guidelineLogo = guidelineLogo;
    this.launchCompose = launchCompose;
    this.launchPromotionalContainer = launchPromotionalContainer;
    this.launchPromotionalMessage = launchPromotionalMessage;
    this.layout_2 = layout_2;
    this.logo = logo;
    this.snackbarPosition = snackbarPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static LaunchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater only uses parent to build layout params and returns this layout's
    // own root, not parent, which is the view bind needs. Attaching is done by addView below.
    View root = inflater.inflate(R.layout.launch_activity, parent, false);
    // attachToParent true requires a non-null parent, because parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Storing each ID before its lookup is what leaves id holding the first absent view when
    // control leaves the block. Views after that one are not checked.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.debug_compose;
      ComposeView debugCompose = ViewBindings.findChildViewById(rootView, id);
      if (debugCompose == null) {
        break missingId;
      }

      id = R.id.guideline_logo;
      Guideline guidelineLogo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogo == null) {
        break missingId;
      }

      id = R.id.launch_compose;
      ComposeView launchCompose = ViewBindings.findChildViewById(rootView, id);
      if (launchCompose == null) {
        break missingId;
      }

      id = R.id.launch_promotional_container;
      ConstraintLayout launchPromotionalContainer = ViewBindings.findChildViewById(rootView, id);
      if (launchPromotionalContainer == null) {
        break missingId;
      }

      id = R.id.launch_promotional_message;
      TextView launchPromotionalMessage = ViewBindings.findChildViewById(rootView, id);
      if (launchPromotionalMessage == null) {
        break missingId;
      }

      // Cast without a lookup; a root that is not a ConstraintLayout throws ClassCastException
      // here rather than the missing-view exception.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.snackbar_position;
      View snackbarPosition = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPosition == null) {
        break missingId;
      }

      return new LaunchActivityBinding((ConstraintLayout) rootView, container, content,
          debugCompose, guidelineLogo, launchCompose, launchPromotionalContainer,
          launchPromotionalMessage, layout, logo, snackbarPosition);
    }
    // Reached only through a break. getResourceName returns the full package:type/entry form, so a
    // missing logo gives a message ending in id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
