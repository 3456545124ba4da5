/*
 * Completes the account_banned_fragment binding: the constructor resolves the layout's views into
 * an array through mapBindings, hands three of them to the parent's fields and keeps the root
 * ConstraintLayout itself. The layout binds no variables and observes no fields, so the dirty flag
 * is the only state. invalidateAll marks it dirty and requests a rebind, and executeBindings
 * clears it; every access to the flag is guarded by this instance's lock.
 */
package com.talravan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.talravan.R;
import com.talravan.ui.base.customView.WebViewCustom;

public class AccountBannedFragmentBindingImpl extends AccountBannedFragmentBinding  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is not listed and is read as the
     * root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webview, 2);
        sViewsWithIds.put(R.id.progress, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;

    public AccountBannedFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots hold the root plus the three ids above; for example R.id.webview lands in
        // bindings[2] and becomes the webview field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public AccountBannedFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero local fields because nothing in the layout is observed.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[3]
            , (Toolbar) bindings[1]
            , (WebViewCustom) bindings[2]
            );
        // Slot 0 is cast to ConstraintLayout, so the layout's root must be of that type.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 means hasPendingBindings reports true until
                // executeBindings resets it to 0.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
