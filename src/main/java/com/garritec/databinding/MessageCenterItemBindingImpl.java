/*
 * Binds a single message row. The title text comes from the message's subject, and two other text
 * views show the date and avatar-letter strings passed in. Each setter stores its value, sets its
 * own dirty bit and schedules a rebind. A pass then updates only the views whose bit, or the
 * invalidate-all bit, is set. No observables are registered, so the row changes only after a
 * setter or invalidateAll call.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class MessageCenterItemBindingImpl extends MessageCenterItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts. Slots 1 and 4 have no id entry here; mapBindings still places views
        // there, and two views have their tags cleared in the constructor.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.cardView, 2);
        sViewsWithIds.put(com.garritec.R.id.checkmarkAvatar, 3);
        sViewsWithIds.put(com.garritec.R.id.iconBarrier1, 5);
        sViewsWithIds.put(com.garritec.R.id.messageDetailTextView, 6);
        sViewsWithIds.put(com.garritec.R.id.messageLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.messageTitleTextView, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MessageCenterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at 0 plus slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MessageCenterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed fields, matching the empty onFieldChange.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        // Clears the tags on the two views that receive bound text, once they are held in fields.
        this.avatar.setTag(null);
        this.createdDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in all three masks 0x21, 0x22 and 0x24, so every bound view is refreshed
                // on the next pass.
                mDirtyFlags = 0x20L;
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
        // Accepts five variables and returns false for any other id. Boxed Boolean and Integer
        // values may be null, and a wrongly typed value throws ClassCastException.
        boolean variableSet = true;
        if (BR.message == variableId) {
            setMessage((com.garritec.bean.Messages) variable);
        }
        else if (BR.date == variableId) {
            setDate((String) variable);
        }
        else if (BR.avatarLetter == variableId) {
            setAvatarLetter((String) variable);
        }
        else if (BR.isSentTabSelected == variableId) {
            setIsSentTabSelected((Boolean) variable);
        }
        else if (BR.avatarColor == variableId) {
            setAvatarColor((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(@Nullable com.garritec.bean.Messages Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x1 marks a new message; the lock keeps it from racing the pass that clears the
            // mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    public void setDate(@Nullable String Date) {
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.date);
        super.requestRebind();
    }

    public void setAvatarLetter(@Nullable String AvatarLetter) {
        this.mAvatarLetter = AvatarLetter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.avatarLetter);
        super.requestRebind();
    }

    public void setIsSentTabSelected(@Nullable Boolean IsSentTabSelected) {
        this.mIsSentTabSelected = IsSentTabSelected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isSentTabSelected);
        super.requestRebind();
    }

    public void setAvatarColor(@Nullable Integer AvatarColor) {
        this.mAvatarColor = AvatarColor;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.avatarColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying then zeroing under the lock leaves any mid-pass setter's bit for a following
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String date = mDate;
        String avatarLetter = mAvatarLetter;
        com.garritec.bean.Messages message = mMessage;
        java.lang.String messageSubject = null;

        // 0x21 means a new message or invalidate-all. A null message leaves the subject null.
        if ((dirtyFlags & 0x21L) != 0) {
                if (message != null) {
                    // read message.subject
                    messageSubject = message.getSubject();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageTitleTextView, messageSubject);
        }
        // 0x22 means the date changed or invalidate-all. The string is passed to setText as is,
        // null included.
        if ((dirtyFlags & 0x22L) != 0) {
            this.createdDate.setText(date);
        }
        // 0x24 means the avatar letter changed or invalidate-all.
        if ((dirtyFlags & 0x24L) != 0) {
            this.avatar.setText(avatarLetter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
