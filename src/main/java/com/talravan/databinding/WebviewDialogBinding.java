/*
 * Wraps a dialog layout holding a WebViewCustom, a ProgressBar, accept and cancel TextViews, two
 * separator views and two ConstraintLayout containers. inflate builds the layout and passes it to
 * bind. bind resolves each of the eight children by id in a fixed order and throws a
 * NullPointerException naming the first one it does not find.
 */
package com.talravan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talravan.R;
import com.talravan.ui.base.customView.WebViewCustom;

public final class WebviewDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ConstraintLayout dialogButtons;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View separatorHorizontal;

  @NonNull
  public final View separatorVertical;

  @NonNull
  public final WebViewCustom webview;

  /**
   * Takes views that are already resolved; only bind checks them for null.
   */
  public WebviewDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView acceptButton,
      @NonNull TextView cancelButton, @NonNull ConstraintLayout dialogButtons,
      @NonNull ConstraintLayout dialogContainer, @NonNull ProgressBar progress,
      @NonNull View separatorHorizontal, @NonNull View separatorVertical,
      @NonNull WebViewCustom webview) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.dialogButtons = dialogButtons;
    this.dialogContainer = dialogContainer;
    this.progress = progress;
    this.separatorHorizontal = separatorHorizontal;
    this.separatorVertical = separatorVertical;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and adds the root only when attachToParent is true, in which case
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so breaking out keeps the id of the missing view. Example: if
   * only webview is absent, the first seven lookups succeed and the message names R.id.webview.
   */
  @NonNull
  public static WebviewDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accept_button;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_buttons;
      ConstraintLayout dialogButtons = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtons == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.separator_horizontal;
      View separatorHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (separatorHorizontal == null) {
        break missingId;
      }

      id = R.id.separator_vertical;
      View separatorVertical = ViewBindings.findChildViewById(rootView, id);
      if (separatorVertical == null) {
        break missingId;
      }

      id = R.id.webview;
      WebViewCustom webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new WebviewDialogBinding((ConstraintLayout) rootView, acceptButton, cancelButton,
          dialogButtons, dialogContainer, progress, separatorHorizontal, separatorVertical, webview);
    }
    // Reached only through a break; getResourceName turns the failed id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
