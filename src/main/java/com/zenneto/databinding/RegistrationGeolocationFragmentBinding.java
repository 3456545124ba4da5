/*
 * Declares the typed view references for the geolocation registration layout and the inflate entry
 * points that build a binding for it. The constructor sets each field once from views the concrete
 * subclass locates. setRegistrationScreenViewModel is left to that subclass, which decides what
 * the view model drives.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.StateButtonCustom;
import com.zenneto.ui.registration.RegistrationScreenViewModel;

/**
 * mRegistrationScreenViewModel is kept for the subclass to read; every view field is final and is
 * set exactly once, in the constructor.
 */
public abstract class RegistrationGeolocationFragmentBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final Guideline guidelineButton;
    @NonNull
    public final Guideline guidelineTitle;
    @NonNull
    public final Guideline guidelineVerticalEnd;
    @NonNull
    public final Guideline guidelineVerticalStart;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final StateButtonCustom regGeolocNext;
    @NonNull
    public final ConstraintLayout regGeolocSkip;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView textBloc;
    @NonNull
    public final TextView title;
    public RegistrationScreenViewModel mRegistrationScreenViewModel;

    /**
     * _localFieldCount is passed unchanged to ViewDataBinding. The view arguments are matched by
     * position, so callers must pass them in exactly this order.
     */
    public RegistrationGeolocationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, Guideline guidelineButton, Guideline guidelineTitle, Guideline guidelineVerticalEnd, Guideline guidelineVerticalStart, ConstraintLayout layout, StateButtonCustom regGeolocNext, ConstraintLayout regGeolocSkip, TextView subtitle, TextView textBloc, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.guidelineButton = guidelineButton;
        this.guidelineTitle = guidelineTitle;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.layout = layout;
        this.regGeolocNext = regGeolocNext;
        this.regGeolocSkip = regGeolocSkip;
        this.subtitle = subtitle;
        this.textBloc = textBloc;
        this.title = title;
    }

    public abstract void setRegistrationScreenViewModel(RegistrationScreenViewModel registrationScreenViewModel);

    @NonNull
    public static RegistrationGeolocationFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegistrationGeolocationFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Inflates R.layout.registration_geolocation_fragment and casts the result, so that layout
        // must produce this binding type. With attachToRoot true, the inflated view is added to
        // root.
        return (RegistrationGeolocationFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.registration_geolocation_fragment,
                root, attachToRoot, bindingComponent);
    }
}
