/*
 * Holds typed references to the views of the permission_explanation_dialog layout, with separate
 * fields for the explanation text, the ok action and the settings action. inflate creates the view
 * tree detached, attaches it to the parent only when asked, and always finishes through bind. bind
 * finds the six required children by id in a fixed order, stops at the first one missing and
 * throws, and otherwise passes them with the root, cast to ConstraintLayout, to the constructor.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;
import com.talravan.ui.base.customView.TextViewCustom;

public final class PermissionExplanationDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final TextView permission;

  @NonNull
  public final TextViewCustom permissionExplanation;

  @NonNull
  public final TextView permissionOk;

  @NonNull
  public final TextViewCustom permissionToSettings;

  @NonNull
  public final View separatorHorizontal;

  public PermissionExplanationDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogContainer, @NonNull TextView permission,
      @NonNull TextViewCustom permissionExplanation, @NonNull TextView permissionOk,
      @NonNull TextViewCustom permissionToSettings, @NonNull View separatorHorizontal) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.permission = permission;
    this.permissionExplanation = permissionExplanation;
    this.permissionOk = permissionOk;
    this.permissionToSettings = permissionToSettings;
    this.separatorHorizontal = separatorHorizontal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionExplanationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attachment
    // happens below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.permission_explanation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionExplanationDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in this order, so if both dialog_container and permission_ok were absent, the
      // error would name dialog_container, the earlier one.
      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.permission;
      TextView permission = ViewBindings.findChildViewById(rootView, id);
      if (permission == null) {
        break missingId;
      }

      id = R.id.permission_explanation;
      TextViewCustom permissionExplanation = ViewBindings.findChildViewById(rootView, id);
      if (permissionExplanation == null) {
        break missingId;
      }

      id = R.id.permission_ok;
      TextView permissionOk = ViewBindings.findChildViewById(rootView, id);
      if (permissionOk == null) {
        break missingId;
      }

      id = R.id.permission_to_settings;
      TextViewCustom permissionToSettings = ViewBindings.findChildViewById(rootView, id);
      if (permissionToSettings == null) {
        break missingId;
      }

      id = R.id.separator_horizontal;
      View separatorHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (separatorHorizontal == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new PermissionExplanationDialogBinding((ConstraintLayout) rootView, dialogContainer,
          permission, permissionExplanation, permissionOk, permissionToSettings,
          separatorHorizontal);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // to its full name, such as one ending in id/permission_to_settings, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
