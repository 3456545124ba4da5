/*
 * Concrete binding for the search settings screen: it places the inflated views into the parent's
 * fields and keeps magicSearchGeneratorProfileCriteriaContent in step with the view model's
 * criteria list. Shared state is mDirtyFlags, a bit set guarded by synchronized(this). The setter,
 * invalidateAll and LiveData change callbacks each set a bit and request a rebind. executeBindings
 * then takes and clears the bits, walks the chain from the view model to the criteria with a null
 * check at each step, re-registers the LiveData observer, and hands the result to
 * SearchSettingsFragmentKt.bindView.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.base.BaseDataViewModel;

public class SearchSettingsFragmentBindingImpl extends SearchSettingsFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slots 0 (the
        // root) and 1 (the criteria container) are not listed here, and the constructor clears
        // their tags afterwards.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.profile_toolbar_pseudo, 3);
        sViewsWithIds.put(R.id.filter_reset, 4);
        sViewsWithIds.put(R.id.search_settings_content, 5);
        sViewsWithIds.put(R.id.magic_search_generator_container, 6);
        sViewsWithIds.put(R.id.magic_search_logo, 7);
        sViewsWithIds.put(R.id.magic_search_preview, 8);
        sViewsWithIds.put(R.id.loader, 9);
        sViewsWithIds.put(R.id.search_settings_validate, 10);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SearchSettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the bindings array size: slots 0 to 10, matching the highest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public SearchSettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count; its only field, slot 0, is the data LiveData registered
        // in executeBindings. The array indices here must match sViewsWithIds, or a view lands in
        // the wrong field and its cast fails.
        super(bindingComponent, root, 1
            , (com.zenneto.ui.base.customView.LottieAnimationViewCustom) bindings[4]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (com.zenneto.ui.base.customView.MagicSearchEditText) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.zenneto.ui.base.customView.StateButtonCustom) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.magicSearchGeneratorProfileCriteriaContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit for a full invalidation. Overwriting the flags instead of OR-ing
                // is enough, because executeBindings treats every bit inside 0x7 alike.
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
        // 16 is the only variable id handled here; any other id returns false so the caller knows
        // nothing was applied.
        if (16 == variableId) {
            setMagicSearchGeneratorScreenViewModel((com.zenneto.ui.search.magicSearch.MagicSearchGeneratorScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMagicSearchGeneratorScreenViewModel(@Nullable com.zenneto.ui.search.magicSearch.MagicSearchGeneratorScreenViewModel MagicSearchGeneratorScreenViewModel) {
        // The field is written before the dirty bit is set. notifyPropertyChanged informs
        // listeners on this binding, and requestRebind schedules executeBindings.
        this.mMagicSearchGeneratorScreenViewModel = MagicSearchGeneratorScreenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered through updateLiveDataRegistration(0, …);
        // changes on any other local field are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeMagicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.search.magicSearch.MagicSearchGeneratorDataViewModel.Data>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeMagicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.search.magicSearch.MagicSearchGeneratorDataViewModel.Data> MagicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelData, int fieldId) {
        // Setting bit 0x1 and returning true lets the base class schedule a rebind for the new
        // LiveData value.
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
        // The bits are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and triggers another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.zenneto.data.search.magicSearch.MagicSearchGeneratorProfileCriteria> androidxDatabindingViewDataBindingSafeUnboxMagicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelDataCriteria = null;
        com.zenneto.ui.search.magicSearch.MagicSearchGeneratorScreenViewModel magicSearchGeneratorScreenViewModel = mMagicSearchGeneratorScreenViewModel;
        com.zenneto.data.search.magicSearch.MagicSearchGeneratorDataViewModel.Data magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelData = null;
        androidx.lifecycle.LiveData<com.zenneto.data.search.magicSearch.MagicSearchGeneratorDataViewModel.Data> magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelDataJavaLangObjectNull = null;
        BaseDataViewModel magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModel = null;

        // Mask 0x7 covers all three bits, so a new view model, a new LiveData value or a full
        // invalidation each recompute the whole chain. For example, setting the view model to null
        // marks 0x2, every lookup below is skipped, and bindView receives null for both the view
        // model and the criteria.
        if ((dirtyFlags & 0x7L) != 0) {



                if (magicSearchGeneratorScreenViewModel != null) {
                    // read magicSearchGeneratorScreenViewModel.magicSearchGeneratorDataViewModel
                    magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModel = magicSearchGeneratorScreenViewModel.getMagicSearchGeneratorDataViewModel();
                }


                if (magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModel != null) {
                    // read magicSearchGeneratorScreenViewModel.magicSearchGeneratorDataViewModel.data
                    magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelDataJavaLangObjectNull = magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModel.getData();
                }

                // Registering on each pass moves the observer whenever the view model or its
                // LiveData instance changes; a null argument drops any earlier observation.
                updateLiveDataRegistration(0, magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelDataJavaLangObjectNull);


                if (magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelDataJavaLangObjectNull != null) {
                    // read magicSearchGeneratorScreenViewModel.magicSearchGeneratorDataViewModel.data.getValue()
                    magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelData = magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelDataJavaLangObjectNull.getValue();
                }


                if (magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelData != null) {
                    // read magicSearchGeneratorScreenViewModel.magicSearchGeneratorDataViewModel.data.getValue().criteria
                    androidxDatabindingViewDataBindingSafeUnboxMagicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelDataCriteria = magicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelData.getCriteria();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // This runs on every pass that has any bit set, so bindView gets the current list each
            // time and may get null for the view model, the criteria, or both.
            com.zenneto.ui.search.SearchSettingsFragmentKt.bindView(this.magicSearchGeneratorProfileCriteriaContent, magicSearchGeneratorScreenViewModel, androidxDatabindingViewDataBindingSafeUnboxMagicSearchGeneratorScreenViewModelMagicSearchGeneratorDataViewModelDataCriteria);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4 before the
     * first pass.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): magicSearchGeneratorScreenViewModel.magicSearchGeneratorDataViewModel.data
        flag 1 (0x2L): magicSearchGeneratorScreenViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
