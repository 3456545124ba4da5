/*
 * Binds the gender step of registration to a RegistrationScreenViewModel. The boy and girl radio
 * buttons mirror the genderBoy and genderGirl flags of the Registration held in the view model's
 * LiveData, and the next button is enabled only when genderSet is true. Setting the view model, or
 * a change in that LiveData, sets bits in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits under the object lock and refreshes only the views they touch. User
 * input goes the other way: five callback fields route checks and clicks by numeric id to the two
 * _internalCallback methods, which forward them to the current view model.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.adopteunmec.androidbr.R;

public class RegistrationGenderFragmentBindingImpl extends RegistrationGenderFragmentBinding implements com.zenneto.generated.callback.OnCheckedChangeListener.Listener, com.zenneto.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included, so mapBindings receives null for them.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout view ids to slots in the bindings array that mapBindings fills. Slots 6 to 16
     * come from here; slots 0 to 5 hold the tagged views whose tags the constructor clears.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.promotional_message_blank, 6);
        sViewsWithIds.put(R.id.guideline_vertical_start, 7);
        sViewsWithIds.put(R.id.guideline_vertical_end, 8);
        sViewsWithIds.put(R.id.guideline_title, 9);
        sViewsWithIds.put(com.appsflyer.R.id.title, 10);
        sViewsWithIds.put(R.id.subtitle, 11);
        sViewsWithIds.put(R.id.reg_gender_girl_bloc, 12);
        sViewsWithIds.put(R.id.reg_gender_boy_bloc, 13);
        sViewsWithIds.put(R.id.launch_reset, 14);
        sViewsWithIds.put(R.id.launch_support, 15);
        sViewsWithIds.put(R.id.guideline_button, 16);
    }
    /**
     * Click listeners built once in the constructor. They carry ids 4 (boy label), 2 (girl label)
     * and 5 (next button), which select the case in _internalCallbackOnClick.
     */
    public final android.view.View.OnClickListener mCallback25;
    public final android.view.View.OnClickListener mCallback23;
    public final android.view.View.OnClickListener mCallback26;
    /**
     * Checked-change listeners carrying ids 3 (boy radio) and 1 (girl radio), which select the
     * case in _internalCallbackOnCheckedChanged.
     */
    public final android.widget.CompoundButton.OnCheckedChangeListener mCallback24;
    public final android.widget.CompoundButton.OnCheckedChangeListener mCallback22;

    public RegistrationGenderFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 17 slots, indices 0 to 16, which covers the highest index registered in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public RegistrationGenderFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; that single field, id 0, is the
        // registration LiveData handled by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (com.zenneto.ui.base.customView.RadioButtonWhiteCustom) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (com.zenneto.ui.base.customView.RadioButtonWhiteCustom) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (com.zenneto.ui.base.customView.StateButtonCustom) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags that mapBindings used to find these views, then records this binding on
        // the root view.
        this.layout.setTag(null);
        this.regGenderBoy.setTag(null);
        this.regGenderBoyText.setTag(null);
        this.regGenderGirl.setTag(null);
        this.regGenderGirlText.setTag(null);
        this.regGenderNext.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.zenneto.generated.callback.OnClickListener(this, 4);
        mCallback23 = new com.zenneto.generated.callback.OnClickListener(this, 2);
        mCallback26 = new com.zenneto.generated.callback.OnClickListener(this, 5);
        mCallback24 = new com.zenneto.generated.callback.OnCheckedChangeListener(this, 3);
        mCallback22 = new com.zenneto.generated.callback.OnCheckedChangeListener(this, 1);
        // Sets flag 0x4 so the first executeBindings both reads the view model and attaches the
        // listeners. The listeners must already be built at this point, because that pass hands
        // them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the value. executeBindings tests 0x7 for data and 0x4
                // for listeners, so this single bit forces a full refresh.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is set, that is, between a setter or field change
            // and the executeBindings that clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setRegistrationScreenViewModel(com.zenneto.ui.registration.RegistrationScreenViewModel RegistrationScreenViewModel) {
        this.mRegistrationScreenViewModel = RegistrationScreenViewModel;
        synchronized(this) {
            // Flag 0x2 marks the view model as replaced. notifyPropertyChanged uses id 25, the
            // same id that setVariable accepts for this variable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 25 is handled. Any other id leaves the binding untouched and returns false.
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
        // Local field 0, the registration LiveData, is the only observed field; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRegistrationScreenViewModelRegistrationDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegistrationScreenViewModelRegistrationDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> RegistrationScreenViewModelRegistrationDataViewModelData, int fieldId) {
        // Only fieldId 0 counts. It sets flag 0x1 and returns true to report the change; any other
        // fieldId marks nothing.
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
        // Copies and clears the flags in one locked step. Changes that arrive while the views are
        // updating set fresh bits and are handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All three states default to false. A missing view model, data view model, LiveData or
        // value therefore leaves both radios unchecked and the next button disabled.
        boolean registrationScreenViewModelRegistrationDataViewModelGenderBoy = false;
        boolean registrationScreenViewModelRegistrationDataViewModelGenderSet = false;
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
        boolean registrationScreenViewModelRegistrationDataViewModelGenderGirl = false;
        com.zenneto.data.base.BaseDataViewModel<com.zenneto.data.registration.Registration> registrationScreenViewModelRegistrationDataViewModel = null;
        com.zenneto.data.registration.Registration registrationScreenViewModelRegistrationDataViewModelValue = null;
        androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> registrationScreenViewModelRegistrationDataViewModelData = null;

        // Any of the three bits means the data may differ. For example,
        // setRegistrationScreenViewModel leaves 0x2, and 0x2 & 0x7 is nonzero, so the whole chain
        // is read again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (registrationScreenViewModel != null) {
                    // read registrationScreenViewModel.registrationDataViewModel
                    registrationScreenViewModelRegistrationDataViewModel = registrationScreenViewModel.getRegistrationDataViewModel();
                }


                if (registrationScreenViewModelRegistrationDataViewModel != null) {
                    // read registrationScreenViewModel.registrationDataViewModel.data
                    registrationScreenViewModelRegistrationDataViewModelData = registrationScreenViewModelRegistrationDataViewModel.getData();
                }
            // Registers the current LiveData, which may be null, as local field 0. Its later
            // updates come back through onFieldChange as flag 0x1.
            updateLiveDataRegistration(0, registrationScreenViewModelRegistrationDataViewModelData);


            // A LiveData that holds no value yet yields null here, which keeps the false defaults.
            if (registrationScreenViewModelRegistrationDataViewModelData != null) {
                // read registrationScreenViewModel.registrationDataViewModel.data.value
                registrationScreenViewModelRegistrationDataViewModelValue = registrationScreenViewModelRegistrationDataViewModelData.getValue();
            }


            if (registrationScreenViewModelRegistrationDataViewModelValue != null) {
                // read registrationScreenViewModel.registrationDataViewModel.data.value.genderSet
                registrationScreenViewModelRegistrationDataViewModelGenderSet = registrationScreenViewModelRegistrationDataViewModelValue.isGenderSet();
                // read registrationScreenViewModel.registrationDataViewModel.data.value.genderGirl
                registrationScreenViewModelRegistrationDataViewModelGenderGirl = registrationScreenViewModelRegistrationDataViewModelValue.isGenderGirl();
                // read registrationScreenViewModel.registrationDataViewModel.data.value.genderBoy
                registrationScreenViewModelRegistrationDataViewModelGenderBoy = registrationScreenViewModelRegistrationDataViewModelValue.isGenderBoy();
            }
        }
        // Example: with only 0x1 set after a LiveData update, this block redraws the radios and
        // the button. 0x1 & 0x4 is zero, so the block below is skipped and the listeners are not
        // attached again.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.regGenderBoy, registrationScreenViewModelRegistrationDataViewModelGenderBoy);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.regGenderGirl, registrationScreenViewModelRegistrationDataViewModelGenderGirl);
            // Next stays disabled until the registration reports that a gender is set.
            this.regGenderNext.setEnabled(registrationScreenViewModelRegistrationDataViewModelGenderSet);
        }
        // Only invalidateAll sets 0x4. Listeners are therefore attached on the first pass and
        // after any later invalidateAll, and never on a plain data change.
        if ((dirtyFlags & 0x4L) != 0) {

            // No inverse listener is passed, so checking a radio does not write back into the data
            // by itself. The new state reaches the view model only through mCallback24 and
            // mCallback22.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.regGenderBoy, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback24, (androidx.databinding.InverseBindingListener)null);
            this.regGenderBoyText.setOnClickListener(mCallback25);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.regGenderGirl, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback22, (androidx.databinding.InverseBindingListener)null);
            this.regGenderGirlText.setOnClickListener(mCallback23);
            this.regGenderNext.setOnClickListener(mCallback26);
        }
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // registrationScreenViewModel
                com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
                // registrationScreenViewModel != null
                boolean registrationScreenViewModelJavaLangObjectNull = false;



                registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
                // When no view model is set, the event is dropped.
                if (registrationScreenViewModelJavaLangObjectNull) {




                    registrationScreenViewModel.genderGirlOnCheckedChanged(callbackArg_1);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // registrationScreenViewModel
                com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
                // registrationScreenViewModel != null
                boolean registrationScreenViewModelJavaLangObjectNull = false;



                registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
                if (registrationScreenViewModelJavaLangObjectNull) {




                    registrationScreenViewModel.genderBoyOnCheckedChanged(callbackArg_1);
                }
                break;
            }
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 4: {
                // localize variables for thread safety
                // registrationScreenViewModel
                com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
                // registrationScreenViewModel != null
                boolean registrationScreenViewModelJavaLangObjectNull = false;



                registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
                if (registrationScreenViewModelJavaLangObjectNull) {




                    registrationScreenViewModel.setGenderToBoy();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // registrationScreenViewModel
                com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
                // registrationScreenViewModel != null
                boolean registrationScreenViewModelJavaLangObjectNull = false;



                registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
                if (registrationScreenViewModelJavaLangObjectNull) {




                    registrationScreenViewModel.setGenderToGirl();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // registrationScreenViewModel
                com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
                // registrationScreenViewModel != null
                boolean registrationScreenViewModelJavaLangObjectNull = false;



                registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
                if (registrationScreenViewModelJavaLangObjectNull) {




                    registrationScreenViewModel.onClickRegistrationGenderNext();
                }
                break;
            }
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
