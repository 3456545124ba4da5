/*
 * Declares the view fields and the view model slot for registration_pseudo_fragment and inflates
 * that layout through the data binding library. The constructor stores views that the caller has
 * already resolved. RegistrationPseudoFragmentBindingImpl implements
 * setRegistrationScreenViewModel to fill mRegistrationScreenViewModel and schedule the rebind that
 * updates these views.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.StateButtonCustom;
import com.zenneto.ui.registration.RegistrationScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class RegistrationPseudoFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ConstraintLayout containerBloc;
    @NonNull
    public final TextInputLayout containerPseudo;
    @NonNull
    public final TextView disclaimer;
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
    public final TextInputEditText regPseudo;
    @NonNull
    public final TextView regPseudoExplain;
    @NonNull
    public final StateButtonCustom regPseudoNext;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    /**
     * Read by the binding pass and by the click and editor callbacks at event time; while it is
     * null those callbacks do nothing.
     */
    public RegistrationScreenViewModel mRegistrationScreenViewModel;

    /**
     * Every view arrives already resolved by the caller; _localFieldCount is the number of
     * observed fields handed to ViewDataBinding.
     */
    public RegistrationPseudoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout container, ConstraintLayout containerBloc, TextInputLayout containerPseudo, TextView disclaimer, Guideline guidelineButton, Guideline guidelineTitle, Guideline guidelineVerticalEnd, Guideline guidelineVerticalStart, ConstraintLayout layout, TextInputEditText regPseudo, TextView regPseudoExplain, StateButtonCustom regPseudoNext, TextView subtitle, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.containerBloc = containerBloc;
        this.containerPseudo = containerPseudo;
        this.disclaimer = disclaimer;
        this.guidelineButton = guidelineButton;
        this.guidelineTitle = guidelineTitle;
        this.guidelineVerticalEnd = guidelineVerticalEnd;
        this.guidelineVerticalStart = guidelineVerticalStart;
        this.layout = layout;
        this.regPseudo = regPseudo;
        this.regPseudoExplain = regPseudoExplain;
        this.regPseudoNext = regPseudoNext;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public static RegistrationPseudoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever component DataBindingUtil holds as default, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RegistrationPseudoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates registration_pseudo_fragment and returns its binding; with
        // attachToRoot true, the view is also added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.registration_pseudo_fragment, root, attachToRoot, component);
    }

    /**
     * Implementations store the view model, mark it dirty and request a rebind, so the views
     * change on the next binding pass rather than at once.
     */
    public abstract void setRegistrationScreenViewModel(@Nullable RegistrationScreenViewModel registrationScreenViewModel);
}
