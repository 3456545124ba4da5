/*
 * Wraps the root ConstraintLayout of a layout that exposes no child views. inflate builds the view
 * and bind only checks it and casts it, so the root is the sole reference it keeps.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.adopteunmec.androidbr.R;

public final class DispatchActivityBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public DispatchActivityBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DispatchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DispatchActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then adds the root to parent only when asked, so parent must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.dispatch_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DispatchActivityBinding bind(@NonNull View rootView) {
        // Checks for null explicitly despite the annotation: a null root fails at once with the
        // message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root of the given view is not a ConstraintLayout.
        return new DispatchActivityBinding((ConstraintLayout) rootView);
    }
}
