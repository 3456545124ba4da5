/*
 * Binds the logged_activity layout, which includes a nested toolbar animation block, to typed
 * fields. inflate inflates without attaching, adds the root to parent when requested, and passes
 * the root to bind. bind looks up each required view in a fixed order and throws an exception
 * naming the first missing ID. It wraps the toolbar animation view in its own
 * ToolbarAnimationBlocBinding, so that block's views are reached through one field.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class LoggedActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final View bottomNavigationSeparator;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout contentSecond;

  @NonNull
  public final LinearLayout contentSecondBloc;

  @NonNull
  public final ComposeView debugCompose;

  @NonNull
  public final View snackbarPosition;

  /**
   * A nested binding rather than a View: the block's views are reached through this object, which
   * is built from the view with ID toolbar_animation.
   */
  @NonNull
  public final ToolbarAnimationBlocBinding toolbarAnimation;

  public LoggedActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull View bottomNavigationSeparator,
      @NonNull ConstraintLayout container, @NonNull FrameLayout content,
      @NonNull FrameLayout contentSecond, @NonNull LinearLayout contentSecondBloc,
      @NonNull ComposeView debugCompose, @NonNull View snackbarPosition,
      @NonNull ToolbarAnimationBlocBinding toolbarAnimation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationSeparator = bottomNavigationSeparator;
    this.container = container;
    this.content = content;
    this.contentSecond = contentSecond;
    this.contentSecondBloc = contentSecondBloc;
    this.debugCompose = debugCompose;
    this.snackbarPosition = snackbarPosition;
    this.toolbarAnimation = toolbarAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoggedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoggedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to this layout's root even when parent is given.
    // Attaching happens just below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.logged_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoggedActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id is updated before each lookup, so at a break it holds the ID of the first absent view and
    // later lookups never run.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_separator;
      View bottomNavigationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationSeparator == null) {
        break missingId;
      }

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

      id = R.id.content_second;
      FrameLayout contentSecond = ViewBindings.findChildViewById(rootView, id);
      if (contentSecond == null) {
        break missingId;
      }

      id = R.id.content_second_bloc;
      LinearLayout contentSecondBloc = ViewBindings.findChildViewById(rootView, id);
      if (contentSecondBloc == null) {
        break missingId;
      }

      id = R.id.debug_compose;
      ComposeView debugCompose = ViewBindings.findChildViewById(rootView, id);
      if (debugCompose == null) {
        break missingId;
      }

      id = R.id.snackbar_position;
      View snackbarPosition = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPosition == null) {
        break missingId;
      }

      // Only the included block's root is checked here; the views inside it are resolved by
      // ToolbarAnimationBlocBinding.bind in the next step.
      id = R.id.toolbar_animation;
      View toolbarAnimation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAnimation == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind always receives a non-null view. Anything it
      // throws propagates out of this method unchanged.
      ToolbarAnimationBlocBinding binding_toolbarAnimation = ToolbarAnimationBlocBinding.bind(toolbarAnimation);

      // rootView is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new LoggedActivityBinding((ConstraintLayout) rootView, bottomNavigation,
          bottomNavigationSeparator, container, content, contentSecond, contentSecondBloc,
          debugCompose, snackbarPosition, binding_toolbarAnimation);
    }
    // For example, if no view has the ID content_second, id still holds R.id.content_second and
    // the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
