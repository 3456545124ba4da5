/*
 * Declares the typed view references for the registration pictures layout, including a nested
 * PicturesLocalEditBlocBinding for an included block, along with the inflate entry points. The
 * constructor stores each view that the concrete subclass passes in.
 * setRegistrationScreenViewModel is left abstract for that subclass to implement.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.StateButtonCustom;
import com.zenneto.ui.registration.RegistrationScreenViewModel;

public abstract class RegistrationPicturesFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout buttonContainer;
    @NonNull
    public final Guideline guidelineButton;
    @NonNull
    public final Guideline guidelineContent;
    @NonNull
    public final Guideline guidelineVerticalEnd;
    @NonNull
    public final Guideline guidelineVerticalStart;
    @NonNull
    public final ProgressBar loader;
    @NonNull
    public final RecyclerView picturesList;
    /**
     * This field is a binding of its own rather than a view, so the views of that block are
     * reached through it.
     */
    @NonNull
    public final PicturesLocalEditBlocBinding picturesLocalEditBloc;
    @NonNull
    public final StateButtonCustom regPicturesNext;
    @NonNull
    public final TextView rules;
    public RegistrationScreenViewModel mRegistrationScreenViewModel;

    /**
     * Arguments are stored by position, so the subclass must pass the views in this order;
     * _localFieldCount goes to ViewDataBinding unchanged.
     */
    public RegistrationPicturesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout buttonContainer, Guideline guidelineButton, Guideline guidelineContent, Guideline guidelineVerticalEnd, Guideline guidelineVerticalStart, ProgressBar loader, RecyclerView picturesList, PicturesLocalEditBlocBinding picturesLocalEditBloc, StateButtonCustom regPicturesNext, TextView rules) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonContainer = buttonContainer;
        this.guidelineButton = guidelineButton;
        this.guidelineContent = guidelineContent;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.loader = loader;
        this.picturesList = picturesList;
        this.picturesLocalEditBloc = picturesLocalEditBloc;
        this.regPicturesNext = regPicturesNext;
        this.rules = rules;
    }

    public abstract void setRegistrationScreenViewModel(RegistrationScreenViewModel registrationScreenViewModel);

    @NonNull
    public static RegistrationPicturesFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegistrationPicturesFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Casts the result of inflating R.layout.registration_pictures_fragment, so that layout
        // must produce this binding type; with attachToRoot true, the view is added to root.
        return (RegistrationPicturesFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.registration_pictures_fragment,
                root, attachToRoot, bindingComponent);
    }
}
