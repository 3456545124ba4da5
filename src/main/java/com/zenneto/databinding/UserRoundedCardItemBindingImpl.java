/*
 * Binds a user to a rounded card layout: a picture, a filter image over it, and a pseudo text.
 * setUser stores the user, sets dirty bit 0x1 and asks for a rebind. invalidateAll sets bit 0x2 so
 * that the first pass runs even when no user has been given. executeBindings takes and clears the
 * bits under the same lock, reads the small cover URL and the summary pseudo with null checks, and
 * pushes both values into the views. When the user is null, both views receive null.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adopteunmec.androidbr.R;

public class UserRoundedCardItemBindingImpl extends UserRoundedCardItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the filter view is found by id, in slot 3 of the bindings array; slots 0 to 2 hold
        // the root layout, picture and pseudo views, which the layout marks with binding tags.
        sViewsWithIds.put(R.id.item_picture_filter, 3);
    }

    public UserRoundedCardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array, slots 0 to 3, matching the indices cast in the
        // next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public UserRoundedCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // mapBindings located these views by their tags, so the tags are cleared once the views
        // are held in fields.
        this.itemPicture.setTag(null);
        this.itemPseudo.setTag(null);
        this.layout.setTag(null);
        // Links the binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so any earlier bits are replaced by the
                // invalidate bit.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The same id that setUser passes to notifyPropertyChanged; an id that does not match
        // returns false, so the caller knows it was not handled here.
        if (29 == variableId) {
            setUser((com.zenneto.data.user.User) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable com.zenneto.data.user.User User) {
        this.mUser = User;
        synchronized(this) {
            // OR keeps the invalidate bit if it is still pending, so a single pass can cover both
            // causes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside a User object never trigger a rebind
        // by themselves; only setUser or invalidateAll do.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear inside the lock: if setUser runs during this pass, it sets a fresh
            // bit, and that bit causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenneto.data.user.User user = mUser;
        java.lang.String userCoverSmall = null;
        java.lang.String userSummaryPseudo = null;
        com.zenneto.data.user.user.UserSummary userSummary = null;

        // 0x3 tests both bits. Just after construction, dirtyFlags is 0x2, 0x2 & 0x3 is 2, and the
        // views are set with null values.
        if ((dirtyFlags & 0x3L) != 0) {



                if (user != null) {
                    // read user.coverSmall
                    userCoverSmall = user.getCoverSmall();
                    // read user.summary
                    userSummary = user.getSummary();
                }


                // userSummary is still null here when the user was null, so the pseudo stays null
                // too.
                if (userSummary != null) {
                    // read user.summary.pseudo
                    userSummaryPseudo = userSummary.getPseudo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The filter view is passed so the helper can work with it alongside the picture; a
            // null user gives a null URL.
            com.zenneto.helper.picture.coil.CoilHelperKt.loadWithCoil(this.itemPicture, userCoverSmall, false, this.itemPictureFilter, false, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPseudo, userSummaryPseudo);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
