/*
 * Implements the audio message row binding, which maps twelve slots of views and nested bindings.
 * Three blocks are included under the root and one under slot 3. Variable setters record a dirty
 * bit and request a rebind. executeBindings then reads the flags to decide which derived values to
 * recompute: draft state for the fail icon, gravity for two linear layouts, and the hour text.
 * Changes in the four nested bindings arrive through onFieldChange as local fields 0 to 3.
 * invalidateAll and hasPendingBindings pass on to every child, and executeBindings runs each
 * child's bindings after this row's own.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class MessageAudioItemBindingImpl extends MessageAudioItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in all. Slots 0 to 5 are tagged views, 6 to 9 are included bindings and 10
        // to 11 are plain id lookups.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Under the root view (slot 0), the header, date and separator layouts are bound into
        // slots 6, 7 and 8.
        sIncludes.setIncludes(0, 
            new String[] {"message_header_bloc", "message_date_bloc", "message_separator_bloc"},
            new int[] {6, 7, 8},
            new int[] {com.adopteunmec.androidbr.R.layout.message_header_bloc, com.adopteunmec.androidbr.R.layout.message_date_bloc, com.adopteunmec.androidbr.R.layout.message_separator_bloc});
        // Under the linear layout in slot 3, the audio block is bound into slot 9.
        sIncludes.setIncludes(3, 
            new String[] {"message_audio_bloc"},
            new int[] {9},
            new int[] {com.adopteunmec.androidbr.R.layout.message_audio_bloc});
        // Only these two views are found by id, because they take no binding expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.audio_upload_loader, 10);
        sViewsWithIds.put(R.id.expire_duration, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.LinearLayout mboundView1;
    @NonNull
    public final android.widget.LinearLayout mboundView2;
    @NonNull
    public final android.widget.LinearLayout mboundView3;

    public MessageAudioItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public MessageAudioItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, one for each nested binding, and it
        // matches the four cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (com.zenneto.databinding.MessageAudioBlocBinding) bindings[9]
            , (com.zenneto.databinding.MessageDateBlocBinding) bindings[7]
            , (com.zenneto.databinding.MessageHeaderBlocBinding) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.zenneto.databinding.MessageSeparatorBlocBinding) bindings[8]
            );
        // Each tagged view has its tag cleared once it is mapped.
        this.fail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Registers each nested binding as a child of this one, which ties its lifecycle and
        // rebinds to this row.
        setContainedBinding(this.messageAudio);
        setContainedBinding(this.messageDate);
        setContainedBinding(this.messageHeader);
        this.messageHour.setTag(null);
        setContainedBinding(this.messageSeparator);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 7 on its own falls inside all three masks that executeBindings tests (0xb0,
                // 0xa0 and 0xe0), so the next pass recomputes every derived value.
                mDirtyFlags = 0x80L;
        }
        // Children are invalidated too, so a full rebind refreshes the included blocks as well.
        messageHeader.invalidateAll();
        messageDate.invalidateAll();
        messageSeparator.invalidateAll();
        messageAudio.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any nested binding with pending work counts as pending for the whole row.
        if (messageHeader.hasPendingBindings()) {
            return true;
        }
        if (messageDate.hasPendingBindings()) {
            return true;
        }
        if (messageSeparator.hasPendingBindings()) {
            return true;
        }
        if (messageAudio.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes each accepted id to its setter; any other id returns false and stores nothing.
        if (31 == variableId) {
            // Unboxes an Integer; a null or non-Integer value throws here.
            setTypeView((int) variable);
        }
        else if (29 == variableId) {
            setThreadMessage((com.zenneto.data.thread.messages.ThreadMessage) variable);
        }
        else if (13 == variableId) {
            setIsFromMe((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTypeView(int TypeView) {
        this.mTypeView = TypeView;
        synchronized(this) {
            // Bit 0x10 falls only in mask 0xb0, so a typeView change re-reads only the draft state
            // and the fail icon's visibility.
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers with the same id that setVariable uses for this variable.
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setThreadMessage(@Nullable com.zenneto.data.thread.messages.ThreadMessage ThreadMessage) {
        this.mThreadMessage = ThreadMessage;
        synchronized(this) {
            // Bit 0x20 falls in all three masks, so a new message recomputes the draft state, the
            // gravity and the hour text.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setIsFromMe(@Nullable java.lang.Boolean IsFromMe) {
        this.mIsFromMe = IsFromMe;
        synchronized(this) {
            // Bit 0x40 falls only in mask 0xe0; for example 0x40 & 0xb0 and 0x40 & 0xa0 are both
            // 0, so only gravity is recomputed.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids follow the order in which the nested bindings are registered as
        // observed fields: audio, separator, header, date.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageAudio((com.zenneto.databinding.MessageAudioBlocBinding) object, fieldId);
            case 1 :
                return onChangeMessageSeparator((com.zenneto.databinding.MessageSeparatorBlocBinding) object, fieldId);
            case 2 :
                return onChangeMessageHeader((com.zenneto.databinding.MessageHeaderBlocBinding) object, fieldId);
            case 3 :
                return onChangeMessageDate((com.zenneto.databinding.MessageDateBlocBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeMessageAudio(com.zenneto.databinding.MessageAudioBlocBinding MessageAudio, int fieldId) {
        // Only fieldId 0 marks this row dirty and reports the change as handled; any other fieldId
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bits 0x1 to 0x8 record child changes, but none of the masks in
                    // executeBindings tests them; the children are rebound through
                    // executeBindingsOn.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMessageSeparator(com.zenneto.databinding.MessageSeparatorBlocBinding MessageSeparator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMessageHeader(com.zenneto.databinding.MessageHeaderBlocBinding MessageHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMessageDate(com.zenneto.databinding.MessageDateBlocBinding MessageDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during binding
        // sets fresh bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int typeView = mTypeView;
        com.zenneto.data.thread.messages.ThreadMessage threadMessage = mThreadMessage;
        // These defaults apply when the message is null or its bit is clear: not a draft, gravity
        // 0 and a null hour.
        boolean threadMessageIsDraftTypeViewBoolean = false;
        boolean isFromMeUnboxed = false;
        int threadMessageGravity = 0;
        java.lang.String messageHourGetMessageHourString = null;
        java.lang.Boolean isFromMe = mIsFromMe;

        // Mask 0xb0 covers typeView, threadMessage and the full-invalidate bit, which are the
        // inputs to isDraft.
        if ((dirtyFlags & 0xb0L) != 0) {
                if (threadMessage != null) {
                    // read threadMessage.isDraft(typeView)
                    threadMessageIsDraftTypeViewBoolean = threadMessage.isDraft(typeView);
                }
        }
        if ((dirtyFlags & 0xa0L) != 0) {
                if (threadMessage != null) {
                    // read threadMessage.getMessageHourString()
                    messageHourGetMessageHourString = threadMessage.getMessageHourString();
                }
        }
        if ((dirtyFlags & 0xe0L) != 0) {
                // read isFromMe
                isFromMeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isFromMe);
                if (threadMessage != null) {
                    // read threadMessage.getGravity(isFromMe)
                    threadMessageGravity = threadMessage.getGravity(isFromMeUnboxed);
                }
        }
        if ((dirtyFlags & 0xb0L) != 0) {
            // The fail icon's visibility follows the draft result, through a helper that takes a
            // boolean.
            com.zenneto.helper.BindingHelperKt.setVisibility(this.fail, threadMessageIsDraftTypeViewBoolean);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // Both linear layouts take the same gravity, worked out from the message and the
            // sender flag.
            this.mboundView1.setGravity(threadMessageGravity);
            this.mboundView2.setGravity(threadMessageGravity);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageHour, messageHourGetMessageHourString);
        }
        // Children bind after this row's own views, every time this method runs.
        executeBindingsOn(messageHeader);
        executeBindingsOn(messageDate);
        executeBindingsOn(messageSeparator);
        executeBindingsOn(messageAudio);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageAudio
        flag 1 (0x2L): messageSeparator
        flag 2 (0x4L): messageHeader
        flag 3 (0x8L): messageDate
        flag 4 (0x10L): typeView
        flag 5 (0x20L): threadMessage
        flag 6 (0x40L): isFromMe
        flag 7 (0x80L): null
    flag mapping end*/
}
