/*
 * Fills the download options panel's title text from the topicName variable. The constructor maps
 * six slots: the root at 0, the four views found by id at 1 to 4, and at 5 the CustomTextView that
 * receives the topic. setTopicName sets bit 0x1 and requests a rebind, and invalidateAll sets bit
 * 0x2. executeBindings clears the flags under the lock and sets the text when either bit is set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class StudyGuideFileDownloadOptionsBindingImpl extends StudyGuideFileDownloadOptionsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 follow the argument order of the base constructor: close, download,
        // container, select-all.
        sViewsWithIds.put(com.garritec.R.id.closeButton, 1);
        sViewsWithIds.put(com.garritec.R.id.downloadButton, 2);
        sViewsWithIds.put(com.garritec.R.id.fileOptionsContainer, 3);
        sViewsWithIds.put(com.garritec.R.id.select_all_checkbox, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;

    public StudyGuideFileDownloadOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, four views found by id, and the topic text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StudyGuideFileDownloadOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.CheckBox) bindings[4]
            );
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces one pass so the topic view is written before any setTopicName call; a null topic
        // is written as is.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x2 bit alone still matches the 0x3 mask in executeBindings, so an earlier
                // pending 0x1 is covered.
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
        if (BR.topicName == variableId) {
            // A value that is not a String throws ClassCastException here.
            setTopicName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTopicName(@Nullable String TopicName) {
        this.mTopicName = TopicName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.topicName);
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a concurrent setTopicName set a
            // new bit for the next pass.
            mDirtyFlags = 0;
        }
        String topicName = mTopicName;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on either bit, for example 0x2 on the first pass, so the initial topic, even
            // null, is always written.
            this.mboundView5.setText(topicName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
