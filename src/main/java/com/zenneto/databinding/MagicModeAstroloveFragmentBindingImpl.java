/*
 * Binds the astrolove screen's layout to a screen view model, showing a title, a description and
 * an animated compatibility percent. The view model is set through a setter or setVariable, and
 * each change to it or to two LiveData objects raises a bit in mDirtyFlags and schedules a rebind.
 * executeBindings takes and clears those bits, then walks a null-guarded chain from the view model
 * through two LiveData values to the User's profile and fields. It re-registers observers on both
 * LiveData objects as it goes, then pushes the three values to the views. The flag field is only
 * read or written inside synchronized blocks, because changes can arrive while a bind is running.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.base.BaseDataViewModel;
import com.zenneto.data.user.MagicModeProfileDataViewModel;
import com.zenneto.data.user.User;
import com.zenneto.data.user.user.UserFields;
import com.zenneto.data.user.user.UserProfile;
import com.zenneto.helper.MagicModeHelperKt;
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel;

public class MagicModeAstroloveFragmentBindingImpl extends MagicModeAstroloveFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts are used, and views that bind no expression are mapped by id to
        // fixed slots 4 to 7 of the bindings array. Slots 0 to 3 hold the root and the three bound
        // text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.data_container, 4);
        sViewsWithIds.put(R.id.percent_text, 5);
        sViewsWithIds.put(R.id.loader, 6);
        sViewsWithIds.put(R.id.error_text, 7);
    }
    /**
     * Root ConstraintLayout taken from slot 0 of the bindings array.
     */
    @NonNull
    public final ConstraintLayout mboundView0;

    public MagicModeAstroloveFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots match indexes 0 to 7: the root, three bound views and the four views mapped
        // by id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public MagicModeAstroloveFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 matches the two LiveData observer slots, 0 and 1, used by
        // onFieldChange and executeBindings. Each array slot is cast to the view type the base
        // class expects.
        super(bindingComponent, root, 2
            , (ScrollView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (ProgressBar) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            );
        // Tags that located the bound views during mapping are cleared once the views are stored.
        this.desc.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.percent.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views are filled
        // even before a view model is set, with null texts and a percent of 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, the full-invalidation bit. Plain assignment, not OR, replaces
                // whatever bits were set, including the all-ones starting value of the field.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the binding id of magicModeProfileScreenViewModel
        if (15 == variableId) {
            setMagicModeProfileScreenViewModel((MagicModeProfileScreenViewModel) variable);
        }
        else {
            // Other variable ids leave the binding unchanged, and false tells the caller the
            // variable was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMagicModeProfileScreenViewModel(@Nullable MagicModeProfileScreenViewModel magicModeProfileScreenViewModel) {
        this.mMagicModeProfileScreenViewModel = magicModeProfileScreenViewModel;
        synchronized(this) {
            // Flag 2 (0x4) records that the view model reference changed, so the next pass
            // re-reads the whole chain from it.
            mDirtyFlags |= 0x4L;
        }
        // Listeners of variable id 15 are notified, then a rebind is scheduled instead of binding
        // at once.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the User LiveData, 1
        // for the profile LiveData. Any other slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserData((LiveData<User>) object, fieldId);
            case 1 :
                return onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelData((LiveData<MagicModeProfileDataViewModel.MagicModeProfile>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserData(LiveData<User> MagicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserData, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Setting flag 0x1 and returning true
        // lets the base class schedule a rebind, while other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelData(LiveData<MagicModeProfileDataViewModel.MagicModeProfile> MagicModeProfileScreenViewModelMagicModeProfileDataViewModelData, int fieldId) {
        // Same as above for slot 1, setting flag 0x2 when the profile LiveData emits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing under the lock means bits raised by changes during this pass
        // stay set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserProfileAstroTitle = null;
        MagicModeProfileScreenViewModel magicModeProfileScreenViewModel = mMagicModeProfileScreenViewModel;
        LiveData magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserData = null;
        LiveData magicModeProfileScreenViewModelMagicModeProfileDataViewModelData = null;
        BaseDataViewModel magicModeProfileScreenViewModelMagicModeProfileDataViewModel = null;
        java.lang.String magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserFieldsAstroText = null;
        UserProfile magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserProfile = null;
        UserFields magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserFields = null;
        MagicModeProfileDataViewModel.MagicModeProfile magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataGetValue = null;
        BaseDataViewModel magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserViewModel = null;
        User magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUser = null;
        int magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserFieldsAstroCompatibilityPercent = 0;

        // The mask 0xf covers all four flags, so any change re-reads the whole chain. For example,
        // when only the User LiveData emits, dirtyFlags is 0x1, and 0x1 & 0xf = 1 passes this
        // test.
        if ((dirtyFlags & 0xfL) != 0) {


                // Every link is null-checked, so a null link leaves all later locals at null and
                // the percent at 0.
                if (magicModeProfileScreenViewModel != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModel = magicModeProfileScreenViewModel.getMagicModeProfileDataViewModel();
                }


                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModel != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelData = magicModeProfileScreenViewModelMagicModeProfileDataViewModel.getData();
                }
                // Registering slot 1 with the current profile LiveData makes onFieldChange hear
                // its emissions. Passing null, when the chain broke earlier, drops the old
                // observer.
                updateLiveDataRegistration(1, magicModeProfileScreenViewModelMagicModeProfileDataViewModelData);


                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelData != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.getValue()
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataGetValue = (MagicModeProfileDataViewModel.MagicModeProfile) magicModeProfileScreenViewModelMagicModeProfileDataViewModelData.getValue();
                }


                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataGetValue != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.getValue().user
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserViewModel = magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataGetValue.getUser();
                }


                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserViewModel != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.getValue().user.data
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserData = magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserViewModel.getData();
                }
                // Slot 0 is re-registered on each pass because its LiveData is read from slot 1's
                // value, so a new profile value can bring a different User LiveData.
                updateLiveDataRegistration(0, magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserData);


                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserData != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.getValue().user.data.getValue()
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUser = (User) magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserData.getValue();
                }


                // Profile and fields both come from the same User, so a missing User leaves both
                // null.
                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUser != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.getValue().user.data.getValue().profile
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserProfile = magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUser.getProfile();
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.getValue().user.data.getValue().fields
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserFields = magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUser.getFields();
                }


                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserProfile != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.getValue().user.data.getValue().profile.astroTitle
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserProfileAstroTitle = magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserProfile.getAstroTitle();
                }


                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserFields != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.getValue().user.data.getValue().fields.astroText
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserFieldsAstroText = magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserFields.getAstroText();
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.getValue().user.data.getValue().fields.astroCompatibilityPercent
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserFieldsAstroCompatibilityPercent = magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserFields.getAstroCompatibilityPercent();
                }
        }
        // The same mask as the read step means the views are updated on every pass that had any
        // dirty bit.
        if ((dirtyFlags & 0xfL) != 0) {

            // A null astro text, from any broken link, is passed as is to the desc view.
            TextViewBindingAdapter.setText(this.desc, magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserFieldsAstroText);
            // The percent stays 0 when the fields are missing, so the animation is then driven to
            // 0.
            MagicModeHelperKt.percentAnimation(this.percent, magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserFieldsAstroCompatibilityPercent);
            TextViewBindingAdapter.setText(this.title, magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserProfileAstroTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.user.data
        flag 1 (0x2L): magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data
        flag 2 (0x4L): magicModeProfileScreenViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
