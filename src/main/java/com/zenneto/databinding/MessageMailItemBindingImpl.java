/*
 * Binds the message_mail_item views to a ThreadMessage and three display settings, and refreshes
 * only the views whose inputs changed. Each setter stores its value, sets one bit in mDirtyFlags
 * and asks for a rebind. executeBindings later takes and clears those bits, derives text colour,
 * draft flag, gravity, hour and content strings from the message, and writes them to the views. It
 * then runs the header, date and separator sub-bindings, whose own changes set bits through
 * onFieldChange. mDirtyFlags is shared by the setters and executeBindings, and every access to it
 * is guarded by synchronizing on this.
 */
package com.zenneto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.adopteunmec.androidbr.R;

public class MessageMailItemBindingImpl extends MessageMailItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots in total. The three included layouts sit inside the view at slot 0 and land
        // in slots 6, 7 and 8, which matches the casts in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"message_header_bloc", "message_date_bloc", "message_separator_bloc"},
            new int[] {6, 7, 8},
            new int[] {R.layout.message_header_bloc, R.layout.message_date_bloc,
                R.layout.message_separator_bloc});
        // Null, so mapBindings locates no extra views by id alone.
        sViewsWithIds = null;
    }
    /**
     * Root layout from slot 0. It is kept here because the abstract class has no field for it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Layout from slot 2. The only thing executeBindings writes to it is gravity.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView2;

    /**
     * Scans root into a nine-slot array inside the this(...) call, because Java allows no
     * statements before a constructor call.
     */
    public MessageMailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order is 0 root, 1 container, 2 inner layout, 3 mail text, 4 fail icon, 5 hour, 6
     * header, 7 date and 8 separator. The 3 passed up matches the three local field ids that
     * onFieldChange handles.
     */
    public MessageMailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[4]
            , (com.zenneto.databinding.MessageDateBlocBinding) bindings[7]
            , (com.zenneto.databinding.MessageHeaderBlocBinding) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zenneto.databinding.MessageSeparatorBlocBinding) bindings[8]
            );
        // The tags were needed only so mapBindings could find the views. They are cleared once
        // each view is held in a field.
        this.fail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Registers each child binding so that changes in it reach onFieldChange.
        setContainedBinding(this.messageDate);
        setContainedBinding(this.messageHeader);
        this.messageHour.setTag(null);
        this.messageMail.setTag(null);
        this.messageMailContainer.setTag(null);
        setContainedBinding(this.messageSeparator);
        // Marks root as belonging to this binding. invalidateAll then replaces the all-ones
        // initial flag value with 0x80 to force the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR. 0x80 falls inside 0x98, 0x90, 0xb0 and 0xd0, so the
                // next pass recomputes every value and any narrower bits already set are covered
                // anyway.
                mDirtyFlags = 0x80L;
        }
        messageHeader.invalidateAll();
        messageDate.invalidateAll();
        messageSeparator.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked under the lock. Then each child is asked in turn, and the first
        // one with pending work ends the check.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (messageHeader.hasPendingBindings()) {
            return true;
        }
        if (messageDate.hasPendingBindings()) {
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
        if (31 == variableId) {
            setTypeView((int) variable);
        }
        else if (29 == variableId) {
            setThreadMessage((com.zenneto.data.thread.messages.ThreadMessage) variable);
        }
        else if (13 == variableId) {
            setIsFromMe((java.lang.Boolean) variable);
        }
        else if (30 == variableId) {
            setTypeMessage((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 lies only in the 0x98 view mask, so only text colour and fail visibility refresh.
     * For example, typeView 2 leads to getContentColor(2) and isDraft(2) on the next pass.
     */
    public void setTypeView(int TypeView) {
        this.mTypeView = TypeView;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    /**
     * Bit 0x10 lies in every view mask (0x98, 0x90, 0xb0, 0xd0), so a new message, or null,
     * refreshes every view this class writes.
     */
    public void setThreadMessage(@Nullable com.zenneto.data.thread.messages.ThreadMessage ThreadMessage) {
        this.mThreadMessage = ThreadMessage;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    /**
     * Bit 0x20 lies only in 0xb0, so only the three gravity targets change.
     */
    public void setIsFromMe(@Nullable java.lang.Boolean IsFromMe) {
        this.mIsFromMe = IsFromMe;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    /**
     * Bit 0x40 lies only in 0xd0, so only the mail text is recomputed, through
     * getContentString(typeMessage).
     */
    public void setTypeMessage(int TypeMessage) {
        this.mTypeMessage = TypeMessage;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessageSeparator((com.zenneto.databinding.MessageSeparatorBlocBinding) object, fieldId);
            case 1 :
                return onChangeMessageHeader((com.zenneto.databinding.MessageHeaderBlocBinding) object, fieldId);
            case 2 :
                return onChangeMessageDate((com.zenneto.databinding.MessageDateBlocBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageSeparator(com.zenneto.databinding.MessageSeparatorBlocBinding MessageSeparator, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageHeader(com.zenneto.databinding.MessageHeaderBlocBinding MessageHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageDate(com.zenneto.databinding.MessageDateBlocBinding MessageDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A setter that runs during this pass
        // sets bits that survive for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so every view in this pass sees the same values.
        // The defaults (0, false, null) are what the views receive when threadMessage is null.
        int typeView = mTypeView;
        com.zenneto.data.thread.messages.ThreadMessage threadMessage = mThreadMessage;
        boolean safeBoxingIsFromMe = false;
        java.lang.Boolean isFromMe = mIsFromMe;
        int typeMessage = mTypeMessage;
        int color = 0;
        boolean fail = false;
        int gravity = 0;
        java.lang.String messageHourString = null;
        java.lang.String mailText = null;

        // 0xf8 covers bits 3 to 7, the four variables plus full invalidation. Flags holding only
        // child bits 0x1 to 0x4 skip all value reads.
        if ((dirtyFlags & 0xf8L) != 0) {


            // 0x98 is typeView, threadMessage and invalidation, the three inputs that colour and
            // the draft flag depend on.
            if (((dirtyFlags & 0x98L) != 0)) {

                    if (threadMessage != null) {
                        // read threadMessage.getContentColor(typeView)
                        color = threadMessage.getContentColor(typeView);
                        // read threadMessage.isDraft(typeView)
                        fail = threadMessage.isDraft(typeView);
                    }
            }
            if (((dirtyFlags & 0x90L) != 0)) {

                    if (threadMessage != null) {
                        // read threadMessage.getMessageHourString()
                        messageHourString = threadMessage.getMessageHourString();
                    }
            }
        }
            // The unboxing helper turns a null isFromMe into false, so getGravity always receives
            // a plain boolean. For example, a null isFromMe with a message present gives
            // getGravity(false).
            if (((dirtyFlags & 0xb0L) != 0)) {
            // read safe_unbox(isFromMe)
            safeBoxingIsFromMe = androidx.databinding.ViewDataBinding.safeUnbox(isFromMe);

                if (threadMessage != null) {
                    // read threadMessage.getGravity(safe_unbox(isFromMe))
                    gravity = threadMessage.getGravity(safeBoxingIsFromMe);
                }
            }
            if (((dirtyFlags & 0xd0L) != 0)) {

                    if (threadMessage != null) {
                        // read threadMessage.getContentString(typeMessage)
                        mailText = threadMessage.getContentString(typeMessage);
                    }
            }
        // Each view is written under the same mask that computed its value, so a view is touched
        // only when that value was recalculated.
        if ((dirtyFlags & 0x98L) != 0) {

            com.zenneto.helper.BindingHelperKt.setVisibility(this.fail, fail);
            this.messageMail.setTextColor(color);
        }
        if ((dirtyFlags & 0xb0L) != 0) {

            this.mboundView2.setGravity(gravity);
            this.messageMail.setGravity(gravity);
            this.messageMailContainer.setGravity(gravity);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageHour, messageHourString);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageMail, mailText);
        }
        // The children run after this binding's own views, each applying only its own pending
        // changes.
        executeBindingsOn(messageHeader);
        executeBindingsOn(messageDate);
        executeBindingsOn(messageSeparator);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messageSeparator
        flag 1 (0x2L): messageHeader
        flag 2 (0x4L): messageDate
        flag 3 (0x8L): typeView
        flag 4 (0x10L): threadMessage
        flag 5 (0x20L): isFromMe
        flag 6 (0x40L): typeMessage
        flag 7 (0x80L): null
        flag 8 (0xffffffffffffffffL): null
      flag mapping end*/
}
