/*
 * Binds a registration screen's view model to a picture-editing block. It passes the cover picture
 * bytes to a loader for the cover image, sets the visibility of three text views and sends cover
 * clicks back to the view model. setRegistrationScreenViewModel or setVariable stores the view
 * model, raises a dirty bit and requests a rebind. executeBindings then walks viewModel →
 * registrationDataViewModel → data (a LiveData of Registration) → value and observes that LiveData
 * in local slot 0, so a new value raises another bit through onFieldChange. mDirtyFlags is the
 * shared state, always read and written under synchronized(this), and the click callback walks the
 * same chain again on each tap.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;
import com.zenneto.data.base.BaseDataViewModel;
import com.zenneto.generated.callback.OnClickListener;

public class PicturesLocalEditBlocBindingImpl extends PicturesLocalEditBlocBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.loader, 5);
        sViewsWithIds.put(R.id.pictures_edit_bloc, 6);
        sViewsWithIds.put(R.id.guideline_vertical_start, 7);
        sViewsWithIds.put(R.id.guideline_vertical_end, 8);
        sViewsWithIds.put(R.id.texts, 9);
        // This title id comes from a library's R class, not the app's own R.
        sViewsWithIds.put(com.appsflyer.R.id.title, 10);
        sViewsWithIds.put(R.id.subtitle, 11);
        sViewsWithIds.put(R.id.cover_container, 12);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback27;

    public PicturesLocalEditBlocBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the root and every id'd view into a 13-element array whose indexes match
        // sViewsWithIds and the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public PicturesLocalEditBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; only slot 0, the Registration LiveData,
        // is tracked.
        super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[4]
        , (com.zenneto.ui.base.customView.RoundedLayout) bindings[12]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (android.widget.ProgressBar) bindings[5]
        , (androidx.core.widget.NestedScrollView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[10]
        );
        // Clears the layout tags that marked the bound views (cover, root, text block and two
        // texts) now that mapBindings has located them.
        this.cover.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textsBloc.setTag(null);
        this.textsNeedMorePictures.setTag(null);
        this.textsNoCover.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        // Runs after the field initializer: mDirtyFlags becomes all ones once the superclass
        // constructor returns, and this call replaces it with 0x4 and schedules the first bind,
        // which also attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit for a full bind. Under the 0x7 mask in executeBindings it
                // recomputes everything, and only this bit attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed, whether it came from a new view model
            // (0x2), a LiveData change (0x1) or invalidateAll (0x4).
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the generated id of the registrationScreenViewModel property.
        if (25 == variableId) {
            setRegistrationScreenViewModel((com.zenneto.ui.registration.RegistrationScreenViewModel) variable);
        }
        else {
            // Any other id is not a variable of this layout; returning false tells the caller the
            // value was not taken.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegistrationScreenViewModel(@Nullable com.zenneto.ui.registration.RegistrationScreenViewModel RegistrationScreenViewModel) {
        // Null is accepted. The next executeBindings then stops at the first link of the chain,
        // registers null for slot 0 and resets all three texts and the cover to their defaults.
        this.mRegistrationScreenViewModel = RegistrationScreenViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Both the property notice for id 25 and the rebind request come after bit 0x2 is set, so
        // the pending pass sees it.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, and the cast matches what executeBindings
                // registers with updateLiveDataRegistration(0, ...). Unknown slots return false
                // and leave the flags alone.
                return onChangeRegistrationScreenViewModelRegistrationDataViewModelData((androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegistrationScreenViewModelRegistrationDataViewModelData(androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> RegistrationScreenViewModelRegistrationDataViewModelData, int fieldId) {
        // field id 0 stands for any change of the observed value
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true reports that the binding became dirty; any other field id sets no bit
            // and returns false.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A change that arrives while the views are
        // being updated then sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as false or null and keep those defaults whenever a link of the chain
        // is null.
        boolean isEditPictureNoCoverTextVisibleRegistrationScreenViewModelRegistrationDataViewModelDataGetValueIsEditPictureNoCoverTextVisible = false;
        androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> registrationScreenViewModelRegistrationDataViewModelData = null;
        byte[] registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicturePicture = null;
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
        boolean isEditPictureNeedMoreTextVisibleRegistrationScreenViewModelRegistrationDataViewModelDataGetValueIsEditPictureNeedMoreTextVisible = false;
        com.zenneto.data.registration.Registration registrationScreenViewModelRegistrationDataViewModelDataGetValue = null;
        com.zenneto.data.registration.PictureLocal registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture = null;
        boolean isEditPictureTextBlocVisibleRegistrationScreenViewModelRegistrationDataViewModelDataGetValueIsEditPictureTextBlocVisible = false;
        BaseDataViewModel registrationScreenViewModelRegistrationDataViewModel = null;

        // Any of the three bits means the values may differ, so the whole chain is re-read; the
        // pass does nothing different for each bit.
        if ((dirtyFlags & 0x7L) != 0) {



                if (registrationScreenViewModel != null) {
                    // read registrationScreenViewModel.registrationDataViewModel
                    registrationScreenViewModelRegistrationDataViewModel = registrationScreenViewModel.getRegistrationDataViewModel();
                }


                if (registrationScreenViewModelRegistrationDataViewModel != null) {
                    // read registrationScreenViewModel.registrationDataViewModel.data
                    registrationScreenViewModelRegistrationDataViewModelData = registrationScreenViewModelRegistrationDataViewModel.getData();
                }
            // Runs even when the LiveData is null, so slot 0 follows whatever data object the
            // current view model exposes. Later changes to it come back through onFieldChange case
            // 0 as bit 0x1.
            updateLiveDataRegistration(0, registrationScreenViewModelRegistrationDataViewModelData);


                if (registrationScreenViewModelRegistrationDataViewModelData != null) {
                    // read registrationScreenViewModel.registrationDataViewModel.data.getValue()
                    registrationScreenViewModelRegistrationDataViewModelDataGetValue = registrationScreenViewModelRegistrationDataViewModelData.getValue();
                }


                // Example: if the view model's data LiveData holds no value yet, getValue() is
                // null. All three visibility flags then stay false and the picture bytes stay
                // null.
                if (registrationScreenViewModelRegistrationDataViewModelDataGetValue != null) {
                    // read registrationScreenViewModel.registrationDataViewModel.data.getValue().isEditPictureNoCoverTextVisible
                    isEditPictureNoCoverTextVisibleRegistrationScreenViewModelRegistrationDataViewModelDataGetValueIsEditPictureNoCoverTextVisible = registrationScreenViewModelRegistrationDataViewModelDataGetValue.isEditPictureNoCoverTextVisible();
                    // read registrationScreenViewModel.registrationDataViewModel.data.getValue().isEditPictureNeedMoreTextVisible
                    isEditPictureNeedMoreTextVisibleRegistrationScreenViewModelRegistrationDataViewModelDataGetValueIsEditPictureNeedMoreTextVisible = registrationScreenViewModelRegistrationDataViewModelDataGetValue.isEditPictureNeedMoreTextVisible();
                    // read registrationScreenViewModel.registrationDataViewModel.data.getValue().isEditPictureTextBlocVisible
                    isEditPictureTextBlocVisibleRegistrationScreenViewModelRegistrationDataViewModelDataGetValueIsEditPictureTextBlocVisible = registrationScreenViewModelRegistrationDataViewModelDataGetValue.isEditPictureTextBlocVisible();
                    // read registrationScreenViewModel.registrationDataViewModel.data.getValue().getCoverPicture()
                    registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture = registrationScreenViewModelRegistrationDataViewModelDataGetValue.getCoverPicture();
                }


                if (registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture != null) {
                    // read registrationScreenViewModel.registrationDataViewModel.data.getValue().getCoverPicture().getPicture()
                    registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicturePicture = registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture.getPicture();
                }
        }
        // Only a full bind sets 0x4; a view model swap (0x2) or a data change (0x1) alone leaves
        // the existing listener in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cover.setOnClickListener(mCallback27);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null bytes whenever the Registration or its cover picture is missing. The
            // other arguments are the same fixed values on every pass.
            com.zenneto.helper.picture.coil.CoilHelperKt.loadWithCoil(this.cover, registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicturePicture, true, null, false, false);
            // Each text view's visibility comes from one boolean of the Registration; with no
            // Registration, all three receive false.
            com.zenneto.helper.BindingHelperKt.setVisibility(this.textsBloc, isEditPictureTextBlocVisibleRegistrationScreenViewModelRegistrationDataViewModelDataGetValueIsEditPictureTextBlocVisible);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.textsNeedMorePictures, isEditPictureNeedMoreTextVisibleRegistrationScreenViewModelRegistrationDataViewModelDataGetValueIsEditPictureNeedMoreTextVisible);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.textsNoCover, isEditPictureNoCoverTextVisibleRegistrationScreenViewModelRegistrationDataViewModelDataGetValueIsEditPictureNoCoverTextVisible);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // registrationScreenViewModel != null
        boolean registrationScreenViewModelJavaLangObjectNull = false;
        // registrationScreenViewModel.onClickPictureToEdit(registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture)
        boolean registrationScreenViewModelOnClickPictureToEditRegistrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture = false;
        // registrationScreenViewModel.onClickPictureToEdit(registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture)
        com.zenneto.data.registration.PictureLocal registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture = null;
        // registrationScreenViewModelRegistrationDataViewModel.getData()
        androidx.lifecycle.LiveData<com.zenneto.data.registration.Registration> registrationScreenViewModelRegistrationDataViewModelData = null;
        // registrationScreenViewModel
        com.zenneto.ui.registration.RegistrationScreenViewModel registrationScreenViewModel = mRegistrationScreenViewModel;
        // registrationScreenViewModelRegistrationDataViewModel.getData().getValue()
        com.zenneto.data.registration.Registration registrationScreenViewModelRegistrationDataViewModelDataGetValue = null;
        // registrationScreenViewModelRegistrationDataViewModelDataGetValue != null
        boolean registrationScreenViewModelRegistrationDataViewModelDataGetValueJavaLangObjectNull = false;
        // registrationScreenViewModelRegistrationDataViewModelData != null
        boolean registrationScreenViewModelRegistrationDataViewModelDataJavaLangObjectNull = false;
        // registrationScreenViewModelRegistrationDataViewModel != null
        boolean registrationScreenViewModelRegistrationDataViewModelJavaLangObjectNull = false;
        // registrationScreenViewModelRegistrationDataViewModel
        BaseDataViewModel registrationScreenViewModelRegistrationDataViewModel = null;



        // The chain is re-read at tap time rather than taken from the last executeBindings. The
        // click therefore acts on the current Registration and cover picture even if a rebind is
        // still pending.
        registrationScreenViewModelJavaLangObjectNull = (registrationScreenViewModel) != (null);
        if (registrationScreenViewModelJavaLangObjectNull) {



            registrationScreenViewModelRegistrationDataViewModel = registrationScreenViewModel.getRegistrationDataViewModel();

            registrationScreenViewModelRegistrationDataViewModelJavaLangObjectNull = (registrationScreenViewModelRegistrationDataViewModel) != (null);
            if (registrationScreenViewModelRegistrationDataViewModelJavaLangObjectNull) {


                registrationScreenViewModelRegistrationDataViewModelData = registrationScreenViewModelRegistrationDataViewModel.getData();

                registrationScreenViewModelRegistrationDataViewModelDataJavaLangObjectNull = (registrationScreenViewModelRegistrationDataViewModelData) != (null);
                if (registrationScreenViewModelRegistrationDataViewModelDataJavaLangObjectNull) {


                    registrationScreenViewModelRegistrationDataViewModelDataGetValue = registrationScreenViewModelRegistrationDataViewModelData.getValue();

                    registrationScreenViewModelRegistrationDataViewModelDataGetValueJavaLangObjectNull = (registrationScreenViewModelRegistrationDataViewModelDataGetValue) != (null);
                    if (registrationScreenViewModelRegistrationDataViewModelDataGetValueJavaLangObjectNull) {



                        registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture = registrationScreenViewModelRegistrationDataViewModelDataGetValue.getCoverPicture();
                        // The call happens only when every link up to the Registration is
                        // non-null; the cover picture itself may be null and is passed on as is.
                        registrationScreenViewModelOnClickPictureToEditRegistrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture = true;
                    }
                }
            }
        }
        if (registrationScreenViewModelOnClickPictureToEditRegistrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture) {



            // Example: if the data LiveData holds a Registration with no cover picture, the view
            // model gets onClickPictureToEdit(null). If the LiveData holds no value, nothing is
            // called.
            registrationScreenViewModel.onClickPictureToEdit(registrationScreenViewModelRegistrationDataViewModelDataGetValueCoverPicture);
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
