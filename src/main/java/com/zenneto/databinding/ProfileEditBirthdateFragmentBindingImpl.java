/*
 * Concrete binding for the birthdate layout. Its constructor gathers the root and nine id'd views
 * into a 10-slot array, keeps the root as mboundView0 and passes the rest to the base class. No
 * expressions are bound, so a rebind only clears mDirtyFlags, and no observable fields are
 * handled.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class ProfileEditBirthdateFragmentBindingImpl extends ProfileEditBirthdateFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        // The title id comes from a library's R class rather than the app's.
        sViewsWithIds.put(com.appsflyer.R.id.title, 2);
        sViewsWithIds.put(R.id.date_bloc, 3);
        sViewsWithIds.put(R.id.birthdate_date_days, 4);
        sViewsWithIds.put(R.id.birthdate_date_days_arrow, 5);
        sViewsWithIds.put(R.id.birthdate_date_months, 6);
        sViewsWithIds.put(R.id.birthdate_date_months_arrow, 7);
        sViewsWithIds.put(R.id.birthdate_date_years, 8);
        sViewsWithIds.put(R.id.birthdate_date_years_arrow, 9);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ProfileEditBirthdateFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public ProfileEditBirthdateFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing observable is tracked, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.zenneto.ui.base.customView.SpinnerCustom) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.zenneto.ui.base.customView.SpinnerCustom) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.zenneto.ui.base.customView.SpinnerCustom) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // The root is kept here because the base class declares no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones; this call makes it 0x1
        // and requests a first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock is the whole pass: afterwards hasPendingBindings
            // returns false, and no view changes.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
