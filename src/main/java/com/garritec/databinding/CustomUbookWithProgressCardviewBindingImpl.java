/*
 * Binds a card showing one syllabus's name, a completed/total lessons text and a progress bar.
 * setSyllabus sets bit 0x1 and invalidateAll sets 0x2; executeBindings checks both through mask
 * 0x3 and then writes all four values. No observables are registered, so a change inside the
 * Syllabus object only shows after setSyllabus or invalidateAll is called again.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CustomUbookWithProgressCardviewBindingImpl extends CustomUbookWithProgressCardviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 hold the card, the progress text, the name and the bar; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.uBookCardView, 1);
        sViewsWithIds.put(com.garritec.R.id.uBookCompletedByTotalProgress, 2);
        sViewsWithIds.put(com.garritec.R.id.uBookName, 3);
        sViewsWithIds.put(com.garritec.R.id.uBookProgressBar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CustomUbookWithProgressCardviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CustomUbookWithProgressCardviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing inside the Syllabus is watched.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is only checked through mask 0x3, together with the syllabus bit.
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
        // Only the syllabus variable is accepted; any other id returns false.
        if (BR.syllabus == variableId) {
            setSyllabus((com.garritec.bean.Syllabus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSyllabus(@Nullable com.garritec.bean.Syllabus Syllabus) {
        this.mSyllabus = Syllabus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.syllabus);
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
        java.lang.String syllabusName = null;
        int syllabusCompletedLessonsCount = 0;
        int syllabusTotalLessonsCount = 0;
        java.lang.String syllabusCompletedLessonsCountJavaLangStringSyllabusTotalLessonsCount = null;
        com.garritec.bean.Syllabus syllabus = mSyllabus;

        // Example: completed 3 and total 12 give the text "3/12", a bar maximum of 12 and progress
        // 3.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null syllabus leaves the name null and both counts 0, which shows "0/0" and an
                // empty bar with maximum 0.
                if (syllabus != null) {
                    // read syllabus.name
                    syllabusName = syllabus.getName();
                    // read syllabus.completedLessonsCount
                    syllabusCompletedLessonsCount = syllabus.getCompletedLessonsCount();
                    // read syllabus.totalLessonsCount
                    syllabusTotalLessonsCount = syllabus.getTotalLessonsCount();
                }
                // read ((syllabus.completedLessonsCount) + ("/")) + (syllabus.totalLessonsCount)
                syllabusCompletedLessonsCountJavaLangStringSyllabusTotalLessonsCount = ((syllabusCompletedLessonsCount) + ("/")) + (syllabusTotalLessonsCount);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uBookCompletedByTotalProgress, syllabusCompletedLessonsCountJavaLangStringSyllabusTotalLessonsCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.uBookName, syllabusName);
            // The maximum is set before the progress because ProgressBar clamps progress to the
            // current maximum. Example: with an old max of 10 and new values 15 of 20, setting
            // progress first would store 10.
            this.uBookProgressBar.setMax(syllabusTotalLessonsCount);
            this.uBookProgressBar.setProgress(syllabusCompletedLessonsCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
