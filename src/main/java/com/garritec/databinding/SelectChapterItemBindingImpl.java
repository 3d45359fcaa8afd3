/*
 * Implements the chapter-selection row. A static table maps five view ids to slots 1–5, while slot
 * 0 (the root) and slot 6 (a text view without an id) are kept privately. Three variables can be
 * set, each with its own dirty bit, but executeBindings only writes the chapter title into the
 * slot-6 text view. No observable fields are registered, so rebinds are requested only by the
 * setters and invalidateAll.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SelectChapterItemBindingImpl extends SelectChapterItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This row has no included layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.chapterLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.chapterNameTV, 2);
        sViewsWithIds.put(com.garritec.R.id.chapterStatusView, 3);
        sViewsWithIds.put(com.garritec.R.id.statusImageView, 4);
        sViewsWithIds.put(com.garritec.R.id.subjectNameTV, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;

    public SelectChapterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1–5 come from the id table, and 6 is the title view found
        // without an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SelectChapterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            );
        // Slot 6 has no id, so this private field is the only way to reach it.
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty field starts with every bit set; this call narrows it to 0x8 and queues the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 chapter title, 0x2 division name, 0x4 super division, 0x8 full rebind.
                mDirtyFlags = 0x8L;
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

    /**
     * Returns false for ids this layout does not declare; a known id with an object of the wrong
     * type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.chapterTitle == variableId) {
            setChapterTitle((String) variable);
        }
        else if (BR.lectureDivisionName == variableId) {
            setLectureDivisionName((Object) variable);
        }
        else if (BR.lectureSuperDivision == variableId) {
            setLectureSuperDivision((com.garritec.bean.LectureSuperDivisionKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChapterTitle(@Nullable String ChapterTitle) {
        this.mChapterTitle = ChapterTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chapterTitle);
        super.requestRebind();
    }

    /**
     * Flag 0x2 is outside executeBindings' 0x9 mask, so this value is stored and announced but
     * changes no view.
     */
    public void setLectureDivisionName(@Nullable Object LectureDivisionName) {
        this.mLectureDivisionName = LectureDivisionName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.lectureDivisionName);
        super.requestRebind();
    }

    /**
     * Flag 0x4 also misses the 0x9 mask; the value is kept for getLectureSuperDivision and for
     * listeners of BR.lectureSuperDivision.
     */
    public void setLectureSuperDivision(@Nullable com.garritec.bean.LectureSuperDivisionKotlin LectureSuperDivision) {
        this.mLectureSuperDivision = LectureSuperDivision;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lectureSuperDivision);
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
            mDirtyFlags = 0;
        }
        // The text is written only when (flags & 0x9) != 0, with 0x9 = 0x1 | 0x8. Example:
        // setChapterTitle gives 0x1, and the text is rewritten. setLectureSuperDivision alone
        // gives 0x4; since 0x4 & 0x9 = 0, nothing is written.
        String chapterTitle = mChapterTitle;
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // A null title is passed to setText as it is.
            this.mboundView6.setText(chapterTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
