/*
 * Holds direct references to the views of the picture_selection_bsd layout: a top bar, an arrow, a
 * folder spinner and its container, the pictures RecyclerView, a counter text and a confirm
 * button. inflate loads the layout without attaching it, optionally adds it to the parent, and
 * hands the root to bind, which looks up each required child by id and builds the holder. If a
 * child is missing, bind throws with the resource name of the first missing id, so a layout edit
 * that drops or renames one of these views fails at bind time.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.SpinnerCustom;
import com.zenneto.ui.base.customView.StateButtonCustom;

public final class PictureSelectionBsdBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final StateButtonCustom confirmSelection;

    @NonNull
    public final TextView counter;

    /**
     * Refers to the same object as rootView, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final RecyclerView picturesList;

    @NonNull
    public final ConstraintLayout spinnerContainer;

    @NonNull
    public final SpinnerCustom spinnerPictureFolder;

    @NonNull
    public final ImageView topBar;

    public PictureSelectionBsdBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageView arrow,
        @NonNull StateButtonCustom confirmSelection,
        @NonNull TextView counter,
        @NonNull ConstraintLayout layout,
        @NonNull RecyclerView picturesList,
        @NonNull ConstraintLayout spinnerContainer,
        @NonNull SpinnerCustom spinnerPictureFolder,
        @NonNull ImageView topBar) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.confirmSelection = confirmSelection;
        this.counter = counter;
        this.layout = layout;
        this.picturesList = picturesList;
        this.spinnerContainer = spinnerContainer;
        this.spinnerPictureFolder = spinnerPictureFolder;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PictureSelectionBsdBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating unattached and adding the view afterwards keeps the inflated root itself, not
        // the parent, as the view handed to bind.
        View root = inflater.inflate(R.layout.picture_selection_bsd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PictureSelectionBsdBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of this block leaves id
        // naming the view that was not found.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.confirm_selection;
            StateButtonCustom confirmSelection = ViewBindings.findChildViewById(rootView, id);
            if (confirmSelection == null) {
                break missingId;
            }

            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            // The root itself serves as layout, so it needs no lookup and is never reported
            // missing; a root of another type fails here with ClassCastException instead.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.pictures_list;
            RecyclerView picturesList = ViewBindings.findChildViewById(rootView, id);
            if (picturesList == null) {
                break missingId;
            }

            id = R.id.spinner_container;
            ConstraintLayout spinnerContainer = ViewBindings.findChildViewById(rootView, id);
            if (spinnerContainer == null) {
                break missingId;
            }

            id = R.id.spinner_picture_folder;
            SpinnerCustom spinnerPictureFolder = ViewBindings.findChildViewById(rootView, id);
            if (spinnerPictureFolder == null) {
                break missingId;
            }

            id = R.id.topBar;
            ImageView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view.
            return new PictureSelectionBsdBinding((ConstraintLayout) rootView, arrow,
                    confirmSelection, counter, layout, picturesList, spinnerContainer, spinnerPictureFolder,
                    topBar);
        }
        // getResourceName turns the numeric id into its package:type/name form for the error
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
