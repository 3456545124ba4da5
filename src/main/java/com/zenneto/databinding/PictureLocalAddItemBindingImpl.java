/*
 * Binds the add-picture item layout: its root ConstraintLayout gets one click listener that
 * forwards taps to the registration view model's onClickOnAddPicture. Setting the view model
 * stores it and sets a dirty bit, invalidateAll sets the listener bit, and executeBindings, run
 * after requestRebind, takes those bits and attaches the listener only on a full invalidation. The
 * click callback reads the view model field when the tap arrives, so a view model set later still
 * receives clicks without a rebind.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenneto.generated.callback.OnClickListener;
import com.zenneto.ui.registration.RegistrationScreenViewModel;

public class PictureLocalAddItemBindingImpl extends PictureLocalAddItemBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    public final View.OnClickListener mCallback20;

    public PictureLocalAddItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for a one-slot array holding the root view; sIncludes and sViewsWithIds
        // are null, so no view is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public PictureLocalAddItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed to super means no observable fields are tracked, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            );
        this.pictureAddLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with only the listener bit 0x2 and
        // schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 has no variable behind it; it stands for a full rebind, and it is the
                // only bit that attaches the click listener.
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
    public void setRegistrationScreenViewModel(RegistrationScreenViewModel registrationScreenViewModel) {
        this.mRegistrationScreenViewModel = registrationScreenViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed, but executeBindings never tests it, because
            // the click handler reads mRegistrationScreenViewModel directly at tap time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 25, the id reported by setRegistrationScreenViewModel, is accepted; any other id
        // returns false so the caller knows the variable does not belong to this layout.
        if (25 == variableId) {
            setRegistrationScreenViewModel((RegistrationScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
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
            // Reading and clearing the flags under the lock means a setter running during this
            // pass marks its change for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2, so the listener is attached; after only
        // setRegistrationScreenViewModel they are 0x1 and nothing is rebound.
        if ((dirtyFlags & 0x2L) != 0) {
            this.pictureAddLayout.setOnClickListener(mCallback20);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        RegistrationScreenViewModel viewModel = mRegistrationScreenViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A tap before any view model has been set does nothing.
        if (viewModelJavaLangObjectNull) {
            viewModel.onClickOnAddPicture();
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): registrationScreenViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
