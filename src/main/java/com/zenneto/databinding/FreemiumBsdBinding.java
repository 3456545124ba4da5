/*
 * Wraps an inflated freemium_bsd layout, keeping typed references to its inner container, text
 * views, two guidelines and two images. inflate builds the tree and passes it to bind, and bind
 * finds each required child by id, throwing a NullPointerException that names the first missing
 * one. Two fields, rootView and layout, refer to the same root ConstraintLayout: layout comes from
 * casting the root, not from a lookup. A one-argument inflate gives a detached view with no
 * parent.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.TextViewCustom;

/**
 * Every field is final and set once, so a binding always points at the same views.
 */
public final class FreemiumBsdBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextViewCustom desc;

    @NonNull
    public final Guideline guidelineVerticalEnd;

    @NonNull
    public final Guideline guidelineVerticalStart;

    @NonNull
    public final ImageView icLock;

    /**
     * Refers to the same object as rootView, because bind casts the root for this argument instead
     * of searching for a child.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView topBar;

    public FreemiumBsdBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull TextViewCustom desc,
            @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalStart,
            @NonNull ImageView icLock, @NonNull ConstraintLayout layout, @NonNull TextView title,
            @NonNull ImageView topBar) {
        this.rootView = rootView;
        this.container = container;
        this.desc = desc;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.icLock = icLock;
        this.layout = layout;
        this.title = title;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the root gets no layout params from a
     * parent and must be added by the caller.
     */
    @NonNull
    public static FreemiumBsdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FreemiumBsdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false takes layout params from the parent; the
        // view is added only by the branch below.
        View root = inflater.inflate(R.layout.freemium_bsd, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true but the parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FreemiumBsdBinding bind(@NonNull View rootView) {
        int id;
        // The label lets a failed lookup break out to the error code, skipping construction.
        missingId: {
            // id is updated before each lookup so that after a break it holds the failing id; a
            // missing ic_lock, for instance, leaves id as R.id.ic_lock.
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.desc;
            TextViewCustom desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.guideline_vertical_end;
            Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalEnd == null) {
                break missingId;
            }

            id = R.id.guideline_vertical_start;
            Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineVerticalStart == null) {
                break missingId;
            }

            id = R.id.ic_lock;
            ImageView icLock = ViewBindings.findChildViewById(rootView, id);
            if (icLock == null) {
                break missingId;
            }

            // No lookup or null check is needed here because the root is the view itself; the cast
            // throws ClassCastException if it is not a ConstraintLayout.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topBar;
            ImageView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            // Reached only if all six lookups returned non-null; rootView and layout end up as the
            // same ConstraintLayout.
            return new FreemiumBsdBinding((ConstraintLayout) rootView, container, desc,
                    guidelineVerticalEnd, guidelineVerticalStart, icLock, layout, title, topBar);
        }
        // The message carries the resource name of the view that was missing, not its raw integer
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
