/*
 * Gives references to the views of the logged-in activity layout: the bottom navigation, its
 * separator, two content frames and a snackbar anchor. One included block is not exposed as a view
 * but wrapped in its own ToolbarAnimationBlocBinding. inflate builds the layout and passes its
 * root to bind. bind finds the eight required children in order and throws naming the first
 * missing id. Here only rootView holds the root, because container is looked up as a child.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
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
  public final View snackbarPosition;

  /**
   * Holds the binding for the view found under R.id.toolbar_animation, not the view itself. Its
   * views are reached through this binding's own fields.
   */
  @NonNull
  public final ToolbarAnimationBlocBinding toolbarAnimation;

  public LoggedActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull View bottomNavigationSeparator, @NonNull ConstraintLayout container,
      @NonNull FrameLayout content, @NonNull FrameLayout contentSecond,
      @NonNull LinearLayout contentSecondBloc, @NonNull View snackbarPosition,
      @NonNull ToolbarAnimationBlocBinding toolbarAnimation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationSeparator = bottomNavigationSeparator;
    this.container = container;
    this.content = content;
    this.contentSecond = contentSecond;
    this.contentSecondBloc = contentSecondBloc;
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
    // Inflates with no parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoggedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the layout's own root and can be passed to bind.
    // When attachToParent is true, parent must not be null for the addView that follows.
    View root = inflater.inflate(R.layout.logged_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoggedActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Eight lookups run in order. The first null result breaks to the throw with id still set to
    // that view's id, and the return is reached only when all eight succeed.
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

      // container and content use ids from com.appsflyer.R. Lookup matches on the numeric value,
      // so these constants must equal the ids in the inflated layout.
      id = com.appsflyer.R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.content;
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

      id = R.id.snackbar_position;
      View snackbarPosition = ViewBindings.findChildViewById(rootView, id);
      if (snackbarPosition == null) {
        break missingId;
      }

      id = R.id.toolbar_animation;
      // Found as a plain View because only its presence is checked here. Its own children are
      // resolved by the nested bind on the following line.
      View toolbarAnimation = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAnimation == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, so that binding searches only
      // inside the included block.
      ToolbarAnimationBlocBinding binding_toolbarAnimation = ToolbarAnimationBlocBinding.bind(toolbarAnimation);

      // The root is cast to ConstraintLayout here. A root of another class throws
      // ClassCastException only after all eight lookups have passed.
      return new LoggedActivityBinding((ConstraintLayout) rootView, bottomNavigation,
          bottomNavigationSeparator, container, content, contentSecond, contentSecondBloc,
          snackbarPosition, binding_toolbarAnimation);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
