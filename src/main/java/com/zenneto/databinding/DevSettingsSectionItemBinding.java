/*
 * Gives typed references to the four child views of a collapsible section row: a title block, the
 * title text, a collapse label and a container for child rows. inflate builds the row from its
 * layout and hands the root to bind. bind looks each child up by id and stops at the first one
 * that is absent, throwing an exception that names it. The root must be a ConstraintLayout,
 * because both bind and getRoot treat it as one.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class DevSettingsSectionItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView devSettingChildCollapse;

    @NonNull
    public final LinearLayout devSettingChildContainer;

    @NonNull
    public final TextView devSettingTitle;

    /**
     * A ConstraintLayout nested inside the root, separate from rootView, and found by its own id.
     */
    @NonNull
    public final ConstraintLayout devSettingTitleBloc;

    public DevSettingsSectionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView devSettingChildCollapse,
            @NonNull LinearLayout devSettingChildContainer, @NonNull TextView devSettingTitle,
            @NonNull ConstraintLayout devSettingTitleBloc) {
        // Stores the references without checks; bind is the path that verifies they exist.
        this.rootView = rootView;
        this.devSettingChildCollapse = devSettingChildCollapse;
        this.devSettingChildContainer = devSettingChildContainer;
        this.devSettingTitle = devSettingTitle;
        this.devSettingTitleBloc = devSettingTitleBloc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DevSettingsSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the row is created detached and without layout params derived from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DevSettingsSectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that root is the row itself, then attaches manually if
        // asked. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dev_settings_section_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DevSettingsSectionItemBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below on the first missing view.
        int id;
        // id always holds the most recently attempted lookup, so a break leaves the failing id in
        // place for the message below.
        missingId: {
            id = R.id.dev_setting_child_collapse;
            TextView devSettingChildCollapse = ViewBindings.findChildViewById(rootView, id);
            if (devSettingChildCollapse == null) {
                break missingId;
            }

            id = R.id.dev_setting_child_container;
            // The child container is required as well, so a layout lacking it fails before the
            // title lookups are tried.
            LinearLayout devSettingChildContainer = ViewBindings.findChildViewById(rootView, id);
            if (devSettingChildContainer == null) {
                break missingId;
            }

            id = R.id.dev_setting_title;
            TextView devSettingTitle = ViewBindings.findChildViewById(rootView, id);
            if (devSettingTitle == null) {
                break missingId;
            }

            id = R.id.dev_setting_title_bloc;
            ConstraintLayout devSettingTitleBloc = ViewBindings.findChildViewById(rootView, id);
            if (devSettingTitleBloc == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the row's root is not a ConstraintLayout.
            return new DevSettingsSectionItemBinding((ConstraintLayout) rootView,
                    devSettingChildCollapse, devSettingChildContainer, devSettingTitle,
                    devSettingTitleBloc);
        }
        // Builds the message from the full resource name of the first missing id and throws it as
        // a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
