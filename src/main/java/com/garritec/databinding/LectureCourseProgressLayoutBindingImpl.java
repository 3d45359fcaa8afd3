/*
 * Binds the lecture course progress layout to seven nullable variables; executeBindings reads name
 * and lecturesDesc and writes them as the text of two views that have no id, kept as mboundView7
 * and mboundView8. Each setter sets its own bit in mDirtyFlags, from 0x1 for name to 0x40 for
 * isCourseProgressComplete, and schedules a rebind. executeBindings applies a text only when its
 * bit or the invalidate bit 0x80 is set. The six id-bearing views are looked up once and exposed
 * through the base class.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LectureCourseProgressLayoutBindingImpl extends LectureCourseProgressLayoutBinding  {

    /**
     * There are no included layouts, so views are found by id or by position.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 must match the casts in the private constructor.
        sViewsWithIds.put(com.garritec.R.id.courseProgressBar, 1);
        sViewsWithIds.put(com.garritec.R.id.layoutCourseProgress, 2);
        sViewsWithIds.put(com.garritec.R.id.tvContinue, 3);
        sViewsWithIds.put(com.garritec.R.id.tvCourseProgress, 4);
        sViewsWithIds.put(com.garritec.R.id.tvCurrentLecture, 5);
        sViewsWithIds.put(com.garritec.R.id.tvLecturesStat, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The view in slot 7, kept by position because it has no id; it shows name.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView7;
    /**
     * The view in slot 8; it shows lecturesDesc.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView8;

    public LectureCourseProgressLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 is the root, the six id views and the two untagged text views in slots 7 and
        // 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LectureCourseProgressLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable fields, then the six id views to the base fields in slot order.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            );
        this.mboundView7 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[7];
        this.mboundView8 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[8];
        // Clears the tags of the two text views and the root after lookup, then records this
        // binding on root.
        this.mboundView7.setTag(null);
        this.mboundView8.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with a full refresh pending, so both texts are set on the first pass even when
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 sits above the seven variable bits 0x1 to 0x40 and is in both masks
                // 0x81 and 0x88, so a full invalidate resets both texts.
                mDirtyFlags = 0x80L;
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
     * Dispatches by BR id. totalLectures and viewedLectures are cast to Integer, name and
     * lecturesDesc to String and the rest to Boolean. A wrong type throws ClassCastException, and
     * an unknown id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.name == variableId) {
            setName((String) variable);
        }
        else if (BR.totalLectures == variableId) {
            setTotalLectures((Integer) variable);
        }
        else if (BR.viewedLectures == variableId) {
            setViewedLectures((Integer) variable);
        }
        else if (BR.lecturesDesc == variableId) {
            setLecturesDesc((String) variable);
        }
        else if (BR.isNewChapter == variableId) {
            setIsNewChapter((Boolean) variable);
        }
        else if (BR.isFirstChapter == variableId) {
            setIsFirstChapter((Boolean) variable);
        }
        else if (BR.isCourseProgressComplete == variableId) {
            setIsCourseProgressComplete((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Uses bit 0x1. A null name reaches setText unchanged.
     */
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    /**
     * This setter and the ones after it use bits 0x2, 0x4, 0x8, 0x10, 0x20 and 0x40 in turn, each
     * set under the instance lock.
     */
    public void setTotalLectures(@Nullable Integer TotalLectures) {
        this.mTotalLectures = TotalLectures;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.totalLectures);
        super.requestRebind();
    }

    public void setViewedLectures(@Nullable Integer ViewedLectures) {
        this.mViewedLectures = ViewedLectures;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewedLectures);
        super.requestRebind();
    }

    /**
     * Bit 0x8 is the one tested together with 0x80 in mask 0x88 for mboundView8.
     */
    public void setLecturesDesc(@Nullable String LecturesDesc) {
        this.mLecturesDesc = LecturesDesc;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.lecturesDesc);
        super.requestRebind();
    }

    public void setIsNewChapter(@Nullable Boolean IsNewChapter) {
        this.mIsNewChapter = IsNewChapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isNewChapter);
        super.requestRebind();
    }

    public void setIsFirstChapter(@Nullable Boolean IsFirstChapter) {
        this.mIsFirstChapter = IsFirstChapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isFirstChapter);
        super.requestRebind();
    }

    public void setIsCourseProgressComplete(@Nullable Boolean IsCourseProgressComplete) {
        this.mIsCourseProgressComplete = IsCourseProgressComplete;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isCourseProgressComplete);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed in one locked step, so a bit set during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the flags are cleared. A value set during this pass is either
        // used now or picked up by the pass its setter schedules.
        String name = mName;
        String lecturesDesc = mLecturesDesc;
        // batch finished
        if ((dirtyFlags & 0x81L) != 0) {
            // Example: setName alone gives flags 0x1. 0x1 & 0x81 is nonzero and 0x1 & 0x88 is 0,
            // so only mboundView7 is rewritten.
            this.mboundView7.setText(name);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            // setLecturesDesc alone gives 0x8, which passes this mask but not 0x81.
            this.mboundView8.setText(lecturesDesc);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
