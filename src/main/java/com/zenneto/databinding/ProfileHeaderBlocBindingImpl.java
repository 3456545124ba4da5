/*
 * Binds the profile header views to a user LiveData, an action listener and a from string. A bit
 * set of dirty flags ensures that only what changed is recomputed. Each setter records its bit and
 * requests a rebind. A later executeBindings pass takes a snapshot of the bits, derives
 * visibilities, text and picture lists from the user, and writes them to the views. Changes inside
 * the observed LiveData arrive through onFieldChange and mark the user bit in the same way. Five
 * click listeners are created once, with source ids 1 to 5, and each routes to
 * _internalCallbackOnClick.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class ProfileHeaderBlocBindingImpl extends ProfileHeaderBlocBinding implements com.zenneto.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the pager indicator is looked up by resource id, and it lands at index 10 of the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pager_indicator, 10);
    }
    /**
     * The number in each name differs from its source id. mCallback8 is id 1 (cover), mCallback9
     * is id 2 (previous), mCallback10 is id 3 (gallery), mCallback11 is id 4 (next) and
     * mCallback12 is id 5 (edit).
     */
    public final android.view.View.OnClickListener mCallback11;
    public final android.view.View.OnClickListener mCallback8;
    public final android.view.View.OnClickListener mCallback12;
    public final android.view.View.OnClickListener mCallback10;
    public final android.view.View.OnClickListener mCallback9;

    public ProfileHeaderBlocBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, indices 0 to 10, which matches the casts in the
        // next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ProfileHeaderBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observable slot, slot 0, which setUser fills with the user
        // LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.talravan.pagerindicator.PagerIndicator) bindings[10]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (com.zenneto.ui.base.customView.ViewPagerClickableLooping) bindings[1]
            );
        // Tags are cleared on every mapped view except the pager indicator, which was found by id.
        this.blocProfileHeader.setTag(null);
        this.btnToEditPicture.setTag(null);
        this.coverFreemium.setTag(null);
        this.pagerNextPicture.setTag(null);
        this.pagerPreviousPicture.setTag(null);
        this.pagerToGallery.setTag(null);
        this.profileHashtags.setTag(null);
        this.profileId.setTag(null);
        this.profileOnline.setTag(null);
        this.profilePagerPictures.setTag(null);
        setRootTag(root);
        mCallback11 = new com.zenneto.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.zenneto.generated.callback.OnClickListener(this, 1);
        mCallback12 = new com.zenneto.generated.callback.OnClickListener(this, 5);
        mCallback10 = new com.zenneto.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.zenneto.generated.callback.OnClickListener(this, 2);
        // Sets bit 0x8 so that the first pass both wires the click listeners and computes every
        // value.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x8 rather than OR-ing them in. Both masks, 0xd and 0x9, contain
     * 0x8, so one pass refreshes every view and the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Ids 29, 22 and 8 are the same ids the setters pass to notifyPropertyChanged. Any other id
     * changes nothing and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setUser((androidx.lifecycle.LiveData<com.zenneto.data.user.User>) variable);
        }
        else if (22 == variableId) {
            setProfileActionListener((com.zenneto.ui.profile.ProfileActionListener) variable);
        }
        else if (8 == variableId) {
            setFrom((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable androidx.lifecycle.LiveData<com.zenneto.data.user.User> User) {
        // Registering in slot 0 makes later value changes of this LiveData reach onFieldChange
        // with localFieldId 0.
        updateLiveDataRegistration(0, (androidx.lifecycle.LiveData<com.zenneto.data.user.User>) User);
        this.mUser = User;
        synchronized(this) {
            // Bit meanings: 0x1 is user, 0x2 is listener, 0x4 is from, and 0x8 is full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    public void setProfileActionListener(@Nullable com.zenneto.ui.profile.ProfileActionListener ProfileActionListener) {
        this.mProfileActionListener = ProfileActionListener;
        synchronized(this) {
            // The listener bit is in neither mask used by executeBindings, so setting it updates
            // no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setFrom(@Nullable java.lang.String From) {
        this.mFrom = From;
        synchronized(this) {
            // from only feeds isViewPagerVisible. Its bit is in 0xd but not in 0x9, so it
            // refreshes the pager, the cover and the adapter, but not the id, online or hashtag
            // views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((androidx.lifecycle.LiveData<com.zenneto.data.user.User>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeUser(androidx.lifecycle.LiveData<com.zenneto.data.user.User> User, int fieldId) {
        // Only fieldId 0 counts as a change. Any other id is ignored and returns false.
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
        // The flags are read and zeroed under the lock. A setter that runs during this pass
        // therefore marks its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.zenneto.data.user.User> userObjLiveData = mUser;
        java.lang.String from = mFrom;
        java.util.ArrayList<java.lang.String> picturesLarge = null;
        String idAtStringFormat = null;
        com.zenneto.data.user.user.UserSummary summary = null;
        com.zenneto.data.user.User userObj = null;
        java.lang.String coverLarge = null;
        boolean hashtagsVisible = false;
        int onlineVisibility = 0;
        boolean editVisible = false;
        boolean picturesControlVisible = false;
        boolean viewPagerVisible = false;
        boolean coverVisible = false;

        // Example: after setFrom alone, dirtyFlags is 0x4. Since 0x4 & 0xd is non-zero, the user
        // is re-read and pager visibility is recomputed. Since 0x4 & 0x9 is 0, the summary-based
        // values are neither recomputed nor written.
        if ((dirtyFlags & 0xdL) != 0) {
            if (userObjLiveData != null) {
                userObj = userObjLiveData.getValue();
            }
            // With a null LiveData or a null value, picturesLarge stays null and viewPagerVisible
            // stays false, so coverVisible becomes true.
            if (userObj != null) {
                picturesLarge = userObj.getPicturesLarge();
                viewPagerVisible = userObj.isViewPagerVisible(from);
            }
            // the freemium cover replaces the pictures pager
            coverVisible = !viewPagerVisible;
            if ((dirtyFlags & 0x9L) != 0) {
                if (userObj != null) {
                    summary = userObj.getSummary();
                    picturesControlVisible = userObj.isPicturesControlVisible();
                    idAtStringFormat = userObj.getIdAtStringFormat();
                    editVisible = userObj.isEditVisibility();
                    coverLarge = userObj.getCoverLarge();
                }
                // A null user or summary leaves onlineVisibility at 0, which equals View.VISIBLE,
                // and leaves hashtagsVisible false.
                if (summary != null) {
                    onlineVisibility = summary.getOnlineVisibility();
                    hashtagsVisible = summary.isHashtagsVisible();
                }
            }
        }

        // Listeners are attached only on a full refresh, because the callback objects never change
        // after construction.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnToEditPicture.setOnClickListener(mCallback12);
            this.coverFreemium.setOnClickListener(mCallback8);
            this.pagerNextPicture.setOnClickListener(mCallback11);
            this.pagerPreviousPicture.setOnClickListener(mCallback9);
            this.pagerToGallery.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            com.zenneto.helper.BindingHelperKt.setVisibility(this.btnToEditPicture, editVisible);
            com.zenneto.helper.picture.coil.CoilHelperKt.loadWithCoil(this.coverFreemium, coverLarge, true, null, false, true);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.pagerNextPicture, picturesControlVisible);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.pagerPreviousPicture, picturesControlVisible);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.profileHashtags, hashtagsVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileId, idAtStringFormat);
            // The value is passed straight to setVisibility, so it must be one of the View
            // visibility constants.
            this.profileOnline.setVisibility(onlineVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.zenneto.helper.BindingHelperKt.setVisibility(this.coverFreemium, coverVisible);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.profilePagerPictures, viewPagerVisible);
            // Runs whenever the user or from changes, giving the pager and its indicator the
            // current large pictures and cover state.
            com.zenneto.ui.picture.PicturesViewPagerAdapterKt.bindAdapter(this.profilePagerPictures, this.pagerIndicator, picturesLarge, true, coverVisible);
        }
    }

    /**
     * sourceId is the number given to each OnClickListener in the constructor. A null listener
     * makes the click do nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.zenneto.ui.profile.ProfileActionListener profileActionListener = mProfileActionListener;
                if (profileActionListener != null) {
                    profileActionListener.onClickOnCoverFreemium();
                }
                break;
            }
            // Previous, gallery and next read mFrom at click time, so a later setFrom applies
            // without re-wiring the listeners.
            case 2: {
                java.lang.String from = mFrom;
                com.zenneto.ui.profile.ProfileActionListener profileActionListener = mProfileActionListener;
                if (profileActionListener != null) {
                    profileActionListener.onClickOnPreviousPicture(from);
                }
                break;
            }
            case 3: {
                java.lang.String from = mFrom;
                com.zenneto.ui.profile.ProfileActionListener profileActionListener = mProfileActionListener;
                if (profileActionListener != null) {
                    profileActionListener.onClickOnGallery(from);
                }
                break;
            }
            case 4: {
                java.lang.String from = mFrom;
                com.zenneto.ui.profile.ProfileActionListener profileActionListener = mProfileActionListener;
                if (profileActionListener != null) {
                    profileActionListener.onClickOnNextPicture(from);
                }
                break;
            }
            case 5: {
                com.zenneto.ui.profile.ProfileActionListener profileActionListener = mProfileActionListener;
                if (profileActionListener != null) {
                    profileActionListener.onClickOnEditPicture();
                }
                break;
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
