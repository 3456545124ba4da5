/*
 * Binds one settings row to a DevSettingsItem: a key label, a value label, a switch, an edit text
 * and a button. Their text, visibility, color and checked state come from the item, and switch
 * toggles and button clicks are sent back to it. setDevSettingItem and invalidateAll only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and pushes values to the views. The bit mapping is 0x1 for a new item and 0x2 for a full
 * invalidation. The two listener wrappers are built once and call back into the _internalCallback
 * methods.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both callback Listener interfaces so that the wrapper listeners built in the
 * constructor can route events back here, each tagged with its source id.
 */
public class DevSettingItemBindingImpl extends DevSettingItemBinding implements com.zenneto.generated.callback.OnCheckedChangeListener.Listener, com.zenneto.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts and no id-only views are declared, so mapBindings gets no extra lookup
     * tables for this layout.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor with source id 1 and reused on every full rebind; it forwards
     * switch changes to _internalCallbackOnCheckedChanged.
     */
    @Nullable
    public final android.widget.CompoundButton.OnCheckedChangeListener mCallback18;
    /**
     * Built once with source id 2; it forwards button clicks to _internalCallbackOnClick.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback19;

    public DevSettingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of view slots to collect, and the array index order matches the casts in
        // the next constructor: 0 root, 1 key, 2 value, 3 switch, 4 edit text, 5 button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public DevSettingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, so nothing is watched for changes; this is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.zenneto.ui.base.customView.SwitchCompatCustom) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the view tags once the views have been collected into bindings.
        this.devSettingButton.setTag(null);
        this.devSettingEdittext.setTag(null);
        this.devSettingKey.setTag(null);
        this.devSettingSwitch.setTag(null);
        this.devSettingValue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Associates the root view with this binding object.
        setRootTag(root);
        // listeners
        mCallback18 = new com.zenneto.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback19 = new com.zenneto.generated.callback.OnClickListener(this, 2);
        // Sets flag 0x2, so the first executeBindings attaches the listeners and also reads the
        // item. If no item is set yet, the views get the default values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses plain assignment rather than OR, so any pending 0x1 is replaced. The 0x3
                // mask in executeBindings still matches 0x2, so view values refresh anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit is still set, that is, until
            // executeBindings has cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the variable id for the item. For example, setVariable(4, item) stores it and
        // returns true, while any other id returns false and changes nothing.
        if (4 == variableId) {
            setDevSettingItem((com.zenneto.helper.dev.DevSettingsHelper.DevSettingsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDevSettingItem(@Nullable com.zenneto.helper.dev.DevSettingsHelper.DevSettingsItem DevSettingItem) {
        // The field is written outside the lock, and only the flag update is synchronized.
        this.mDevSettingItem = DevSettingItem;
        synchronized(this) {
            // ORs the bit in so a pending full invalidation is kept. For example, right after
            // construction the flags are 0x2; setting an item makes them 0x3, so the next pass
            // both attaches listeners and fills the views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots the flags and zeroes them under the lock. A change made during this pass then
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the item is null. Visibilities become 0, which is
        // View.VISIBLE, texts become null, the color becomes 0 and the switch is unchecked.
        int devSettingItemButtonVisibility = 0;
        int devSettingItemEditTextVisibility = 0;
        java.lang.String devSettingItemValueString = null;
        kotlin.jvm.functions.Function1<android.widget.TextView,kotlin.Unit> devSettingItemEditTextOnEditorAction = null;
        // Reads the item field once so that the whole pass works on a single reference.
        com.zenneto.helper.dev.DevSettingsHelper.DevSettingsItem devSettingItem = mDevSettingItem;
        java.lang.String devSettingItemKey = null;
        int devSettingItemValueVisibility = 0;
        int devSettingItemSwitchVisibility = 0;
        java.lang.String devSettingItemButtonTitle = null;
        boolean devSettingItemSwitchIsChecked = false;
        int devSettingItemValueColor = 0;
        java.lang.String devSettingItemEditTextValue = null;

        // 0x3 matches either a new item (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every getter is skipped and the defaults above are used.
                // safeUnbox turns a null switch state into false.
                if (devSettingItem != null) {
                    // read devSettingItem.buttonVisibility
                    devSettingItemButtonVisibility = devSettingItem.getButtonVisibility();
                    // read devSettingItem.valueString
                    devSettingItemValueString = devSettingItem.getValueString();
                    // read devSettingItem.editTextOnEditorAction
                    devSettingItemEditTextOnEditorAction = devSettingItem.getEditTextOnEditorAction();
                    // read devSettingItem.key
                    devSettingItemKey = devSettingItem.getKey();
                    // read devSettingItem.editTextVisibility
                    devSettingItemEditTextVisibility = devSettingItem.getEditTextVisibility();
                    // read devSettingItem.valueVisibility
                    devSettingItemValueVisibility = devSettingItem.getValueVisibility();
                    // read devSettingItem.switchVisibility
                    devSettingItemSwitchVisibility = devSettingItem.getSwitchVisibility();
                    // read devSettingItem.buttonTitle
                    devSettingItemButtonTitle = devSettingItem.getButtonTitle();
                    // read devSettingItem.switchIsChecked
                    devSettingItemSwitchIsChecked = androidx.databinding.ViewDataBinding.safeUnbox(devSettingItem.getSwitchIsChecked());
                    // read devSettingItem.valueColor
                    devSettingItemValueColor = devSettingItem.getValueColor();
                    // read devSettingItem.editTextValue
                    devSettingItemEditTextValue = devSettingItem.getEditTextValue();
                }


        }
        // Listeners are attached only on a full invalidation. Setting a new item (0x1 alone) does
        // not re-attach them, because the wrappers never change and read the current item when
        // they fire.
        if ((dirtyFlags & 0x2L) != 0) {

            this.devSettingButton.setOnClickListener(mCallback19);
            // The inverse listener is null, so there is no two-way binding. The checked state
            // flows from the item to the switch, and user toggles reach the item only through
            // mCallback18.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.devSettingSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback18, (androidx.databinding.InverseBindingListener)null);
        }
        // Pushes every item-derived value whenever either bit is set. A null item therefore blanks
        // the texts and shows all four views.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.devSettingButton, devSettingItemButtonTitle);
            this.devSettingButton.setVisibility(devSettingItemButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.devSettingEdittext, devSettingItemEditTextValue);
            this.devSettingEdittext.setVisibility(devSettingItemEditTextVisibility);
            // Hands the item's editor-action function, possibly null, to the extension for this
            // edit text.
            com.zenneto.extension.EditTextExtensionKt.onEditorAction(this.devSettingEdittext, devSettingItemEditTextOnEditorAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.devSettingKey, devSettingItemKey);
            // The checked state goes through this extension rather than a plain setChecked call.
            com.zenneto.ui.base.customView.SwitchCompatCustomKt.setCheckedWithoutNotify(this.devSettingSwitch, devSettingItemSwitchIsChecked);
            this.devSettingSwitch.setVisibility(devSettingItemSwitchVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.devSettingValue, devSettingItemValueString);
            // The value color is applied as an int, so with no item it is 0.
            this.devSettingValue.setTextColor(devSettingItemValueColor);
            this.devSettingValue.setVisibility(devSettingItemValueVisibility);
        }
    }
    // callback impls
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // devSettingItem != null
        boolean devSettingItemJavaLangObjectNull = false;
        // devSettingItem
        com.zenneto.helper.dev.DevSettingsHelper.DevSettingsItem devSettingItem = mDevSettingItem;



        // Works on the local copy of the item. If no item is bound, a toggle is dropped; only the
        // new checked state is forwarded, not sourceId or the view.
        devSettingItemJavaLangObjectNull = (devSettingItem) != (null);
        if (devSettingItemJavaLangObjectNull) {



            devSettingItem.onCheckedChanged(callbackArg_1);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // devSettingItem != null
        boolean devSettingItemJavaLangObjectNull = false;
        // devSettingItem
        com.zenneto.helper.dev.DevSettingsHelper.DevSettingsItem devSettingItem = mDevSettingItem;



        // Same pattern for the button: a click is ignored while no item is bound, and neither
        // sourceId nor the view is passed on.
        devSettingItemJavaLangObjectNull = (devSettingItem) != (null);
        if (devSettingItemJavaLangObjectNull) {



            devSettingItem.onButtonClick();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): devSettingItem
        flag 1 (0x2L): null
    flag mapping end*/
}
