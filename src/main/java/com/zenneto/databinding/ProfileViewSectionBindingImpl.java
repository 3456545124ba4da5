/*
 * Connects a User, a profile screen view model and a profile field config to the section layout.
 * The user decides whether the edit icon is shown, and a click on the icon forwards the current
 * config field to the view model. Each setter stores its value, sets a dirty bit and requests a
 * rebind. executeBindings copies and clears those bits, installs the click listener on a full
 * rebind, and updates visibility when the user or a full rebind is pending. The click path reads
 * the view model and config field at click time, so changes to them need no view update.
 */
package com.zenneto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.R;
import com.zenneto.BR;

/**
 * Dirty bits: 0x1 user, 0x2 view model, 0x4 config field, 0x10 full rebind. Implementing Listener
 * lets the single mCallback17 object call back into _internalCallbackOnClick.
 */
public class ProfileViewSectionBindingImpl extends ProfileViewSectionBinding implements com.zenneto.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 is the title and slot 3 the container. Slot 1 (the edit icon) and slot 0 (the
        // root) have no entry here.
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_section_container, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Callbacks
    public final android.view.View.OnClickListener mCallback17;
    // Dirty Flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    public ProfileViewSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the length of the bindings array, covering slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ProfileViewSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[2]
            );
        this.edit.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback17 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        // The full-rebind bit set here makes the first pass install the click listener and set the
        // icon's visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 sits outside the variable bits but inside both masks tested in
                // executeBindings (0x10 and 0x11), so a full rebind redoes everything.
                mDirtyFlags = 0x10L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.user == variableId) {
            setUser((com.zenneto.data.user.User) variable);
        }
        else if (BR.myProfileScreenViewModel == variableId) {
            setMyProfileScreenViewModel((com.zenneto.ui.profile.MyProfileScreenViewModel) variable);
        }
        else if (BR.configProfileField == variableId) {
            setConfigProfileField((com.zenneto.data.config.profileField.ConfigProfileField) variable);
        }
        else if (BR.editConfigProfileField == variableId) {
            setEditConfigProfileField((com.zenneto.data.config.profileField.ConfigProfileField) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable com.zenneto.data.user.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is not among the bits executeBindings tests, so no view changes here. The click
     * handler picks up the new model the next time it reads mMyProfileScreenViewModel.
     */
    public void setMyProfileScreenViewModel(@Nullable com.zenneto.ui.profile.MyProfileScreenViewModel MyProfileScreenViewModel) {
        this.mMyProfileScreenViewModel = MyProfileScreenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.myProfileScreenViewModel);
        super.requestRebind();
    }
    /**
     * Likewise, bit 0x4 changes no view. The new field takes effect on the next click of the edit
     * icon.
     */
    public void setConfigProfileField(@Nullable com.zenneto.data.config.profileField.ConfigProfileField ConfigProfileField) {
        this.mConfigProfileField = ConfigProfileField;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.configProfileField);
        super.requestRebind();
    }
    public void setEditConfigProfileField(@Nullable com.zenneto.data.config.profileField.ConfigProfileField EditConfigProfileField) {
        this.mEditConfigProfileField = EditConfigProfileField;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock lets a setter that runs during the view updates set
        // a fresh bit and cause another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenneto.data.user.User user = mUser;
        boolean userEditVisibility = false;

        // Mask 0x11 joins the user bit and the full-rebind bit. For example, after only setUser,
        // 0x1 & 0x11 = 0x1, so visibility is recomputed, while 0x1 & 0x10 = 0, so the listener is
        // not reinstalled.
        if ((dirtyFlags & 0x11L) != 0) {



                if (user != null) {
                    // read user.editVisibility
                    userEditVisibility = user.isEditVisibility();
                }
        }
        // The listener is set only on a full rebind, because mCallback17 never changes.
        if ((dirtyFlags & 0x10L) != 0) {

            this.edit.setOnClickListener(this.mCallback17);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            com.zenneto.helper.BindingHelperKt.setVisibility(this.edit, userEditVisibility);
        }
    }

    /**
     * Runs on each click of the edit icon. Both variables are read once into locals, so a setter
     * running meanwhile cannot change the model between the null check and the call.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // myProfileScreenViewModel
        com.zenneto.ui.profile.MyProfileScreenViewModel myProfileScreenViewModel = mMyProfileScreenViewModel;
        // configProfileField
        com.zenneto.data.config.profileField.ConfigProfileField configProfileField = mConfigProfileField;
        // myProfileScreenViewModel != null
        boolean userJavaLangObjectNull = false;



        userJavaLangObjectNull = (myProfileScreenViewModel) != (null);
        // A null view model makes the click do nothing. A null config field is still passed on to
        // onClickEditProfile.
        if (userJavaLangObjectNull) {



            myProfileScreenViewModel.onClickEditProfile(configProfileField);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is never a field change to react to.
        return false;
    }
}
