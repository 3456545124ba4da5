/*
 * Declares the data-bound item for one local picture: it exposes the root layout, the picture view
 * and two icon views, holds the PictureLocal and registration view model variables, and leaves
 * their setters to a subclass. The inflate methods load picture_local_item through
 * ViewDataBinding.inflateInternal, which returns the subclass instance bound to that layout.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.registration.PictureLocal;
import com.zenneto.ui.registration.RegistrationScreenViewModel;

public abstract class PictureLocalItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ImageView picture;
    @NonNull
    public final ImageView pictureIcCover;
    @NonNull
    public final ImageView pictureIcOther;
    /**
     * These hold the last values passed to the setters; the subclass reads them when binding views
     * and when a tap arrives.
     */
    public PictureLocal mPictureLocal;
    public RegistrationScreenViewModel mRegistrationScreenViewModel;

    public PictureLocalItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout layout,
        ImageView picture, ImageView pictureIcCover, ImageView pictureIcOther) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout = layout;
        this.picture = picture;
        this.pictureIcCover = pictureIcCover;
        this.pictureIcOther = pictureIcOther;
    }

    public abstract void setPictureLocal(PictureLocal pictureLocal);

    public abstract void setRegistrationScreenViewModel(RegistrationScreenViewModel registrationScreenViewModel);

    @NonNull
    public static PictureLocalItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PictureLocalItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the inflated view is added to root, following the usual
        // LayoutInflater rule.
        return ViewDataBinding.<PictureLocalItemBinding>inflateInternal(inflater, R.layout.picture_local_item, root, attachToRoot, component);
    }
}
