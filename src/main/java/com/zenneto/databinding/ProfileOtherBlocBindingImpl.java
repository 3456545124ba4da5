/*
 * Wires the other-profile layout, whose only bound content is the included header binding.
 * Invalidating, checking and executing bindings therefore all extend to that header. Views are
 * collected into a 10-slot array, with the header's binding in slot 2 inside the container in slot
 * 1. This layout's own dirty flags only signal pending work and are cleared on each pass without
 * being read.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class ProfileOtherBlocBindingImpl extends ProfileOtherBlocBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The view at index 1, the container, includes profile_header_bloc, and that layout's
        // binding is stored at index 2 of the bindings array.
        sIncludes.setIncludes(1, 
            new String[] {"profile_header_bloc"},
            new int[] {2},
            new int[] {R.layout.profile_header_bloc});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 3);
        sViewsWithIds.put(R.id.magic_mode_logo, 4);
        sViewsWithIds.put(R.id.btn_left, 5);
        sViewsWithIds.put(R.id.btn_right, 6);
        sViewsWithIds.put(R.id.loader, 7);
        sViewsWithIds.put(R.id.profile_sections_content, 8);
        sViewsWithIds.put(R.id.error_container, 9);
    }

    public ProfileOtherBlocBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ProfileOtherBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zenneto.databinding.ProfileHeaderBlocBinding) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zenneto.ui.base.customView.NestedScrollViewOnCardSwipe) bindings[3]
            );
        // Registers the header as a child binding of this one.
        setContainedBinding(this.blocProfileHeader);
        this.container.setTag(null);
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the full-refresh bit 0x2 and also invalidates the header, so both report
                // pending bindings until the next pass.
                mDirtyFlags = 0x2L;
        }
        blocProfileHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending work here, even when this layout's own
        // flags are clear.
        if (blocProfileHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // this layout declares no variables of its own
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBlocProfileHeader((com.zenneto.databinding.ProfileHeaderBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBlocProfileHeader(com.zenneto.databinding.ProfileHeaderBlocBinding BlocProfileHeader, int fieldId) {
        // A fieldId 0 change reported for slot 0 sets bit 0x1. executeBindings later clears this
        // bit without acting on it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No views of this layout are bound directly, so the pass consists of clearing the flags
        // and running the header's bindings.
        executeBindingsOn(blocProfileHeader);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
