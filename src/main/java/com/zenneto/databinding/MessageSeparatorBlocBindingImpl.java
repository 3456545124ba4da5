/*
 * Maps two Boolean variables onto three views. visibility drives the container, and isMe picks
 * which of the two texts is shown. Each setter sets its own dirty bit and requests a rebind.
 * executeBindings then reads only the variables whose bits, or the full-invalidate bit, are set.
 * Nothing is observed, so field changes never trigger a rebind.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MessageSeparatorBlocBindingImpl extends MessageSeparatorBlocBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no includes and no id-only views, so mapBindings finds all three views
        // from their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MessageSeparatorBlocBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MessageSeparatorBlocBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.messageSeparator.setTag(null);
        this.messageSeparatorMe.setTag(null);
        this.messageSeparatorOther.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is in both masks used by executeBindings, so the first pass sets all
                // three views.
                mDirtyFlags = 0x4L;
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
        // Ids 14 and 35 go to the two setters; any other id returns false.
        if (14 == variableId) {
            setIsMe((java.lang.Boolean) variable);
        }
        else if (35 == variableId) {
            setVisibility((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsMe(@Nullable java.lang.Boolean IsMe) {
        this.mIsMe = IsMe;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setVisibility(@Nullable java.lang.Boolean Visibility) {
        this.mVisibility = Visibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isMe = mIsMe;
        java.lang.Boolean visibility = mVisibility;
        boolean androidxDatabindingViewDataBindingSafeUnboxVisibility = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsMe = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsMeInvert = false;

        // Mask 0x5 is the isMe bit plus the full-invalidate bit. safeUnbox turns null into false,
        // so a null isMe behaves like false: Me gets false and Other gets true.
        if ((dirtyFlags & 0x5L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isMe)
                androidxDatabindingViewDataBindingSafeUnboxIsMe = androidx.databinding.ViewDataBinding.safeUnbox(isMe);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(isMe)
                androidxDatabindingViewDataBindingSafeUnboxIsMeInvert = !androidxDatabindingViewDataBindingSafeUnboxIsMe;
        }
        // Mask 0x6 pairs the visibility bit with the full-invalidate bit. A null visibility
        // unboxes to false.
        if ((dirtyFlags & 0x6L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(visibility)
                androidxDatabindingViewDataBindingSafeUnboxVisibility = androidx.databinding.ViewDataBinding.safeUnbox(visibility);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Only the container receives the visibility value; the two texts are handled
            // separately below.
            com.zenneto.helper.BindingHelperKt.setVisibility(this.messageSeparator, androidxDatabindingViewDataBindingSafeUnboxVisibility);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The two texts always receive opposite values. For isMe true, only messageSeparatorMe
            // is passed true and messageSeparatorOther gets false.
            com.zenneto.helper.BindingHelperKt.setVisibility(this.messageSeparatorMe, androidxDatabindingViewDataBindingSafeUnboxIsMe);
            com.zenneto.helper.BindingHelperKt.setVisibility(this.messageSeparatorOther, androidxDatabindingViewDataBindingSafeUnboxIsMeInvert);
        }
    }
    /**
     * Overwritten by invalidateAll in the constructor before any pass runs.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isMe
        flag 1 (0x2L): visibility
        flag 2 (0x4L): null
    flag mapping end*/
}
