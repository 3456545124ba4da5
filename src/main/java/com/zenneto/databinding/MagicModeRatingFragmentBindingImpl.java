/*
 * Keeps the rating screen's views in step with a profile view model. It looks up 32 views once,
 * then on each rebind walks view model → data view model → LiveData value → rating and writes five
 * category percent texts and progress bars, a title and an animated title percent. A setter, a
 * LiveData change callback and invalidateAll each set a bit in mDirtyFlags under the object lock
 * and ask for a rebind. executeBindings later takes and clears those bits under the same lock. Any
 * of the three bits rewrites every view, so there is no partial update path.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adopteunmec.androidbr.R;

public class MagicModeRatingFragmentBindingImpl extends MagicModeRatingFragmentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that have an id but no binding expression to fixed slots 13 to
     * 31 of the bindings array. Slots 0 to 12 are filled by mapBindings from the layout's binding
     * tags, so a layout change must keep these indexes in line with the casts in the second
     * constructor.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.data_bloc, 13);
        sViewsWithIds.put(R.id.desc, 14);
        sViewsWithIds.put(R.id.bloc_writing, 15);
        sViewsWithIds.put(R.id.writing_rating_text, 16);
        sViewsWithIds.put(R.id.writing_label, 17);
        sViewsWithIds.put(R.id.bloc_soft, 18);
        sViewsWithIds.put(R.id.soft_rating_text, 19);
        sViewsWithIds.put(R.id.soft_label, 20);
        sViewsWithIds.put(R.id.bloc_scamp, 21);
        sViewsWithIds.put(R.id.scamp_rating_text, 22);
        sViewsWithIds.put(R.id.scamp_label, 23);
        sViewsWithIds.put(R.id.bloc_original, 24);
        sViewsWithIds.put(R.id.original_rating_text, 25);
        sViewsWithIds.put(R.id.original_label, 26);
        sViewsWithIds.put(R.id.bloc_adventurous, 27);
        sViewsWithIds.put(R.id.adventurous_rating_text, 28);
        sViewsWithIds.put(R.id.adventurous_label, 29);
        sViewsWithIds.put(R.id.loader, 30);
        sViewsWithIds.put(R.id.error_text, 31);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MagicModeRatingFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for an array of 32 slots, one for each index 0 to 31 used below, then
        // hands it to the second constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    public MagicModeRatingFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks: the single LiveData
        // registered at slot 0 in executeBindings. The casts are in the parent's parameter order,
        // not index order, so each index must hold a view of the cast type.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ProgressBar) bindings[30]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            );
        // Clearing the tags on the bound views, the root included, removes the binding markers
        // mapBindings read from them; setRootTag then ties the root view to this binding.
        this.adventurousPercent.setTag(null);
        this.adventurousProgress.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.originalPercent.setTag(null);
        this.originalProgress.setTag(null);
        this.scampPercent.setTag(null);
        this.scampProgress.setTag(null);
        this.softPercent.setTag(null);
        this.softProgress.setTag(null);
        this.title.setTag(null);
        this.titlePercent.setTag(null);
        this.writingPercent.setTag(null);
        this.writingProgress.setTag(null);
        setRootTag(root);
        // The field initializer has already set every dirty bit. This call replaces that with the
        // single bit 0x4 and requests the first rebind, so the views are filled even if no view
        // model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, because 0x4 lies inside the 0x7 mask and the next
                // pass rewrites every view whatever the other bits are.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including the all-ones initial value and 0x4 from the
            // constructor, until executeBindings clears the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 15 is the only one this binding accepts. Any other id leaves the binding
        // untouched and returns false, so the caller can tell the variable was not handled.
        if (15 == variableId) {
            setMagicModeProfileScreenViewModel((com.zenneto.ui.profile.MagicModeProfileScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMagicModeProfileScreenViewModel(@Nullable com.zenneto.ui.profile.MagicModeProfileScreenViewModel MagicModeProfileScreenViewModel) {
        // Stores the new view model, possibly null, before setting bit 0x2, so the rebind
        // requested here reads the new reference. The old LiveData registration is only replaced
        // during that rebind.
        this.mMagicModeProfileScreenViewModel = MagicModeProfileScreenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the LiveData registered in executeBindings, is observed; any other
        // id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMagicModeProfileScreenViewModelMagicModeProfileDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile> MagicModeProfileScreenViewModelMagicModeProfileDataViewModelData, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which the binding library takes as a
        // request to rebind.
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
        // Copies and clears the bits in one locked step, so a change that arrives while views are
        // being written sets new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the view model once into a local, so the whole pass uses one reference even if the
        // setter runs meanwhile.
        com.zenneto.ui.profile.MagicModeProfileScreenViewModel magicModeProfileScreenViewModel = mMagicModeProfileScreenViewModel;
        com.zenneto.data.base.BaseDataViewModel magicModeProfileScreenViewModelMagicModeProfileDataViewModel = null;
        androidx.lifecycle.LiveData<com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile> magicModeProfileScreenViewModelMagicModeProfileDataViewModelData = null;
        com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile magicModeProfileScreenViewModelDataGetValue = null;
        com.zenneto.data.user.rating.Rating magicModeProfileScreenViewModelDataRating = null;
        // These are the values the views get when the chain breaks: null for the texts and the
        // title percent, 0 for the progress values.
        int magicModeProfileScreenViewModelDataRatingOriginal = 0;
        java.lang.String magicModeProfileScreenViewModelDataRatingWritingPercent = null;
        int magicModeProfileScreenViewModelDataRatingAdventurous = 0;
        java.lang.String magicModeProfileScreenViewModelDataRatingOriginalPercent = null;
        java.lang.String magicModeProfileScreenViewModelDataRatingTitle = null;
        java.lang.Integer magicModeProfileScreenViewModelDataRatingTitlePercent = null;
        java.lang.String magicModeProfileScreenViewModelDataRatingScampPercent = null;
        int magicModeProfileScreenViewModelDataRatingScamp = 0;
        java.lang.String magicModeProfileScreenViewModelDataRatingAdventurousPercent = null;
        java.lang.String magicModeProfileScreenViewModelDataRatingSoftPercent = null;
        int magicModeProfileScreenViewModelDataRatingSoft = 0;
        int magicModeProfileScreenViewModelDataRatingWriting = 0;

        // 0x7 covers all three flag bits, so a LiveData change, a new view model or invalidateAll
        // each leads to the same full read.
        if ((dirtyFlags & 0x7L) != 0) {

                if (magicModeProfileScreenViewModel != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModel = magicModeProfileScreenViewModel.getMagicModeProfileDataViewModel();
                }

                // Each link is read only if the one before it is non-null; a null view model
                // leaves the data view model, the LiveData, its value and the rating all null.
                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModel != null) {
                    // read magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data
                    magicModeProfileScreenViewModelMagicModeProfileDataViewModelData = magicModeProfileScreenViewModelMagicModeProfileDataViewModel.getData();
                }
                // Registers slot 0 on the LiveData just read, or drops the observer when it is
                // null, so onFieldChange follows the current view model's data and not an earlier
                // one.
                updateLiveDataRegistration(0, magicModeProfileScreenViewModelMagicModeProfileDataViewModelData);

                if (magicModeProfileScreenViewModelMagicModeProfileDataViewModelData != null) {
                    // read magicModeProfileScreenViewModel.data.value
                    magicModeProfileScreenViewModelDataGetValue = (com.zenneto.data.user.MagicModeProfileDataViewModel.MagicModeProfile) magicModeProfileScreenViewModelMagicModeProfileDataViewModelData.getValue();
                }

                if (magicModeProfileScreenViewModelDataGetValue != null) {
                    // read magicModeProfileScreenViewModel.data.value.rating
                    magicModeProfileScreenViewModelDataRating = magicModeProfileScreenViewModelDataGetValue.getRating();
                }

                // With a null rating none of these getters run and every view gets the defaults.
                // For example, data with no value yet shows empty percent texts and all five bars
                // at 0.
                if (magicModeProfileScreenViewModelDataRating != null) {
                    // read magicModeProfileScreenViewModel.data.value.rating.original
                    magicModeProfileScreenViewModelDataRatingOriginal = magicModeProfileScreenViewModelDataRating.getOriginal();
                    // read magicModeProfileScreenViewModel.data.value.rating.writingPercent
                    magicModeProfileScreenViewModelDataRatingWritingPercent = magicModeProfileScreenViewModelDataRating.getWritingPercent();
                    // read magicModeProfileScreenViewModel.data.value.rating.adventurous
                    magicModeProfileScreenViewModelDataRatingAdventurous = magicModeProfileScreenViewModelDataRating.getAdventurous();
                    // read magicModeProfileScreenViewModel.data.value.rating.originalPercent
                    magicModeProfileScreenViewModelDataRatingOriginalPercent = magicModeProfileScreenViewModelDataRating.getOriginalPercent();
                    // read magicModeProfileScreenViewModel.data.value.rating.title
                    magicModeProfileScreenViewModelDataRatingTitle = magicModeProfileScreenViewModelDataRating.getTitle();
                    // read magicModeProfileScreenViewModel.data.value.rating.titlePercent
                    magicModeProfileScreenViewModelDataRatingTitlePercent = magicModeProfileScreenViewModelDataRating.getTitlePercent();
                    // read magicModeProfileScreenViewModel.data.value.rating.scampPercent
                    magicModeProfileScreenViewModelDataRatingScampPercent = magicModeProfileScreenViewModelDataRating.getScampPercent();
                    // read magicModeProfileScreenViewModel.data.value.rating.scamp
                    magicModeProfileScreenViewModelDataRatingScamp = magicModeProfileScreenViewModelDataRating.getScamp();
                    // read magicModeProfileScreenViewModel.data.value.rating.adventurousPercent
                    magicModeProfileScreenViewModelDataRatingAdventurousPercent = magicModeProfileScreenViewModelDataRating.getAdventurousPercent();
                    // read magicModeProfileScreenViewModel.data.value.rating.softPercent
                    magicModeProfileScreenViewModelDataRatingSoftPercent = magicModeProfileScreenViewModelDataRating.getSoftPercent();
                    // read magicModeProfileScreenViewModel.data.value.rating.soft
                    magicModeProfileScreenViewModelDataRatingSoft = magicModeProfileScreenViewModelDataRating.getSoft();
                    // read magicModeProfileScreenViewModel.data.value.rating.writing
                    magicModeProfileScreenViewModelDataRatingWriting = magicModeProfileScreenViewModelDataRating.getWriting();
                }
        }
        // Uses the same mask as the read block, so views are written exactly when values were
        // read. Writing the defaults after a break clears what an earlier rating showed.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adventurousPercent, magicModeProfileScreenViewModelDataRatingAdventurousPercent);
            this.adventurousProgress.setProgress(magicModeProfileScreenViewModelDataRatingAdventurous);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originalPercent, magicModeProfileScreenViewModelDataRatingOriginalPercent);
            this.originalProgress.setProgress(magicModeProfileScreenViewModelDataRatingOriginal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scampPercent, magicModeProfileScreenViewModelDataRatingScampPercent);
            this.scampProgress.setProgress(magicModeProfileScreenViewModelDataRatingScamp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.softPercent, magicModeProfileScreenViewModelDataRatingSoftPercent);
            this.softProgress.setProgress(magicModeProfileScreenViewModelDataRatingSoft);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, magicModeProfileScreenViewModelDataRatingTitle);
            // The title percent goes through a helper rather than setText and receives a nullable
            // Integer, which is null whenever the rating is missing.
            com.zenneto.helper.MagicModeHelperKt.percentAnimation(this.titlePercent, magicModeProfileScreenViewModelDataRatingTitlePercent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.writingPercent, magicModeProfileScreenViewModelDataRatingWritingPercent);
            this.writingProgress.setProgress(magicModeProfileScreenViewModelDataRatingWriting);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): magicModeProfileScreenViewModel.magicModeProfileDataViewModel.data
        flag 1 (0x2L): magicModeProfileScreenViewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
