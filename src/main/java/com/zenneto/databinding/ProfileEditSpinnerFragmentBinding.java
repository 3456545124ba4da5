/*
 * Holds typed references to the spinner profile-edit layout: a ConstraintLayout root with an arrow
 * image, a scroll view, a custom dropdown spinner, a nested spinner container and a subtitle.
 * inflate builds the tree unattached, optionally adds it to the parent, and passes it to bind.
 * bind checks the five children one at a time in a fixed order and throws on the first one that is
 * missing.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.SpinnerCustom;

public final class ProfileEditSpinnerFragmentBinding implements ViewBinding {

    /**
     * The root is not looked up. bind casts whatever view it is given.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ScrollView dataContainer;

    @NonNull
    public final SpinnerCustom dropdown;

    @NonNull
    public final ConstraintLayout spinnerContainer;

    @NonNull
    public final TextView subtitle;

    public ProfileEditSpinnerFragmentBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull ImageView arrow, @NonNull ScrollView dataContainer,
                                              @NonNull SpinnerCustom dropdown,
                                              @NonNull ConstraintLayout spinnerContainer,
                                              @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.dataContainer = dataContainer;
        this.dropdown = dropdown;
        this.spinnerContainer = spinnerContainer;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileEditSpinnerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root, so bind receives the
        // ConstraintLayout rather than the parent.
        View root = inflater.inflate(R.layout.profile_edit_spinner_fragment, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileEditSpinnerFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId:
        {
            // The check order decides which id is reported. For example, if both arrow and
            // subtitle are absent, the error names arrow, because the block exits at the first
            // break.
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.data_container;
            ScrollView dataContainer = ViewBindings.findChildViewById(rootView, id);
            if (dataContainer == null) {
                break missingId;
            }

            id = R.id.dropdown;
            // The lookup result is cast to the variable's type. A view of another class under this
            // id therefore fails with ClassCastException, not the missing-id error.
            SpinnerCustom dropdown = ViewBindings.findChildViewById(rootView, id);
            if (dropdown == null) {
                break missingId;
            }

            id = R.id.spinner_container;
            ConstraintLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
            if (spinnerContainer == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // This cast runs only after all five lookups pass. A root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new ProfileEditSpinnerFragmentBinding((ConstraintLayout) rootView, arrow,
                    dataContainer, dropdown, spinnerContainer, subtitle);
        }
        // Reached only through a break, so id still holds the last id assigned before the failed
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
