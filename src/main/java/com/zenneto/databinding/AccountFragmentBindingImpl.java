/*
 * Binds the account screen layout to two view models. The account screen model supplies a LiveData
 * of the account, and its values fill the text and visibility of the subscription, email and
 * birthdate rows. The global model receives most of the navigation clicks. Pending work is kept as
 * bits in mDirtyFlags, guarded by synchronizing on this: setters and the LiveData observer set
 * bits and request a rebind, then executeBindings takes and clears the bits and rereads only what
 * they cover. Click listeners are built once and route each click by a small id to
 * _internalCallbackOnClick.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adopteunmec.androidbr.R;

public class AccountFragmentBindingImpl extends AccountFragmentBinding implements com.zenneto.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped, so null is passed straight through to mapBindings.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each listed view id to its slot, 23 to 40, in the array that mapBindings fills; the
        // second constructor reads those slots back to fill the superclass fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 23);
        sViewsWithIds.put(R.id.toolbar_title, 24);
        sViewsWithIds.put(com.appsflyer.R.id.container, 25);
        sViewsWithIds.put(R.id.account_personal_data_bloc, 26);
        sViewsWithIds.put(R.id.account_sub_charms_bloc, 27);
        sViewsWithIds.put(R.id.account_push_settings_container, 28);
        sViewsWithIds.put(R.id.account_push_settings, 29);
        sViewsWithIds.put(R.id.account_email_settings_container, 30);
        sViewsWithIds.put(R.id.account_email_settings, 31);
        sViewsWithIds.put(R.id.account_support_title, 32);
        sViewsWithIds.put(R.id.account_support_arrow, 33);
        sViewsWithIds.put(R.id.account_support_manage_subscription, 34);
        sViewsWithIds.put(R.id.account_support_account_deactivation, 35);
        sViewsWithIds.put(R.id.account_support_account_deletion, 36);
        sViewsWithIds.put(R.id.activity_dev_settings, 37);
        sViewsWithIds.put(R.id.activity_dev_settings_arrow, 38);
        sViewsWithIds.put(R.id.account_tracking_settings_arrow, 39);
        sViewsWithIds.put(R.id.account_privacy_explanation, 40);
    }

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The view in slot 6 has no field in the superclass, so it is held here; its click opens the
     * shop through callback id 4.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    // listeners
    public final android.view.View.OnClickListener mCallback39;
    /**
     * Each listener carries the source id given in the constructor, from 1 to 9, and forwards
     * clicks with that id to _internalCallbackOnClick; the number in each field name is its id
     * plus 34.
     */
    public final android.view.View.OnClickListener mCallback35;
    public final android.view.View.OnClickListener mCallback43;
    public final android.view.View.OnClickListener mCallback42;
    public final android.view.View.OnClickListener mCallback36;
    public final android.view.View.OnClickListener mCallback37;
    public final android.view.View.OnClickListener mCallback40;
    public final android.view.View.OnClickListener mCallback38;
    public final android.view.View.OnClickListener mCallback41;

    /**
     * Maps the views of the inflated root into an array of 41 slots, 0 to 40, using sViewsWithIds
     * for slots 23 to 40, and hands that array to the second constructor.
     */
    public AccountFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    public AccountFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed as local field count reserves one observable slot, id 0, which
        // executeBindings fills with the account LiveData. Each cast must match the view's class
        // in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zenneto.ui.base.customView.TextViewCustom) bindings[21]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[30]
            , (com.zenneto.ui.base.customView.TextViewCustom) bindings[19]
            , (com.zenneto.ui.base.customView.TextViewCustom) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[26]
            , (com.zenneto.ui.base.customView.TextViewCustom) bindings[40]
            , (com.zenneto.ui.base.customView.TextViewCustom) bindings[20]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zenneto.ui.base.customView.TextViewCustom) bindings[35]
            , (com.zenneto.ui.base.customView.TextViewCustom) bindings[36]
            , (android.widget.ImageView) bindings[33]
            , (com.zenneto.ui.base.customView.TextViewCustom) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.ImageView) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.LinearLayout) bindings[25]
            , (androidx.appcompat.widget.Toolbar) bindings[23]
            , (android.widget.TextView) bindings[24]
            );
        // Clears the tag on every view bound here before setRootTag stores this binding on the
        // root view.
        this.accountBirthdate.setTag(null);
        this.accountBirthdateContainer.setTag(null);
        this.accountCookiesPolicy.setTag(null);
        this.accountEmail.setTag(null);
        this.accountGeneralConditionOfUse.setTag(null);
        this.accountLegalNotices.setTag(null);
        this.accountPassword.setTag(null);
        this.accountPrivacyPolicy.setTag(null);
        this.accountSubBloc.setTag(null);
        this.accountSubBlocArrow.setTag(null);
        this.accountSubBoostsBloc.setTag(null);
        this.accountSubBoostsNb.setTag(null);
        this.accountSubCharmsByPeriod.setTag(null);
        this.accountSubCharmsExtraBloc.setTag(null);
        this.accountSubCharmsExtraNb.setTag(null);
        this.accountSubCharmsNb.setTag(null);
        this.accountSubExpiration.setTag(null);
        this.accountSubExpirationBloc.setTag(null);
        this.accountSubName.setTag(null);
        this.accountSubNameBloc.setTag(null);
        this.accountTrackingSettings.setTag(null);
        // Slots 0 and 6 are not passed to the superclass, so they are kept in this class's own
        // fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new com.zenneto.generated.callback.OnClickListener(this, 5);
        mCallback35 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        mCallback43 = new com.zenneto.generated.callback.OnClickListener(this, 9);
        mCallback42 = new com.zenneto.generated.callback.OnClickListener(this, 8);
        mCallback36 = new com.zenneto.generated.callback.OnClickListener(this, 2);
        mCallback37 = new com.zenneto.generated.callback.OnClickListener(this, 3);
        mCallback40 = new com.zenneto.generated.callback.OnClickListener(this, 6);
        mCallback38 = new com.zenneto.generated.callback.OnClickListener(this, 4);
        mCallback41 = new com.zenneto.generated.callback.OnClickListener(this, 7);
        // Sets bit 0x8 and schedules the first pass, which fills the data and attaches the
        // listeners.
        invalidateAll();
    }

    /**
     * Replaces every pending bit with 0x8 alone. That is enough because the data branches test
     * mask 0xd and the listener branch tests 0x8, so both run on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, that is, between a setter or LiveData change and
     * the executeBindings pass that clears the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than 10 or 1, so the caller knows this layout has no such
     * variable. A value of the wrong type for a known id makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10: globalViewModel, 1: accountScreenViewModel
        if (10 == variableId) {
            setGlobalViewModel((com.zenneto.ui.GlobalScreenViewModel) variable);
        }
        else if (1 == variableId) {
            setAccountScreenViewModel((com.zenneto.ui.account.AccountScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2. No branch of executeBindings tests 0x2, because the global model feeds only
     * the click callbacks, and those read mGlobalViewModel when the click happens; the rebind then
     * just clears the bit.
     */
    public void setGlobalViewModel(@Nullable com.zenneto.ui.GlobalScreenViewModel GlobalViewModel) {
        this.mGlobalViewModel = GlobalViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    /**
     * Sets bit 0x4, which lies inside mask 0xd, so the next pass reads the account LiveData from
     * the new model and observes it. Passing null leaves every account text null and every
     * visibility flag false on that pass.
     */
    public void setAccountScreenViewModel(@Nullable com.zenneto.ui.account.AccountScreenViewModel AccountScreenViewModel) {
        this.mAccountScreenViewModel = AccountScreenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Local field 0 is the account LiveData registered in executeBindings. Any other id returns
     * false, so no rebind is asked for.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccountScreenViewModelAccountDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.account.Account>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for field id 0 and returns true so that a rebind follows. Example: the
     * LiveData posts a new account and bit 0x1 is set. On the next pass 0x1 & 0xd is nonzero, so
     * the texts refresh, while 0x1 & 0x8 is zero, so the listeners are left as they are.
     */
    public final boolean onChangeAccountScreenViewModelAccountDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.account.Account> AccountScreenViewModelAccountDataViewModelData, int fieldId) {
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
        // Takes a snapshot of the dirty bits and clears them under the lock. A change that lands
        // while the views are being updated then sets fresh bits for a later pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null or false. It stays that way when any link of the chain is
        // null (screen model, data view model, LiveData, account or subscription), and that
        // default is what gets written to the views.
        java.lang.String accountSubNameAccountAccountSubscriptionName = null;
        java.lang.String accountSubBoostsNbAccountAccountSubscriptionBoostStockString = null;
        java.lang.String accountSubExpirationAccountAccountSubscriptionSubExpiration = null;
        java.lang.String accountEmailAccountEmail = null;
        com.zenneto.data.account.AccountSubscription accountAccountSubscription = null;
        java.lang.String accountAccountSubscriptionSubCharmsByPeriod = null;
        java.lang.String accountSubCharmsExtraNbAccountAccountSubscriptionCharmsExtraString = null;
        boolean accountSubBoostsBlocVisibilityQuestionIsBoostStockVisibleViewGONEViewVISIBLE = false;
        com.zenneto.ui.account.AccountScreenViewModel accountScreenViewModel = mAccountScreenViewModel;
        boolean accountSubBlocArrowVisibilityBooleanCanGoShopViewVISIBLEViewGONE = false;
        java.lang.String accountBirthdateStringFormattedBirthdate = null;
        com.zenneto.data.account.Account account = null;
        boolean accountSubBlocVisibilityBooleanSubBlocVisibleViewVISIBLEViewGONE = false;
        java.lang.String accountSubCharmsNbAccountAccountSubscriptionCharmsStockString = null;
        boolean accountSubCharmsExtraBlocVisibilityBooleanAccountAccountSubscriptionIsCharmsExtraStockVisibleViewVISIBLEViewGONE = false;
        boolean accountSubExpirationBlocVisibilityAccountAccountSubscriptionHasSubViewVISIBLEViewGONE = false;
        boolean accountSubNameBlocVisibilityAccountAccountSubscriptionVisibilityViewVISIBLEViewGONE = false;
        boolean accountSubCharmsByPeriodVisibilityAccountAccountSubscriptionIsSubCharmsByPeriodVisibleViewVISIBLEViewGONE = false;
        com.zenneto.data.base.BaseDataViewModel accountScreenViewModelAccountDataViewModel = null;
        androidx.lifecycle.LiveData<com.zenneto.data.account.Account> accountScreenViewModelAccountDataViewModelData = null;

        // Mask 0xd joins 0x1, 0x4 and 0x8, so a new LiveData value, a new account model or a full
        // invalidation all reread the chain; bit 0x2 on its own does not.
        if ((dirtyFlags & 0xdL) != 0) {

                if (accountScreenViewModel != null) {
                    // read accountScreenViewModel.accountDataViewModel
                    accountScreenViewModelAccountDataViewModel = accountScreenViewModel.getAccountDataViewModel();
                }


                if (accountScreenViewModelAccountDataViewModel != null) {
                    // read accountScreenViewModel.accountDataViewModel.data
                    accountScreenViewModelAccountDataViewModelData = accountScreenViewModelAccountDataViewModel.getData();
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // observe accountScreenViewModel.accountDataViewModel.data
            updateLiveDataRegistration(0, accountScreenViewModelAccountDataViewModelData);
            if (accountScreenViewModelAccountDataViewModelData != null) {
                // read accountScreenViewModel.accountDataViewModel.data.value
                account = accountScreenViewModelAccountDataViewModelData.getValue();
            }


            if (account != null) {
                // read accountScreenViewModel.accountDataViewModel.data.value.formattedBirthdate
                accountBirthdateStringFormattedBirthdate = account.getFormattedBirthdate();
                // read accountScreenViewModel.accountDataViewModel.data.value.email
                accountEmailAccountEmail = account.getEmail();
                // read accountScreenViewModel.accountDataViewModel.data.value.subBlocVisible
                accountSubBlocVisibilityBooleanSubBlocVisibleViewVISIBLEViewGONE = account.isSubBlocVisible();
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription
                accountAccountSubscription = account.getSubscription();
                // read accountScreenViewModel.accountDataViewModel.data.value.canGoShop
                accountSubBlocArrowVisibilityBooleanCanGoShopViewVISIBLEViewGONE = account.canGoShop();
            }
            // Example: an account with a null subscription still fills the birthdate and email and
            // reads isSubBlocVisible and canGoShop, but every subscription value stays null or
            // false, so those texts are cleared and their flags are passed as false.
            if (accountAccountSubscription != null) {
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription.isBoostStockVisible
                accountSubBoostsBlocVisibilityQuestionIsBoostStockVisibleViewGONEViewVISIBLE = accountAccountSubscription.isBoostStockVisible();
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription.boostStockString
                accountSubBoostsNbAccountAccountSubscriptionBoostStockString = accountAccountSubscription.getBoostStockString();
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription.isCharmsExtraStockVisible
                accountSubCharmsExtraBlocVisibilityBooleanAccountAccountSubscriptionIsCharmsExtraStockVisibleViewVISIBLEViewGONE = accountAccountSubscription.isCharmsExtraStockVisible();
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription.name
                accountSubNameAccountAccountSubscriptionName = accountAccountSubscription.getName();
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription.charmsExtraString
                accountSubCharmsExtraNbAccountAccountSubscriptionCharmsExtraString = accountAccountSubscription.getCharmsExtraString();
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription.subCharmsByPeriod
                accountAccountSubscriptionSubCharmsByPeriod = accountAccountSubscription.getSubCharmsByPeriod();
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription.isSubNameVisible
                accountSubNameBlocVisibilityAccountAccountSubscriptionVisibilityViewVISIBLEViewGONE = accountAccountSubscription.isSubNameVisible();
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription.isSubCharmsByPeriodVisible
                accountSubCharmsByPeriodVisibilityAccountAccountSubscriptionIsSubCharmsByPeriodVisibleViewVISIBLEViewGONE = accountAccountSubscription.isSubCharmsByPeriodVisible();
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription.charmsStockString
                accountSubCharmsNbAccountAccountSubscriptionCharmsStockString = accountAccountSubscription.getCharmsStockString();
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription.subExpiration
                accountSubExpirationAccountAccountSubscriptionSubExpiration = accountAccountSubscription.getSubExpiration();
                // read accountScreenViewModel.accountDataViewModel.data.value.subscription.hasSub
                accountSubExpirationBlocVisibilityAccountAccountSubscriptionHasSubViewVISIBLEViewGONE = accountAccountSubscription.getHasSub();
            }
        }
        // Writes every value each time this mask matches, so the views match the latest snapshot
        // even when only one field changed. Each boolean goes unchanged to
        // BindingHelperKt.setVisibility, and setText receives null when a value is missing;
        // accountSubCharmsByPeriod gets both a visibility and a text.
        if ((dirtyFlags & 0xdL) != 0) {

            com.zenneto.helper.BindingHelperKt.setVisibility(this.accountSubBloc, accountSubBlocVisibilityBooleanSubBlocVisibleViewVISIBLEViewGONE);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.accountSubBlocArrow, accountSubBlocArrowVisibilityBooleanCanGoShopViewVISIBLEViewGONE);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.accountSubBoostsBloc, accountSubBoostsBlocVisibilityQuestionIsBoostStockVisibleViewGONEViewVISIBLE);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.accountSubCharmsByPeriod, accountSubCharmsByPeriodVisibilityAccountAccountSubscriptionIsSubCharmsByPeriodVisibleViewVISIBLEViewGONE);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.accountSubCharmsExtraBloc, accountSubCharmsExtraBlocVisibilityBooleanAccountAccountSubscriptionIsCharmsExtraStockVisibleViewVISIBLEViewGONE);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.accountSubExpirationBloc, accountSubExpirationBlocVisibilityAccountAccountSubscriptionHasSubViewVISIBLEViewGONE);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.accountSubNameBloc, accountSubNameBlocVisibilityAccountAccountSubscriptionVisibilityViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountBirthdate, accountBirthdateStringFormattedBirthdate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountEmail, accountEmailAccountEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountSubBoostsNb, accountSubBoostsNbAccountAccountSubscriptionBoostStockString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountSubCharmsByPeriod, accountAccountSubscriptionSubCharmsByPeriod);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountSubCharmsExtraNb, accountSubCharmsExtraNbAccountAccountSubscriptionCharmsExtraString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountSubCharmsNb, accountSubCharmsNbAccountAccountSubscriptionCharmsStockString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountSubExpiration, accountSubExpirationAccountAccountSubscriptionSubExpiration);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.accountSubName, accountSubNameAccountAccountSubscriptionName);
        }
        // Listeners are attached only on a full invalidation (0x8) and need no resetting when a
        // model changes, because each one resolves its model at click time. The email, password
        // and birthdate views reach the account model; the other six views reach the global model.
        if ((dirtyFlags & 0x8L) != 0) {

            this.accountBirthdateContainer.setOnClickListener(mCallback37);
            this.accountCookiesPolicy.setOnClickListener(mCallback42);
            this.accountEmail.setOnClickListener(mCallback35);
            this.accountGeneralConditionOfUse.setOnClickListener(mCallback40);
            this.accountLegalNotices.setOnClickListener(mCallback39);
            this.accountPassword.setOnClickListener(mCallback36);
            this.accountPrivacyPolicy.setOnClickListener(mCallback41);
            this.accountTrackingSettings.setOnClickListener(mCallback43);
            this.mboundView6.setOnClickListener(mCallback38);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatches by the id fixed when each listener was built. Ids 1 to 3 call the account
        // model for email, password and birthdate; ids 4 to 9 call the global model for shop,
        // legal notices, terms, privacy policy, cookies policy and tracking settings. A click that
        // arrives before its model is set, or that carries an unknown id, does nothing.
        switch(sourceId) {
            case 1: {
                // accountScreenViewModel
                com.zenneto.ui.account.AccountScreenViewModel accountScreenViewModel = mAccountScreenViewModel;
                // accountScreenViewModel != null
                boolean accountScreenViewModelJavaLangObjectNull = false;



                // The field is copied into a local first, so the null check and the call use the
                // same object even if a setter runs in between.
                accountScreenViewModelJavaLangObjectNull = (accountScreenViewModel) != (null);
                if (accountScreenViewModelJavaLangObjectNull) {




                    accountScreenViewModel.onClickModifyEmail();
                }
                break;
            }
            case 5: {
                // globalViewModel != null
                boolean globalViewModelJavaLangObjectNull = false;
                // globalViewModel
                com.zenneto.ui.GlobalScreenViewModel globalViewModel = mGlobalViewModel;



                globalViewModelJavaLangObjectNull = (globalViewModel) != (null);
                if (globalViewModelJavaLangObjectNull) {




                    globalViewModel.onClickLegalNotices();
                }
                break;
            }
            case 2: {
                // accountScreenViewModel
                com.zenneto.ui.account.AccountScreenViewModel accountScreenViewModel = mAccountScreenViewModel;
                // accountScreenViewModel != null
                boolean accountScreenViewModelJavaLangObjectNull = false;



                accountScreenViewModelJavaLangObjectNull = (accountScreenViewModel) != (null);
                if (accountScreenViewModelJavaLangObjectNull) {




                    accountScreenViewModel.onClickModifyPassword();
                }
                break;
            }
            case 6: {
                // globalViewModel
                com.zenneto.ui.GlobalScreenViewModel globalViewModel = mGlobalViewModel;
                // globalViewModel != null
                boolean globalViewModelJavaLangObjectNull = false;



                globalViewModelJavaLangObjectNull = (globalViewModel) != (null);
                if (globalViewModelJavaLangObjectNull) {




                    globalViewModel.onClickTerms();
                }
                break;
            }
            case 3: {
                // accountScreenViewModel != null
                boolean accountScreenViewModelJavaLangObjectNull = false;
                // accountScreenViewModel
                com.zenneto.ui.account.AccountScreenViewModel accountScreenViewModel = mAccountScreenViewModel;



                accountScreenViewModelJavaLangObjectNull = (accountScreenViewModel) != (null);
                if (accountScreenViewModelJavaLangObjectNull) {




                    accountScreenViewModel.onClickModifyBirthdate();
                }
                break;
            }
            case 7: {
                // globalViewModel
                com.zenneto.ui.GlobalScreenViewModel globalViewModel = mGlobalViewModel;
                // globalViewModel != null
                boolean globalViewModelJavaLangObjectNull = false;



                globalViewModelJavaLangObjectNull = (globalViewModel) != (null);
                if (globalViewModelJavaLangObjectNull) {




                    globalViewModel.onClickPrivacyPolicy();
                }
                break;
            }
            case 4: {
                // globalViewModel != null
                boolean globalViewModelJavaLangObjectNull = false;
                // globalViewModel
                com.zenneto.ui.GlobalScreenViewModel globalViewModel = mGlobalViewModel;



                globalViewModelJavaLangObjectNull = (globalViewModel) != (null);
                if (globalViewModelJavaLangObjectNull) {




                    // Id 4 comes from mboundView6, the only clickable view here without its own
                    // superclass field.
                    globalViewModel.onClickShop();
                }
                break;
            }
            case 8: {
                // globalViewModel != null
                boolean globalViewModelJavaLangObjectNull = false;
                // globalViewModel
                com.zenneto.ui.GlobalScreenViewModel globalViewModel = mGlobalViewModel;



                globalViewModelJavaLangObjectNull = (globalViewModel) != (null);
                if (globalViewModelJavaLangObjectNull) {




                    globalViewModel.onClickCookiesPolicy();
                }
                break;
            }
            case 9: {
                // globalViewModel != null
                boolean globalViewModelJavaLangObjectNull = false;
                // globalViewModel
                com.zenneto.ui.GlobalScreenViewModel globalViewModel = mGlobalViewModel;



                globalViewModelJavaLangObjectNull = (globalViewModel) != (null);
                if (globalViewModelJavaLangObjectNull) {




                    globalViewModel.onClickTrackingSettings();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
}
