/*
 * Fills the special mail item from a ThreadMessage: the hour string goes to messageHour and the
 * content to messageMail. The header and separator sub-bindings are bound by their own classes.
 * setThreadMessage sets bit 0x4 and requests a rebind, and invalidateAll sets bit 0x8.
 * executeBindings clears the flags under the lock and rewrites both text views when either bit is
 * set, then runs the two sub-bindings.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class MessageMailSpecialItemBindingImpl extends MessageMailSpecialItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five slots. Both includes sit inside the root at slot 0 and fill slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"message_header_special_bloc", "message_separator_bloc"},
            new int[] {3, 4},
            new int[] {R.layout.message_header_special_bloc, R.layout.message_separator_bloc});
        sViewsWithIds = null;
    }

    public MessageMailSpecialItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order is 0 root layout, 1 mail text, 2 hour, 3 header and 4 separator. The 2 passed up
     * matches the two local ids handled in onFieldChange.
     */
    public MessageMailSpecialItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (com.zenneto.databinding.MessageHeaderSpecialBlocBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.zenneto.databinding.MessageSeparatorBlocBinding) bindings[4]
            );
        // Tags are cleared once the views are held in fields. The sub-bindings are registered
        // instead, so their changes reach onFieldChange.
        this.layout.setTag(null);
        setContainedBinding(this.messageHeader);
        this.messageHour.setTag(null);
        this.messageMail.setTag(null);
        setContainedBinding(this.messageSeparator);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside the 0xc mask, so the next pass rewrites both texts. Both
                // children are invalidated as well.
                mDirtyFlags = 0x8L;
        }
        messageHeader.invalidateAll();
        messageSeparator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if own bits are set, otherwise if the header or separator has
        // pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (messageHeader.hasPendingBindings()) {
            return true;
        }
        if (messageSeparator.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (29 == variableId) {
            setThreadMessage((com.zenneto.data.thread.messages.ThreadMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. It leaves both strings null at the next pass.
     */
    public void setThreadMessage(@Nullable com.zenneto.data.thread.messages.ThreadMessage ThreadMessage) {
        this.mThreadMessage = ThreadMessage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageHeader((com.zenneto.databinding.MessageHeaderSpecialBlocBinding) object, fieldId);
            case 1 :
                return onChangeMessageSeparator((com.zenneto.databinding.MessageSeparatorBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageHeader(com.zenneto.databinding.MessageHeaderSpecialBlocBinding MessageHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageSeparator(com.zenneto.databinding.MessageSeparatorBlocBinding MessageSeparator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under one lock keeps bits set by a concurrent setter for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenneto.data.thread.messages.ThreadMessage threadMessage = mThreadMessage;
        java.lang.String messageHourString = null;
        java.lang.String textBlocString = null;

        // 0xc means the message bit or invalidation. For example, flags of 0x2 alone from the
        // separator skip both the reads and the writes.
        if ((dirtyFlags & 0xcL) != 0) {


                // With a null message both strings stay null and are passed to setText as null.
                if (threadMessage != null) {
                    // read threadMessage.getMessageHourString()
                    messageHourString = threadMessage.getMessageHourString();
                    // read threadMessage.getContent()
                    textBlocString = threadMessage.getContent();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageHour, messageHourString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageMail, textBlocString);
        }
        // The children run last, after this binding's own text views are written.
        executeBindingsOn(messageHeader);
        executeBindingsOn(messageSeparator);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageHeader
        flag 1 (0x2L): messageSeparator
        flag 2 (0x4L): threadMessage
        flag 3 (0x8L): null
        flag 4 (0xffffffffffffffffL): null
      flag mapping end*/
}
