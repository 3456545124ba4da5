/*
 * Concrete binding that feeds the user's picture edit list into the RecyclerView and forwards
 * invalidation, lifecycle and binding passes to the included edit block. Changes arrive by three
 * routes: setPictureScreenViewModel sets dirty bit 0x4, the observed account LiveData sets bit
 * 0x2, and the included binding sets bit 0x1. invalidateAll sets bit 0x8. executeBindings walks
 * from the view model down to the picture edit list and rebinds the adapter when bit 0x2, 0x4 or
 * 0x8 is set, then always runs the included binding. mDirtyFlags is guarded by synchronizing on
 * this.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.account.Account;
import com.zenneto.data.base.BaseDataViewModel;
import com.zenneto.data.picture.PictureDataViewModel;
import com.zenneto.data.user.User;
import com.zenneto.data.user.picture.UserPicture;
import com.zenneto.ui.picture.PictureAdapterKt;
import com.zenneto.ui.picture.PictureScreenViewModel;

import java.util.ArrayList;

public class OnboardingPicturesEditFragmentBindingImpl extends OnboardingPicturesEditFragmentBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // Root slot 0 includes pictures_edit_bloc, whose binding lands in bindings slot 2. The size 3
    // equals the slot count passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"pictures_edit_bloc"}, new int[] {2}, new int[] {R.layout.pictures_edit_bloc});
    sViewsWithIds = null;
  }

  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  // state
  public long mDirtyFlags = -1L;

  public OnboardingPicturesEditFragmentBindingImpl(
      DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public OnboardingPicturesEditFragmentBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 covers the two observed slots: slot 0 for the included binding and
    // slot 1 for the account LiveData, matching the cases in onFieldChange.
    super(
        bindingComponent,
        root,
        2,
        (PicturesEditBlocBinding) bindings[2],
        (RecyclerView) bindings[1]
    );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registers the include as a child, so its property changes come back through onFieldChange
    // slot 0.
    setContainedBinding(this.picturesEditBloc);
    this.picturesList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x8 is the full-rebind bit. The include is invalidated too, so both parts are bound
      // again on the next pass.
      mDirtyFlags = 0x8L;
    }
    picturesEditBloc.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the include counts as well, since executeBindings also runs it.
    if (picturesEditBloc.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 21 is handled; other ids return false, and a value of the wrong type throws
    // ClassCastException.
    if (21 == variableId) {
      setPictureScreenViewModel((PictureScreenViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPictureScreenViewModel(PictureScreenViewModel PictureScreenViewModel) {
    this.mPictureScreenViewModel = PictureScreenViewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the include observes its LiveData under the same lifecycle owner as this
    // binding.
    picturesEditBloc.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning true tells the base class that a rebind is needed; any unknown slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangePicturesEditBloc((PicturesEditBlocBinding) object, fieldId);
      case 1 :
        return onChangePictureScreenViewModelPictureDataViewModelAccountDataViewModelData((LiveData<Account>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangePicturesEditBloc(PicturesEditBlocBinding PicturesEditBloc, int fieldId) {
    // fieldId 0 denotes a change of the whole object; other property ids are ignored and do not
    // mark the binding dirty.
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePictureScreenViewModelPictureDataViewModelAccountDataViewModelData(LiveData<Account> PictureScreenViewModelPictureDataViewModelAccountDataViewModelData, int fieldId) {
    // A new LiveData value is reported as fieldId 0 and sets bit 0x2.
    if (fieldId == 0) {
      synchronized (this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Copy-and-clear under the lock: a change arriving while this pass runs sets a fresh bit and
      // schedules another pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0;
    }
    PictureScreenViewModel pictureScreenViewModel = mPictureScreenViewModel;
    ArrayList<UserPicture> pictureEditList = null;
    PictureDataViewModel pictureScreenViewModelPictureDataViewModel = null;
    BaseDataViewModel pictureScreenViewModelPictureDataViewModelAccountDataViewModel = null;
    LiveData pictureScreenViewModelPictureDataViewModelAccountDataViewModelData = null;
    User pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataUser = null;
    Account pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValue = null;

    // Mask 0xe covers bits 0x2, 0x4 and 0x8, so a change reported only by the include (0x1) skips
    // the walk and the adapter update. Example: after a new view model the flags are 0x4, and 0x4
    // & 0xe = 0x4, so the chain is read again.
    if ((dirtyFlags & 0xeL) != 0) {


      // Each step is null-guarded. A null anywhere leaves the later values null, so the adapter
      // receives a null list.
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
      // Called even with null, so the LiveData previously held in slot 1 stops being observed when
      // the chain breaks or changes. A new non-null LiveData is observed, and its updates set bit
      // 0x2.
      updateLiveDataRegistration(1, pictureScreenViewModelPictureDataViewModelAccountDataViewModelData);


      if (pictureScreenViewModelPictureDataViewModelAccountDataViewModelData != null) {
        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.value
        pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValue = (Account) pictureScreenViewModelPictureDataViewModelAccountDataViewModelData.getValue();
      }


      if (pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValue != null) {
        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.value.user
        pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataUser = pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataValue.getUser();
      }


      if (pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataUser != null) {
        // read pictureScreenViewModel.pictureDataViewModel.accountDataViewModel.data.value.user.pictureEditList
        pictureEditList = pictureScreenViewModelPictureDataViewModelAccountDataViewModelDataUser.getPictureEditList();
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // The adapter binding receives both the view model and a list that may be null.
      PictureAdapterKt.bindPictureAdapter(this.picturesList, pictureScreenViewModel, pictureEditList);
    }
    // Runs outside the mask check, so the include's own dirty bits are handled on every pass.
    executeBindingsOn(picturesEditBloc);
  }
}
