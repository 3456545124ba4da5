/*
 * Binds the birthdate registration layout: it maps the inflated views to the parent's fields,
 * keeps the Next button's enabled state in step with whether the registration data has a
 * birthdate, and forwards Next clicks to the view model. Changes are tracked in mDirtyFlags with
 * three bits (data value changed, view model replaced, full rebind), each set under a lock on this
 * and followed by a rebind request. executeBindings takes and clears the flags under the same
 * lock, then walks view model, registrationDataViewModel, its data LiveData, the value and
 * isBirthdateSet, and observes that LiveData as local field 0. A later LiveData update comes back
 * through onFieldChange, which sets bit 0x1 again.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class RegistrationBirthdateFragmentBindingImpl extends RegistrationBirthdateFragmentBinding implements com.zenneto.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // sIncludes stays null, so mapBindings handles no included layouts. sViewsWithIds maps
        // view ids to slots of the 15-slot bindings array; slots 0 and 1 are absent here, and the
        // constructor still reads them as the root layout and the Next button and then clears
        // their tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_vertical_start, 2);
        sViewsWithIds.put(R.id.guideline_vertical_end, 3);
        sViewsWithIds.put(com.appsflyer.R.id.container, 4);
        sViewsWithIds.put(R.id.guideline_title, 5);
        sViewsWithIds.put(com.appsflyer.R.id.title, 6);
        sViewsWithIds.put(R.id.subtitle, 7);
        sViewsWithIds.put(R.id.birthdate_date_days, 8);
        sViewsWithIds.put(R.id.birthdate_date_days_arrow, 9);
        sViewsWithIds.put(R.id.birthdate_date_months, 10);
        sViewsWithIds.put(R.id.birthdate_date_months_arrow, 11);
        sViewsWithIds.put(R.id.birthdate_date_years, 12);
        sViewsWithIds.put(R.id.birthdate_date_years_arrow, 13);
        sViewsWithIds.put(R.id.guideline_button, 14);
    }
    /**
     * Single click listener for the Next button, built with this binding as its Listener and
     * source id 1; its clicks come back through _internalCallbackOnClick.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback28;

    public RegistrationBirthdateFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 15 slots, indexes 0 through 14, which matches the highest
        // slot, 14, put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public RegistrationBirthdateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves one observable slot, used for the registration data
        // LiveData. The casts must follow the parent constructor's parameter order: for example,
        // bindings[4] is the container because its id was put at slot 4.
        super(bindingComponent, root, 1
            , (com.zenneto.ui.base.customView.SpinnerCustom) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.zenneto.ui.base.customView.SpinnerCustom) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.zenneto.ui.base.customView.SpinnerCustom) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenneto.ui.base.customView.StateButtonCustom) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // The root and the button are the two views taken from slots not listed in sViewsWithIds;
        // their tags are cleared once mapping is done, and setRootTag then tags the root with this
        // binding.
        this.layout.setTag(null);
        this.regBirthdateNext.setTag(null);
        setRootTag(root);
        // Created once and reused on every bind, so the target of a click is decided at click time
        // from mRegistrationScreenViewModel, not when the listener is attached.
        mCallback28 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4 so that the first executeBindings both computes the enabled state and
        // attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x4 alone is enough, because every branch in executeBindings
                // tests a mask that includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set; only executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 25 is the id of the registrationScreenViewModel variable
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (25 == variableId) {
            setRegistrationScreenViewModel((com.zenneto.ui.registration.RegistrationScreenViewModel) variable);
        }
        else {
            // Any other id leaves the binding unchanged and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setRegistrationScreenViewModel(@Nullable com.zenneto.ui.registration.RegistrationScreenViewModel RegistrationScreenViewModel) {
        // Null is accepted: executeBindings then leaves the Next button disabled, and clicks are
        // ignored.
        this.mRegistrationScreenViewModel = RegistrationScreenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Id 25 is the same variable id that setVariable checks, so callbacks registered on this
        // binding hear of the new view model before the rebind is requested.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object_, int fieldId) {
        // Only local field 0, the data LiveData registered in executeBindings, is watched; any
        // other id returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeRegistrationScreenViewModelRegistrationDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration>) object_, fieldId);
        }
        return false;
    }
    private boolean onChangeRegistrationScreenViewModelRegistrationDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> RegistrationScreenViewModelRegistrationDataViewModelData, int fieldId) {
        // field id 0 means the whole LiveData changed
        if (fieldId == 0) {
            // Bit 0x1 makes the next executeBindings reread the LiveData value and recompute the
            // button state; returning true lets the base class request that rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the flags in one locked step means any change that lands while
        // binding runs sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> RegistrationScreenViewModelRegistrationDataViewModelData = null;
        com.zenneto.data.registration.Registration registrationScreenViewModelRegistrationDataViewModelDataViewModelData = null;
        boolean registrationScreenViewModelRegistrationDataViewModelDataViewModelDataBirthdateBoolean = false;
        com.zenneto.data.base.BaseDataViewModel registrationScreenViewModelRegistrationDataViewModel = null;
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;

        // 0x7 covers all three bits, so a data change, a new view model or a full rebind each
        // rerun the chain below.
        if ((dirtyFlags & 0x7L) != 0) {



                if (registrationScreenViewModel != null) {
                    // read registrationScreenViewModel.registrationDataViewModel
                    registrationScreenViewModelRegistrationDataViewModel = registrationScreenViewModel.getRegistrationDataViewModel();
                }


                if (registrationScreenViewModelRegistrationDataViewModel != null) {
                    // read registrationScreenViewModel.registrationDataViewModel.data
                    RegistrationScreenViewModelRegistrationDataViewModelData = registrationScreenViewModelRegistrationDataViewModel.getData();
                }
            // Called even when the chain stopped early, so the observed LiveData always follows
            // the current view model, and later value changes arrive through onFieldChange.
            updateLiveDataRegistration(0, RegistrationScreenViewModelRegistrationDataViewModelData);


                if (RegistrationScreenViewModelRegistrationDataViewModelData != null) {
                    // read registrationScreenViewModel.registrationDataViewModel.data.getValue()
                    registrationScreenViewModelRegistrationDataViewModelDataViewModelData = RegistrationScreenViewModelRegistrationDataViewModelData.getValue();
                }


                // Any null link leaves the boolean at false. Example: a view model whose data
                // LiveData holds no value yet gives false, so the Next button stays disabled until
                // isBirthdateSet returns true.
                if (registrationScreenViewModelRegistrationDataViewModelDataViewModelData != null) {
                    // read registrationScreenViewModel.registrationDataViewModel.data.getValue().isBirthdateSet()
                    registrationScreenViewModelRegistrationDataViewModelDataViewModelDataBirthdateBoolean = registrationScreenViewModelRegistrationDataViewModelDataViewModelData.isBirthdateSet();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.regBirthdateNext.setEnabled(registrationScreenViewModelRegistrationDataViewModelDataViewModelDataBirthdateBoolean);
        }
        // Only bit 0x4 attaches the listener, so this happens on the first bind and after
        // invalidateAll, not on every data change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.regBirthdateNext.setOnClickListener(mCallback28);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // registrationScreenViewModel != null
        boolean registrationScreenViewModelJavaLangObjectNull = false;
        // registrationScreenViewModel
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = null;



        registrationScreenViewModelJavaLangObjectNull = (mRegistrationScreenViewModel) != (null);
        // With no view model set the click does nothing; otherwise it is forwarded to
        // onClickRegistrationBirthdateNext. sourceId is not checked, as mCallback28 is the only
        // callback.
        if (registrationScreenViewModelJavaLangObjectNull) {


            registrationScreenViewModel = mRegistrationScreenViewModel;

            registrationScreenViewModel.onClickRegistrationBirthdateNext();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): registrationScreenViewModel.registrationDataViewModel.data
        flag 1 (0x2L): registrationScreenViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
