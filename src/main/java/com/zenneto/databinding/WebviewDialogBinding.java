/*
 * Holds typed references to the views of the webview_dialog layout: two buttons, their container,
 * the dialog container, a progress bar, two separators and the custom web view. inflate creates
 * the tree without attaching it, adds it to the parent on request, and then calls bind. bind finds
 * every child by id in a fixed order and returns the holder. At the first failed lookup, it throws
 * with the name of that id.
 */
package com.zenneto.databinding;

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

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.WebViewCustom;

@SuppressWarnings("unused")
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
        // The root passed to bind, cast to ConstraintLayout.
        return rootView;
    }

    @NonNull
    public static WebviewDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching happens below, so a null
        // parent works only when attachToParent is false.
        View root = inflater.inflate(R.layout.webview_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebviewDialogBinding bind(@NonNull View rootView) {
        // Set before each lookup so it still holds the failing id once control leaves the block.
        int id;
        // Leaving this block early by break is the only way to reach the error path after it.
        missingId: {
            id = R.id.accept_button;
            // Each lookup searches the children below rootView. A view with this id but another
            // class would fail at the assignment, not through the missing-id path.
            TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.cancel_button;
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
            // The separators are held as plain View, since only their presence and position matter
            // to this type.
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
            // The custom web view is required like the others; its absence ends the lookups before
            // the holder is built.
            WebViewCustom webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the root must be a ConstraintLayout
            // or this cast throws.
            return new WebviewDialogBinding((ConstraintLayout) rootView, acceptButton, cancelButton,
                    dialogButtons, dialogContainer, progress, separatorHorizontal,
                    separatorVertical, webview);
        }
        // Turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is ever returned: callers get either all views or this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
