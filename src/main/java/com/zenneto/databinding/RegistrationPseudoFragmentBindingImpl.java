/*
 * Binds the registration pseudo screen to a RegistrationScreenViewModel. The pseudo text field
 * takes its text from the view model's registration data and reports edits and editor actions back
 * to the view model. The next button is enabled by that same data and forwards clicks. Setters and
 * the LiveData callback set bits in mDirtyFlags and request a rebind, and executeBindings takes
 * and clears those bits under the lock, touching only the affected views. A single
 * AfterTextChangedImpl is reused across passes and pointed at the current view model before being
 * installed as the field's text watcher.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adopteunmec.androidbr.R;

public class RegistrationPseudoFragmentBindingImpl extends RegistrationPseudoFragmentBinding implements com.zenneto.generated.callback.OnEditorActionListener.Listener, com.zenneto.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts: slots 0 to 2 come from binding tags, and the ids below fill slots 3
        // to 13 of the 14-slot bindings array.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_vertical_start, 3);
        sViewsWithIds.put(R.id.guideline_vertical_end, 4);
        // The container and title ids come from another package's R class; they fill slots 5 and 7
        // like the rest.
        sViewsWithIds.put(com.appsflyer.R.id.container, 5);
        sViewsWithIds.put(R.id.guideline_title, 6);
        sViewsWithIds.put(com.appsflyer.R.id.title, 7);
        sViewsWithIds.put(R.id.subtitle, 8);
        sViewsWithIds.put(R.id.container_bloc, 9);
        sViewsWithIds.put(R.id.container_pseudo, 10);
        sViewsWithIds.put(R.id.reg_pseudo_explain, 11);
        sViewsWithIds.put(R.id.disclaimer, 12);
        sViewsWithIds.put(R.id.guideline_button, 13);
    }
    @Nullable
    public AfterTextChangedImpl mRegistrationScreenViewModelPseudoAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    /**
     * Bit 0x1 marks a change of the registration LiveData, 0x2 a new view model and 0x4 a full
     * invalidation; -1 sets every bit until the constructor's invalidateAll replaces it.
     */
    public long mDirtyFlags = -1L;
    // listeners
    @Nullable
    public final android.widget.TextView.OnEditorActionListener mCallback13;
    @Nullable
    public final android.view.View.OnClickListener mCallback14;

    public RegistrationPseudoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public RegistrationPseudoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the registration LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (com.zenneto.ui.base.customView.StateButtonCustom) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // The root is exposed as the layout field and has its scan tag cleared here, together with
        // the two bound views.
        this.layout.setTag(null);
        this.regPseudo.setTag(null);
        this.regPseudoNext.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.zenneto.generated.callback.OnEditorActionListener(this, 1);
        mCallback14 = new com.zenneto.generated.callback.OnClickListener(this, 2);
        // Leaves only 0x4, which passes the 0x7, 0x6 and 0x4 checks, so the first pass binds the
        // text, enabled state, watcher and both listeners.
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
    public void setRegistrationScreenViewModel(@Nullable com.zenneto.ui.registration.RegistrationScreenViewModel RegistrationScreenViewModel) {
        this.mRegistrationScreenViewModel = RegistrationScreenViewModel;
        synchronized(this) {
            // 0x2 lies in both the 0x7 and 0x6 masks, so a new view model rereads the data chain
            // and reinstalls the watcher.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than 25 returns false and leaves the binding unchanged.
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
        // Local field 0 is the LiveData registered in executeBindings; unknown ids yield false.
        switch (localFieldId) {
            case 0 :
                return onChangeRegistrationScreenViewModelRegistrationDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegistrationScreenViewModelRegistrationDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> RegistrationDataViewModelData, int fieldId) {
        // Only field id 0 sets 0x1, which reruns the text and enabled state but not the watcher,
        // since 0x1 is outside 0x6.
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String registrationDataViewModelDataGetPseudo = null;
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
        androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> registrationDataViewModelData = null;
        boolean registrationDataViewModelDataGetIsPseudoSet = false;
        AfterTextChangedImpl registrationScreenViewModelPseudoAfterTextChangedComAumUiRegistrationRegistrationScreenViewModelPseudoAfterTextChanged = null;
        com.zenneto.data.registration.Registration registrationDataViewModelDataGet = null;
        com.zenneto.data.base.BaseDataViewModel registrationDataViewModel = null;

        // Example: a LiveData update leaves flags 0x1. Since 0x1 & 0x7 = 1, the chain is reread,
        // and since 0x1 & 0x6 = 0, the watcher is left as it was.
        if ((dirtyFlags & 0x7L) != 0) {



                if (registrationScreenViewModel != null) {
                    // read RegistrationScreenViewModel.registrationDataViewModel
                    registrationDataViewModel = registrationScreenViewModel.getRegistrationDataViewModel();
                }


                if (registrationDataViewModel != null) {
                    // read RegistrationScreenViewModel.registrationDataViewModel.data
                    registrationDataViewModelData = registrationDataViewModel.getData();
                }
            // Moves the observation to the current LiveData, or drops it when the chain is null.
            updateLiveDataRegistration(0, registrationDataViewModelData);


            if (registrationDataViewModelData != null) {
                // read RegistrationScreenViewModel.registrationDataViewModel.data.get()
                registrationDataViewModelDataGet = registrationDataViewModelData.getValue();
            }


            // With a null link, the text binds as null and the flag stays false, which disables
            // the next button.
            if (registrationDataViewModelDataGet != null) {
                // read RegistrationScreenViewModel.registrationDataViewModel.data.get().getPseudo()
                registrationDataViewModelDataGetPseudo = registrationDataViewModelDataGet.getPseudo();
                // read RegistrationScreenViewModel.registrationDataViewModel.data.get().isPseudoSet()
                registrationDataViewModelDataGetIsPseudoSet = registrationDataViewModelDataGet.isPseudoSet();
            }
            // With no view model, the watcher variable stays null and the setTextWatcher call
            // below removes any previously installed watcher.
            if ((dirtyFlags & 0x6L) != 0 && registrationScreenViewModel != null) {
                // one watcher instance is kept and rebound to the current view model
                AfterTextChangedImpl afterTextChangedImpl = mRegistrationScreenViewModelPseudoAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
                if (afterTextChangedImpl == null) {
                    afterTextChangedImpl = new AfterTextChangedImpl();
                    mRegistrationScreenViewModelPseudoAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = afterTextChangedImpl;
                }
                registrationScreenViewModelPseudoAfterTextChangedComAumUiRegistrationRegistrationScreenViewModelPseudoAfterTextChanged = afterTextChangedImpl.setValue(registrationScreenViewModel);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.regPseudo.setOnEditorActionListener(mCallback13);
            this.regPseudoNext.setOnClickListener(mCallback14);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter leaves the field alone when the text already matches; on the first pass
            // this runs before the watcher below is attached, so the initial value does not reach
            // pseudoAfterTextChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regPseudo, registrationDataViewModelDataGetPseudo);
            this.regPseudoNext.setEnabled(registrationDataViewModelDataGetIsPseudoSet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Passes null for the other three callbacks, so only afterTextChanged is watched and
            // no inverse listener is set.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regPseudo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)registrationScreenViewModelPseudoAfterTextChangedComAumUiRegistrationRegistrationScreenViewModelPseudoAfterTextChanged, (androidx.databinding.InverseBindingListener)null);
        }
    }
    @Override
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // registrationScreenViewModel != null
        boolean registrationScreenViewModelJavaLangObjectNull = false;
        // registrationScreenViewModel
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;



        registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
        if (registrationScreenViewModelJavaLangObjectNull) {




            // Returns the view model's answer as to whether the action was handled; with no view
            // model it returns false, leaving the action to default handling.
            return registrationScreenViewModel.pseudoOnEditorAction(callbackArg_1, callbackArg_2);
        }
        return false;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // registrationScreenViewModel != null
        boolean registrationScreenViewModelJavaLangObjectNull = false;
        // registrationScreenViewModel
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;



        registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
        if (registrationScreenViewModelJavaLangObjectNull) {




            // Nothing happens if no view model is set at click time.
            registrationScreenViewModel.onClickRegistrationPseudoNext();
        }
    }
    /**
     * Text watcher that forwards afterTextChanged to whichever view model it last received through
     * setValue.
     */
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        public com.zenneto.ui.registration.RegistrationScreenViewModel value;
        public AfterTextChangedImpl setValue(com.zenneto.ui.registration.RegistrationScreenViewModel value) {
            this.value = value;
            // Returning null for a null view model keeps a watcher with no target from being
            // installed, since afterTextChanged dereferences value without a check.
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable callbackArg_0) {
            this.value.pseudoAfterTextChanged(callbackArg_0);
        }
    }
}
