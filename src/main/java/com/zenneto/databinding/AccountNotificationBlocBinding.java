/*
 * Holds typed references to the checkbox and label inside a LinearLayout row, created either by
 * inflating the row layout or by finding the two children in an existing view.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.CheckboxCustom;

public final class AccountNotificationBlocBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckboxCustom checkbox;

  @NonNull
  public final TextView label;

  public AccountNotificationBlocBinding(@NonNull LinearLayout rootView,
      @NonNull CheckboxCustom checkbox, @NonNull TextView label) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountNotificationBlocBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout params come from parent, then adds the view only
    // when asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.account_notification_bloc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountNotificationBlocBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing child, and id still holds that child's id, which the
    // exception then names. rootView must itself be a LinearLayout, or the cast throws.
    missingId: {
      id = com.appsflyer.R.id.checkbox;
      CheckboxCustom checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new AccountNotificationBlocBinding((LinearLayout) rootView, checkbox, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
