/*
 * Binds the book-progress layout. Two lesson counts drive a ProgressBar and a formatted label.
 * Either setter sets its dirty bit and schedules a pass. All three bits fall in mask 0x7, so every
 * pass recomputes the bar's max, its progress and the label together. With no observables
 * registered, only the setters and invalidateAll can trigger a pass.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CustomBookProgressLayoutBindingImpl extends CustomBookProgressLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only continueLastTopic has an id. The ProgressBar and the label have none, so
        // mapBindings finds them by their binding tags at slots 2 and 3, and with the root at 0 it
        // needs 4 entries.
        sViewsWithIds.put(com.garritec.R.id.continueLastTopic, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;

    public CustomBookProgressLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CustomBookProgressLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable slots, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the tag that mapBindings used to find that view.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate bit.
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
        // Unknown ids return false. A non-Integer value fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.totalLessons == variableId) {
            setTotalLessons((Integer) variable);
        }
        else if (BR.completedLessons == variableId) {
            setCompletedLessons((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTotalLessons(@Nullable Integer TotalLessons) {
        this.mTotalLessons = TotalLessons;
        synchronized(this) {
            // Bit 0x1 is set, but since executeBindings tests only 0x7, changing one count still
            // recomputes both counts and the label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.totalLessons);
        super.requestRebind();
    }

    public void setCompletedLessons(@Nullable Integer CompletedLessons) {
        this.mCompletedLessons = CompletedLessons;
        synchronized(this) {
            // Bit 0x2 is set for completed lessons.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.completedLessons);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots exist, so no change is ever reported here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under one lock keeps a bit set during the pass for the next
            // one.
            mDirtyFlags = 0;
        }
        java.lang.Integer totalLessons = mTotalLessons;
        int androidxDatabindingViewDataBindingSafeUnboxTotalLessons = 0;
        java.lang.Integer completedLessons = mCompletedLessons;
        int androidxDatabindingViewDataBindingSafeUnboxCompletedLessons = 0;
        java.lang.String mboundView3AndroidStringDashboardLectureProgressCompletionStatusCompletedLessonsTotalLessonsMboundView3AndroidStringLessons = null;

        // For example, total 10 and completed 4 give max 10 and progress 4, and the label is
        // formatted from "4", "10" and the lessons string, in that order. Null counts unbox to 0,
        // which gives an empty bar.
        if ((dirtyFlags & 0x7L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(totalLessons)
                androidxDatabindingViewDataBindingSafeUnboxTotalLessons = androidx.databinding.ViewDataBinding.safeUnbox(totalLessons);
                // read androidx.databinding.ViewDataBinding.safeUnbox(completedLessons)
                androidxDatabindingViewDataBindingSafeUnboxCompletedLessons = androidx.databinding.ViewDataBinding.safeUnbox(completedLessons);
                // read @string/dashboard_lecture_progress_completion_status(completedLessons, totalLessons, @string/lessons)
                mboundView3AndroidStringDashboardLectureProgressCompletionStatusCompletedLessonsTotalLessonsMboundView3AndroidStringLessons = mboundView3.getResources().getString(com.garritec.R.string.dashboard_lecture_progress_completion_status, java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxCompletedLessons), java.lang.String.valueOf(androidxDatabindingViewDataBindingSafeUnboxTotalLessons), mboundView3.getResources().getString(com.garritec.R.string.lessons));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // the book's progress: its lessons completed out of all
            this.mboundView2.setMax(androidxDatabindingViewDataBindingSafeUnboxTotalLessons);
            // setMax runs first because ProgressBar clamps progress to the current max. Under an
            // old max of 2, setting progress 4 would store 2, and raising the max afterwards would
            // not restore it.
            this.mboundView2.setProgress(androidxDatabindingViewDataBindingSafeUnboxCompletedLessons);
            // TextViewBindingAdapter skips setText when the new text equals the shown text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3AndroidStringDashboardLectureProgressCompletionStatusCompletedLessonsTotalLessonsMboundView3AndroidStringLessons);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
