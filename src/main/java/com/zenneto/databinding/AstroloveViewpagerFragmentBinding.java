/*
 * Wraps an inflated astrolove_viewpager_fragment layout and holds direct references to its scroll
 * container, text views and progress bar. Callers either call inflate, which builds the view tree
 * and hands it to bind, or call bind on a tree they already have. bind looks up each required
 * child by id in a fixed order and stops at the first one that is absent, throwing with that
 * view's resource name. On success every field is non-null, and the root is cast to
 * ConstraintLayout.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

/**
 * Every field is final and set once by the constructor, so a binding instance always refers to the
 * same view tree.
 */
public final class AstroloveViewpagerFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ScrollView dataContainer;

    @NonNull
    public final TextView desc;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final TextView percent;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final TextView title;

    /**
     * Takes views that have already been found; bind is the only path shown that checks they exist
     * before calling this.
     */
    public AstroloveViewpagerFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ScrollView dataContainer, @NonNull TextView desc,
            @NonNull TextView errorText, @NonNull ProgressBar loader, @NonNull TextView percent,
            @NonNull TextView percentText, @NonNull TextView title) {
        this.rootView = rootView;
        this.dataContainer = dataContainer;
        this.desc = desc;
        this.errorText = errorText;
        this.loader = loader;
        this.percent = percent;
        this.percentText = percentText;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root passed to the constructor, narrowed from View to ConstraintLayout for
        // callers.
        return rootView;
    }

    @NonNull
    public static AstroloveViewpagerFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater take layout params from
        // the parent without adding the view yet.
        View root = inflater.inflate(R.layout.astrolove_viewpager_fragment, parent, false);
        // The child is added here rather than by the inflater; a true flag with a null parent
        // throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AstroloveViewpagerFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error code below,
        // skipping the constructor call.
        missingId: {
            // id is set before each lookup, so after a break it still holds the id that failed;
            // for example, a missing error_text leaves id equal to R.id.error_text.
            id = R.id.data_container;
            ScrollView dataContainer = ViewBindings.findChildViewById(rootView, id);
            if (dataContainer == null) {
                break missingId;
            }

            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }

            id = R.id.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = R.id.percent;
            TextView percent = ViewBindings.findChildViewById(rootView, id);
            if (percent == null) {
                break missingId;
            }

            id = R.id.percent_text;
            TextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new AstroloveViewpagerFragmentBinding((ConstraintLayout) rootView, dataContainer,
                    desc, errorText, loader, percent, percentText, title);
        }
        // Turns the failing numeric id into its resource name so the exception message says which
        // view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
