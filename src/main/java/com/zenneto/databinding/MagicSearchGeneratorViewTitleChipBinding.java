/*
 * Declares the chip group, edit icon and title of a titled chip row and inflates that layout
 * without a parent. Both overloads pass a null root and false, so the caller must add the returned
 * root view to a container itself.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.google.android.material.chip.ChipGroup;

public abstract class MagicSearchGeneratorViewTitleChipBinding extends ViewDataBinding {
    @NonNull
    public final ChipGroup chips;
    @NonNull
    public final ImageView edit;
    @NonNull
    public final TextView title;

    public MagicSearchGeneratorViewTitleChipBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ChipGroup chips, ImageView edit, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chips = chips;
        this.edit = edit;
        this.title = title;
    }

    @NonNull
    public static MagicSearchGeneratorViewTitleChipBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MagicSearchGeneratorViewTitleChipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<MagicSearchGeneratorViewTitleChipBinding>inflateInternal(inflater, R.layout.magic_search_generator_view_title_chip, null, false, component);
    }
}
