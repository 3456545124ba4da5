/*
 * Binds a pictures editing screen to its view model: the cover image, a smart choice switch and
 * its container, a loader, and several text blocks whose visibility is driven by data. Data flows
 * from the view model through pictureDataViewModel into two LiveData sources, the picture data and
 * the account data. Each source is registered in an observed slot, so an emission sets a dirty bit
 * through onFieldChange and triggers a rebind. executeBindings swaps out the dirty bits under the
 * lock, recomputes only the branches whose bits are set, and pushes the results to the views. A
 * click on the cover walks the same chain again and hands the user's full cover URL to the view
 * model.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.picture.PictureScreenViewModel;

public class PicturesEditBlocBindingImpl extends PicturesEditBlocBinding implements com.zenneto.generated.callback.OnClickListener.Listener {

    /**
     * Views that carry no binding expression are located by id into slots 9 to 14. Slots 0 to 8
     * hold the root and the bound views, making 15 slots in all.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pictures_edit_bloc, 9);
        sViewsWithIds.put(R.id.guideline_vertical_start, 10);
        sViewsWithIds.put(R.id.guideline_vertical_end, 11);
        sViewsWithIds.put(com.appsflyer.R.id.title, 12);
        sViewsWithIds.put(R.id.cover_container, 13);
        sViewsWithIds.put(R.id.smartchoice_title, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The single click listener for the cover. It is attached in executeBindings only when the
     * invalidate-all bit is set.
     */
    public final android.view.View.OnClickListener mCallback7;

    public PicturesEditBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public PicturesEditBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for the picture data LiveData and 1 for the account data LiveData.
        // The casts pick views by slot (for example, slot 5 becomes cover and slot 13 becomes
        // coverContainer), so these indices must agree with the id table above.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[5]
            , (com.zenneto.ui.base.customView.RoundedLayout) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.zenneto.ui.base.customView.SwitchCompatCustom) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the tags that mapBindings used to locate the bound views, once they are held in
        // fields.
        this.cover.setTag(null);
        this.loader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.smartchoice.setTag(null);
        this.smartchoiceSwitch.setTag(null);
        this.texts.setTag(null);
        this.textsBloc.setTag(null);
        this.textsNeedMorePictures.setTag(null);
        this.textsNoCover.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites all bits with 0x8, the invalidate-all bit. Every mask below includes 0x8,
            // so the next pass recomputes everything and attaches the click listener.
            mDirtyFlags = 0x8L;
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
    public void setPictureScreenViewModel(PictureScreenViewModel PictureScreenViewModel) {
        this.mPictureScreenViewModel = PictureScreenViewModel;
        synchronized(this) {
            // 0x4 falls inside both 0xe and 0xd, so a new model refreshes the account views and
            // the loader and texts, and re-registers both LiveData observers. Bit 0x8 stays clear,
            // so the click listener is not reattached.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 21, the same id the setter announces, is accepted. A value of any other type
        // fails the cast.
        if (21 == variableId) {
            setPictureScreenViewModel((PictureScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 is the
        // picture data and 1 is the account data. Returning true reports to the base class that
        // the binding is now dirty.
        switch (localFieldId) {
            case 0 :
                return onChangePictureScreenViewModelPictureDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.picture.PictureDataViewModel.PictureData>) object, fieldId);
            case 1 :
                return onChangePictureScreenViewModelPictureDataViewModelAccountDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.account.Account>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePictureScreenViewModelPictureDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.picture.PictureDataViewModel.PictureData> PictureScreenViewModelPictureDataViewModelData, int fieldId) {
        // Only fieldId 0, the whole-value notification that a LiveData emission delivers, marks
        // bit 0x1; any other id is ignored.
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }
    public final boolean onChangePictureScreenViewModelPictureDataViewModelAccountDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.account.Account> PictureScreenViewModelPictureDataViewModelAccountDataViewModelData, int fieldId) {
        // Same scheme for the account LiveData, which marks bit 0x2.
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock lets setter calls and emissions that
            // arrive during this pass queue another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults hold whenever a link of the chain is null. A missing account therefore
        // passes false to every account-driven visibility call and to the switch, and passes a
        // null URL to the image loader.
        boolean AccountFeaturesSmartphotoUserEnabledBoolean = false;
        boolean AccountEditPictureTextBlocVisibleBoolean = false;
        com.zenneto.ui.picture.PictureScreenViewModel pictureScreenViewModel = mPictureScreenViewModel;
        boolean AccountIsSmartChoiceVisibleBoolean = false;
        boolean AccountIsEditPictureNeedMoreTextVisibleBoolean = false;
        boolean dDataHasPictureConfigBoolean = false;
        com.zenneto.data.picture.PictureDataViewModel.PictureData dData = null;
        java.lang.String accountUserCoverSmall = null;
        com.zenneto.data.account.Account accountDataViewModelDataValue = null;
        com.zenneto.data.picture.PictureDataViewModel pictureDataViewModel = null;
        com.zenneto.data.user.User accountUser = null;
        com.zenneto.data.base.BaseDataViewModel accountDataViewModelData = null;
        androidx.lifecycle.LiveData<com.zenneto.data.account.Account> accountDataViewModelDataLiveData = null;
        com.zenneto.data.account.AccountFeatures accountFeatures = null;
        androidx.lifecycle.LiveData<com.zenneto.data.picture.PictureDataViewModel.PictureData> dataLiveData = null;
        java.lang.Boolean accountFeaturesSmartphotoUserEnabled = null;
        boolean AccountEditPictureNoCoverTextVisibleBoolean = false;

        // 0xf covers every bit, so this outer block runs on any change. It reads only
        // pictureDataViewModel, which both inner branches need.
        if ((dirtyFlags & 0xfL) != 0) {


                if (pictureScreenViewModel != null) {
                    // read pictureScreenViewModel.pictureDataViewModel
                    pictureDataViewModel = pictureScreenViewModel.getPictureDataViewModel();
                }


                // Account branch, which runs for bits 0x2, 0x4 or 0x8. Example: an account
                // emission alone gives dirtyFlags 0x2. Then 0x2 & 0xe is nonzero, so this branch
                // runs, while 0x2 & 0xd is zero, so the picture data branch is skipped.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (pictureDataViewModel != null) {
                            // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel
                            accountDataViewModelData = pictureDataViewModel.getAccountDataViewModel();
                        }


                        if (accountDataViewModelData != null) {
                            // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data
                            accountDataViewModelDataLiveData = ((com.zenneto.data.base.BaseDataViewModel<com.zenneto.data.account.Account>) (accountDataViewModelData)).getData();
                        }

                    // Registers slot 1 on whichever account LiveData is current, null included, so
                    // that later emissions from it reach onFieldChange.
                    updateLiveDataRegistration(1, accountDataViewModelDataLiveData);


                    if (accountDataViewModelDataLiveData != null) {
                        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue()
                        accountDataViewModelDataValue = accountDataViewModelDataLiveData.getValue();
                    }


                    // Every account-driven flag comes from this one value. If the LiveData has not
                    // emitted yet, getValue returns null and the flags stay false.
                    if (accountDataViewModelDataValue != null) {
                        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().editPictureNeedMoreTextVisible
                        AccountIsEditPictureNeedMoreTextVisibleBoolean = accountDataViewModelDataValue.isEditPictureNeedMoreTextVisible();
                        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().smartChoiceVisible
                        AccountIsSmartChoiceVisibleBoolean = accountDataViewModelDataValue.isSmartChoiceVisible();
                        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().user
                        accountUser = accountDataViewModelDataValue.getUser();
                        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().features
                        accountFeatures = accountDataViewModelDataValue.getFeatures();
                        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().editPictureNoCoverTextVisible
                        AccountEditPictureNoCoverTextVisibleBoolean = accountDataViewModelDataValue.isEditPictureNoCoverTextVisible();
                        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().editPictureTextBlocVisible
                        AccountEditPictureTextBlocVisibleBoolean = accountDataViewModelDataValue.isEditPictureTextBlocVisible();
                    }


                    if (accountUser != null) {
                        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().user.coverSmall
                        accountUserCoverSmall = accountUser.getCoverSmall();
                    }


                    if (accountFeatures != null) {
                        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().features.smartphotoUserEnabled
                        accountFeaturesSmartphotoUserEnabled = accountFeatures.getSmartphotoUserEnabled();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().features.smartphotoUserEnabled)
                    AccountFeaturesSmartphotoUserEnabledBoolean = androidx.databinding.ViewDataBinding.safeUnbox(accountFeaturesSmartphotoUserEnabled);
            }


            // Picture data branch, which runs for bits 0x1, 0x4 or 0x8. It registers slot 0 on the
            // picture data LiveData in the same way.
            if ((dirtyFlags & 0xdL) != 0) {

                        if (pictureDataViewModel != null) {
                            // read pictureScreenViewModel.pictureDataViewModel.data
                            dataLiveData = pictureDataViewModel.getData();
                        }

                    updateLiveDataRegistration(0, dataLiveData);


                    if (dataLiveData != null) {
                        // read pictureScreenViewModel.pictureDataViewModel.data.getValue()
                        dData = dataLiveData.getValue();
                    }


                    // With no picture data yet, the flag stays false, so below the loader receives
                    // true and the texts receive false.
                    if (dData != null) {
                        // read pictureScreenViewModel.pictureDataViewModel.data.getValue().hasPictureConfig()
                        dDataHasPictureConfigBoolean = dData.hasPictureConfig();
                    }
            }
        }

        // Only invalidateAll sets 0x8, so the listener is attached on the first pass and after
        // each full invalidation, not on ordinary data changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.cover.setOnClickListener(mCallback7);
        }

        if ((dirtyFlags & 0xeL) != 0) {

            // Loads the small cover into the cover view, whereas the click handler passes the full
            // cover URL instead.
            com.zenneto.helper.picture.coil.CoilHelperKt.loadWithCoil(this.cover, accountUserCoverSmall, true, null, false, false);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.smartchoice, AccountIsSmartChoiceVisibleBoolean);
            // The adapter calls setChecked only when the state differs, so a rebind with an
            // unchanged value fires no change on the switch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.smartchoiceSwitch, AccountFeaturesSmartphotoUserEnabledBoolean);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.textsBloc, AccountEditPictureTextBlocVisibleBoolean);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.textsNeedMorePictures, AccountIsEditPictureNeedMoreTextVisibleBoolean);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.textsNoCover, AccountEditPictureNoCoverTextVisibleBoolean);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The loader and the texts container get opposite values from the same flag, so
            // exactly one of the two is flagged visible.
            com.zenneto.helper.BindingHelperKt.setVisibility(this.loader, !dDataHasPictureConfigBoolean);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.texts, dDataHasPictureConfigBoolean);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // pictureScreenViewModel.pictureDataViewModel
        com.zenneto.data.picture.PictureDataViewModel pictureScreenViewModelPictureDataViewModel = null;
        // pictureScreenViewModel
        com.zenneto.ui.picture.PictureScreenViewModel pictureScreenViewModel = mPictureScreenViewModel;
        // pictureScreenViewModel.pictureDataViewModel.accountDataViewModel
        com.zenneto.data.base.BaseDataViewModel pictureScreenViewModelPictureDataViewModelAccountDataViewModel = null;
        // pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data
        androidx.lifecycle.LiveData<com.zenneto.data.account.Account> pictureScreenViewModelPictureDataViewModelAccountDataViewModelData = null;
        // pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue()
        com.zenneto.data.account.Account pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValue = null;
        // pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().user
        com.zenneto.data.user.User pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValueUser = null;
        // pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().user.cover
        java.lang.String pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValueUserCover = null;



        if ((pictureScreenViewModel != null)) {



            // read pictureScreenViewModel.pictureDataViewModel
            pictureScreenViewModelPictureDataViewModel = pictureScreenViewModel.getPictureDataViewModel();


            if ((pictureScreenViewModelPictureDataViewModel != null)) {



                // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel
                pictureScreenViewModelPictureDataViewModelAccountDataViewModel = pictureScreenViewModelPictureDataViewModel.getAccountDataViewModel();


                if ((pictureScreenViewModelPictureDataViewModelAccountDataViewModel != null)) {



                    // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data
                    pictureScreenViewModelPictureDataViewModelAccountDataViewModelData = pictureScreenViewModelPictureDataViewModelAccountDataViewModel.getData();


                    if ((pictureScreenViewModelPictureDataViewModelAccountDataViewModelData != null)) {




                        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue()
                        pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValue = pictureScreenViewModelPictureDataViewModelAccountDataViewModelData.getValue();


                        if ((pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValue != null)) {



                            // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().user
                            pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValueUser = pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValue.getUser();


                            if ((pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValueUser != null)) {




                                // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.getValue().user.cover
                                pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValueUserCover = pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValueUser.getCover();
                                // Passes the user's full cover rather than the coverSmall the
                                // image shows. A null cover string is still passed through.
                                pictureScreenViewModel.onClickPictureToEdit(pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValueUserCover);
                            }
                        }
                    }
                }
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pictureScreenViewModel.pictureDataViewModel.data
        flag 1 (0x2L): pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data
        flag 2 (0x4L): pictureScreenViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
