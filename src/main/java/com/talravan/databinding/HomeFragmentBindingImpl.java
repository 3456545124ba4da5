/*
 * Concrete binding for home_fragment. A static table maps each view ID to a slot in an Object
 * array, mapBindings walks the inflated tree once to fill the 26 slots, and the constructor casts
 * each slot into the matching parent field. No variables or observed fields exist, so the dirty
 * flags only track a pending first bind: invalidateAll sets a bit and requests a rebind, and
 * executeBindings clears it.
 */
package com.talravan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.talravan.R;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {

    /**
     * Keys are view IDs and values are indices into the bindings array. Index 0 is kept for the
     * root, so entries run from 1 to 25.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_magicmode_container, 1);
        sViewsWithIds.put(R.id.home_magicmode_icon, 2);
        sViewsWithIds.put(R.id.home_magicmode_counter, 3);
        sViewsWithIds.put(R.id.home_boost_container, 4);
        sViewsWithIds.put(R.id.home_boost_icon, 5);
        sViewsWithIds.put(R.id.home_boost_counter, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.toolbar_logo, 8);
        sViewsWithIds.put(R.id.home_visit, 9);
        sViewsWithIds.put(R.id.home_visit_icon, 10);
        sViewsWithIds.put(R.id.home_visit_nb, 11);
        sViewsWithIds.put(R.id.home_counter_margin_center, 12);
        sViewsWithIds.put(R.id.home_counter_margin_center_big, 13);
        sViewsWithIds.put(R.id.home_charm, 14);
        sViewsWithIds.put(R.id.home_charm_icon, 15);
        sViewsWithIds.put(R.id.home_charm_nb, 16);
        sViewsWithIds.put(R.id.container_search, 17);
        sViewsWithIds.put(R.id.subtitle, 18);
        sViewsWithIds.put(R.id.search_bar, 19);
        sViewsWithIds.put(R.id.search_setting_button, 20);
        sViewsWithIds.put(R.id.search_audio_retry_explain, 21);
        sViewsWithIds.put(R.id.arrow, 22);
        sViewsWithIds.put(R.id.audio_retry_explain_message, 23);
        sViewsWithIds.put(R.id.separator_horizontal, 24);
        sViewsWithIds.put(R.id.home_compose, 25);
    }

    /**
     * Starts with every bit set, so a bind counts as pending even before invalidateAll narrows the
     * value to 0x1 in the constructor.
     */
    public long mDirtyFlags = -1L;

    public HomeFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the slot count: the root at index 0 plus the 25 IDs in sViewsWithIds, so every
        // index cast below exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    public HomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match the number given to that view's ID in sViewsWithIds. For example,
        // R.id.arrow maps to 22, so bindings[22] goes to the arrow parameter.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (com.talravan.ui.base.customView.LottieAnimationViewCustom) bindings[5]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (androidx.compose.ui.platform.ComposeView) bindings[25]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (com.talravan.ui.base.customView.LottieAnimationViewCustom) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (com.talravan.ui.base.customView.MagicSearchView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.ImageView) bindings[8]
            );
        // Slot 0 is the root view, which has no entry in sViewsWithIds and so gets its own field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root, so a later
        // lookup of the binding from the view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes last so every field is set before a rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock, so scheduling does not hold this object's monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the starting -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class was given 0 local fields, so no case can match and a field change never
        // triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags, since there are no expressions to write to views;
            // hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
    }

}
