/*
 * Binds one survey choice row: setting the view model marks bit 0x1, setting the Choice marks 0x2,
 * and invalidateAll sets 0x4. executeBindings copies the row's background, text and text colour
 * from the Choice when the Choice bit or a full rebind is pending, and attaches the click listener
 * only on a full rebind. A tap reaches _internalCallbackOnClick, which passes the Choice id to the
 * view model's selectAnswer when both are set.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MatchingSurveyChoiceItemBindingImpl extends MatchingSurveyChoiceItemBinding implements com.zenneto.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Neither lookup table is needed, because the two slots, root layout at 0 and choice text
        // at 1, are filled by mapBindings without an id map.
        sViewsWithIds = null;
    }
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.view.View.OnClickListener mCallback34;

    public MatchingSurveyChoiceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public MatchingSurveyChoiceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing in this row is observed, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.matchingSurveyChoice.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 27 is the surveyScreenViewModel variable id and 2 the choice id, matching the ids sent
        // to notifyPropertyChanged; any other id returns false.
        if (27 == variableId) {
            setSurveyScreenViewModel((com.zenneto.ui.survey.SurveyScreenViewModel) variable);
        }
        else if (2 == variableId) {
            setChoice((com.zenneto.data.survey.Choice) variable);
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setChoice(@Nullable com.zenneto.data.survey.Choice Choice) {
        this.mChoice = Choice;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenneto.data.survey.Choice choice = mChoice;
        int choiceTextColor = 0;
        java.lang.String choiceText = null;
        android.graphics.drawable.Drawable choiceBackgroundDrawable = null;

        // The mask 0x6 covers the Choice bit and the full-rebind bit; a view model change alone
        // (0x1) leaves the views untouched, since nothing shown here comes from the view model.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null Choice leaves text and background null and colour 0, so the row is
                // cleared; 0 is a fully transparent ARGB value.
                if (choice != null) {
                    // read choice.textColor
                    choiceTextColor = choice.getTextColor();
                    // read choice.backgroundDrawable
                    choiceBackgroundDrawable = choice.getBackgroundDrawable();
                    // read choice.text
                    choiceText = choice.getText();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.matchingSurveyChoice, choiceBackgroundDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.matchingSurveyChoice, choiceText);
            // setTextColor takes an ARGB int, so getTextColor has to supply a resolved colour and
            // not a resource id.
            this.matchingSurveyChoice.setTextColor(choiceTextColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The callback reads mChoice and mSurveyScreenViewModel at tap time, so after a later
            // setChoice a tap reports the new Choice without reattaching the listener.
            this.matchingSurveyChoice.setOnClickListener(mCallback34);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // surveyScreenViewModel
        com.zenneto.ui.survey.SurveyScreenViewModel surveyScreenViewModel = mSurveyScreenViewModel;
        // surveyScreenViewModel != null
        boolean surveyScreenViewModelJavaLangObjectNull = false;
        // choice
        com.zenneto.data.survey.Choice choice = mChoice;
        // choice != null
        boolean choiceJavaLangObjectNull = false;
        // choice.id
        int choiceId = 0;



        // surveyScreenViewModel != null
        surveyScreenViewModelJavaLangObjectNull = (surveyScreenViewModel) != (null);
        // choice != null
        choiceJavaLangObjectNull = (choice) != (null);
        // Both must be non-null, so a tap on a row with no Choice or no view model is dropped; for
        // example a bound Choice with id 4 leads to selectAnswer(4).
        if ((surveyScreenViewModelJavaLangObjectNull) && (choiceJavaLangObjectNull)) {




            // choice.id
            choiceId = choice.getId();

            surveyScreenViewModel.selectAnswer(choiceId);
        }
    }
}
