/*
 * Binds one Rating value to five rows of a ratings layout, where each row shows a percentage
 * string in a TextView and an integer in a ProgressBar. The constructor places the inflated views
 * into a 29-slot array, hands them to the parent class, and marks everything dirty. setRating
 * stores the value, sets bit 0x1 and asks for a rebind. executeBindings later copies and clears
 * the dirty bits under the lock, then reads the Rating once and writes all five rows. mDirtyFlags
 * is the state shared between setters and the binding pass, and it is guarded by synchronizing on
 * this.
 */
package com.zenneto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.R;
import com.zenneto.BR;

/**
 * Only one variable, rating, is accepted. Bit 0x1 of mDirtyFlags tracks rating, and bit 0x2 marks
 * a full rebind requested by invalidateAll.
 */
public class ProfileViewRatingsBindingImpl extends ProfileViewRatingsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view listed here lands in the bindings array at the given slot, from 11 to 28. The
        // absent slots 0 to 10 hold the root and the ten views that executeBindings writes to, as
        // the casts in the constructor below show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.information_button, 12);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_1, 13);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_1_texts, 14);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_1_label, 15);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_2, 16);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_2_texts, 17);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_2_label, 18);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_3, 19);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_3_texts, 20);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_3_label, 21);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_4, 22);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_4_texts, 23);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_4_label, 24);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_5, 25);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_5_texts, 26);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.profile_user_rating_5_label, 27);
        sViewsWithIds.put(com.adopteunmec.androidbr.R.id.information, 28);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Dirty Flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    public ProfileViewRatingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the length of the bindings array, one more than the highest slot (28) used in the
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public ProfileViewRatingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields, so no field is watched and onFieldChange
        // has nothing to handle. The views are passed in the parent constructor's parameter order,
        // so each slot must match its cast. For row 1, slot 13 is the row container, 15 the label,
        // 1 the percentage text, 2 the progress bar and 14 the text group.
        super(bindingComponent, root, 0
            , (TextView) bindings[28]
            , (ImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (TextView) bindings[15]
            , (TextView) bindings[1]
            , (ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (TextView) bindings[18]
            , (TextView) bindings[3]
            , (ProgressBar) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (TextView) bindings[21]
            , (TextView) bindings[5]
            , (ProgressBar) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (TextView) bindings[24]
            , (TextView) bindings[7]
            , (ProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (TextView) bindings[27]
            , (TextView) bindings[9]
            , (ProgressBar) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags are nulled only on the root and the ten views written by executeBindings; views
        // reached through sViewsWithIds keep their tags.
        this.mboundView0.setTag(null);
        this.profileUserRating1Percentage.setTag(null);
        this.profileUserRating1ProgressBar.setTag(null);
        this.profileUserRating2Percentage.setTag(null);
        this.profileUserRating2ProgressBar.setTag(null);
        this.profileUserRating3Percentage.setTag(null);
        this.profileUserRating3ProgressBar.setTag(null);
        this.profileUserRating4Percentage.setTag(null);
        this.profileUserRating4ProgressBar.setTag(null);
        this.profileUserRating5Percentage.setTag(null);
        this.profileUserRating5ProgressBar.setTag(null);
        // setRootTag ties the root view back to this binding object, so the binding can later be
        // looked up from the view.
        setRootTag(root);
        // Running invalidateAll here means the first binding pass writes every row even if
        // setRating is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, so it replaces any pending bits. Nothing is lost,
                // because 0x2 lies inside the 0x3 mask that executeBindings tests, and so every
                // row is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.rating, so a caller can tell the variable does not
     * belong to this layout. A non-Rating value fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.rating == variableId) {
            setRating((com.zenneto.data.user.rating.Rating) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. executeBindings then writes null text and a progress of 0 to all five rows.
     */
    public void setRating(@Nullable com.zenneto.data.user.rating.Rating Rating) {
        this.mRating = Rating;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls before the next pass are handled together.
        notifyPropertyChanged(BR.rating);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that runs on another thread
        // while the views are being updated then adds its bit to a fresh mDirtyFlags and causes
        // another pass, instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading mRating once into a local makes all five rows come from the same Rating, even if
        // setRating runs during the pass.
        com.zenneto.data.user.rating.Rating rating = mRating;
        // These defaults (0 and null) are what the views receive when rating is null.
        int ratingAndWriting = 0;
        int ratingAndScampPercent = 0;
        int ratingAndSoft = 0;
        int ratingAndOriginal = 0;
        java.lang.String ratingAndOriginalPercent = null;
        java.lang.String ratingAndSoftPercent = null;
        java.lang.String ratingAndWritingPercent = null;
        java.lang.String ratingAndScampPercent1 = null;
        int ratingAdventurous = 0;
        java.lang.String ratingAndAdventurousPercent = null;

        // Mask 0x3 joins the rating bit 0x1 and the full-rebind bit 0x2. For example, after only
        // setRating, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the values are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // The local ratingAndScampPercent holds the int from getScamp, while
                // ratingAndScampPercent1 holds the string from getScampPercent.
                if (rating != null) {
                    // read rating.scampPercent
                    ratingAndScampPercent1 = rating.getScampPercent();
                    // read rating.original
                    ratingAndOriginal = rating.getOriginal();
                    // read rating.soft
                    ratingAndSoft = rating.getSoft();
                    // read rating.scamp
                    ratingAndScampPercent = rating.getScamp();
                    // read rating.softPercent
                    ratingAndSoftPercent = rating.getSoftPercent();
                    // read rating.writingPercent
                    ratingAndWritingPercent = rating.getWritingPercent();
                    // read rating.originalPercent
                    ratingAndOriginalPercent = rating.getOriginalPercent();
                    // read rating.adventurousPercent
                    ratingAndAdventurousPercent = rating.getAdventurousPercent();
                    // read rating.adventurous
                    ratingAdventurous = rating.getAdventurous();
                    // read rating.writing
                    ratingAndWriting = rating.getWriting();
                }
        }
        // Rows map as follows: 1 writing, 2 soft, 3 scamp, 4 original, 5 adventurous. Each row
        // gets its percent string as text and the matching int as progress, so reordering these
        // calls swaps what the rows show.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileUserRating1Percentage, ratingAndWritingPercent);
            // ProgressBar.setProgress clamps a value outside the bar's min..max range to the
            // nearest bound.
            this.profileUserRating1ProgressBar.setProgress(ratingAndWriting);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileUserRating2Percentage, ratingAndSoftPercent);
            this.profileUserRating2ProgressBar.setProgress(ratingAndSoft);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileUserRating3Percentage, ratingAndScampPercent1);
            this.profileUserRating3ProgressBar.setProgress(ratingAndScampPercent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileUserRating4Percentage, ratingAndOriginalPercent);
            this.profileUserRating4ProgressBar.setProgress(ratingAndOriginal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profileUserRating5Percentage, ratingAndAdventurousPercent);
            this.profileUserRating5ProgressBar.setProgress(ratingAdventurous);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never reaches this binding and
        // false is returned.
        return false;
    }
}
