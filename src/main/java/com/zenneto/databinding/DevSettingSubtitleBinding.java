/*
 * Abstract binding for a layout with a single subtitle label: it holds the label view and the
 * current subtitle string. setSubtitle is left to a subclass that stores the text and schedules a
 * rebind, and the static inflate methods build an instance from the layout resource.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public abstract class DevSettingSubtitleBinding extends ViewDataBinding {

    @NonNull
    public final TextView devSettingKey;

    /**
     * Written by setSubtitle and read by executeBindings in the subclass.
     */
    public String mSubtitle;

    public DevSettingSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView devSettingKey
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.devSettingKey = devSettingKey;
    }

    public abstract void setSubtitle(@Nullable String subtitle);

    @NonNull
    public static DevSettingSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default binding component from DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DevSettingSubtitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attaching, so the returned binding's root is
        // detached.
        return ViewDataBinding.<DevSettingSubtitleBinding>inflateInternal(inflater, R.layout.dev_setting_subtitle, null, false, component);
    }
}
