/*
 * View binding for the permission_explanation_dialog layout, exposing the container, the
 * permission label, the explanation text, the permissionOk view, the permissionToSettings view and
 * the separator under a ConstraintLayout root. inflate creates the tree detached from the parent,
 * attaches it only when asked, and returns bind's result. bind resolves the six required children
 * by id in order. It throws a NullPointerException carrying the resource name of the first id it
 * cannot find.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.TextViewCustom;

public final class PermissionExplanationDialogBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final TextView permission;

  /**
   * permissionExplanation and permissionToSettings are typed TextViewCustom, so the layout must
   * declare that class for those ids or the lookup's implicit cast throws ClassCastException.
   */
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
      ViewGroup parent, boolean attachToParent) {
    // With attach false followed by addView below, the value returned by inflate is always the new
    // root, never the parent.
    View root = inflater.inflate(R.layout.permission_explanation_dialog, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionExplanationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any absent view exits the block with id set to that view's id; reaching the end of the block
    // constructs the binding.
    missingId: {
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
      // The separator is typed as a plain View, so any view class satisfies this id.
      View separatorHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (separatorHorizontal == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PermissionExplanationDialogBinding((ConstraintLayout) rootView, dialogContainer,
          permission, permissionExplanation, permissionOk, permissionToSettings,
          separatorHorizontal);
    }
    // Runs only after a break. For example, a layout lacking permission_ok reports that id's full
    // resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
