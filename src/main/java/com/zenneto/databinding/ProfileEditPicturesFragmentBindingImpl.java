/*
 * Implements the pictures-fragment binding. It maps the inflated views into slots, tracks what has
 * changed with bit flags, and on each rebind walks the view model down to the user's picture-edit
 * list and hands it to the picture adapter binding on the RecyclerView. Setting the view model, or
 * a change in the observed account LiveData or in the included pictures-edit binding, marks a flag
 * and requests a rebind, and executeBindings then consumes those flags. The included binding is
 * invalidated, given the lifecycle owner and executed together with this one.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public class ProfileEditPicturesFragmentBindingImpl extends ProfileEditPicturesFragmentBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots, 0 to 4, one per bound view; slot 0, the root, includes the
        // pictures_edit_bloc layout, whose binding lands in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"pictures_edit_bloc"},
            new int[] {3},
            new int[] {com.adopteunmec.androidbr.R.layout.pictures_edit_bloc});
        // Views located by id: toolbar_animation goes to slot 2 and toolbar to slot 4. Slot 1, the
        // list, is located by its binding tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.toolbar_animation, 2);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.toolbar, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ProfileEditPicturesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a five-slot Object array using
        // sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ProfileEditPicturesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: 0 for the included pictures-edit binding and 1
        // for the account LiveData, matching onFieldChange. Slot 2 holds a plain View that is
        // wrapped with ToolbarAnimationBlocBinding.bind, and null is passed when that view was not
        // found.
        super(bindingComponent, root, 2
            , (com.zenneto.databinding.PicturesEditBlocBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            , (bindings[2] != null) ? com.zenneto.databinding.ToolbarAnimationBlocBinding.bind((android.view.View) bindings[2]) : null
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        // Registers the included binding so its changes come back through onFieldChange as local
        // field 0.
        setContainedBinding(this.picturesEditBloc);
        this.picturesList.setTag(null);
        // Attaches this binding to the root view so it can later be retrieved from the view.
        setRootTag(root);
        // Sets the initial flags and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags. 0x8 alone falls inside the 0xe mask in
                // executeBindings, so a full invalidation reruns the adapter binding; it also
                // overwrites the all-ones start value.
                mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own flags, so it is invalidated separately.
        picturesEditBloc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has any flag set, or if the included binding still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (picturesEditBloc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 21 is the id of the pictureScreenViewModel variable
        if (21 == variableId) {
            setPictureScreenViewModel((com.zenneto.ui.picture.PictureScreenViewModel) variable);
        }
        else {
            // Any other variable id is ignored and reported as not set by returning false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPictureScreenViewModel(com.zenneto.ui.picture.PictureScreenViewModel PictureScreenViewModel) {
        this.mPictureScreenViewModel = PictureScreenViewModel;
        synchronized(this) {
            // 0x4 is within the 0xe mask, so the next executeBindings rereads the whole chain from
            // the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        // Only schedules executeBindings; the views are not updated inside this call.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle.
        picturesEditBloc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration: 0 via setContainedBinding, 1 via
        // updateLiveDataRegistration in executeBindings. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePicturesEditBloc((com.zenneto.databinding.PicturesEditBlocBinding) object, fieldId);
            case 1 :
                return onChangePictureScreenViewModelPictureDataViewModelAccountDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.account.Account>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePicturesEditBloc(com.zenneto.databinding.PicturesEditBlocBinding PicturesEditBloc, int fieldId) {
        // fieldId 0 is the whole-object change id; other property ids from the included binding
        // are ignored. Returning true tells the base class to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePictureScreenViewModelPictureDataViewModelAccountDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.account.Account> PictureScreenViewModelPictureDataViewModelAccountDataViewModelData, int fieldId) {
        // Same rule as for the included binding. Flag 0x2 lies in the 0xe mask, so a new account
        // value makes the next pass recompute the picture list.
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
        // Flags are copied and cleared under the lock, so any change that arrives during this pass
        // sets fresh flags and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenneto.ui.picture.PictureScreenViewModel pictureScreenViewModel = mPictureScreenViewModel;
        java.util.ArrayList<com.zenneto.data.user.picture.UserPicture> pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataUserPictureEditList = null;
        androidx.lifecycle.LiveData<com.zenneto.data.account.Account> pictureScreenViewModelPictureDataViewModelAccountDataViewModelData = null;
        com.zenneto.data.account.Account pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataGetData = null;
        com.zenneto.data.user.User pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataUser = null;
        com.zenneto.data.picture.PictureDataViewModel pictureScreenViewModelPictureDataViewModel = null;
        com.zenneto.data.base.BaseDataViewModel pictureScreenViewModelPictureDataViewModelAccountDataViewModel = null;

        // For example, after setPictureScreenViewModel alone dirtyFlags is 0x4, and 0x4 & 0xe is
        // 0x4, so the chain is read. When only the included binding changed, 0x1 & 0xe is 0 and
        // only executeBindingsOn below runs.
        if ((dirtyFlags & 0xeL) != 0) {



                // Each step reads one level further only if the previous link is non-null. Any
                // null link leaves the list null, and that null is what the adapter binding
                // receives.
                if (pictureScreenViewModel != null) {
                    // read pictureScreenViewModel.pictureDataViewModel
                    pictureScreenViewModelPictureDataViewModel = pictureScreenViewModel.getPictureDataViewModel();
                }


                if (pictureScreenViewModelPictureDataViewModel != null) {
                    // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel
                    pictureScreenViewModelPictureDataViewModelAccountDataViewModel = pictureScreenViewModelPictureDataViewModel.getAccountDataViewModel();
                }


                if (pictureScreenViewModelPictureDataViewModelAccountDataViewModel != null) {
                    // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data
                    pictureScreenViewModelPictureDataViewModelAccountDataViewModelData = pictureScreenViewModelPictureDataViewModelAccountDataViewModel.getData();
                }
            // Observes whichever LiveData the chain currently yields in slot 1, replacing any
            // earlier one; a null here drops the observation.
            updateLiveDataRegistration(1, pictureScreenViewModelPictureDataViewModelAccountDataViewModelData);


            if (pictureScreenViewModelPictureDataViewModelAccountDataViewModelData != null) {
                // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.value
                pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataGetData = pictureScreenViewModelPictureDataViewModelAccountDataViewModelData.getValue();
            }


            if (pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataGetData != null) {
                // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.value.user
                pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataUser = pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataGetData.getUser();
            }


            if (pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataUser != null) {
                // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.value.user.pictureEditList
                pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataUserPictureEditList = pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataUser.getPictureEditList();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives the view model and the list, either of which may be null.
            com.zenneto.ui.picture.PictureAdapterKt.bindPictureAdapter(this.picturesList, pictureScreenViewModel, pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataUserPictureEditList);
        }
        // Runs the included binding's pending bindings after this one's, whatever the flags.
        executeBindingsOn(picturesEditBloc);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): picturesEditBloc
        flag 1 (0x2L): pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data
        flag 2 (0x4L): pictureScreenViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
