/*
 * Binds a survey-result screen to one screen view model. It pushes a match percentage into the
 * rating view, survey questions and the other user's answers into the survey list, and the string
 * from getDistantPseudoWithMine into the title. Setting the view model or calling invalidateAll
 * sets bits in mDirtyFlags and requests a rebind. executeBindings later snapshots those bits,
 * walks the view model's nested LiveData chains and re-registers the three observed LiveData
 * slots, then updates only the views whose mask overlaps the snapshot. LiveData emissions arrive
 * through onFieldChange, which maps each observed slot to its own dirty bit, so the next pass
 * refreshes just the dependent views.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class MagicModeSurveyFragmentBindingImpl extends MagicModeSurveyFragmentBinding  {

    /**
     * There is no included-layout table; mapBindings receives null for it.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each listed view id to its index in the bindings array, filling slots 4 to 8. Slot
        // 0 is the root and slots 1 to 3 are the three views this class writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 4);
        sViewsWithIds.put(R.id.percent_text, 5);
        sViewsWithIds.put(R.id.loader, 6);
        sViewsWithIds.put(R.id.error_text, 7);
        sViewsWithIds.put(R.id.survey_link, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MagicModeSurveyFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 for the root, 1 to 3 for the bound views and 4 to 8 for the ids
        // registered above. mapBindings fills them before the second constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public MagicModeSurveyFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields and matches LiveData slots 0, 1 and 2 used
        // in onFieldChange and executeBindings. Each element is cast to the view type expected at
        // that position, so a layout holding another type at a slot fails here with
        // ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are cleared only on the root and on the three views this class writes to; the
        // id-registered views are left as they are.
        this.mboundView0.setTag(null);
        this.rating.setTag(null);
        this.surveyRecyclerview.setTag(null);
        this.title.setTag(null);
        // Associates this binding with the root view so it can be found from that view later.
        setRootTag(root);
        // Starts with only the invalidate-all bit 0x10, replacing the all-ones value the field got
        // from its initializer. 0x10 overlaps every mask in executeBindings, so the first pass
        // fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any individual bits, because 0x10 alone
                // already selects every branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits set by LiveData changes that have not
            // yet been applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted. Any other id stores nothing and returns false.
        if (15 == variableId) {
            setMagicModeProfileScreenViewModel((com.zenneto.ui.profile.MagicModeProfileScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMagicModeProfileScreenViewModel(@Nullable com.zenneto.ui.profile.MagicModeProfileScreenViewModel MagicModeProfileScreenViewModel) {
        // The field is written outside the lock; only the flag update is synchronized. Bit 0x8
        // overlaps all three masks (0x1b, 0x1c, 0x18), so a new view model, or null, rebinds the
        // rating, the list and the title.
        this.mMagicModeProfileScreenViewModel = MagicModeProfileScreenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding about property 15 before scheduling the rebind.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the user LiveData, 1
        // for the profile data LiveData and 2 for the survey LiveData. Unknown slots return false
        // and set no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserData((androidx.lifecycle.LiveData<com.zenneto.data.user.User>) object, fieldId);
            case 1 :
                return onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile>) object, fieldId);
            case 2 :
                return onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.survey.SurveyDataViewModel.Data>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUserData(androidx.lifecycle.LiveData<com.zenneto.data.user.User> MagicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUser, int fieldId) {
        // Only fieldId 0 marks a bit, and returning true reports the change as handled. Bit 0x1
        // lies only in mask 0x1b, so only the rating is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile> MagicModeProfileScreenViewModelMagicModeProfileDataViewModelData, int fieldId) {
        // Bit 0x2 also lies only in 0x1b. A new profile value makes the pass re-read the user
        // chain and re-register slot 0 on whatever user LiveData that value now exposes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.survey.SurveyDataViewModel.Data> MagicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelData, int fieldId) {
        // Bit 0x4 lies only in 0x1c, so a survey emission rebinds the survey list and nothing
        // else.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. Bits set by changes that arrive while this method
            // runs stay in mDirtyFlags and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts null, so a null link anywhere in a chain leaves all later values null
        // and the adapters below receive null rather than a stale value.
        java.lang.Integer magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUserDataValueFieldsMatchingSurveyPercent = null;
        java.lang.String magicModeProfileScreenViewModelMagicModeProfileDataViewModelGetDistantPseudoWithMine = null;
        com.zenneto.data.survey.SurveyAnswers magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValueDistantUserAnswers = null;
        io.realm.kotlin.types.RealmList<com.zenneto.data.survey.Question> magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValueSurveyQuestions = null;
        com.zenneto.ui.profile.MagicModeProfileScreenViewModel mMagicModeProfileScreenViewModel = this.mMagicModeProfileScreenViewModel;
        com.zenneto.data.base.BaseDataViewModel magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUser = null;
        androidx.lifecycle.LiveData<com.zenneto.data.user.User> MagicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUser = null;
        com.zenneto.data.user.user.UserFields magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUserDataValueFields = null;
        com.zenneto.data.user.MagicModeProfileDataViewModel magicModeProfileScreenViewModelMagicModeProfileDataViewModel = null;
        com.zenneto.data.survey.Survey magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValueSurvey = null;
        androidx.lifecycle.LiveData<com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile> MagicModeProfileScreenViewModelMagicModeProfileDataViewModelData = null;
        com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValue = null;
        androidx.lifecycle.LiveData<com.zenneto.data.survey.SurveyDataViewModel.Data> MagicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelData = null;
        com.zenneto.data.survey.SurveyDataViewModel.Data magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValue = null;
        com.zenneto.data.user.User magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUserDataValue = null;
        com.zenneto.data.base.BaseDataViewModel magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModel = null;

        // 0x1f is the union of all five bits, and each inner block then checks its own mask.
        // Example: a survey emission gives 0x4, which matches 0x1c but not 0x1b or 0x18, so only
        // the survey chain is read.
        if ((dirtyFlags & 0x1fL) != 0) {



                // The profile data view model is read on every pass that does any work, because
                // all three chains start from it.
                if (mMagicModeProfileScreenViewModel != null) {
                    // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModel = mMagicModeProfileScreenViewModel.getMagicModeProfileDataViewModel();
                }


                if (((dirtyFlags & 0x1bL) != 0)) {

                        if (magicModeProfileScreenViewModelMagicModeProfileDataViewModel != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.data
                            MagicModeProfileScreenViewModelMagicModeProfileDataViewModelData = magicModeProfileScreenViewModelMagicModeProfileDataViewModel.getData();
                        }
                        // Registers slot 1 against the LiveData just read, which routes its later
                        // emissions to onFieldChange case 1.
                        updateLiveDataRegistration(1, MagicModeProfileScreenViewModelMagicModeProfileDataViewModelData);


                        if (MagicModeProfileScreenViewModelMagicModeProfileDataViewModelData != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.getValue()
                            magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValue = MagicModeProfileScreenViewModelMagicModeProfileDataViewModelData.getValue();
                        }


                        if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValue != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.value.user
                            magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUser = magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValue.getUser();
                        }


                        if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUser != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.value.user.data
                            MagicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUser = magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUser.getData();
                        }
                        // Slot 0 can only be registered after the profile value is known, since
                        // the user LiveData is reached through it. If any earlier link is null,
                        // the LiveData passed here is null.
                        updateLiveDataRegistration(0, MagicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUser);


                        if (MagicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUser != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.value.user.data.getValue()
                            magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUserDataValue = MagicModeProfileScreenViewModelMagicModeProfileDataViewModelDataUser.getValue();
                        }


                        if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUserDataValue != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.value.user.data.getValue().fields
                            magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUserDataValueFields = magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUserDataValue.getFields();
                        }


                        // getMatchingSurveyPercent yields an Integer, so a missing value reaches
                        // percentAnimation as null, not zero.
                        if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUserDataValueFields != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.value.user.data.getValue().fields.matchingSurveyPercent
                            magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUserDataValueFieldsMatchingSurveyPercent = magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUserDataValueFields.getMatchingSurveyPercent();
                        }
                }
                if (((dirtyFlags & 0x1cL) != 0)) {

                        if (magicModeProfileScreenViewModelMagicModeProfileDataViewModel != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.surveyDataViewModel
                            magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModel = magicModeProfileScreenViewModelMagicModeProfileDataViewModel.getSurveyDataViewModel();
                        }


                        if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModel != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.surveyDataViewModel.data
                            MagicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelData = magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModel.getData();
                        }
                        // Slot 2 is registered only in this branch, so passes that touch only the
                        // rating leave the survey observation unchanged.
                        updateLiveDataRegistration(2, MagicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelData);


                        if (MagicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelData != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.surveyDataViewModel.data.getValue()
                            magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValue = MagicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelData.getValue();
                        }


                        // The survey and distantUserAnswers come from the same data value; when
                        // that value is null, both stay null.
                        if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValue != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.surveyDataViewModel.data.value.survey
                            magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValueSurvey = magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValue.getSurvey();
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.surveyDataViewModel.data.value.distantUserAnswers
                            magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValueDistantUserAnswers = magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValue.getDistantUserAnswers();
                        }


                        if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValueSurvey != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.surveyDataViewModel.data.value.survey.questions
                            magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValueSurveyQuestions = magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValueSurvey.getQuestions();
                        }
                }
                // getDistantPseudoWithMine is not observed. A later change in its result reaches
                // the title only after the view model is set again or invalidateAll runs.
                if (((dirtyFlags & 0x18L) != 0)) {


                        if (magicModeProfileScreenViewModelMagicModeProfileDataViewModel != null) {
                            // read mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.getDistantPseudoWithMine()
                            magicModeProfileScreenViewModelMagicModeProfileDataViewModelGetDistantPseudoWithMine = magicModeProfileScreenViewModelMagicModeProfileDataViewModel.getDistantPseudoWithMine();
                        }
                }
        }
        // Mask 0x1b covers user data, profile data, the view model and invalidate-all. Example:
        // flags 0x1 give 0x1 & 0x1b = 0x1, so the rating animation runs with the fresh percentage.
        if ((dirtyFlags & 0x1bL) != 0) {

            com.zenneto.helper.MagicModeHelperKt.percentAnimation(this.rating, magicModeProfileScreenViewModelMagicModeProfileDataViewModelDataValueUserDataValueFieldsMatchingSurveyPercent);
        }
        // Mask 0x1c covers survey data, the view model and invalidate-all. Questions and answers
        // are read in the same block, so the list gets both from one snapshot.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.zenneto.ui.reward.magicmode.more.MagicModeSurveyAdapterKt.bindData(this.surveyRecyclerview, magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValueSurveyQuestions, magicModeProfileScreenViewModelMagicModeProfileDataViewModelSurveyDataViewModelDataValueDistantUserAnswers);
        }
        // Mask 0x18 means only a new view model or invalidateAll updates the title.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, magicModeProfileScreenViewModelMagicModeProfileDataViewModelGetDistantPseudoWithMine);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.data.user.data
        flag 1 (0x2L): mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.data
        flag 2 (0x4L): mMagicModeProfileScreenViewModel.magicModeProfileDataViewModel.surveyDataViewModel.data
        flag 3 (0x8L): mMagicModeProfileScreenViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
