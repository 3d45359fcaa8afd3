/*
 * Binds a notes heading row, whose heading text comes from the lecture notes item passed in. A
 * second variable, isSubjectSortFilter, is stored but drives no view in these bindings. Each
 * setter stores its value, sets a dirty bit and requests a rebind; executeBindings takes and
 * clears the bits and writes the text. Neither variable is observed, so onFieldChange has no cases
 * and a changed bean must be set again before the heading refreshes.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LectureNotesHeadingListItemBindingImpl extends LectureNotesHeadingListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.arrowUpDownTV, 1);
        // Slot 0 is the root LinearLayout; arrowUpDownTV and notesHeadingTv fill slots 1 and 2, as
        // the constructor's casts expect.
        sViewsWithIds.put(com.garritec.R.id.notesHeadingTv, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LectureNotesHeadingListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LectureNotesHeadingListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; 0x1 stands for lectureNotes and 0x2 for
                // isSubjectSortFilter.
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
        if (BR.lectureNotes == variableId) {
            // A value of another type here throws ClassCastException from the cast; an unknown id
            // returns false and changes nothing.
            setLectureNotes((com.garritec.bean.LectureNotesKotlin) variable);
        }
        else if (BR.isSubjectSortFilter == variableId) {
            setIsSubjectSortFilter((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLectureNotes(@Nullable com.garritec.bean.LectureNotesKotlin LectureNotes) {
        this.mLectureNotes = LectureNotes;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lectureNotes);
        super.requestRebind();
    }

    public void setIsSubjectSortFilter(@Nullable androidx.databinding.ObservableBoolean IsSubjectSortFilter) {
        this.mIsSubjectSortFilter = IsSubjectSortFilter;
        synchronized(this) {
            // Bit 0x2 makes hasPendingBindings true and schedules a pass, but it lies outside the
            // 0x5 mask in executeBindings, so this variable alone changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSubjectSortFilter);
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
            // Taking and clearing the bits under the lock keeps any bit set by a setter during
            // this pass for the next pass.
            mDirtyFlags = 0;
        }
        com.garritec.bean.LectureNotesKotlin lectureNotes = mLectureNotes;
        String lectureNotesSuperDivisionName = null;
        // Mask 0x5 is lectureNotes plus full refresh. With a null bean the name stays null and the
        // heading text is cleared.
        if ((dirtyFlags & 0x5L) != 0 && lectureNotes != null) {
            // read lectureNotes.superDivisionName: the group is a chapter and reads its name
            lectureNotesSuperDivisionName = lectureNotes.getSuperDivisionName();
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.notesHeadingTv, lectureNotesSuperDivisionName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
