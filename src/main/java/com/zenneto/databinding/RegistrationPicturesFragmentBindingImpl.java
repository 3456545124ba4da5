/*
 * Binds the registration pictures screen to a RegistrationScreenViewModel. The view model's
 * registration data feeds a pictures list and decides whether the next button is enabled, and that
 * button forwards clicks back to the view model. An included pictures_local_edit_bloc binding is
 * driven alongside. Setters and change callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * bits are set. The registration LiveData is observed as local field 0 and the included binding as
 * local field 1, which is how onFieldChange hears of changes.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adopteunmec.androidbr.R;

public class RegistrationPicturesFragmentBindingImpl extends RegistrationPicturesFragmentBinding implements com.zenneto.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Include data for 11 binding slots: the root at index 0 hosts pictures_local_edit_bloc,
        // whose binding goes into slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"pictures_local_edit_bloc"},
            new int[] {3},
            new int[] {R.layout.pictures_local_edit_bloc});
        // Views found by id rather than by binding tag take slots 4 to 10, and the constructor
        // reads them back from these same positions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_vertical_start, 4);
        sViewsWithIds.put(R.id.guideline_vertical_end, 5);
        sViewsWithIds.put(R.id.guideline_content, 6);
        sViewsWithIds.put(R.id.guideline_button, 7);
        sViewsWithIds.put(R.id.button_container, 8);
        sViewsWithIds.put(R.id.loader, 9);
        sViewsWithIds.put(R.id.rules, 10);
    }
    /**
     * Bit 0x1 marks a change of the registration LiveData, 0x2 a change inside the included
     * binding, 0x4 a new view model and 0x8 a full invalidation; starting at -1 sets every bit
     * until the constructor's invalidateAll replaces it.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback21;

    public RegistrationPicturesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Scans the inflated tree into an 11-element array, filling slots 0 to 3 from tags and
        // include data and slots 4 to 10 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public RegistrationPicturesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.zenneto.databinding.PicturesLocalEditBlocBinding) bindings[3]
            , (com.zenneto.ui.base.customView.StateButtonCustom) bindings[2]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags the scan used to locate these views.
        this.mboundView0.setTag(null);
        this.picturesList.setTag(null);
        // Ties the included binding to this one, so this binding's executeBindings drives it
        // through executeBindingsOn.
        setContainedBinding(this.picturesLocalEditBloc);
        this.regPicturesNext.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        // Leaves only the 0x8 bit, so the first pass reads the view model, binds the list and
        // button and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough because 0x8 alone passes both the 0xd and
                // the 0x8 checks in executeBindings.
                mDirtyFlags = 0x8L;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately or its
        // views would stay stale.
        picturesLocalEditBloc.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts too, since executeBindings runs it at the
        // end.
        if (picturesLocalEditBloc.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setRegistrationScreenViewModel(@Nullable com.zenneto.ui.registration.RegistrationScreenViewModel RegistrationScreenViewModel) {
        this.mRegistrationScreenViewModel = RegistrationScreenViewModel;
        synchronized(this) {
            // Bit 0x4 is inside the 0xd mask, so the next pass rereads the whole chain from the
            // new view model; with null it clears the list and disables the button.
            mDirtyFlags |= 0x4L;
        }
        // Reports the change under variable id 25, the same id setVariable accepts.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included layout's LiveData observations follow the same
        // lifecycle.
        picturesLocalEditBloc.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 is handled; any other id returns false and the value is ignored, while a
        // value of the wrong type fails the cast.
        if (25 == variableId) {
            setRegistrationScreenViewModel((com.zenneto.ui.registration.RegistrationScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the LiveData registered by updateLiveDataRegistration and 1 is the
        // included binding; any other id yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeRegistrationScreenViewModelRegistrationDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration>) object, fieldId);
            case 1 :
                return onChangePicturesLocalEditBloc((com.zenneto.databinding.PicturesLocalEditBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegistrationScreenViewModelRegistrationDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> RegistrationDataViewModelData, int fieldId) {
        // Only field id 0 marks the binding dirty; returning false for other ids tells the caller
        // no rebind is needed.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    public final boolean onChangePicturesLocalEditBloc(com.zenneto.databinding.PicturesLocalEditBlocBinding PicturesLocalEditBloc, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // 0x2 is outside the 0xd mask, so a change inside the included binding reruns
                    // only that binding through executeBindingsOn, not this layout's list or
                    // button.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change arriving mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenneto.data.registration.Registration registrationDataViewModelDataGet = null;
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
        androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> registrationDataViewModelData = null;
        boolean registrationDataViewModelDataGetIsPicturesSet = false;
        java.util.ArrayList<com.zenneto.data.registration.PictureLocal> registrationDataViewModelDataGetPictureList = null;
        com.zenneto.data.base.BaseDataViewModel registrationDataViewModel = null;

        // 0xd covers 0x1, 0x4 and 0x8: flags 0x1 from a LiveData update give 0x1 & 0xd = 1, so the
        // chain is reread, while 0x2 alone gives 0 and skips it.
        if ((dirtyFlags & 0xdL) != 0) {



                if (registrationScreenViewModel != null) {
                    // read RegistrationScreenViewModel.registrationDataViewModel
                    registrationDataViewModel = registrationScreenViewModel.getRegistrationDataViewModel();
                }


                if (registrationDataViewModel != null) {
                    // read RegistrationScreenViewModel.registrationDataViewModel.data
                    registrationDataViewModelData = registrationDataViewModel.getData();
                }
            // Re-registers local field 0 against the current LiveData, so switching view models
            // moves the observation and a null chain drops it.
            updateLiveDataRegistration(0, registrationDataViewModelData);


            if (registrationDataViewModelData != null) {
                // read RegistrationScreenViewModel.registrationDataViewModel.data.get()
                registrationDataViewModelDataGet = registrationDataViewModelData.getValue();
            }


            // When any link is null, the list stays null and the flag stays false, so the adapter
            // gets a null list and the next button is disabled.
            if (registrationDataViewModelDataGet != null) {
                // read RegistrationScreenViewModel.registrationDataViewModel.data.get().isPicturesSet()
                registrationDataViewModelDataGetIsPicturesSet = registrationDataViewModelDataGet.isPicturesSet();
                // read RegistrationScreenViewModel.registrationDataViewModel.data.get().getPictureList()
                registrationDataViewModelDataGetPictureList = registrationDataViewModelDataGet.getPictureList();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.zenneto.ui.registration.PictureLocalAdapterKt.bindPictureLocalAdapter(this.picturesList, registrationScreenViewModel, registrationDataViewModelDataGetPictureList);
            this.regPicturesNext.setEnabled(registrationDataViewModelDataGetIsPicturesSet);
        }
        // The click listener never changes, so it is set only on a full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.regPicturesNext.setOnClickListener(mCallback21);
        }
        // Runs the included binding's pending work in the same pass, which is also what picks up a
        // change flagged only by 0x2.
        executeBindingsOn(picturesLocalEditBloc);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // registrationScreenViewModel != null
        boolean registrationScreenViewModelJavaLangObjectNull = false;
        // registrationScreenViewModel
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;



        // The view model is read at click time, so a click with none set does nothing; sourceId is
        // ignored because 1 is the only click source.
        registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
        if (registrationScreenViewModelJavaLangObjectNull) {




            registrationScreenViewModel.onClickRegistrationPicturesNext();
        }
    }
}
