/*
 * Binds one picture folder entry: the folder supplies the name text, the path of its first picture
 * loaded into the preview, and a text color, text alignment and preview visibility that depend on
 * whether the entry is selected and whether it is shown as a dropdown. Each setter stores its
 * value, sets a dirty bit and requests a rebind; executeBindings takes the bits and recomputes
 * only what depends on them, so a selection change only recolors the text. No click listeners or
 * observed fields are involved.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.picture.PictureSelectionFolder;
import com.zenneto.helper.BindingHelperKt;
import com.zenneto.helper.picture.coil.CoilHelperKt;

public class PictureSelectionFolderItemBindingImpl extends PictureSelectionFolderItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings finds this view by id and puts it in slot 3, which the constructor passes on
        // as containerPictureText; slots 0 to 2 hold the root, the preview and the text.
        sViewsWithIds.put(R.id.container_picture_text, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public PictureSelectionFolderItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public PictureSelectionFolderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.folderValue.setTag(null);
        this.itemPicture.setTag(null);
        // The root layout gets its own field here because the base class holds only the three
        // child views.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-rebind bit and is part of every mask tested in
                // executeBindings, so a full pass updates all views.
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
    public void setIsSelected(Boolean isSelected) {
        this.mIsSelected = isSelected;
        synchronized(this) {
            // Bit 0x1 falls only under mask 0xf, so a selection change updates just the text
            // color.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setFolder(PictureSelectionFolder folder) {
        this.mFolder = folder;
        synchronized(this) {
            // Bit 0x2 falls under all three masks: a new folder changes color, alignment,
            // visibility, name and preview.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIsDropdownView(Boolean isDropdownView) {
        this.mIsDropdownView = isDropdownView;
        synchronized(this) {
            // Bit 0x4 falls under 0xf and 0xe but not 0xa, so the dropdown flag never reloads the
            // name or preview.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 14, 7 and 13 are the ones the setters report through notifyPropertyChanged; other
        // ids return false.
        if (14 == variableId) {
            setIsSelected((Boolean) variable);
        }
        else if (7 == variableId) {
            setFolder((PictureSelectionFolder) variable);
        }
        else if (13 == variableId) {
            setIsDropdownView((Boolean) variable);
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
        Boolean isSelected = mIsSelected;
        PictureSelectionFolder folder = mFolder;
        Boolean isDropdownView = mIsDropdownView;
        int folderLinkTextColor = 0;
        String folderFolderName = null;
        String folderPathFirstPicture = null;
        int folderLinkTextAlignment = 0;
        boolean folderIsPictureVisibility = false;

        // Mask 0xf matches any bit; the inner blocks narrow it to the bits their values depend on.
        if ((dirtyFlags & 0xfL) != 0) {
                // A null Boolean counts as false, so an unset flag means not selected or not a
                // dropdown.
                boolean isSelectedBoolean = ViewDataBinding.safeUnbox(isSelected);
                boolean isDropdownViewBoolean = ViewDataBinding.safeUnbox(isDropdownView);
                // With a null folder every derived value keeps its default: color 0, alignment 0,
                // preview hidden, name and path null.
                if (folder != null) {
                    folderLinkTextColor = folder.getTextColor(isDropdownViewBoolean, isSelectedBoolean);
                }
            // Example: flags 0x4 pass mask 0xe, so alignment and preview visibility are recomputed
            // for the new dropdown state, while 0x4 & 0xa is 0 and the name and image stay as they
            // were.
            if ((dirtyFlags & 0xeL) != 0 && folder != null) {
                    folderLinkTextAlignment = folder.getTextAlignment(isDropdownViewBoolean);
                    folderIsPictureVisibility = folder.isPictureVisibility(isDropdownViewBoolean);
            }
            if ((dirtyFlags & 0xaL) != 0 && folder != null) {
                    // read folder.pathFirstPicture
                    folderPathFirstPicture = folder.getPathFirstPicture();
                    // read folder.folderName
                    folderFolderName = folder.getName();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // setTextAlignment exists only from API 17, so older devices keep the alignment from
            // the layout.
            if(getBuildSdkInt() >= 17) {
                this.folderValue.setTextAlignment(folderLinkTextAlignment);
            }
            BindingHelperKt.setVisibility(this.itemPicture, folderIsPictureVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.folderValue, folderFolderName);
            CoilHelperKt.loadWithCoil(this.itemPicture, folderPathFirstPicture, false, null, false, false);
        }
        // Text color depends on all three inputs, so it is reapplied after any change.
        if ((dirtyFlags & 0xfL) != 0) {
            this.folderValue.setTextColor(folderLinkTextColor);
        }
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): folder
        flag 2 (0x4L): isDropdownView
        flag 3 (0x8L): null
    flag mapping end*/
}
