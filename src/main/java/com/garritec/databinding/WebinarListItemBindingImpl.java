/*
 * Binds three strings to a webinar list row: the name, speaker and date text each go to their own
 * text view, while an Event object can also be set and stored. Each setter records its own dirty
 * bit (0x1 event, 0x2 name, 0x4 speaker, 0x8 date text) and asks for a rebind. executeBindings
 * then takes the mask and updates only the text views whose bit, or the full-refresh bit 0x10, is
 * set. No observable fields are registered, so the views change only when a setter or
 * invalidateAll marks them dirty.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class WebinarListItemBindingImpl extends WebinarListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5, 7 and 8 are found by id. Slot 0 (the root) and slots 6, 9 and 10 have no
        // entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.actionButton, 1);
        sViewsWithIds.put(com.garritec.R.id.calendarIcon, 2);
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 3);
        sViewsWithIds.put(com.garritec.R.id.expandCollapseChildView, 4);
        sViewsWithIds.put(com.garritec.R.id.timeRangeIndicator, 5);
        sViewsWithIds.put(com.garritec.R.id.webinarDateLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.webinarInfoLayout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WebinarListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots, numbered 0 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WebinarListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            );
        // Clears the tags on the three text views that receive bound text.
        this.webinarName.setTag(null);
        this.webinarSpeaker.setTag(null);
        this.webinarDateInfo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes the first pass write all three texts, null ones included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in every mask that executeBindings checks, so this one bit
                // refreshes all three texts.
                mDirtyFlags = 0x10L;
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
        if (BR.event == variableId) {
            // A value that is neither an Event nor a String fails the cast in the matching branch.
            // Null passes the casts and is stored.
            setEvent((com.garritec.bean.Event) variable);
        }
        else if (BR.name == variableId) {
            setName((String) variable);
        }
        else if (BR.speaker == variableId) {
            setSpeaker((String) variable);
        }
        else if (BR.webinarDateInfo == variableId) {
            setWebinarDateInfo((String) variable);
        }
        else {
            // Ids this row does not declare change nothing and return false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setEvent(@Nullable com.garritec.bean.Event Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            // Name changes are tested by the 0x12 mask in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    public void setSpeaker(@Nullable String Speaker) {
        this.mSpeaker = Speaker;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.speaker);
        super.requestRebind();
    }

    public void setWebinarDateInfo(@Nullable String WebinarDateInfo) {
        this.mWebinarDateInfo = WebinarDateInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.webinarDateInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there are no observable slots, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a setter called during the updates sets its bit again
            // for the next pass rather than being lost.
            mDirtyFlags = 0;
        }
        String name = mName;
        String speaker = mSpeaker;
        String webinarDateInfo = mWebinarDateInfo;
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {
            this.webinarName.setText(name);
        }
        // 0x14 means the speaker (0x4) or a full refresh.
        if ((dirtyFlags & 0x14L) != 0) {
            this.webinarSpeaker.setText(speaker);
        }
        // 0x18 means the date text (0x8) or a full refresh.
        if ((dirtyFlags & 0x18L) != 0) {
            this.webinarDateInfo.setText(webinarDateInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
