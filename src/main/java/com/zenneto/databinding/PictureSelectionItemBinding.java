/*
 * Holds direct references to the views of the picture_selection_item layout: the root, which also
 * serves as layout, the picture ImageView and a selected layout. inflate loads the layout
 * unattached, optionally adds it to the parent, and passes the root to bind, which looks up the
 * two children by id and throws with the missing view's resource name if either is absent.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

public final class PictureSelectionItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ImageView picture;

    @NonNull
    public final ConstraintLayout selected;

    public PictureSelectionItemBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout layout,
        @NonNull ImageView picture,
        @NonNull ConstraintLayout selected) {
        this.rootView = rootView;
        this.layout = layout;
        this.picture = picture;
        this.selected = selected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PictureSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding the view afterwards keeps the inflated root itself as
        // the view handed to bind.
        View root = inflater.inflate(R.layout.picture_selection_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PictureSelectionItemBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException rather than with the missing-view error.
        ConstraintLayout layout = (ConstraintLayout) rootView;

        int id;
        // id is assigned before each lookup so the code after the block can name the view that was
        // not found.
        missingId: {
            id = R.id.picture;
            ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.selected;
            ConstraintLayout selected = ViewBindings.findChildViewById(rootView, id);
            if (selected == null) {
                break missingId;
            }

            // layout is the root itself, so rootView and layout refer to the same view.
            return new PictureSelectionItemBinding(layout,
                    layout, picture, selected);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
