/*
 * Concrete binding for swipe_fragment. Eleven ids are mapped to slots 1 to 11, and the root
 * ConstraintLayout occupies slot 0, giving a 12-slot array. The layout declares no variables, so
 * the bind cycle only clears the dirty flag, and the class serves to hand out views as fields.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class SwipeFragmentBindingImpl extends SwipeFragmentBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each slot number here must equal the index cast for that view in the three-argument
        // constructor. For example, toolbar takes slot 1 and is passed as the last view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title_logo, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.card_container_1, 4);
        sViewsWithIds.put(R.id.card_container_2, 5);
        sViewsWithIds.put(R.id.card_container_3, 6);
        sViewsWithIds.put(R.id.lottie_bounds_left, 7);
        sViewsWithIds.put(R.id.lottie_bounds_right, 8);
        sViewsWithIds.put(R.id.swipe_loader, 9);
        sViewsWithIds.put(R.id.swipe_bg_animation, 10);
        sViewsWithIds.put(R.id.swipe_videoview_animation, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SwipeFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root in slot 0 plus the eleven ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public SwipeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zenneto.cardswipe.CardContainer) bindings[4]
            , (com.zenneto.cardswipe.CardContainer) bindings[5]
            , (com.zenneto.cardswipe.CardContainer) bindings[6]
            , (com.zenneto.ui.base.customView.LottieAnimationViewCustom) bindings[7]
            , (com.zenneto.ui.base.customView.LottieAnimationViewCustom) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.VideoView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The root is kept both as mboundView0 and through the binding's root, and its tag is
        // cleared like the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; with no variables it just marks a pending pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, yet every id is reported as set, and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        // Nothing is written to views; the pass only resets the flag so hasPendingBindings reports
        // false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
