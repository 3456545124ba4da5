/*
 * Holds typed references to the seekbar profile-edit layout, whose root ScrollView also serves as
 * dataContainer. inflate inflates the layout unattached, adds the root to the parent when asked,
 * and passes it to bind. bind looks up the two children by id and throws with the resource name of
 * the first one it cannot find.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class ProfileEditSeekbarFragmentBinding implements ViewBinding {

    /**
     * The same ScrollView instance as dataContainer, as bind shows.
     */
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ScrollView dataContainer;

    @NonNull
    public final TextView subtitle;

    public ProfileEditSeekbarFragmentBinding(@NonNull ScrollView rootView,
                                              @NonNull LinearLayout container, @NonNull ScrollView dataContainer,
                                              @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.container = container;
        this.dataContainer = dataContainer;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileEditSeekbarFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the inflated root itself rather than the parent, so bind receives
        // the ScrollView.
        View root = inflater.inflate(R.layout.profile_edit_seekbar_fragment, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileEditSeekbarFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId:
        {
            id = com.appsflyer.R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // No lookup is made here because the root is the data container. A root that is not a
            // ScrollView therefore fails with ClassCastException instead of the missing-id error.
            ScrollView dataContainer = (ScrollView) rootView;

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // Both ScrollView arguments are the same root view.
            return new ProfileEditSeekbarFragmentBinding((ScrollView) rootView, container,
                    dataContainer, subtitle);
        }
        // getResourceName gives the full package:type/entry name, so the message identifies the
        // exact id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
