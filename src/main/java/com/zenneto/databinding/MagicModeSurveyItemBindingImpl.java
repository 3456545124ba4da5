/*
 * Binds one survey row: the question text, the text of the other user's answer and a check mark
 * whose visibility follows whether that answer matches. The two setters set bits 0x1 and 0x2 in
 * mDirtyFlags and request a rebind. executeBindings clears the bits and recomputes only the views
 * that depend on them. Nothing is observed, so updates come only through the setters or
 * invalidateAll.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MagicModeSurveyItemBindingImpl extends MagicModeSurveyItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, mapBindings fills slots 0 to 3 for the root and the three row views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MagicModeSurveyItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public MagicModeSurveyItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed. Slot 1 is the question text, 2 the answer
        // text and 3 the check.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.answerText.setTag(null);
        this.check.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.questionText.setTag(null);
        setRootTag(root);
        // Bit 0x4 overlaps both masks, 0x6 and 0x7, so the first pass fills all three views.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 sets the answer and id 23 the question. Any other id returns false and changes
        // nothing.
        if (5 == variableId) {
            setDistantUserAnswer((com.zenneto.data.survey.Answer) variable);
        }
        else if (23 == variableId) {
            setQuestion((com.zenneto.data.survey.Question) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDistantUserAnswer(@Nullable com.zenneto.data.survey.Answer DistantUserAnswer) {
        this.mDistantUserAnswer = DistantUserAnswer;
        synchronized(this) {
            // Bit 0x1 lies only in mask 0x7, so a new answer refreshes the answer text and the
            // check but not the question text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setQuestion(@Nullable com.zenneto.data.survey.Question Question) {
        this.mQuestion = Question;
        synchronized(this) {
            // Bit 0x2 is in both masks, so a new question refreshes all three views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable slot is registered here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so bits set during this pass wait for the next
            // one.
            mDirtyFlags = 0;
        }
        com.zenneto.data.survey.Answer distantUserAnswer = mDistantUserAnswer;
        com.zenneto.data.survey.Question question = mQuestion;
        java.lang.String questionGetText = null;
        java.lang.String answerText = null;
        // These defaults hold when question is null: both texts become null and the check receives
        // false.
        boolean questionDistantAnswerIsTheSameAsMeDistantUserAnswer = false;

        if ((dirtyFlags & 0x6L) != 0) {

                if (question != null) {
                    // read question.getText()
                    questionGetText = question.getText();
                }
        }

        // The answer text and the match flag depend on both inputs, hence mask 0x7. Example: only
        // the answer changed gives flags 0x1; 0x1 & 0x6 = 0 skips the question text, while 0x1 &
        // 0x7 = 0x1 recomputes these two.
        if ((dirtyFlags & 0x7L) != 0) {

                if (question != null) {
                    // read question.isDistantAnswerIsTheSameAsMe(distantUserAnswer)
                    questionDistantAnswerIsTheSameAsMeDistantUserAnswer = question.isDistantAnswerIsTheSameAsMe(distantUserAnswer);
                    // read question.getDistantAnswerText(distantUserAnswer)
                    answerText = question.getDistantAnswerText(distantUserAnswer);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerText, answerText);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.check, questionDistantAnswerIsTheSameAsMeDistantUserAnswer);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionText, questionGetText);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): distantUserAnswer
        flag 1 (0x2L): question
        flag 2 (0x4L): null
    flag mapping end*/
}
