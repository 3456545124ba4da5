/*
 * Binds a layout whose root NestedScrollView holds an edit text and six other views found by id,
 * and does one binding step: linking the edit text's scrolling to that scroll view. The
 * constructor maps the view tree into an eight-slot array and passes the slots to the parent's
 * fields. It then marks the binding dirty, so the next executeBindings pass calls the scroll
 * helper once.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.R;

public class ProfileEditQuestionFragmentBindingImpl extends ProfileEditQuestionFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 2 to 7. Slot 0 is the root scroll view and slot 1 the edit text; both are
        // located through their tags, which the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.container, 2);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.subtitle, 3);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.questions, 4);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.question, 5);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.close, 6);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.max_limit, 7);
    }

    public ProfileEditQuestionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, covering slots 0 to 7, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ProfileEditQuestionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Slots follow the parent's parameter
        // order, not index order; for example, the close ImageView in slot 6 is the first
        // argument.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.dataContainer.setTag(null);
        this.edittext.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with the single bit and requests the first rebind.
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
            // Snapshotting and clearing under the lock keeps any flag set during the pass for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The bit is set only by invalidateAll, so this call repeats only after a full
            // invalidation.
            com.zenneto.extension.EditTextExtensionKt.enhancedScrollBehaviourOnScrollView(this.edittext, this.dataContainer);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
