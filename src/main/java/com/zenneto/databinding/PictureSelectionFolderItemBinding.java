/*
 * Declares the data-bound entry for one picture folder: it exposes the text container, the folder
 * name text and a preview image, keeps the folder plus selected and dropdown flags as variables,
 * and leaves their setters to a subclass. The inflate methods load picture_selection_folder_item
 * through ViewDataBinding.inflateInternal.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.picture.PictureSelectionFolder;

public abstract class PictureSelectionFolderItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout containerPictureText;
    @NonNull
    public final TextView folderValue;
    @NonNull
    public final ImageView itemPicture;
    /**
     * The boxed Booleans may be null; the subclass unboxes them with safeUnbox, which yields false
     * for null.
     */
    public Boolean mIsSelected;
    public PictureSelectionFolder mFolder;
    public Boolean mIsDropdownView;

    public PictureSelectionFolderItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout containerPictureText,
        TextView folderValue, ImageView itemPicture) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerPictureText = containerPictureText;
        this.folderValue = folderValue;
        this.itemPicture = itemPicture;
    }

    public abstract void setIsSelected(Boolean isSelected);

    public abstract void setFolder(PictureSelectionFolder folder);

    public abstract void setIsDropdownView(Boolean isDropdownView);

    @NonNull
    public static PictureSelectionFolderItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent so callers need not supply one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PictureSelectionFolderItemBinding inflate(@NonNull LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is true the inflated view is added to root.
        return ViewDataBinding.<PictureSelectionFolderItemBinding>inflateInternal(inflater, R.layout.picture_selection_folder_item, root, attachToRoot, component);
    }
}
