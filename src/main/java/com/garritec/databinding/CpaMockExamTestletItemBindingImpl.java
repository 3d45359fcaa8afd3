/*
 * Binds one mock-exam testlet list item. It takes two variables, a TestRecordKotlin record and a
 * time string, and only the time string reaches a view. Each setter sets a bit and requests a
 * rebind. executeBindings writes the time text into the sixth view slot whenever that bit or the
 * full-refresh bit 0x4 is pending.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CpaMockExamTestletItemBindingImpl extends CpaMockExamTestletItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table for mapBindings. Slot 0, the root, and slot 6, the time view, are left
        // out and found by mapBindings without an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.arrowIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.questionCountTextview, 2);
        sViewsWithIds.put(com.garritec.R.id.testletTextview, 3);
        sViewsWithIds.put(com.garritec.R.id.timeSpentTextview, 4);
        sViewsWithIds.put(com.garritec.R.id.topDividerLine, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;

    public CpaMockExamTestletItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, five id-mapped views and the unlisted slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CpaMockExamTestletItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, so nothing ever registers a listener and onFieldChange has
        // nothing to route.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.view.View) bindings[5]
            );
        // Slot 6 has no entry in sViewsWithIds. Its tag is cleared here, as for the root, after
        // mapBindings has placed it.
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, set in place of the all-ones start value.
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
        // Unknown ids fall through, and the method returns false.
        if (BR.testRecord == variableId) {
            setTestRecord((com.garritec.bean.TestRecordKotlin) variable);
        }
        else if (BR.timeText == variableId) {
            setTimeText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTestRecord(@Nullable com.garritec.bean.TestRecordKotlin TestRecord) {
        this.mTestRecord = TestRecord;
        synchronized(this) {
            // Bit 0x1 is the record's bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.testRecord);
        super.requestRebind();
    }

    public void setTimeText(@Nullable String TimeText) {
        this.mTimeText = TimeText;
        synchronized(this) {
            // Bit 0x2 is the time text's bit; it and 0x4 make up the mask in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.timeText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no local fields exist, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released. A setter call that lands now also sets its bit again,
        // so its value is written on the next pass.
        String timeText = mTimeText;
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs when dirtyFlags & 0x6 is non-zero. Example: after setTimeText alone the flags
            // are 0x2, 0x2 & 0x6 is 2, and the text is set, with null giving empty text.
            this.mboundView6.setText(timeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
