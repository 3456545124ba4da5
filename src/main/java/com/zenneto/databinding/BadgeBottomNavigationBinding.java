/*
 * Holds typed references to a badge layout whose root FrameLayout contains one text view. inflate
 * creates the layout and bind looks the text view up, failing with an exception that names any
 * missing id.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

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
    // Inflating with attachToRoot false and adding afterwards keeps the returned root equal to the
    // inflated view. parent must be non-null when attachToParent is true, since addView is called
    // on it.
    View root = inflater.inflate(R.layout.badge_bottom_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeBottomNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself serves as badgeBottomNavigation, so both fields refer to the same
      // FrameLayout.
      FrameLayout badgeBottomNavigation = (FrameLayout) rootView;

      id = R.id.badge_bottom_navigation_text;
      TextView badgeBottomNavigationText = ViewBindings.findChildViewById(rootView, id);
      if (badgeBottomNavigationText == null) {
        break missingId;
      }

      return new BadgeBottomNavigationBinding((FrameLayout) rootView, badgeBottomNavigation,
          badgeBottomNavigationText);
    }
    // id still holds the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
