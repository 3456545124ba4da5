/*
 * Declares the three views and the two bindable inputs of one survey row: a question and the other
 * user's answer. It also offers ways to inflate the magic_search_item layout; both inflate
 * overloads end in inflateInternal. Concrete subclasses must implement the two setters for the
 * inputs.
 */
package com.zenneto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public abstract class MagicModeSurveyItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView answerText;
    @NonNull
    public final ImageView check;
    @NonNull
    public final TextView questionText;
    /**
     * Both inputs may be null; the subclass setters store them and its executeBindings reads them.
     */
    @Bindable
    public com.zenneto.data.survey.Answer mDistantUserAnswer;
    @Bindable
    public com.zenneto.data.survey.Question mQuestion;

    public MagicModeSurveyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView answerText, ImageView check, TextView questionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerText = answerText;
        this.check = check;
        this.questionText = questionText;
    }

    public abstract void setDistantUserAnswer(@Nullable com.zenneto.data.survey.Answer distantUserAnswer);

    public abstract void setQuestion(@Nullable com.zenneto.data.survey.Question question);

    @NonNull
    public static MagicModeSurveyItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MagicModeSurveyItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the survey item layout and returns its binding; attachToRoot decides whether
        // the new view is added to root.
        return ViewDataBinding.<MagicModeSurveyItemBinding>inflateInternal(inflater, R.layout.magic_mode_survey_item, root, attachToRoot, component);
    }
}
