/*
 * Declares four views of the magic_search_generator_profile_criteria_bsd layout and offers ways to
 * inflate it: the container, a content LinearLayout, the title and the top bar. It has no bindable
 * variables, so it only exposes views; a concrete subclass supplies the slot mapping.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public abstract class MagicSearchGeneratorProfileCriteriaBsdBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final LinearLayout magicSearchGeneratorProfileCriteriaContent;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView topBar;

    public MagicSearchGeneratorProfileCriteriaBsdBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout container,
        LinearLayout magicSearchGeneratorProfileCriteriaContent, TextView title, ImageView topBar) {
        // _localFieldCount goes to the superclass; the subclass shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.magicSearchGeneratorProfileCriteriaContent = magicSearchGeneratorProfileCriteriaContent;
        this.title = title;
        this.topBar = topBar;
    }

    @NonNull
    public static MagicSearchGeneratorProfileCriteriaBsdBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MagicSearchGeneratorProfileCriteriaBsdBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root.
        return ViewDataBinding.<MagicSearchGeneratorProfileCriteriaBsdBinding>inflateInternal(inflater, R.layout.magic_search_generator_profile_criteria_bsd, root, attachToRoot, component);
    }
}
