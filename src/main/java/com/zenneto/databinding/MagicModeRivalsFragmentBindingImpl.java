/*
 * Binds the rivals screen. After a view model is set or its profile LiveData changes, it walks
 * view model → data view model → LiveData value → rivals list and hands that list to a helper that
 * fills the RecyclerView. The setter, the LiveData callback and invalidateAll set bits in
 * mDirtyFlags under the object lock. executeBindings takes and clears those bits together and
 * rereads the whole chain whenever any bit is set.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adopteunmec.androidbr.R;

public class MagicModeRivalsFragmentBindingImpl extends MagicModeRivalsFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the loader and the error text are looked up by id, into slots 2 and 3. Slot 0 is
        // the root and slot 1 the RecyclerView, which mapBindings fills from the layout's binding
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loader, 2);
        sViewsWithIds.put(R.id.error_text, 3);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MagicModeRivalsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, matching indexes 0 to 3 used in the second constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public MagicModeRivalsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the LiveData kept at registration slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rivalsRecyclerview.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 and requests the first rebind, so bindData
        // runs once even with no view model and receives a null list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Variable id 15 is the only one accepted; others return false without changing anything.
        if (15 == variableId) {
            setMagicModeProfileScreenViewModel((com.zenneto.ui.profile.MagicModeProfileScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMagicModeProfileScreenViewModel(@Nullable com.zenneto.ui.profile.MagicModeProfileScreenViewModel MagicModeProfileScreenViewModel) {
        this.mMagicModeProfileScreenViewModel = MagicModeProfileScreenViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread the chain from the new view model, which also
            // moves the LiveData observer to that view model's data.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile> MagicModeProfileScreenViewModelMagicModeProfileDataViewModelData, int fieldId) {
        // Only fieldId 0 from the LiveData at slot 0 sets bit 0x1 and asks for a rebind.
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
        // Taking and clearing the bits together means a change during the pass schedules a new
        // pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenneto.ui.profile.MagicModeProfileScreenViewModel magicModeProfileScreenViewModel = mMagicModeProfileScreenViewModel;
        java.util.List<com.zenneto.data.user.User> magicModeProfileScreenViewModelDataRivals = null;
        androidx.lifecycle.LiveData<com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile> magicModeProfileScreenViewModelMagicModeProfileDataViewModelData = null;
        com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile magicModeProfileScreenViewModelDataGetValue = null;
        com.zenneto.data.base.BaseDataViewModel magicModeProfileScreenViewModelMagicModeProfileDataViewModel = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (magicModeProfileScreenViewModel != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModel = magicModeProfileScreenViewModel.getMagicModeProfileDataViewModel();
                }

                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModel != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelData = magicModeProfileScreenViewModelMagicModeProfileDataViewModel.getData();
                }
                // Points slot 0 at the current LiveData, or unregisters it when the chain broke
                // before it, so later value changes reach onFieldChange.
                updateLiveDataRegistration(0, magicModeProfileScreenViewModelMagicModeProfileDataViewModelData);

                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelData != null) {
                    // read magicModeProfileScreenViewModel.data.value
                    magicModeProfileScreenViewModelDataGetValue = (com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile) magicModeProfileScreenViewModelMagicModeProfileDataViewModelData.getValue();
                }

                // When the LiveData has no value yet, the rivals list stays null.
                if (magicModeProfileScreenViewModelDataGetValue != null) {
                    // read magicModeProfileScreenViewModel.data.value.rivals
                    magicModeProfileScreenViewModelDataRivals = magicModeProfileScreenViewModelDataGetValue.getRivals();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Called on every pass, with the list from the current value or null.
            com.zenneto.ui.reward.magicmode.more.MagicModeRivalsAdapterKt.bindData(this.rivalsRecyclerview, magicModeProfileScreenViewModelDataRivals);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data
        flag 1 (0x2L): magicModeProfileScreenViewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
