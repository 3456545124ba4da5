/*
 * Holds the root and the single text view of the notification layout. Both inflate overloads share
 * one path: the one-argument form passes a null parent and no attaching. The other form inflates,
 * adds the root to the parent when asked, and calls bind, which throws a NullPointerException
 * naming notification_text if that view is absent.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class NotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationText;

  public NotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationText) {
    this.rootView = rootView;
    this.notificationText = notificationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater does not apply the layout root's layout parameters, so
    // whoever adds this view must set its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    TextView notificationText = ViewBindings.findChildViewById(rootView, R.id.notification_text);
    if (notificationText == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.notification_text)));
    }
    // The cast requires the layout's root to be a ConstraintLayout.
    return new NotificationBinding((ConstraintLayout) rootView, notificationText);
  }
}
