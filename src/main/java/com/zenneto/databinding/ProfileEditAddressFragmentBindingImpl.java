/*
 * Concrete binding for the address-editing layout. Its constructor collects the root and 17 id'd
 * views into an 18-slot array and hands them to the base class. No expressions are bound, so
 * executeBindings only clears the dirty flags. The view model setter stores the reference without
 * scheduling any work.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class ProfileEditAddressFragmentBindingImpl extends ProfileEditAddressFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.data_container, 1);
        // This container id comes from a library's R class rather than the app's.
        sViewsWithIds.put(com.appsflyer.R.id.container, 2);
        sViewsWithIds.put(R.id.subtitle, 3);
        sViewsWithIds.put(R.id.country_dropdown_container, 4);
        sViewsWithIds.put(R.id.country_dropdown, 5);
        sViewsWithIds.put(R.id.country_arrow, 6);
        sViewsWithIds.put(R.id.zipcode, 7);
        sViewsWithIds.put(R.id.region_dropdown_container, 8);
        sViewsWithIds.put(R.id.region_dropdown, 9);
        sViewsWithIds.put(R.id.region_arrow, 10);
        sViewsWithIds.put(R.id.region_city_text, 11);
        sViewsWithIds.put(R.id.region_city_dropdown_container, 12);
        sViewsWithIds.put(R.id.region_city_dropdown, 13);
        sViewsWithIds.put(R.id.region_city_arrow, 14);
        sViewsWithIds.put(R.id.city_dropdown_container, 15);
        sViewsWithIds.put(R.id.city_dropdown, 16);
        sViewsWithIds.put(R.id.city_arrow, 17);
    }

    public ProfileEditAddressFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the root plus the 17 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public ProfileEditAddressFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: this layout tracks no LiveData or observable.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[17]
            , (com.zenneto.ui.base.customView.SpinnerCustom) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.zenneto.ui.base.customView.SpinnerCustom) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ScrollView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[14]
            , (com.zenneto.ui.base.customView.SpinnerCustom) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.zenneto.ui.base.customView.TextInputEditTextCustom) bindings[11]
            , (com.zenneto.ui.base.customView.SpinnerCustom) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (com.zenneto.ui.base.customView.TextInputEditTextCustom) bindings[7]
            );
        // layout is the root view (slot 0); only its tag is cleared, because no other view is
        // bound.
        this.layout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones; this call makes it 0x2
        // and requests a first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class ever sets.
                mDirtyFlags = 0x2L;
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
    public void setGeoAddressScreenViewModel(@Nullable com.zenneto.ui.account.geo.GeoAddressScreenViewModel GeoAddressScreenViewModel) {
        // Only stores the reference: no bit is raised and no rebind is requested, and
        // executeBindings reads no view model.
        this.mGeoAddressScreenViewModel = GeoAddressScreenViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is no case because the base constructor was given 0 local fields, so every call
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing under the lock makes hasPendingBindings return false after the pass; no view is
        // touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
