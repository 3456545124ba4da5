/*
 * Wires a click on the add-picture layout to PictureScreenViewModel.onClickOnAddPicture. The
 * constructor maps the single root view, creates a listener with source id 1 that calls back into
 * this object, and invalidates all flags, so the first executeBindings attaches that listener.
 * Setting the view model only flags bit 0x1 and requests a rebind. The listener reads the current
 * model field at click time, so no view needs updating. mDirtyFlags is shared between the setters
 * and executeBindings and is always touched under synchronized(this).
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenneto.generated.callback.OnClickListener;
import com.zenneto.ui.picture.PictureScreenViewModel;

public class PictureAddItemBindingImpl extends PictureAddItemBinding implements OnClickListener.Listener {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  /**
   * Created once in the constructor; its clicks arrive in _internalCallbackOnClick with source id
   * 1.
   */
  @Nullable
  public final android.view.View.OnClickListener mCallback30;

  /**
   * Bit 0x1 means the view model changed and 0x2 means a full invalidate; -1 sets every bit until
   * the constructor's invalidateAll replaces it with 0x2.
   */
  public long mDirtyFlags = -1L;

  public PictureAddItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot, filled with the root; there are no includes and no id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  public PictureAddItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        );
    this.pictureAddLayout.setTag(null);
    // Stores this binding as the root's tag so the view can be mapped back to its binding.
    setRootTag(root);
    mCallback30 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites instead of ORing; executeBindings acts only on 0x2, so dropping a pending 0x1
      // loses nothing.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // 21 is the binding id of pictureScreenViewModel
      if (21 == variableId) {
        setPictureScreenViewModel((PictureScreenViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setPictureScreenViewModel(@Nullable PictureScreenViewModel PictureScreenViewModel) {
    this.mPictureScreenViewModel = PictureScreenViewModel;
    synchronized(this) {
      // executeBindings never tests 0x1, so the rebind this triggers changes no view; the new
      // model simply takes effect on the next click.
      mDirtyFlags |= 0x1L;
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
      // Copying and clearing under the lock keeps flags set by a setter during this pass for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // Happens only after invalidateAll; the same listener stays attached until the next full
      // invalidate.
      this.pictureAddLayout.setOnClickListener(mCallback30);
    }
  }

  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    PictureScreenViewModel pictureScreenViewModel = mPictureScreenViewModel;
    // pictureScreenViewModel != null
    boolean pictureScreenViewModelJavaLangObjectNull = false;



    pictureScreenViewModelJavaLangObjectNull = (pictureScreenViewModel) != (null);
    // With no model set, the click is ignored.
    if (pictureScreenViewModelJavaLangObjectNull) {


      pictureScreenViewModel.onClickOnAddPicture();
    }
  }
}
