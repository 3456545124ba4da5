/*
 * Concrete binding for the tracking settings layout. It maps view ids to slots in a bindings
 * array, passes the found views to the abstract parent, and keeps a dirty-flag word that records
 * whether a rebind is pending. The layout declares no variables or observed fields, so
 * executeBindings only clears the flags and writes nothing to the views. Construction ends with
 * invalidateAll, so a new instance reports pending bindings until the first executeBindings run.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.ui.base.customView.CheckboxCustom;
import com.zenneto.ui.base.customView.TextViewCustom;

public class TrackingSettingsFragmentBindingImpl extends TrackingSettingsFragmentBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its index in the bindings array, with index 0 left for the root.
        // The constructor reads each view back by these same numbers; for example, R.id.toolbar
        // goes to slot 1 and is cast to Toolbar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        // Slots 2 and 3 use ids from another package's R class. A view fills the slot only if its
        // id in the layout carries the same value.
        sViewsWithIds.put(com.appsflyer.R.id.container, 2);
        sViewsWithIds.put(com.appsflyer.R.id.title, 3);
        sViewsWithIds.put(R.id.tracking_explanation1, 4);
        sViewsWithIds.put(R.id.tracking_explanation2, 5);
        sViewsWithIds.put(R.id.tracker_necessary, 6);
        sViewsWithIds.put(R.id.tracking_necessary_explanation, 7);
        sViewsWithIds.put(R.id.tracker_analytic, 8);
        sViewsWithIds.put(R.id.tracking_analytic_explanation, 9);
        sViewsWithIds.put(R.id.tracker_conversion, 10);
        sViewsWithIds.put(R.id.tracking_conversion_explanation, 11);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public TrackingSettingsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root plus the eleven mapped ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public TrackingSettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (Toolbar) bindings[1]
            , (CheckboxCustom) bindings[8]
            , (CheckboxCustom) bindings[10]
            , (CheckboxCustom) bindings[6]
            , (TextViewCustom) bindings[9]
            , (TextViewCustom) bindings[11]
            , (TextViewCustom) bindings[4]
            , (TextView) bindings[5]
            , (TextViewCustom) bindings[7]
            );
        // Slot 0 is the layout root. Its tag is cleared so the tag mapBindings used to find it
        // does not stay on the view.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // Marks the layout dirty and requests a rebind, so a new instance starts with pending
        // bindings.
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
            // Any nonzero flag word means a rebind is pending. After executeBindings the word is
            // 0, so this returns false.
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
        // The field count passed up is 0, so no observed field exists whose change could trigger a
        // rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no variables there is nothing to write to the views, so clearing the flags is
            // the whole bind.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces it with 1, because
     * field initializers run before the constructor body.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
