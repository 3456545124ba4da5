/*
 * Wraps the views of the account_edit_password_dialog layout in typed final fields, so callers
 * reach the dialog's two buttons, two password inputs with their surrounding layouts, two
 * separators and the title without repeated lookups. Callers either call inflate, which builds the
 * layout and then hands its root to bind, or call bind directly on a view tree inflated elsewhere.
 * bind looks up each child by resource ID and throws as soon as one is absent, so a returned
 * instance has every field set. The root itself must be a ConstraintLayout.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds view references only and keeps no other state; its fields are fixed at construction, so
 * one instance stays tied to one view tree.
 */
public final class AccountEditPasswordDialogBinding implements ViewBinding {
    /**
     * Top of the inflated tree and the value getRoot returns; bind obtains it by casting the view
     * it was given.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView acceptButton;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final ConstraintLayout dialogContainer;

    @NonNull
    public final TextInputEditText password;

    @NonNull
    public final TextInputLayout passwordCase;

    @NonNull
    public final TextInputEditText passwordConfirm;

    @NonNull
    public final TextInputLayout passwordConfirmCase;

    @NonNull
    public final View separatorHorizontal;

    @NonNull
    public final View separatorVertical;

    @NonNull
    public final TextView title;

    /**
     * Stores the views exactly as passed, with no lookups or null checks of its own; all the
     * checking happens in bind before this is called.
     */
    public AccountEditPasswordDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView acceptButton, @NonNull TextView cancelButton,
            @NonNull ConstraintLayout dialogContainer, @NonNull TextInputEditText password,
            @NonNull TextInputLayout passwordCase, @NonNull TextInputEditText passwordConfirm,
            @NonNull TextInputLayout passwordConfirmCase, @NonNull View separatorHorizontal,
            @NonNull View separatorVertical, @NonNull TextView title) {
        this.rootView = rootView;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.dialogContainer = dialogContainer;
        this.password = password;
        this.passwordCase = passwordCase;
        this.passwordConfirm = passwordConfirm;
        this.passwordConfirmCase = passwordConfirmCase;
        this.separatorHorizontal = separatorHorizontal;
        this.separatorVertical = separatorVertical;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountEditPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent, when given, supplies layout parameters, but
        // the call returns the layout's own root instead of parent; attaching is then done by
        // hand.
        View root = inflater.inflate(R.layout.account_edit_password_dialog, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the layout's root rather than parent keeps every lookup scoped to this layout.
        return bind(root);
    }

    @NonNull
    public static AccountEditPasswordDialogBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so after any break it names the first view that was not
        // found.
        int id;
        // Each lookup breaks out of this labelled block on null. The method returns from inside
        // the block only when all ten children were found; otherwise control lands after the
        // block.
        missingId: {
            id = R.id.accept_button;
            TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.dialog_container;
            ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (dialogContainer == null) {
                break missingId;
            }

            id = R.id.password;
            TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.password_case;
            TextInputLayout passwordCase = ViewBindings.findChildViewById(rootView, id);
            if (passwordCase == null) {
                break missingId;
            }

            id = R.id.password_confirm;
            TextInputEditText passwordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirm == null) {
                break missingId;
            }

            id = R.id.password_confirm_case;
            TextInputLayout passwordConfirmCase = ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirmCase == null) {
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

            id = com.appsflyer.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a ConstraintLayout; by
            // this point every child lookup has already succeeded.
            return new AccountEditPasswordDialogBinding((ConstraintLayout) rootView, acceptButton,
                    cancelButton, dialogContainer, password, passwordCase, passwordConfirm,
                    passwordConfirmCase, separatorHorizontal, separatorVertical, title);
        }
        // Turns the numeric ID into its resource name so the exception message says which view is
        // absent. For example, if password_case is missing, the lookups stop there, and the later
        // IDs are never tried or reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
