/*
 * Declares the view fields and view model field of the rivals layout and inflates that layout
 * through the data binding library. A concrete subclass supplies
 * setMagicModeProfileScreenViewModel and the rebind logic that fills these fields.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel;

public abstract class MagicModeRivalsFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final RecyclerView rivalsRecyclerview;

    /**
     * Holds the view model the subclass reads during each rebind; the subclass setter writes it.
     */
    public MagicModeProfileScreenViewModel mMagicModeProfileScreenViewModel;

    public MagicModeRivalsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView errorText, ProgressBar loader, RecyclerView rivalsRecyclerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorText = errorText;
        this.loader = loader;
        this.rivalsRecyclerview = rivalsRecyclerview;
    }

    public abstract void setMagicModeProfileScreenViewModel(@Nullable MagicModeProfileScreenViewModel magicModeProfileScreenViewModel);

    @NonNull
    public static MagicModeRivalsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default binding component, so a caller needing another component must use the
        // deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MagicModeRivalsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the rivals layout and returns the binding the library maps to
        // it, cast to this type.
        return (MagicModeRivalsFragmentBinding)inflateInternal(inflater, R.layout.magic_mode_rivals_fragment, root, attachToRoot, component);
    }
}
