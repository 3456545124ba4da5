/*
 * Binds a User to a bottom-sheet layout by copying the user's profile astro title and fields astro
 * text into two text views. setUser or invalidateAll set a bit in mDirtyFlags under the object's
 * lock and request a rebind. executeBindings later takes and clears those bits, reads the values
 * with null checks and pushes them to the views. The ImageView top bar is located by id and never
 * written.
 */
package com.zenneto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class AstroloveBsdBindingImpl extends AstroloveBsdBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the top bar is located by id, and it is placed in slot 3. Slots 0 to 2 come from
        // the views whose tags the constructor clears, which gives the array size of 4 passed
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBar, 3);
    }

    public AstroloveBsdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public AstroloveBsdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            );
        // Clears the tags through which mapBindings located slots 0 to 2. invalidateAll then
        // replaces the all-ones initial flags with 0x2, so the first executeBindings writes both
        // texts.
        this.astroBlocText.setTag(null);
        this.bsdUserAstroTitle.setTag(null);
        this.layout.setTag(null);
        setRootTag(root);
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

    /**
     * Returns false for any id other than 29, so the caller can tell the variable was not taken.
     * The value is cast to User, so an object of another type fails with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 29 is the binding id of the user variable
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
        // The field is written outside the lock and only the flag update is synchronized. Setting
        // bit 0x1 and requesting a rebind makes the next executeBindings re-read this user.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base class is 0, so no observable field is
        // registered and no change is handled here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setUser that arrives during
        // binding sets a fresh bit for the next pass instead of being cleared by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userProfileAstroTitle = null;
        com.zenneto.data.user.User user = mUser;
        java.lang.String userFieldsAstroText = null;
        com.zenneto.data.user.user.UserFields userFields = null;
        com.zenneto.data.user.user.UserProfile userProfile = null;

        // Mask 0x3 covers both the user bit and the invalidate bit. After setUser the flags are
        // 0x1 and after invalidateAll they are 0x2, and either gives a non-zero result.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null user, profile or fields leaves the matching string null, so the text view
                // is set to null rather than skipped.
                if (user != null) {
                    // read user.profile
                    userProfile = user.getProfile();
                    // read user.fields
                    userFields = user.getFields();
                }


                if (userProfile != null) {
                    // read user.profile.astroTitle
                    userProfileAstroTitle = userProfile.getAstroTitle();
                }
                if (userFields != null) {
                    // read user.fields.astroText
                    userFieldsAstroText = userFields.getAstroText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.astroBlocText, userFieldsAstroText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bsdUserAstroTitle, userProfileAstroTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
