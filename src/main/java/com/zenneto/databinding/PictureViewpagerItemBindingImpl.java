/*
 * Binds one image URL string to a picture item, loading it into the item's image view through the
 * Coil helper. The setter stores the string, sets a dirty bit and asks for a rebind.
 * executeBindings then swaps out the pending bits under the object lock and reloads the image if
 * either the picture bit or the invalidate-all bit is set. The filter image view is kept only as a
 * reference and gets no bound value.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.helper.picture.coil.CoilHelperKt;

public class PictureViewpagerItemBindingImpl extends PictureViewpagerItemBinding {

    /**
     * No included layouts. The sparse array maps the filter view's id to slot 2 of the bindings
     * array so mapBindings can find it by id; the other views are located through their tags.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_picture_filter, 2);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PictureViewpagerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots in all: 0 is the root layout, 1 the item picture and 2 the filter.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public PictureViewpagerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag that mapBindings used to locate this view, now that the reference is held
        // in a field.
        this.itemPicture.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This replaces the bits rather than ORing them, so 0x2 alone means everything must be
            // rebound. As a result, the first executeBindings after construction loads the picture
            // even if setPicture was never called, passing null.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 19, the same id setPicture announces, is accepted. Any other id returns
        // false so the caller knows nothing was set, and a non-String value fails the cast.
        if (19 == variableId) {
            setPicture((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPicture(String Picture) {
        this.mPicture = Picture;
        synchronized(this) {
            // Bit 0x1 marks the picture as changed; the rebind request that follows makes
            // executeBindings pick it up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passes a local field count of
        // 0, so there is never anything to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a concurrent setter either lands in this
            // pass or leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String picture = mPicture;
        // Example: after setPicture alone, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the
        // image reloads. The remaining loadWithCoil arguments are fixed.
        if ((dirtyFlags & 0x3L) != 0) {
            CoilHelperKt.loadWithCoil(this.itemPicture, picture, true, null, false, false);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): picture
        flag 1 (0x2L): null
    flag mapping end*/
}
