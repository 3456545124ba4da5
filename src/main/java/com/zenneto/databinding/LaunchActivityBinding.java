/*
 * Gives direct references to the views of the launch activity layout so callers avoid repeated id
 * lookups. inflate builds the layout and passes its root to bind, and bind can also be called on a
 * view that already exists. bind finds each required child by id, stores the root itself in both
 * rootView and layout, and throws naming the first id it cannot find.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class LaunchActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final Guideline guidelineLogo;

  @NonNull
  public final ConstraintLayout launchPromotionalContainer;

  @NonNull
  public final TextView launchPromotionalMessage;

  /**
   * Same object as rootView: bind casts the root into this field instead of searching for it,
   * because ViewBindings.findChildViewById looks only below the view it is given.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View snackbarPosition;

  public LaunchActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout content,
      @NonNull Guideline guidelineLogo, @NonNull ConstraintLayout launchPromotionalContainer,
      @NonNull TextView launchPromotionalMessage, @NonNull ConstraintLayout layout,
      @NonNull ImageView logo, @NonNull View snackbarPosition) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.guidelineLogo = guidelineLogo;
    this.launchPromotionalContainer = launchPromotionalContainer;
    this.launchPromotionalMessage = launchPromotionalMessage;
    this.layout = layout;
    this.logo = logo;
    this.snackbarPosition = snackbarPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaunchActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaunchActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than parent.
    // parent is still used to build the root's layout params, and the attach happens on the next
    // lines. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.launch_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaunchActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below. The return is reached only
    // when all seven lookups find a view, and only the first missing view in this order is
    // reported.
    missingId: {
      // The constant comes from com.appsflyer.R. The lookup matches on the numeric value, so it
      // must equal the id set in the inflated layout.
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

      id = R.id.guideline_logo;
      Guideline guidelineLogo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLogo == null) {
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
          guidelineLogo, launchPromotionalContainer, launchPromotionalMessage, layout, logo,
          snackbarPosition);
    }
    // id still holds the value of the lookup that failed, so getResourceName gives its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
