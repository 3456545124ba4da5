/*
 * Declares the survey screen's view fields and view model field, which a binding subclass fills,
 * and inflates the survey layout through the data binding library. The subclass provides
 * setMagicModeProfileScreenViewModel and decides how the views are updated.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.profile.MagicModeProfileScreenViewModel;

public abstract class MagicModeSurveyFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final ProgressBar loader;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final TextView rating;

    @NonNull
    public final TextView surveyLink;

    @NonNull
    public final RecyclerView surveyRecyclerview;

    @NonNull
    public final TextView title;

    /**
     * View model written by the subclass setter and read when the subclass rebinds.
     */
    public MagicModeProfileScreenViewModel mMagicModeProfileScreenViewModel;

    /**
     * Stores views already located by the subclass; _localFieldCount tells the parent how many
     * observable fields the subclass will register.
     */
    public MagicModeSurveyFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView errorText, ConstraintLayout header, ProgressBar loader, TextView percentText,
        TextView rating, TextView surveyLink, RecyclerView surveyRecyclerview, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorText = errorText;
        this.header = header;
        this.loader = loader;
        this.percentText = percentText;
        this.rating = rating;
        this.surveyLink = surveyLink;
        this.surveyRecyclerview = surveyRecyclerview;
        this.title = title;
    }

    public abstract void setMagicModeProfileScreenViewModel(@Nullable MagicModeProfileScreenViewModel magicModeProfileScreenViewModel);

    @NonNull
    public static MagicModeSurveyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MagicModeSurveyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // The cast expects the library to map the survey layout to a subclass of this type.
        return (MagicModeSurveyFragmentBinding)inflateInternal(inflater, R.layout.magic_mode_survey_fragment, root, attachToRoot, component);
    }
}
