/*
 * Declares the view handles and the four variables of a profile section layout: an edit icon, a
 * container for the section's content, and a title. A concrete subclass implements the setters and
 * decides how each variable reaches the views. inflate builds an instance from the
 * profile_view_section layout without attaching it to any parent.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.config.profileField.ConfigProfileField;
import com.zenneto.data.user.User;
import com.zenneto.ui.profile.MyProfileScreenViewModel;

public abstract class ProfileViewSectionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView edit;

    @NonNull
    public final LinearLayout profileSectionContainer;

    @NonNull
    public final TextView title;

    /**
     * The setters in the subclass write these variable slots, and the binding pass or the
     * edit-icon click reads them.
     */
    public User mUser;

    public MyProfileScreenViewModel mMyProfileScreenViewModel;

    public ConfigProfileField mConfigProfileField;

    public ConfigProfileField mEditConfigProfileField;

    public ProfileViewSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView edit, LinearLayout profileSectionContainer, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.edit = edit;
        this.profileSectionContainer = profileSectionContainer;
        this.title = title;
    }

    public abstract void setUser(@Nullable User user);

    public abstract void setMyProfileScreenViewModel(
            @Nullable MyProfileScreenViewModel myProfileScreenViewModel);

    public abstract void setConfigProfileField(@Nullable ConfigProfileField configProfileField);

    public abstract void setEditConfigProfileField(@Nullable ConfigProfileField editConfigProfileField);

    /**
     * Uses the default component set on DataBindingUtil, which may be null.
     */
    @NonNull
    public static ProfileViewSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProfileViewSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and false, the returned root has no parent. The caller must add it to
        // a view tree itself.
        return ViewDataBinding.<ProfileViewSectionBinding>inflateInternal(inflater, R.layout.profile_view_section, null, false, component);
    }
}
