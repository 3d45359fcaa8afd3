/*
 * Implements the detailed chapter row. Slots 1–7 come from the id table, slot 0 is the root and
 * slot 8 is a title text view without an id. Each of the four variables sets its own dirty bit and
 * requests a rebind. However, executeBindings only writes chapterTitleString into the slot-8 view,
 * and only when that string changed or the whole row was invalidated. No observable fields are
 * registered, so rebinding starts only from the setters or invalidateAll.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SelectChapterItemDetailedBindingImpl extends SelectChapterItemDetailedBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This row has no included layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.chapterStatusView, 1);
        sViewsWithIds.put(com.garritec.R.id.clChapterDetailsLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 3);
        sViewsWithIds.put(com.garritec.R.id.lecture_list_recycler_View, 4);
        sViewsWithIds.put(com.garritec.R.id.smartPathIcon, 5);
        sViewsWithIds.put(com.garritec.R.id.smartPathStatus, 6);
        sViewsWithIds.put(com.garritec.R.id.splitLectureListRecyclerView, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView8;

    public SelectChapterItemDetailedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1–7 come from the id table, and 8 is the title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SelectChapterItemDetailedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        // Slot 8 has no id, so this field is the only way to reach it.
        this.mboundView8 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty field starts with every bit set; this call narrows it to 0x10 and queues the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 chapterTitle, 0x2 chapterTitleString, 0x4 lectureSuperDivision, 0x8
                // resId, 0x10 full rebind.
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

    /**
     * Returns false for unknown ids. For resId the cast unboxes, so the value must be a non-null
     * Integer; otherwise a NullPointerException or ClassCastException is thrown.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.chapterTitle == variableId) {
            setChapterTitle((Object) variable);
        }
        else if (BR.chapterTitleString == variableId) {
            setChapterTitleString((String) variable);
        }
        else if (BR.lectureSuperDivision == variableId) {
            setLectureSuperDivision((com.garritec.bean.LectureSuperDivisionKotlin) variable);
        }
        else if (BR.resId == variableId) {
            setResId((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x1 misses the 0x12 mask, so the Object title changes no view; only chapterTitleString
     * reaches the text.
     */
    public void setChapterTitle(@Nullable Object ChapterTitle) {
        this.mChapterTitle = ChapterTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chapterTitle);
        super.requestRebind();
    }

    public void setChapterTitleString(@Nullable String ChapterTitleString) {
        this.mChapterTitleString = ChapterTitleString;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.chapterTitleString);
        super.requestRebind();
    }

    public void setLectureSuperDivision(@Nullable com.garritec.bean.LectureSuperDivisionKotlin LectureSuperDivision) {
        this.mLectureSuperDivision = LectureSuperDivision;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.lectureSuperDivision);
        super.requestRebind();
    }

    /**
     * Flag 0x8 also misses the 0x12 mask, so the id is stored only for getResId and for listeners
     * of BR.resId.
     */
    public void setResId(int ResId) {
        this.mResId = ResId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.resId);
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
        // Flags are read and cleared under the lock, so a setter called meanwhile marks the next
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The text is written only when (flags & 0x12) != 0, with 0x12 = 0x2 | 0x10. Example:
        // setResId alone gives 0x8; since 0x8 & 0x12 = 0, the text stays. setChapterTitleString
        // gives 0x2, and the text is rewritten.
        String chapterTitleString = mChapterTitleString;
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {
            // A null string is passed to setText as it is.
            this.mboundView8.setText(chapterTitleString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
