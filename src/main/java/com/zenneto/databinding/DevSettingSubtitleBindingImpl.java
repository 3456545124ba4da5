/*
 * Shows a subtitle string in one TextView, which is also the layout root. setSubtitle stores the
 * text and sets dirty bit 0x1, and invalidateAll replaces the bits with 0x2. executeBindings
 * snapshots and clears the bits under the lock, then copies the stored text into the label when
 * either bit was set. No fields are observed and no listeners are attached, so the string is the
 * only input.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DevSettingSubtitleBindingImpl extends DevSettingSubtitleBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DevSettingSubtitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is 1 view slot to collect: the root label at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public DevSettingSubtitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root view itself is the label, so bindings[0] is cast to TextView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.devSettingKey.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 means a full refresh; the first executeBindings copies mSubtitle, null
                // at that point, into the label.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the subtitle variable id. Any other id returns false and leaves the state
        // untouched.
        if (26 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            // ORs the bit in so a pending full refresh is kept. For example, flags of 0x2 become
            // 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clears the bits under the lock so a setSubtitle call arriving during the pass
            // schedules a new pass.
            mDirtyFlags = 0;
        }
        java.lang.String subtitle = mSubtitle;

        // Either bit triggers the text update. setSubtitle(null) therefore sets the label's text
        // to null on the next pass.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.devSettingKey, subtitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subtitle
        flag 1 (0x2L): null
    flag mapping end*/
}
