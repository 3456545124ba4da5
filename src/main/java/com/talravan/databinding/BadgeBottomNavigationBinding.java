/*
 * Binds the badge_bottom_navigation layout, whose root FrameLayout is itself the badge container
 * and holds one text view. inflate builds the tree and hands its root to bind, which either finds
 * the text child or throws naming its id.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;

public final class BadgeBottomNavigationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout badgeBottomNavigation;

  @NonNull
  public final TextView badgeBottomNavigationText;

  public BadgeBottomNavigationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout badgeBottomNavigation,
      @NonNull TextView badgeBottomNavigationText) {
    this.rootView = rootView;
    this.badgeBottomNavigation = badgeBottomNavigation;
    this.badgeBottomNavigationText = badgeBottomNavigationText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the new root, not the parent, reaches bind; when attachToParent is
    // true a non-null parent is required.
    View root = inflater.inflate(R.layout.badge_bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeBottomNavigationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error can name the first missing view.
    int id;
    missingId: {
      // The root view also serves as the badgeBottomNavigation field, so it needs no lookup and
      // has no failure path; both fields refer to the same FrameLayout.
      FrameLayout badgeBottomNavigation = (FrameLayout) rootView;

      id = R.id.badge_bottom_navigation_text;
      TextView badgeBottomNavigationText = ViewBindings.findChildViewById(rootView, id);
      if (badgeBottomNavigationText == null) {
        break missingId;
      }

      return new BadgeBottomNavigationBinding((FrameLayout) rootView, badgeBottomNavigation,
          badgeBottomNavigationText);
    }
    // Only the text view can be missing here, so the message always names
    // badge_bottom_navigation_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
