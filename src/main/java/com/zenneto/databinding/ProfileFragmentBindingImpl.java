/*
 * Wires the profile screen layout to two view models and an included header binding. Setting a
 * view model stores it, sets a dirty bit and requests a rebind. executeBindings reads the flags
 * once, walks the screen model through its account LiveData to the user summary pseudo for the
 * toolbar, sets the charms button's visibility and click listener, and finally rebinds the header.
 * LiveData and header changes reach onFieldChange, which only adds dirty bits; a charms click
 * returns through a numbered callback to the global view model.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adopteunmec.androidbr.R;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding implements com.zenneto.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 12 slots in total. The header include sits inside slot 2's layout and is placed in slot
        // 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(2
            , new String[] {"profile_header_bloc"}
            , new int[] {4}
            , new int[] {R.layout.profile_header_bloc});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 5 to 11. Slots 0 to 3 (root, pseudo text, inner container, charms button)
        // are tagged views whose tags the constructor clears.
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.scrollview, 6);
        sViewsWithIds.put(R.id.loader, 7);
        sViewsWithIds.put(R.id.profile_content, 8);
        sViewsWithIds.put(R.id.profile_sections_content, 9);
        sViewsWithIds.put(R.id.profile_ratings_content, 10);
        sViewsWithIds.put(R.id.inappupdate_snackbar, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    // listeners
    public final android.view.View.OnClickListener mCallback29;

    public ProfileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public ProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 watches the account LiveData and slot 1 the header binding,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.zenneto.databinding.ProfileHeaderBlocBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ScrollView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        // Registers the header as a child of this binding, so its changes can reach onFieldChange
        // as local field 1.
        setContainedBinding(this.blocProfileHeader);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.profileBtnCharm.setTag(null);
        this.profileToolbarPseudo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone produces a full first bind, because masks 0x19 and 0x18 both contain
                // it. For example, 0x10 & 0x19 = 0x10, so the pseudo, the visibility and the
                // listener are all set.
                mDirtyFlags = 0x10L;
        }
        // The header is invalidated with this binding, so a full refresh also covers the included
        // layout.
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
        // Pending work in the header counts as pending here, even when this binding's own flags
        // are clear.
        if (blocProfileHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 10: globalViewModel, 17: myProfileScreenViewModel
            if (10 == variableId) {
                setGlobalViewModel((com.zenneto.ui.GlobalScreenViewModel) variable);
            }
            else if (17 == variableId) {
                setMyProfileScreenViewModel((com.zenneto.ui.profile.MyProfileScreenViewModel) variable);
            }
            else {
                // Ids other than 10 and 17 are reported as not set, so callers can tell the
                // variable does not belong to this layout.
                variableSet = false;
            }
        return variableSet;
    }

    public void setGlobalViewModel(@Nullable com.zenneto.ui.GlobalScreenViewModel GlobalViewModel) {
        this.mGlobalViewModel = GlobalViewModel;
        synchronized(this) {
            // Bit 0x4 matches none of the masks executeBindings tests. The click handler reads
            // mGlobalViewModel directly when a click happens.
            mDirtyFlags |= 0x4L;
        }
        // Uses the same id, 10, that setVariable maps to this variable.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setMyProfileScreenViewModel(@Nullable com.zenneto.ui.profile.MyProfileScreenViewModel MyProfileScreenViewModel) {
        this.mMyProfileScreenViewModel = MyProfileScreenViewModel;
        synchronized(this) {
            // 0x8 falls in both 0x19 and 0x18, so a new screen model refreshes both the pseudo and
            // the charms visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so the LiveData it observes follows the same lifecycle.
        blocProfileHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index given to updateLiveDataRegistration (0) and the header's
        // slot (1).
        switch (localFieldId) {
            case 0 :
                return onChangeMyProfileScreenViewModelAccountDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.account.Account>) object, fieldId);
            case 1 :
                return onChangeBlocProfileHeader((com.zenneto.databinding.ProfileHeaderBlocBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeMyProfileScreenViewModelAccountDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.account.Account> MyProfileScreenViewModelAccountDataViewModelData, int fieldId) {
        // Only fieldId 0, a whole-object change, is handled. Returning true tells the base class
        // to rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 falls only in mask 0x19, so an account update refreshes the pseudo but
                    // not the charms visibility.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeBlocProfileHeader(com.zenneto.databinding.ProfileHeaderBlocBinding BlocProfileHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is in no tested mask. The header refreshes itself through
                    // executeBindingsOn at the end of each pass.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each link in the chain starts as null, so a gap anywhere (model, LiveData, value, user
        // or summary) ends with a null pseudo passed to the text adapter.
        java.lang.String myProfileScreenViewModelAccountUserSummaryPseudo = null;
        boolean bindingHelperIsCharmsVisible = false;
        com.zenneto.ui.profile.MyProfileScreenViewModel myProfileScreenViewModel = mMyProfileScreenViewModel;
        com.zenneto.data.account.Account myProfileScreenViewModelAccount = null;
        androidx.lifecycle.LiveData<com.zenneto.data.account.Account> myProfileScreenViewModelAccountDataViewModelData = null;
        com.zenneto.data.user.user.UserSummary myProfileScreenViewModelAccountUserSummary = null;
        com.zenneto.data.base.BaseDataViewModel<com.zenneto.data.account.Account> myProfileScreenViewModelAccountDataViewModel = null;
        com.zenneto.data.user.User myProfileScreenViewModelAccountUser = null;

        // Runs when the account data, the screen model or a full refresh is dirty. For example, a
        // LiveData update gives flags 0x1, and 0x1 & 0x19 is non-zero.
        if ((dirtyFlags & 0x19L) != 0) {



                if (myProfileScreenViewModel != null) {
                    // read myProfileScreenViewModel.accountDataViewModel
                    myProfileScreenViewModelAccountDataViewModel = myProfileScreenViewModel.getAccountDataViewModel();
                }


                if (myProfileScreenViewModelAccountDataViewModel != null) {
                    // read myProfileScreenViewModel.accountDataViewModel.data
                    myProfileScreenViewModelAccountDataViewModelData = myProfileScreenViewModelAccountDataViewModel.getData();
                }

            // Rebinds observer slot 0 to the current LiveData, or drops it when that is null, so
            // later account changes set bit 0x1. The screen model may now hold a different
            // LiveData.
            updateLiveDataRegistration(0, myProfileScreenViewModelAccountDataViewModelData);


                if (myProfileScreenViewModelAccountDataViewModelData != null) {
                    // read myProfileScreenViewModel.accountDataViewModel.data.getValue()
                    myProfileScreenViewModelAccount = myProfileScreenViewModelAccountDataViewModelData.getValue();
                }


                if (myProfileScreenViewModelAccount != null) {
                    // read myProfileScreenViewModel.account.user
                    myProfileScreenViewModelAccountUser = myProfileScreenViewModelAccount.getUser();
                }


                if (myProfileScreenViewModelAccountUser != null) {
                    // read myProfileScreenViewModel.account.user.summary
                    myProfileScreenViewModelAccountUserSummary = myProfileScreenViewModelAccountUser.getSummary();
                }


                if (myProfileScreenViewModelAccountUserSummary != null) {
                    // read myProfileScreenViewModel.account.user.summary.pseudo
                    myProfileScreenViewModelAccountUserSummaryPseudo = myProfileScreenViewModelAccountUserSummary.getPseudo();
                }
        }
        // Visibility depends only on the screen model, so an account update alone (0x1) skips this
        // read.
        if ((dirtyFlags & 0x18L) != 0) {



                if (myProfileScreenViewModel != null) {
                    // read MyProfileScreenViewModel.isCharmsButtonVisible()
                    bindingHelperIsCharmsVisible = myProfileScreenViewModel.isCharmsButtonVisible();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // bindingHelperIsCharmsVisible stays false when the model is null.
            com.zenneto.helper.BindingHelperKt.setVisibility(this.profileBtnCharm, bindingHelperIsCharmsVisible);
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {
            this.profileBtnCharm.setOnClickListener(mCallback29);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileToolbarPseudo, myProfileScreenViewModelAccountUserSummaryPseudo);
        }
        // The header is bound last on every pass, whatever flags were set.
        executeBindingsOn(blocProfileHeader);
    }
    /**
     * This class creates only callback id 1, so sourceId is not examined. The click does nothing
     * while no global view model is set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Copying the field to a local means the null check and the call use the same reference
        // even if a setter runs in between.
        com.zenneto.ui.GlobalScreenViewModel globalViewModel = mGlobalViewModel;
        // globalViewModel != null
        boolean globalViewModelJavaLangObjectNull = false;



        globalViewModelJavaLangObjectNull = (globalViewModel) != (null);
        if (globalViewModelJavaLangObjectNull) {


            globalViewModel.onClickCharmsButton();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myProfileScreenViewModel.accountDataViewModel.data
        flag 1 (0x2L): blocProfileHeader
        flag 2 (0x4L): globalViewModel
        flag 3 (0x8L): myProfileScreenViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
