/*
 * Wires the geolocation registration screen's two controls to a RegistrationScreenViewModel. The
 * next button and the skip layout both call onClickRegistrationGeolocNext, next with false and
 * skip with true. No data is observed, so onFieldChange always returns false, and setting the view
 * model only sets a dirty bit that executeBindings ignores. Listeners are attached only on the
 * pass that follows invalidateAll, and the click handlers read the view model field when the click
 * happens.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import com.adopteunmec.androidbr.R;

public class RegistrationGeolocationFragmentBindingImpl extends RegistrationGeolocationFragmentBinding implements com.zenneto.generated.callback.OnClickListener.Listener {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 3 to 10 of the bindings array come from these ids; slots 0 to 2 are the tagged root
     * layout, next button and skip layout.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_vertical_start, 3);
        sViewsWithIds.put(R.id.guideline_vertical_end, 4);
        sViewsWithIds.put(com.appsflyer.R.id.container, 5);
        sViewsWithIds.put(R.id.guideline_title, 6);
        sViewsWithIds.put(com.appsflyer.R.id.title, 7);
        sViewsWithIds.put(R.id.subtitle, 8);
        sViewsWithIds.put(R.id.text_bloc, 9);
        sViewsWithIds.put(R.id.guideline_button, 10);
    }
    public final android.view.View.OnClickListener mCallback32;
    public final android.view.View.OnClickListener mCallback31;

    public RegistrationGeolocationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots, covering indices 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public RegistrationGeolocationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because this layout observes no LiveData.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenneto.ui.base.customView.StateButtonCustom) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.layout.setTag(null);
        this.regGeolocNext.setTag(null);
        this.regGeolocSkip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback32 = new com.zenneto.generated.callback.OnClickListener(this, 2);
        // mCallback31 carries id 1 and goes on the next button; mCallback32 carries id 2 and goes
        // on the skip layout. These ids select the case in _internalCallbackOnClick.
        mCallback31 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x2 so the first pass attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setRegistrationScreenViewModel(com.zenneto.ui.registration.RegistrationScreenViewModel RegistrationScreenViewModel) {
        this.mRegistrationScreenViewModel = RegistrationScreenViewModel;
        synchronized(this) {
            // Flag 0x1 records the change, but executeBindings tests only 0x2, so this rebind
            // updates no view. The click handlers pick up the new view model when they run.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so a pass started by a view model change alone does
        // nothing.
        if ((dirtyFlags & 0x2L) != 0) {

            this.regGeolocNext.setOnClickListener(mCallback31);
            this.regGeolocSkip.setOnClickListener(mCallback32);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // registrationScreenViewModel
                com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
                // registrationScreenViewModel != null
                boolean registrationScreenViewModelJavaLangObjectNull = false;



                registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
                if (registrationScreenViewModelJavaLangObjectNull) {




                    registrationScreenViewModel.onClickRegistrationGeolocNext(true);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // registrationScreenViewModel
                com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
                // registrationScreenViewModel != null
                boolean registrationScreenViewModelJavaLangObjectNull = false;



                registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
                if (registrationScreenViewModelJavaLangObjectNull) {




                    registrationScreenViewModel.onClickRegistrationGeolocNext(false);
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): registrationScreenViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
