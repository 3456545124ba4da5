/*
 * Concrete binding for the thread-list screen. It keeps the title TextView in step with the view
 * model's title LiveData and sends clicks on the header image to the model's onClickThreadsFilter.
 * Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears the bits under the object lock and updates only what they
 * mark. The flag mapping at the bottom names the three bits. The third bit is set only by
 * invalidateAll, so the click listener is installed once, not on every model change.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

/**
 * Implementing the callback listener lets mCallback16 send clicks back into
 * _internalCallbackOnClick on this instance.
 */
public class ThreadListFragmentBindingImpl extends ThreadListFragmentBinding implements com.zenneto.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the toolbar and Compose view to slots 3 and 4 by ID. Slots 0 to 2 (root, image,
        // title) are found by mapBindings through their layout tags, so they are not listed here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.thread_list_compose, 4);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageView mboundView1;
    @Nullable
    public final android.view.View.OnClickListener mCallback16;

    public ThreadListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array. The second constructor reads slots 0 to 4 and passes
        // those it does not keep itself up to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ThreadListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot. It is slot 0, the one
        // updateLiveDataRegistration uses for the title LiveData.
        super(bindingComponent, root, 1
            , (androidx.compose.ui.platform.ComposeView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the marker tag the layout used so mapBindings could find this view. The same is
        // done for the image and title below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 and requests the first rebind, which installs the click listener and fills
        // the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with only 0x4. executeBindings still redoes
                // everything, because its title check uses mask 0x7, which includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 28 is the same id this class passes to notifyPropertyChanged. Any other id leaves state
        // unchanged and returns false so the caller knows it was not handled.
        if (28 == variableId) {
            setThreadListScreenViewModel((com.zenneto.ui.thread.list.ThreadListScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setThreadListScreenViewModel(@Nullable com.zenneto.ui.thread.list.ThreadListScreenViewModel ThreadListScreenViewModel) {
        // The field is written before the flag is set. A rebind triggered by the flag therefore
        // always sees the new model.
        this.mThreadListScreenViewModel = ThreadListScreenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 28 changed. The rebind itself is scheduled
        // by requestRebind, not performed here.
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists, because one local field was reserved. Other slot numbers
                // return false and cause no rebind.
                return onChangeThreadListScreenViewModelTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeThreadListScreenViewModelTitle(androidx.lifecycle.LiveData<java.lang.String> ThreadListScreenViewModelTitle, int fieldId) {
        // Only a change reported with field id 0 marks the title dirty (bit 0x1). Returning true
        // lets the base class schedule the rebind; false means nothing is scheduled.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Pending bits are copied and cleared together under the lock. A change arriving
            // during the view updates below sets fresh bits and causes another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String threadListScreenViewModelTitleGetValue = null;
        com.zenneto.ui.thread.list.ThreadListScreenViewModel threadListScreenViewModel = mThreadListScreenViewModel;
        androidx.lifecycle.LiveData<java.lang.String> threadListScreenViewModelTitle = null;

        // Any of the three bits refreshes the title. For example, after
        // setThreadListScreenViewModel the dirty value is 0x2, and 0x2 & 0x7 is nonzero, so
        // getTitle is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (threadListScreenViewModel != null) {
                    // read threadListScreenViewModel.title
                    threadListScreenViewModelTitle = threadListScreenViewModel.getTitle();
                }
                // Runs even when the model or its title is null. Slot 0 then follows the current
                // model's LiveData, so a replaced model's title no longer marks this binding
                // dirty.
                updateLiveDataRegistration(0, threadListScreenViewModelTitle);


                if (threadListScreenViewModelTitle != null) {
                    // read threadListScreenViewModel.title.getValue()
                    threadListScreenViewModelTitleGetValue = threadListScreenViewModelTitle.getValue();
                }
        }
        // After a model change, 0x2 & 0x4 is zero, so the listener is not reset. It is set only
        // after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null model or a null LiveData value passes null, which the adapter applies to the
            // TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, threadListScreenViewModelTitleGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.zenneto.ui.thread.list.ThreadListScreenViewModel threadListScreenViewModel = mThreadListScreenViewModel;
        // threadListScreenViewModel != null
        boolean threadListScreenViewModelJavaLangObjectNull = false;



        // The model is read when the click happens, not when the listener is made. A click
        // therefore goes to the current model and is ignored while none is set.
        threadListScreenViewModelJavaLangObjectNull = (threadListScreenViewModel) != (null);
        if (threadListScreenViewModelJavaLangObjectNull) {




            threadListScreenViewModel.onClickThreadsFilter();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): threadListScreenViewModel.title
        flag 1 (0x2L): threadListScreenViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
