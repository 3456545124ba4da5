/*
 * Connects the matching survey screen's views to a SurveyScreenViewModel through a dirty-flag
 * bitmask. Setting the view model marks bit 0x2, a change in the observed survey LiveData marks
 * 0x1, and invalidateAll sets 0x4; each path asks for a rebind. executeBindings then takes the
 * mask under the lock, walks view model, data view model, LiveData value and Survey until it meets
 * a null, and pushes the question title, completion rate and choices into the views. Button taps
 * come back through numbered OnClickListener callbacks into _internalCallbackOnClick, which
 * forwards each one to the view model.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.base.BaseDataViewModel;

/**
 * Implementing the Listener interface lets the three button callbacks created in the constructor
 * route back into _internalCallbackOnClick with their source id.
 */
public class MatchingSurveyBsdBindingImpl extends MatchingSurveyBsdBinding implements com.zenneto.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids of views that carry no binding expression to their slot in the bindings
        // array, topBar at 8 through loader at 13; the slots below 8 belong to views that have
        // expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 8);
        sViewsWithIds.put(R.id.buttons, 9);
        sViewsWithIds.put(R.id.complete_container, 10);
        sViewsWithIds.put(R.id.complete_title, 11);
        sViewsWithIds.put(R.id.complete_desc, 12);
        sViewsWithIds.put(R.id.loader, 13);
    }
    /**
     * Bit 0x1 means the survey LiveData changed, 0x2 that the view model was replaced, and 0x4
     * that a full rebind is needed, including click listeners; the initial -1 marks everything
     * dirty.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.view.View.OnClickListener mCallback3;
    @NonNull
    public final android.view.View.OnClickListener mCallback2;
    @NonNull
    public final android.view.View.OnClickListener mCallback1;

    public MatchingSurveyBsdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array, one slot per view from index 0, the root layout,
        // to 13, the loader.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public MatchingSurveyBsdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the single observed field is the survey LiveData,
        // registered at index 0 in executeBindings. Each cast takes the view from the slot
        // mapBindings assigned to it, for example buttons from slot 9 as listed in sViewsWithIds.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[4]
            , (com.zenneto.ui.base.customView.TextViewCustom) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            );
        // Clears the tags that mapBindings read from these views, leaving each view's tag free for
        // other use.
        this.choices.setTag(null);
        this.finishButton.setTag(null);
        this.layout.setTag(null);
        this.matchingSurveyCompletionProgress.setTag(null);
        this.matchingSurveyCompletionText.setTag(null);
        this.nextButton.setTag(null);
        this.previousButton.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view so DataBindingUtil lookups from that view can find
        // it.
        setRootTag(root);
        // listeners
        mCallback3 = new com.zenneto.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.zenneto.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; because this sets 0x4, that pass also attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing loses nothing, because both masks tested in
                // executeBindings (0x7 and 0x4) include 0x4, so a full rebind covers every other
                // bit.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 is the variable id of surveyScreenViewModel, the same id sent to
        // notifyPropertyChanged; any other id returns false so the caller knows the variable does
        // not belong to this layout.
        if (27 == variableId) {
            setSurveyScreenViewModel((com.zenneto.ui.survey.SurveyScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSurveyScreenViewModel(@Nullable com.zenneto.ui.survey.SurveyScreenViewModel SurveyScreenViewModel) {
        this.mSurveyScreenViewModel = SurveyScreenViewModel;
        synchronized(this) {
            // OR-ing keeps bits already pending; for example a queued 0x1 from a LiveData change
            // plus this 0x2 gives 0x3, and the next pass handles both.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the survey LiveData registered through
                // updateLiveDataRegistration(0, ...) in executeBindings; any other local field is
                // ignored.
                return onChangeSurveyScreenViewModelSurveyDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.survey.SurveyDataViewModel.Data>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeSurveyScreenViewModelSurveyDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.survey.SurveyDataViewModel.Data> SurveyScreenViewModelSurveyDataViewModelData, int fieldId) {
        // A LiveData change reports fieldId 0; returning true marks the binding dirty so
        // ViewDataBinding schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags in one synchronized block means a change that arrives
            // while the views are being updated sets fresh bits and triggers another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.zenneto.data.survey.Choice> surveyScreenViewModelSurveyChoices = null;
        com.zenneto.ui.survey.SurveyScreenViewModel surveyScreenViewModel = mSurveyScreenViewModel;
        androidx.lifecycle.LiveData<com.zenneto.data.survey.SurveyDataViewModel.Data> surveyScreenViewModelSurveyDataViewModelData = null;
        java.lang.String surveyScreenViewModelSurveyQuestionTitle = null;
        int surveyScreenViewModelSurveyCompletionRate = 0;
        com.zenneto.data.survey.Survey surveyScreenViewModelSurvey = null;
        BaseDataViewModel surveyScreenViewModelSurveyDataViewModel = null;
        java.lang.String surveyScreenViewModelSurveyCompletionRateString = null;
        com.zenneto.data.survey.SurveyDataViewModel.Data surveyScreenViewModelSurveyDataViewModelDataGetValue = null;

        // Any of the three bits forces the whole chain to be read again, because a new view model,
        // a new LiveData value or a full rebind can each change every value below it.
        if ((dirtyFlags & 0x7L) != 0) {



                if (surveyScreenViewModel != null) {
                    // read surveyScreenViewModel.surveyDataViewModel
                    surveyScreenViewModelSurveyDataViewModel = surveyScreenViewModel.getSurveyDataViewModel();
                }
                if (surveyScreenViewModelSurveyDataViewModel != null) {
                    // read surveyScreenViewModel.surveyDataViewModel.data
                    surveyScreenViewModelSurveyDataViewModelData = surveyScreenViewModelSurveyDataViewModel.getData();
                }

                // Registering on every pass follows whichever LiveData is current: if the view
                // model or its data view model changed, the old LiveData stops being observed and
                // the new one, or none when null, takes slot 0.
                updateLiveDataRegistration(0, surveyScreenViewModelSurveyDataViewModelData);


                if (surveyScreenViewModelSurveyDataViewModelData != null) {
                    // read surveyScreenViewModel.surveyDataViewModel.data.getValue()
                    surveyScreenViewModelSurveyDataViewModelDataGetValue = surveyScreenViewModelSurveyDataViewModelData.getValue();
                }


                // If the LiveData holds no value yet, every result keeps its default: null title,
                // null rate text, null choices and a rate of 0.
                if (surveyScreenViewModelSurveyDataViewModelDataGetValue != null) {
                    // read surveyScreenViewModel.surveyDataViewModel.data.getValue().getSurvey()
                    surveyScreenViewModelSurvey = surveyScreenViewModelSurveyDataViewModelDataGetValue.getSurvey();
                }


                if (surveyScreenViewModelSurvey != null) {
                    // read surveyScreenViewModel.surveyDataViewModel.data.getValue().getSurvey().getCompletionRateString()
                    surveyScreenViewModelSurveyCompletionRateString = surveyScreenViewModelSurvey.getCompletionRateString();
                    // read surveyScreenViewModel.surveyDataViewModel.data.getValue().getSurvey().getActualChoices()
                    surveyScreenViewModelSurveyChoices = surveyScreenViewModelSurvey.getActualChoices();
                    // read surveyScreenViewModel.surveyDataViewModel.data.getValue().getSurvey().getCompletionRate()
                    surveyScreenViewModelSurveyCompletionRate = surveyScreenViewModelSurvey.getCompletionRate();
                    // read surveyScreenViewModel.surveyDataViewModel.data.getValue().getSurvey().getQuestionTitle()
                    surveyScreenViewModelSurveyQuestionTitle = surveyScreenViewModelSurvey.getQuestionTitle();
                }
        }
        // The defaults are pushed too, so when the survey is missing the title is emptied and 0
        // goes to the progress animation instead of stale content staying on screen.
        if ((dirtyFlags & 0x7L) != 0) {

            // bindData receives both the view model and the choice list, and either may be null at
            // this point.
            com.zenneto.ui.survey.SurveyChoiceAdapterKt.bindData(this.choices, surveyScreenViewModel, surveyScreenViewModelSurveyChoices);
            com.zenneto.helper.BindingHelperKt.animation(this.matchingSurveyCompletionProgress, surveyScreenViewModelSurveyCompletionRate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.matchingSurveyCompletionText, surveyScreenViewModelSurveyCompletionRateString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, surveyScreenViewModelSurveyQuestionTitle);
        }
        // Listeners are attached only on a full rebind; the callbacks read mSurveyScreenViewModel
        // at click time, so swapping the view model needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.finishButton.setOnClickListener(mCallback3);
            this.nextButton.setOnClickListener(mCallback2);
            this.previousButton.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // surveyScreenViewModel
        com.zenneto.ui.survey.SurveyScreenViewModel surveyScreenViewModel = mSurveyScreenViewModel;
        // surveyScreenViewModel != null
        boolean surveyScreenViewModelJavaLangObjectNull = false;



        // Each case checks the view model copied at entry, so a tap before the view model is set,
        // or after it is cleared, does nothing.
        switch(sourceId) {
            case 3: {
                // surveyScreenViewModel != null
                surveyScreenViewModelJavaLangObjectNull = (surveyScreenViewModel) != (null);
                if (surveyScreenViewModelJavaLangObjectNull) {




                    surveyScreenViewModel.onClickFinishSurvey();
                }
                break;
            }
            case 2: {
                // surveyScreenViewModel != null
                surveyScreenViewModelJavaLangObjectNull = (surveyScreenViewModel) != (null);
                if (surveyScreenViewModelJavaLangObjectNull) {




                    surveyScreenViewModel.onClickNextQuestion();
                }
                break;
            }
            case 1: {
                // surveyScreenViewModel != null
                surveyScreenViewModelJavaLangObjectNull = (surveyScreenViewModel) != (null);
                if (surveyScreenViewModelJavaLangObjectNull) {




                    surveyScreenViewModel.onClickPreviousQuestion();
                }
                break;
            }
        }
    }
}
