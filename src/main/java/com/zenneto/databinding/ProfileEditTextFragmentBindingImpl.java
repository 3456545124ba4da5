/*
 * Concrete binding for the text profile-edit layout. It maps the view tree into a six-slot array,
 * passes the slots to the parent's fields, and on its first bind pass ties the edit text's
 * scrolling to the surrounding NestedScrollView. There are no layout variables or watched fields,
 * so that one call is the only work, and it repeats only after invalidateAll.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.R;

public class ProfileEditTextFragmentBindingImpl extends ProfileEditTextFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 2 to 5. Slot 0 is the root scroll view and slot 1 the edit text; both are
        // found through tags that the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.subtitle, 3);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.max_limit, 4);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.error_text, 5);
    }

    public ProfileEditTextFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ProfileEditTextFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order. For example, errorText takes slot 5 and maxLimit
        // slot 4, the reverse of their index order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.dataContainer.setTag(null);
        this.edittext.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with bit 0x1 and requests the initial rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a rebind requested during this pass sets a
            // fresh flag that is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The helper receives the edit text first and its enclosing scroll view second.
            com.zenneto.extension.EditTextExtensionKt.enhancedScrollBehaviourOnScrollView(this.edittext, this.dataContainer);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
