/*
 * Binds one local picture tile: it loads the PictureLocal's image bytes into the picture view,
 * shows the cover icon when the picture is the cover and the other icon otherwise, and sends taps
 * on the tile to the view model's onClickPictureToEdit with that picture. Each setter stores its
 * variable, sets a dirty bit and requests a rebind; executeBindings takes and clears the bits and
 * updates only the views they affect. The view model is never bound into views; the click callback
 * reads both fields when the tap arrives.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenneto.data.registration.PictureLocal;
import com.zenneto.generated.callback.OnClickListener;
import com.zenneto.helper.BindingHelperKt;
import com.zenneto.helper.picture.coil.CoilHelperKt;
import com.zenneto.ui.registration.RegistrationScreenViewModel;

public class PictureLocalItemBindingImpl extends PictureLocalItemBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    public final View.OnClickListener mCallback33;

    public PictureLocalItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: the root layout and the three ImageViews, with no id table
        // needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public PictureLocalItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            );
        // Clears the tags on the mapped views once they have been located.
        this.layout.setTag(null);
        this.picture.setTag(null);
        this.pictureIcCover.setTag(null);
        this.pictureIcOther.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new OnClickListener(this, 1);
        // Sets only bit 0x4, the full-rebind bit, which covers both the picture views through mask
        // 0x5 and the click listener.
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

    @Override
    public void setPictureLocal(PictureLocal pictureLocal) {
        this.mPictureLocal = pictureLocal;
        synchronized(this) {
            // Bit 0x1 lets executeBindings reload the image and icons without reattaching the
            // listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setRegistrationScreenViewModel(RegistrationScreenViewModel registrationScreenViewModel) {
        this.mRegistrationScreenViewModel = registrationScreenViewModel;
        synchronized(this) {
            // Bit 0x2 is tested by no mask in executeBindings; the view model matters only when a
            // click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 20 and 25 are the ones the two setters report through notifyPropertyChanged; any
        // other id returns false.
        if (20 == variableId) {
            setPictureLocal((PictureLocal) variable);
        }
        else if (25 == variableId) {
            setRegistrationScreenViewModel((RegistrationScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps a change made by a setter during this pass
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        byte[] pictureLocalPictureBytes = null;
        PictureLocal pictureLocal = mPictureLocal;
        boolean pictureLocalIsCover = false;
        boolean pictureLocalIsNotCover = false;

        // Mask 0x5 is the picture bit or the full-rebind bit. Example: flags 0x1 after
        // setPictureLocal enter here, while flags 0x2 after only setRegistrationScreenViewModel
        // skip every view update.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null picture the defaults remain: null bytes go to the loader, the cover
                // icon is hidden and the other icon is shown.
                if (pictureLocal != null) {
                    // read pictureLocal.isCover
                    pictureLocalIsCover = pictureLocal.isCover();
                    // read pictureLocal.picture
                    pictureLocalPictureBytes = pictureLocal.getPicture();
                }
                // The two icons get opposite visibilities, so after each pass through this block
                // exactly one of them is shown.
                pictureLocalIsNotCover = !pictureLocalIsCover;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            CoilHelperKt.loadWithCoil(this.picture, pictureLocalPictureBytes, false, null, false, false);
            BindingHelperKt.setVisibility(this.pictureIcCover, pictureLocalIsCover);
            BindingHelperKt.setVisibility(this.pictureIcOther, pictureLocalIsNotCover);
        }
        // The listener object never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.layout.setOnClickListener(mCallback33);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        PictureLocal pictureLocal = mPictureLocal;
        RegistrationScreenViewModel viewModel = mRegistrationScreenViewModel;
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Without a view model the tap is ignored; when one exists, a null pictureLocal is still
        // passed through to it.
        if (viewModelJavaLangObjectNull) {
            viewModel.onClickPictureToEdit(pictureLocal);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pictureLocal
        flag 1 (0x2L): registrationScreenViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
