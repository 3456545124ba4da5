/*
 * Concrete binding that copies a User's summary fields into the profile header views. setUser and
 * setVariable record the user, set a dirty bit under the instance lock and request a rebind.
 * executeBindings later snapshots and clears the bits, reads the summary once and pushes text and
 * visibility into the six views. mDirtyFlags is the only state the setters and the binding pass
 * share, so each access to it is synchronized.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProfileViewHeaderFirstSectionBindingImpl extends ProfileViewHeaderFirstSectionBinding {

    /**
     * Both null: the layout has no included sub-layouts and no extra views looked up by id, so
     * mapBindings finds the views through their tags alone.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks a changed user and 0x2 a full invalidation; it starts with all bits set, but
     * the constructor's invalidateAll narrows it to 0x2.
     */
    public long mDirtyFlags = -1L;

    public ProfileViewHeaderFirstSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the six tagged views into an array that the other constructor
        // unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ProfileViewHeaderFirstSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots map as 0 content root, 1 pseudo, 2 age, 3 last connexion, 4 city and 5
        // distance; the 0 passed on means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zenneto.ui.base.customView.ChipCustom) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.profileAge.setTag(null);
        this.profileCity.setTag(null);
        this.profileContent.setTag(null);
        this.profileDistance.setTag(null);
        this.profileLastConnexion.setTag(null);
        this.profilePseudo.setTag(null);
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Forces a first full pass so the views reflect the current user, which is still null at
        // this point.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 29 is accepted and cast to User, so a value of another type throws
        // ClassCastException; any other id returns false and changes nothing.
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
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with the same id 29 that setVariable accepts, then schedules
        // executeBindings.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor registered zero observable fields.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setUser arriving during this pass sets a fresh
        // bit and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userSummaryAgeWithComma = null;
        int userDistanceVisibility = 0;
        java.lang.String userSummaryLastConnexion = null;
        java.lang.String userSummaryDistanceString = null;
        com.zenneto.data.user.User user = mUser;
        java.lang.String userSummaryPseudo = null;
        boolean userSummaryNeedLastConnexion = false;
        java.lang.String userSummaryCity = null;
        com.zenneto.data.user.user.UserSummary userSummary = null;

        // Mask 0x3 covers both bits. For example, setUser right after construction gives 0x2 | 0x1
        // = 0x3, and either bit leads to the same full read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null user or a null summary the locals keep their defaults, so the texts
                // become null and distance visibility gets 0, which is View.VISIBLE.
                if (user != null) {
                    // read user.summary
                    userSummary = user.getSummary();
                    // read user.distanceVisibility
                    userDistanceVisibility = user.getDistanceVisibility();
                }


                if (userSummary != null) {
                    // read user.summary.ageWithComma
                    userSummaryAgeWithComma = userSummary.getAgeWithComma();
                    // read user.summary.city
                    userSummaryCity = userSummary.getCity();
                    // read user.summary.needLastConnexion
                    userSummaryNeedLastConnexion = userSummary.needLastConnexion();
                    // read user.summary.distanceString
                    userSummaryDistanceString = userSummary.getDistanceString();
                    // read user.summary.lastConnexion
                    userSummaryLastConnexion = userSummary.getLastConnexion();
                    // read user.summary.pseudo
                    userSummaryPseudo = userSummary.getPseudo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileAge, userSummaryAgeWithComma);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileCity, userSummaryCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileDistance, userSummaryDistanceString);
            // Distance visibility comes straight from the User as an int, while last-connexion
            // visibility is a boolean handed to a helper.
            this.profileDistance.setVisibility(userDistanceVisibility);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.profileLastConnexion, userSummaryNeedLastConnexion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileLastConnexion, userSummaryLastConnexion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profilePseudo, userSummaryPseudo);
        }
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
