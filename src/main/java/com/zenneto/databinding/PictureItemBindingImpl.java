/*
 * Binds a UserPicture to a picture tile and forwards taps to the screen view model. Each setter
 * records its change in mDirtyFlags under a lock: 0x1 for the picture and 0x2 for the model, while
 * invalidateAll sets 0x4 for a full invalidate. The setter then requests a rebind. executeBindings
 * later snapshots and clears those flags and updates only the views they concern. The click
 * listener is installed on a full bind and reads both variables at tap time, so a model change
 * needs no view update.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenneto.data.user.picture.UserPicture;
import com.zenneto.generated.callback.OnClickListener;
import com.zenneto.helper.BindingHelperKt;
import com.zenneto.helper.picture.coil.CoilHelperKt;
import com.zenneto.ui.picture.PictureScreenViewModel;

public class PictureItemBindingImpl extends PictureItemBinding implements OnClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Source id 1; its clicks land in _internalCallbackOnClick.
   */
  @Nullable
  public final android.view.View.OnClickListener mCallback15;

  /**
   * -1 sets every bit until the constructor's invalidateAll replaces it with 0x4.
   */
  public long mDirtyFlags = -1L;

  public PictureItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five child views read by index below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public PictureItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order and argument order differ: pictureValid comes from slot 2 and pictureNotValid
    // from slot 5.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[1]
        , (ImageView) bindings[3]
        , (ImageView) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (ConstraintLayout) bindings[2]
        );
    this.layout.setTag(null);
    this.picture.setTag(null);
    this.pictureIcCover.setTag(null);
    this.pictureIcOther.setTag(null);
    this.pictureNotValid.setTag(null);
    this.pictureValid.setTag(null);
    setRootTag(root);
    // The first executeBindings attaches this listener, because invalidateAll sets 0x4.
    mCallback15 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites instead of ORing; 0x4 is part of the 0x5 test below, so a dropped 0x1 is still
      // covered and the picture is applied.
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 30 is the binding id of userPicture, 21 that of pictureScreenViewModel
      if (30 == variableId) {
        setUserPicture((UserPicture) variable);
      }
      else if (21 == variableId) {
        setPictureScreenViewModel((PictureScreenViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setUserPicture(@Nullable UserPicture UserPicture) {
    this.mUserPicture = UserPicture;
    synchronized(this) {
      // Bit 0x1 is in the 0x5 mask, so the next pass reloads the image and all four visibilities.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }

  @Override
  public void setPictureScreenViewModel(@Nullable PictureScreenViewModel PictureScreenViewModel) {
    this.mPictureScreenViewModel = PictureScreenViewModel;
    synchronized(this) {
      // executeBindings never tests 0x2; the new model only matters when the tile is clicked.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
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
    UserPicture userPicture = mUserPicture;
    String userPictureUrlSmall = null;
    boolean userPictureValidValue = false;
    boolean userPictureCoverValue = false;
    boolean userPictureNotValid = false;
    boolean userPictureNotCover = false;

    // 0x5 is 0x1 | 0x4, meaning a new picture or a full invalidate. For example, after
    // setUserPicture alone the flags are 0x1, so the image and icons update but the listener is
    // not reattached.
    if ((dirtyFlags & 0x5L) != 0) {



        // With a null picture the url stays null and both flags stay false, so the cover and valid
        // views get false while the other and not-valid views get true.
        if (userPicture != null) {
          // read userPicture.urlSmall
          userPictureUrlSmall = userPicture.getUrlSmall();
          // read userPicture.valid
          userPictureValidValue = userPicture.getValid();
          // read userPicture.cover
          userPictureCoverValue = userPicture.getCover();
        }


        // Negations drive the opposite views, so exactly one of each pair gets true: cover or
        // other, valid or not valid.
        userPictureNotValid = !userPictureValidValue;
        userPictureNotCover = !userPictureCoverValue;
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.layout.setOnClickListener(mCallback15);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // Gets a null url when no picture is set.
      CoilHelperKt.loadWithCoil(this.picture, userPictureUrlSmall, false, null, false, false);
      BindingHelperKt.setVisibility(this.pictureIcCover, userPictureCoverValue);
      BindingHelperKt.setVisibility(this.pictureIcOther, userPictureNotCover);
      BindingHelperKt.setVisibility(this.pictureNotValid, userPictureNotValid);
      BindingHelperKt.setVisibility(this.pictureValid, userPictureValidValue);
    }
  }

  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    UserPicture userPicture = mUserPicture;
    // Both fields are read once, so a setter running meanwhile cannot change them between the null
    // check and the call.
    PictureScreenViewModel pictureScreenViewModel = mPictureScreenViewModel;
    // pictureScreenViewModel != null
    boolean pictureScreenViewModelJavaLangObjectNull = false;



    pictureScreenViewModelJavaLangObjectNull = (pictureScreenViewModel) != (null);
    // With no model the tap is dropped; when a model exists it is called even if the picture is
    // null.
    if (pictureScreenViewModelJavaLangObjectNull) {






      pictureScreenViewModel.onClickPictureToEdit(userPicture);
    }
  }
}
