/*
 * Holds typed references to the views of the voucher_code_bsd layout. inflate builds the view tree
 * and hands it to bind. bind looks up each required child by id, one after another, and builds the
 * holder. If any lookup fails, control leaves the labeled block, and the exception names the
 * resource of the id tried last. The root itself serves as both rootView and layout, so it is
 * never looked up.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.adopteunmec.androidbr.R;

@SuppressWarnings("unused")
public final class VoucherCodeBsdBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Guideline guidelineVerticalEnd;

    @NonNull
    public final Guideline guidelineVerticalStart;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView topBar;

    @NonNull
    public final EditText voucherCodeEditText;

    @NonNull
    public final ConstraintLayout voucherContainer;

    public VoucherCodeBsdBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalStart,
            @NonNull ConstraintLayout layout, @NonNull ProgressBar loader, @NonNull TextView title,
            @NonNull ImageView topBar, @NonNull EditText voucherCodeEditText,
            @NonNull ConstraintLayout voucherContainer) {
        this.rootView = rootView;
        this.container = container;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.layout = layout;
        this.loader = loader;
        this.title = title;
        this.topBar = topBar;
        this.voucherCodeEditText = voucherCodeEditText;
        this.voucherContainer = voucherContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received as its root.
        return rootView;
    }

    @NonNull
    public static VoucherCodeBsdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, so
        // bind gets the view it expects. The view is added to the parent by hand afterwards, which
        // means parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.voucher_code_bsd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VoucherCodeBsdBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so after a break it names exactly the view that was
        // missing.
        int id;
        // Each failed lookup breaks out of this block and skips the return; falling through to the
        // end of the block always means a required view was absent.
        missingId: {
            id = com.appsflyer.R.id.container;
            // findChildViewById searches the children below rootView; the lookups keep a fixed
            // order, so the first view missing in that order is the one reported.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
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

            // Not a lookup: the root is cast and reused, so this step cannot fail with a missing
            // id. A root that is not a ConstraintLayout fails with a ClassCastException instead.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.loader;
            ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }

            id = com.appsflyer.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topBar;
            ImageView topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }

            id = R.id.voucher_code_edit_text;
            EditText voucherCodeEditText = ViewBindings.findChildViewById(rootView, id);
            if (voucherCodeEditText == null) {
                break missingId;
            }

            id = R.id.voucher_container;
            ConstraintLayout voucherContainer = ViewBindings.findChildViewById(rootView, id);
            if (voucherContainer == null) {
                break missingId;
            }

            // The root is cast a second time for rootView, so rootView and layout are the same
            // object.
            return new VoucherCodeBsdBinding((ConstraintLayout) rootView, container,
                    guidelineVerticalEnd, guidelineVerticalStart, layout, loader, title, topBar,
                    voucherCodeEditText, voucherContainer);
        }
        // getResourceName returns the full package:type/name form of the id, which makes the
        // message point at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, not as a null return, so callers
        // always receive a complete binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
