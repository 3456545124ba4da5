/*
 * Connects the email and password registration screen to a RegistrationScreenViewModel. The email
 * text, the password text and whether the finish button is enabled come from the view model's
 * registration LiveData. Editor actions, text changes and finish clicks go back to the view model.
 * A dirty-flag bitmask links the steps: setting the view model adds 0x2, a LiveData change adds
 * 0x1 and invalidateAll sets 0x4, and each then asks for a rebind. executeBindings takes and
 * clears the mask under a lock, then refreshes only the groups whose bits were set. Click and
 * editor listeners are built once in the constructor, while text-watcher stubs are cached and
 * pointed at the current view model.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

/**
 * Acts as the click and editor-action listener target: the callback objects built in the
 * constructor hold a source id and call back into the _internalCallback methods below.
 */
public class RegistrationEmailPasswordFragmentBindingImpl extends RegistrationEmailPasswordFragmentBinding implements com.zenneto.generated.callback.OnClickListener.Listener, com.zenneto.generated.callback.OnEditorActionListener.Listener {

    /**
     * No included layouts, so mapBindings resolves no views through includes.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 4 to 25 of the bindings array; slots 0 to 3 (root layout, email,
     * password and finish button) are located by their tags instead, which the constructor clears
     * afterwards.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_vertical_start, 4);
        sViewsWithIds.put(R.id.guideline_vertical_end, 5);
        sViewsWithIds.put(com.appsflyer.R.id.container, 6);
        sViewsWithIds.put(R.id.guideline_title, 7);
        sViewsWithIds.put(com.appsflyer.R.id.title, 8);
        sViewsWithIds.put(R.id.subtitle, 9);
        sViewsWithIds.put(R.id.scrollview, 10);
        sViewsWithIds.put(R.id.container_mail, 11);
        sViewsWithIds.put(R.id.disclaimer_mail, 12);
        sViewsWithIds.put(R.id.container_password, 13);
        sViewsWithIds.put(R.id.reg_password_explain, 14);
        sViewsWithIds.put(R.id.reg_terms_privacy_check_bloc, 15);
        sViewsWithIds.put(R.id.reg_terms_privacy_check, 16);
        sViewsWithIds.put(R.id.reg_terms_privacy_check_text, 17);
        sViewsWithIds.put(R.id.reg_privacy_sensible_data_check_bloc, 18);
        sViewsWithIds.put(R.id.reg_privacy_sensible_data_check, 19);
        sViewsWithIds.put(R.id.reg_privacy_sensible_data_check_text, 20);
        sViewsWithIds.put(R.id.separator, 21);
        sViewsWithIds.put(R.id.reg_recaptcha_text, 22);
        sViewsWithIds.put(R.id.guideline_button, 23);
        sViewsWithIds.put(R.id.button_container, 24);
        sViewsWithIds.put(R.id.loader, 25);
    }
    /**
     * Cached email text-change stub, reused across rebinds and re-pointed at the current view
     * model rather than rebuilt.
     */
    public RegistrationEmailPasswordFragmentBindingImpl.AfterTextChangedImpl1 mRegistrationScreenViewModelEmailAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    /**
     * Cached password text-change stub, handled the same way as the email stub above.
     */
    public RegistrationEmailPasswordFragmentBindingImpl.AfterTextChangedImpl mRegistrationScreenViewModelPasswordAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x4 before
     * any binding pass runs.
     */
    public long mDirtyFlags = -1L;
    /**
     * Click callback with source id 3, which _internalCallbackOnClick ignores apart from the view
     * model check.
     */
    public final android.view.View.OnClickListener mCallback6;
    /**
     * Editor-action callback for the email field, with source id 1, dispatched in
     * _internalCallbackOnEditorAction.
     */
    public final android.widget.TextView.OnEditorActionListener mCallback4;
    /**
     * Editor-action callback for the password field, with source id 2.
     */
    public final android.widget.TextView.OnEditorActionListener mCallback5;
    public RegistrationEmailPasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the size of the bindings array: slots 0 to 3 found by tag plus the 22 table
        // entries for slots 4 to 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public RegistrationEmailPasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only field 0, the registration LiveData, is
        // watched through onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[25]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.zenneto.ui.base.customView.StateButtonCustom) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (com.zenneto.ui.base.customView.CheckboxCustom) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[22]
            , (com.zenneto.ui.base.customView.CheckboxCustom) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ScrollView) bindings[10]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags used to locate the four bound views during mapping, leaving the tags
        // free for other use.
        this.layout.setTag(null);
        this.regEmail.setTag(null);
        this.regFinish.setTag(null);
        this.regPassword.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.zenneto.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.zenneto.generated.callback.OnEditorActionListener(this, 1);
        mCallback5 = new com.zenneto.generated.callback.OnEditorActionListener(this, 2);
        // Schedules the first pass, which attaches the listeners and reads all values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but because 0x4 falls within both the 0x7 and 0x6
                // masks, this single bit still triggers every group in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several changes can share one
        // pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial 0x4, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only id 25 and returns false for any other id, so a caller can tell that the
        // variable did not belong to this layout.
        boolean variableSet = true;
        // 25 is the binding id of registrationScreenViewModel
        if (25 == variableId) {
            setRegistrationScreenViewModel((com.zenneto.ui.registration.RegistrationScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegistrationScreenViewModel(@Nullable com.zenneto.ui.registration.RegistrationScreenViewModel RegistrationScreenViewModel) {
        // The field is written before the flag, so the pass this triggers reads the new view
        // model.
        this.mRegistrationScreenViewModel = RegistrationScreenViewModel;
        synchronized(this) {
            // Bit 0x2 falls within the 0x6 and 0x7 masks, so the text watchers are rebuilt and the
            // values reread, but the click and editor listeners are not reattached.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding that the view model variable (id 25) changed.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the registration LiveData that executeBindings registers with
                // updateLiveDataRegistration(0, ...).
                return onChangeRegistrationScreenViewModelRegistrationDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeRegistrationScreenViewModelRegistrationDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> RegistrationScreenViewModelRegistrationDataViewModelData, int fieldId) {
        // Only a fieldId of 0 marks the binding dirty; any other id returns false and no rebind
        // follows.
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
        synchronized(this) {
            // Taking and clearing the mask inside one lock means a change arriving during the pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so the whole pass works from one consistent
        // reference.
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
        java.lang.String registrationScreenViewModelRegistrationDataViewModelDataEmail = null;
        com.zenneto.data.registration.Registration registrationDataViewModelDataValue = null;
        androidx.lifecycle.LiveData registrationScreenViewModelRegistrationDataViewModelData = null;
        boolean registrationDataViewModelDataValueIsEmailPasswordSet = false;
        java.lang.String registrationScreenViewModelRegistrationDataViewModelDataPassword = null;
        com.zenneto.databinding.RegistrationEmailPasswordFragmentBindingImpl.AfterTextChangedImpl registrationScreenViewModelPasswordAfterTextChangedAndroidxDatabindingAdapterTextViewBindingAdapterAfterTextChangedListenerIntrinsified = null;
        com.zenneto.databinding.RegistrationEmailPasswordFragmentBindingImpl.AfterTextChangedImpl1 registrationScreenViewModelPasswordAfterTextChangedRegistrationScreenViewModelEmailAfterTextChangedAndroidxDatabindingAdapterTextViewBindingAdapterAfterTextChangedListenerIntrinsified = null;
        com.zenneto.data.base.BaseDataViewModel registrationScreenViewModelRegistrationDataViewModel = null;

        // Any of the three bits causes the view model chain to be reread, because each kind of
        // change can alter what the views show.
        if ((dirtyFlags & 0x7L) != 0) {

            // The stubs are re-pointed only when the view model or the full-invalidation bit
            // changed, and only for a non-null view model; otherwise both locals stay null.
            if ((dirtyFlags & 0x6L) != 0 && registrationScreenViewModel != null) {
                // read registrationScreenViewModel.passwordAfterTextChanged(android.text.Editable)
                registrationScreenViewModelPasswordAfterTextChangedAndroidxDatabindingAdapterTextViewBindingAdapterAfterTextChangedListenerIntrinsified = (((mRegistrationScreenViewModelPasswordAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mRegistrationScreenViewModelPasswordAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new com.zenneto.databinding.RegistrationEmailPasswordFragmentBindingImpl.AfterTextChangedImpl()) : mRegistrationScreenViewModelPasswordAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(registrationScreenViewModel));
                // read registrationScreenViewModel.emailAfterTextChanged(android.text.Editable)
                registrationScreenViewModelPasswordAfterTextChangedRegistrationScreenViewModelEmailAfterTextChangedAndroidxDatabindingAdapterTextViewBindingAdapterAfterTextChangedListenerIntrinsified = (((mRegistrationScreenViewModelEmailAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mRegistrationScreenViewModelEmailAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new com.zenneto.databinding.RegistrationEmailPasswordFragmentBindingImpl.AfterTextChangedImpl1()) : mRegistrationScreenViewModelEmailAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(registrationScreenViewModel));
            }

            if (registrationScreenViewModel != null) {
                // read registrationScreenViewModel.registrationDataViewModel
                registrationScreenViewModelRegistrationDataViewModel = registrationScreenViewModel.getRegistrationDataViewModel();
            }

            if (registrationScreenViewModelRegistrationDataViewModel != null) {
                // read registrationScreenViewModel.registrationDataViewModel.data
                registrationScreenViewModelRegistrationDataViewModelData = registrationScreenViewModelRegistrationDataViewModel.getData();
            }

            // Runs on every value pass so the observation follows the LiveData currently reachable
            // from the view model; a null value here leaves field 0 with nothing observed.
            updateLiveDataRegistration(0, registrationScreenViewModelRegistrationDataViewModelData);

            if (registrationScreenViewModelRegistrationDataViewModelData != null) {
                // read registrationScreenViewModel.registrationDataViewModel.data.value
                registrationDataViewModelDataValue = (com.zenneto.data.registration.Registration) registrationScreenViewModelRegistrationDataViewModelData.getValue();
            }

            // With no view model, no data holder or no Registration value yet, the defaults
            // remain: both texts are set to null and the finish button is disabled.
            if (registrationDataViewModelDataValue != null) {
                // read registrationScreenViewModel.registrationDataViewModel.data.value.isEmailPasswordSet()
                registrationDataViewModelDataValueIsEmailPasswordSet = registrationDataViewModelDataValue.isEmailPasswordSet();
                // read registrationScreenViewModel.registrationDataViewModel.data.value.email
                registrationScreenViewModelRegistrationDataViewModelDataEmail = registrationDataViewModelDataValue.getEmail();
                // read registrationScreenViewModel.registrationDataViewModel.data.value.password
                registrationScreenViewModelRegistrationDataViewModelDataPassword = registrationDataViewModelDataValue.getPassword();
            }
        }
        // The listeners are attached only on the 0x4 pass; they are final and read the view model
        // when an event fires, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x4L) != 0) {

            this.regEmail.setOnEditorActionListener(mCallback4);
            this.regFinish.setOnClickListener(mCallback6);
            this.regPassword.setOnEditorActionListener(mCallback5);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regEmail, registrationScreenViewModelRegistrationDataViewModelDataEmail);
            // The finish button's enabled state follows isEmailPasswordSet, for example staying
            // disabled until the Registration reports both fields set.
            this.regFinish.setEnabled(registrationDataViewModelDataValueIsEmailPasswordSet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regPassword, registrationScreenViewModelRegistrationDataViewModelDataPassword);
        }
        // The watchers are reinstalled when the view model changes, and they carry null stubs when
        // the view model is null.
        if ((dirtyFlags & 0x6L) != 0) {

            // The email field gets the email stub (AfterTextChangedImpl1); the before-change,
            // on-change and inverse listeners are all left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)registrationScreenViewModelPasswordAfterTextChangedRegistrationScreenViewModelEmailAfterTextChangedAndroidxDatabindingAdapterTextViewBindingAdapterAfterTextChangedListenerIntrinsified, (androidx.databinding.InverseBindingListener)null);
            // The password field gets the password stub (AfterTextChangedImpl).
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.regPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)registrationScreenViewModelPasswordAfterTextChangedAndroidxDatabindingAdapterTextViewBindingAdapterAfterTextChangedListenerIntrinsified, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // registrationScreenViewModel
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
        // registrationScreenViewModel != null
        boolean registrationScreenViewModelJavaLangObjectNull = false;



        // Tests the local copy taken on entry, so a concurrent setter cannot clear the view model
        // between the check and the call; with no view model, a click does nothing.
        registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
        if (registrationScreenViewModelJavaLangObjectNull) {




            registrationScreenViewModel.onClickRegistrationEmailPasswordNext();
        }
    }
    /**
     * Routes the email (source 1) and password (source 2) editor actions to the view model and
     * returns its result; it returns false when the view model is null or the id is unknown, which
     * tells the TextView the action was not consumed.
     */
    @Override
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // localize variables for thread safety
        // registrationScreenViewModel.passwordOnEditorAction(callbackArg_1, callbackArg_2)
        boolean registrationScreenViewModelPasswordOnEditorActionCallbackArg1CallbackArg2 = false;
        // registrationScreenViewModel
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
        // registrationScreenViewModel != null
        boolean registrationScreenViewModelJavaLangObjectNull = false;
        // registrationScreenViewModel.emailOnEditorAction(callbackArg_1, callbackArg_2)
        boolean registrationScreenViewModelEmailOnEditorActionCallbackArg1CallbackArg2 = false;



        // Each case repeats the null check on the same local copy, so every branch works from a
        // single read of the field.
        switch(sourceId) {
            case 1: {
                registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
                if (registrationScreenViewModelJavaLangObjectNull) {




                    // Passes the action id and key event through unchanged; the email handler's
                    // return value decides whether the event counts as handled.
                    registrationScreenViewModelEmailOnEditorActionCallbackArg1CallbackArg2 = registrationScreenViewModel.emailOnEditorAction(callbackArg_1, callbackArg_2);
                }
                return registrationScreenViewModelEmailOnEditorActionCallbackArg1CallbackArg2;
            }
            case 2: {
                registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
                if (registrationScreenViewModelJavaLangObjectNull) {




                    // Does the same for the password field, calling passwordOnEditorAction.
                    registrationScreenViewModelPasswordOnEditorActionCallbackArg1CallbackArg2 = registrationScreenViewModel.passwordOnEditorAction(callbackArg_1, callbackArg_2);
                }
                return registrationScreenViewModelPasswordOnEditorActionCallbackArg1CallbackArg2;
            }
        }
        // Reached for any source id other than 1 or 2.
        return false;
    }
    // Listener Stub Implementations
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
        /**
         * The view model that receives the password text changes; it is replaced on each rebind
         * instead of building a new stub.
         */
        public com.zenneto.ui.registration.RegistrationScreenViewModel value;
        /**
         * Returning null for a null view model lets the caller install no watcher instead of one
         * that would call through a null reference.
         */
        public AfterTextChangedImpl setValue(com.zenneto.ui.registration.RegistrationScreenViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Forwards the edited text to passwordAfterTextChanged; the stub is only installed
            // after setValue with a non-null value, so value is set here.
            this.value.passwordAfterTextChanged(arg0);
        }
    }
    /**
     * Same pattern as AfterTextChangedImpl, except it forwards changes to emailAfterTextChanged.
     */
    public static class AfterTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged {
        public com.zenneto.ui.registration.RegistrationScreenViewModel value;
        public AfterTextChangedImpl1 setValue(com.zenneto.ui.registration.RegistrationScreenViewModel value) {
            // Stores the view model and, as in the password stub, hands back null when it is null
            // so no watcher gets installed.
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Sends the email field's edited text to the view model after each change.
            this.value.emailAfterTextChanged(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): registrationScreenViewModel.registrationDataViewModel.data
        flag 1 (0x2L): registrationScreenViewModel
        flag 2 (0x4L): initial binding of the listeners
    flag mapping end*/
}
