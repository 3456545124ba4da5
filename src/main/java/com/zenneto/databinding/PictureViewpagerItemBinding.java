/*
 * Declares the data-bound page of a picture pager: it exposes the picture ImageView and a filter
 * ImageView, keeps the picture as a String variable, and leaves setPicture to a subclass. The
 * inflate methods load picture_viewpager_item through ViewDataBinding.inflateInternal.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public abstract class PictureViewpagerItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView itemPicture;
    @NonNull
    public final ImageView itemPictureFilter;
    /**
     * Holds the last value passed to setPicture, which the subclass reads when it rebinds.
     */
    public String mPicture;

    public PictureViewpagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView itemPicture,
        ImageView itemPictureFilter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemPicture = itemPicture;
        this.itemPictureFilter = itemPictureFilter;
    }

    public abstract void setPicture(String picture);

    @NonNull
    public static PictureViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PictureViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the inflated view is added to root.
        return ViewDataBinding.<PictureViewpagerItemBinding>inflateInternal(inflater, R.layout.picture_viewpager_item, root, attachToRoot, component);
    }
}
