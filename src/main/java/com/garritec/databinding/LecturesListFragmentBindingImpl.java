/*
 * Binds the lecture list screen's layout to a typed view holder. A static slot table tells
 * mapBindings where each of 39 views lands in an Object array, and the private constructor casts
 * those slots into the fields of LecturesListFragmentBinding. The one included layout,
 * lecture_course_progress_layout, becomes a child binding in slot 11. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings all pass work on to that child. The
 * two variable setters only store a value, raise a bit in mDirtyFlags and request a rebind;
 * executeBindings clears those bits and rebinds the child without writing to this layout's own
 * views.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LecturesListFragmentBindingImpl extends LecturesListFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 39 slots that mapBindings fills below. setIncludes records that the
        // view in slot 0, the root LinearLayout, holds one include whose binding goes to slot 11.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(0, 
            new String[] {"lecture_course_progress_layout"},
            new int[] {11},
            new int[] {com.garritec.R.layout.lecture_course_progress_layout});
        // Maps each view id to its slot index. Slot 0 is the root and slot 11 is the include, so
        // neither appears here, and each other index from 1 to 38 appears once. Each index must
        // match the bindings[n] cast for the same view in the private constructor, or the cast
        // throws ClassCastException or a field receives the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.bottomSheetBar, 1);
        sViewsWithIds.put(com.garritec.R.id.bottomsheetShadow, 2);
        sViewsWithIds.put(com.garritec.R.id.chapterListRecyclerView, 3);
        sViewsWithIds.put(com.garritec.R.id.closeIcon, 4);
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 5);
        sViewsWithIds.put(com.garritec.R.id.filterByBtn, 6);
        sViewsWithIds.put(com.garritec.R.id.frameLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.horizontalBarrier, 8);
        sViewsWithIds.put(com.garritec.R.id.infoImg, 9);
        sViewsWithIds.put(com.garritec.R.id.infoLayout, 10);
        sViewsWithIds.put(com.garritec.R.id.layoutSmartPathHeader, 12);
        sViewsWithIds.put(com.garritec.R.id.lecture_list_recycler_View, 13);
        sViewsWithIds.put(com.garritec.R.id.lectureTagLayout, 14);
        sViewsWithIds.put(com.garritec.R.id.linearLayout, 15);
        sViewsWithIds.put(com.garritec.R.id.llStatusHeader, 16);
        sViewsWithIds.put(com.garritec.R.id.qtsperformanceBarImg, 17);
        sViewsWithIds.put(com.garritec.R.id.questionConstraintLayout, 18);
        sViewsWithIds.put(com.garritec.R.id.questionsAttempted, 19);
        sViewsWithIds.put(com.garritec.R.id.score_constraint_layout, 20);
        sViewsWithIds.put(com.garritec.R.id.scoreLayout, 21);
        sViewsWithIds.put(com.garritec.R.id.scoreperformanceBarImg, 22);
        sViewsWithIds.put(com.garritec.R.id.searchView, 23);
        sViewsWithIds.put(com.garritec.R.id.search_view_underline, 24);
        sViewsWithIds.put(com.garritec.R.id.smartPathStatusTv, 25);
        sViewsWithIds.put(com.garritec.R.id.smartpathRelativeLayout, 26);
        sViewsWithIds.put(com.garritec.R.id.statusHeaderIv, 27);
        sViewsWithIds.put(com.garritec.R.id.statusHeadertv, 28);
        sViewsWithIds.put(com.garritec.R.id.target_question_image, 29);
        sViewsWithIds.put(com.garritec.R.id.target_questions, 30);
        sViewsWithIds.put(com.garritec.R.id.target_score, 31);
        sViewsWithIds.put(com.garritec.R.id.target_score_image, 32);
        sViewsWithIds.put(com.garritec.R.id.tvNew, 33);
        sViewsWithIds.put(com.garritec.R.id.tvNewIcon, 34);
        sViewsWithIds.put(com.garritec.R.id.tvNoSearchResults, 35);
        sViewsWithIds.put(com.garritec.R.id.tvUpdated, 36);
        sViewsWithIds.put(com.garritec.R.id.tvUpdatedIcon, 37);
        sViewsWithIds.put(com.garritec.R.id.userScore, 38);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Builds the 39-slot view array from root in one pass and hands it to the private constructor;
     * bindingComponent may be null.
     */
    public LecturesListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the observed-field count, since this binding watches no observable fields, and
     * fills every typed field of the base class from its slot.
     */
    private LecturesListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.view.View) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (com.garritec.databinding.LectureCourseProgressLayoutBinding) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (com.garritec.customcontrol.customviews.SmartPathPerformanceBar) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (com.garritec.customcontrol.customviews.SmartPathPerformanceBar) bindings[22]
            , (androidx.appcompat.widget.SearchView) bindings[23]
            , (android.view.View) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[25]
            , (android.widget.FrameLayout) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[28]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[30]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[32]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[33]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[34]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[35]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[36]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[37]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[38]
            );
        // Registers the included binding as a child of this one, so rebinding this object also
        // reaches the progress layout.
        setContainedBinding(this.layoutCourseProgress);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that let mapBindings find the root view, leaving that view's tag free.
        this.mboundView0.setTag(null);
        // Stores this binding on root so that a later bind on the same view can return it instead
        // of mapping again.
        setRootTag(root);
        // Runs last, after every field is assigned, because it uses layoutCourseProgress and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so bits 0x1 and 0x2 from earlier setter calls are
                // dropped, for example 0x3 becomes 0x4. Any nonzero value still counts as pending,
                // so the next executeBindings runs.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child as well, so a full rebind also refreshes the progress layout.
        layoutCourseProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when either this binding or the included one has dirty state, so a
        // caller waiting on this method also waits for the child.
        if (layoutCourseProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for the two variable ids it knows; any other id leaves state unchanged
        // and returns false. A value of the wrong type makes the cast throw ClassCastException,
        // while null passes through to the setter.
        boolean variableSet = true;
        if (BR.lecturesListViewModel == variableId) {
            setLecturesListViewModel((com.garritec.viewmodel.LecturesListViewModelKotlin) variable);
        }
        else if (BR.smartPathStats == variableId) {
            setSmartPathStats((com.garritec.bean.SmartPathStatsKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLecturesListViewModel(@Nullable com.garritec.viewmodel.LecturesListViewModelKotlin LecturesListViewModel) {
        // The value is stored before the dirty bit is raised, so a rebind started by requestRebind
        // sees the new reference.
        this.mLecturesListViewModel = LecturesListViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed. With flags at 0x4 after construction, this
            // call leaves 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lecturesListViewModel);
        super.requestRebind();
    }

    public void setSmartPathStats(@Nullable com.garritec.bean.SmartPathStatsKotlin SmartPathStats) {
        this.mSmartPathStats = SmartPathStats;
        synchronized(this) {
            // Bit 0x2 marks the stats as changed. After both setters run on a fresh binding, the
            // flags read 0x7.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.smartPathStats);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Hands the same owner to the included binding so its lifecycle-aware observers follow
        // this layout's owner.
        layoutCourseProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is observed, because a count of 0 was passed to the base class, so there
        // is no case to match and the method always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads the flags and resets them under the same lock. A setter racing with this call
        // therefore either lands before the read or sets its bit again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Rebinding the included layout is the only binding work done here; no view of this layout
        // is written from the view model or the stats.
        executeBindingsOn(layoutCourseProgress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
