/*
 * Implements the home binding, where only one view is driven by data: confirmAccount's visibility
 * follows the current account's confirmed flag. The constructor maps the inflated hierarchy into a
 * 28-slot array with sViewsWithIds, passes the slots to the parent, and calls invalidateAll so a
 * first pass runs. Three events set a bit in mDirtyFlags under the binding's lock and schedule
 * executeBindings: setting the view model, or a change in either of two observed LiveData values.
 * executeBindings takes and clears the bits, walks from view model to account, re-registers
 * observers on whichever LiveData the chain now reaches, and pushes the result to the view.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.account.Account;
import com.zenneto.data.base.BaseDataViewModel;
import com.zenneto.data.home.HomeDataViewModel;
import com.zenneto.helper.BindingHelperKt;

public class HomeFragmentBindingImpl extends HomeFragmentBinding {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1 have no entry here;
        // they hold the root and confirmAccount.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_magicmode_container, 2);
        sViewsWithIds.put(R.id.home_magicmode_icon, 3);
        sViewsWithIds.put(R.id.home_magicmode_counter, 4);
        sViewsWithIds.put(R.id.home_boost_container, 5);
        sViewsWithIds.put(R.id.home_boost_icon, 6);
        sViewsWithIds.put(R.id.home_boost_counter, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.toolbar_logo, 9);
        sViewsWithIds.put(R.id.home_visit, 10);
        sViewsWithIds.put(R.id.home_visit_icon, 11);
        sViewsWithIds.put(R.id.home_visit_nb, 12);
        sViewsWithIds.put(R.id.home_counter_margin_center, 13);
        sViewsWithIds.put(R.id.home_counter_margin_center_big, 14);
        sViewsWithIds.put(R.id.home_charm, 15);
        sViewsWithIds.put(R.id.home_charm_icon, 16);
        sViewsWithIds.put(R.id.home_charm_nb, 17);
        sViewsWithIds.put(R.id.container_search, 18);
        sViewsWithIds.put(R.id.subtitle, 19);
        sViewsWithIds.put(com.appsflyer.R.id.search_bar, 20);
        sViewsWithIds.put(R.id.search_setting_button, 21);
        sViewsWithIds.put(R.id.search_audio_retry_explain, 22);
        sViewsWithIds.put(R.id.arrow, 23);
        sViewsWithIds.put(R.id.audio_retry_explain_message, 24);
        sViewsWithIds.put(R.id.separator_horizontal, 25);
        sViewsWithIds.put(R.id.home_compose, 26);
        sViewsWithIds.put(R.id.error_container, 27);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the slot count, covering 0 through 27, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    public HomeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots watched through onFieldChange, with ids 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (com.zenneto.ui.base.customView.LottieAnimationViewCustom) bindings[6]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (androidx.compose.ui.platform.ComposeView) bindings[26]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (com.zenneto.ui.base.customView.LottieAnimationViewCustom) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.zenneto.ui.base.customView.MagicSearchView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.ImageView) bindings[9]
            );
        // Clears the tags of the two views in slots 0 and 1, the only slots without an
        // sViewsWithIds entry.
        this.confirmAccount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag attaches this binding to the root view. invalidateAll must follow so the
        // first executeBindings recomputes everything.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone falls inside the 0xf mask used by
                // executeBindings, so every expression is recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unprocessed bit counts here.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 is accepted, the same id announced by notifyPropertyChanged below. A
        // value of another type fails the cast with ClassCastException.
        if (11 == variableId) {
            setHomeScreenViewModel((com.zenneto.ui.home.HomeScreenViewModel) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeScreenViewModel(com.zenneto.ui.home.HomeScreenViewModel HomeScreenViewModel) {
        // The field is written before the flag is raised, so a rebind triggered by the flag
        // already sees the new model.
        this.mHomeScreenViewModel = HomeScreenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies property listeners that variable 11 changed, then schedules executeBindings.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot given to updateLiveDataRegistration: 0 for the home data
        // LiveData and 1 for the account LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeScreenViewModelHomeDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.home.HomeDataViewModel.Home>) object, fieldId);
            case 1 :
                return onChangeHomeScreenViewModelHomeDataViewModelDataAccountData((androidx.lifecycle.LiveData<com.zenneto.data.account.Account>) object, fieldId);
        }
        // Unknown slots report no change, so no rebind is requested.
        return false;
    }
    public final boolean onChangeHomeScreenViewModelHomeDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.home.HomeDataViewModel.Home> HomeScreenViewModelHomeDataViewModelData, int fieldId) {
        // Only fieldId 0, a change of the LiveData value, marks the binding dirty. Returning true
        // makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeHomeScreenViewModelHomeDataViewModelDataAccountData(androidx.lifecycle.LiveData<com.zenneto.data.account.Account> HomeScreenViewModelHomeDataViewModelDataAccountData, int fieldId) {
        // Same rule as above, but this raises bit 0x2 for the account LiveData.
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
        // The flags are copied and cleared under the lock, so a change that arrives while bindings
        // run sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works on one model.
        com.zenneto.ui.home.HomeScreenViewModel homeScreenViewModel = mHomeScreenViewModel;
        LiveData homeScreenViewModelHomeDataViewModelData = null;
        BaseDataViewModel homeScreenViewModelHomeDataViewModel = null;
        LiveData homeScreenViewModelHomeDataViewModelDataAccountData = null;
        boolean javaLangBooleanFalseJavaLangObjectNull = false;
        Account accountDataValue = null;
        BaseDataViewModel homeScreenViewModelHomeDataViewModelDataAccountDataParent = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxHomeScreenViewModelHomeDataViewModelDataAccountDataValueConfirmed1 = false;
        HomeDataViewModel.Home homeScreenViewModelHomeDataViewModelDataValue = null;

        // 0xf covers all four flags. Any one of them, for example 0x2 alone after an account
        // update, recomputes the full chain from the view model down.
        if ((dirtyFlags & 0xfL) != 0) {

                if (homeScreenViewModel != null) {
                    // read homeScreenViewModel.homeDataViewModel
                    homeScreenViewModelHomeDataViewModel = homeScreenViewModel.getHomeDataViewModel();
                }

                if (homeScreenViewModelHomeDataViewModel != null) {
                    // read homeScreenViewModel.homeDataViewModel.data
                    homeScreenViewModelHomeDataViewModelData = homeScreenViewModelHomeDataViewModel.getData();
                }
            // When the model or its home data view model is missing, null is passed and the
            // observer on slot 0's previous LiveData is dropped. A different LiveData replaces the
            // old one.
            updateLiveDataRegistration(0, homeScreenViewModelHomeDataViewModelData);

                // read homeScreenViewModel.homeDataViewModel.data.getValue()
                homeScreenViewModelHomeDataViewModelDataValue = homeScreenViewModelHomeDataViewModelData != null ? (HomeDataViewModel.Home) homeScreenViewModelHomeDataViewModelData.getValue() : null;

                if (homeScreenViewModelHomeDataViewModelDataValue != null) {
                    // read homeScreenViewModel.homeDataViewModel.data.getValue().account
                    homeScreenViewModelHomeDataViewModelDataAccountDataParent = homeScreenViewModelHomeDataViewModelDataValue.getAccount();
                }

                if (homeScreenViewModelHomeDataViewModelDataAccountDataParent != null) {
                    // read homeScreenViewModel.homeDataViewModel.data.getValue().account.data
                    homeScreenViewModelHomeDataViewModelDataAccountData = homeScreenViewModelHomeDataViewModelDataAccountDataParent.getData();
                }
            // This is registered only after the home value is read, so a new home value holding
            // another account moves the observer to that account's LiveData in the same pass.
            updateLiveDataRegistration(1, homeScreenViewModelHomeDataViewModelDataAccountData);

                if (homeScreenViewModelHomeDataViewModelDataAccountData != null) {
                    // read homeScreenViewModel.homeDataViewModel.data.getValue().account.data.getValue()
                    accountDataValue = (Account) homeScreenViewModelHomeDataViewModelDataAccountData.getValue();
                }

                // If any link from the view model to the account is null, confirmed keeps its
                // default of false.
                if (accountDataValue != null) {
                    // read homeScreenViewModel.homeDataViewModel.data.getValue().account.data.getValue().confirmed
                    androidxDatabindingViewDataBindingSafeUnboxHomeScreenViewModelHomeDataViewModelDataAccountDataValueConfirmed1 = accountDataValue.isConfirmed();
                }
                // the confirmation prompt shows while the account is not confirmed
                javaLangBooleanFalseJavaLangObjectNull = (androidxDatabindingViewDataBindingSafeUnboxHomeScreenViewModelHomeDataViewModelDataAccountDataValueConfirmed1) ? false : true;
        }
        // Example: an account with confirmed true yields false for the view. A missing account or
        // confirmed false yields true. This test uses the same mask as the one above, so every
        // pass that computed the value also applies it.
        if ((dirtyFlags & 0xfL) != 0) {
            BindingHelperKt.setVisibility(this.confirmAccount, javaLangBooleanFalseJavaLangObjectNull);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): homeScreenViewModel.homeDataViewModel.data
        flag 1 (0x2L): homeScreenViewModel.homeDataViewModel.data.account.data
        flag 2 (0x4L): homeScreenViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
