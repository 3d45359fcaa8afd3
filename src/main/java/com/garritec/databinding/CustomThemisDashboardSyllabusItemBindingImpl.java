/*
 * Binds one syllabus row of a dashboard list: the name, an expand/collapse icon, a child list, an
 * included lecture progress layout, an assessment details block and a handout block. Each setter
 * stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits under the lock, and updates only the views whose masks overlap them. The
 * syllabus's isExpanded observable is watched, so toggling it re-runs the views that depend on it
 * without another setSyllabus call. The included progress binding follows this row's lifecycle
 * owner, invalidation and pending state.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CustomThemisDashboardSyllabusItemBindingImpl extends CustomThemisDashboardSyllabusItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for 18 binding slots, 0 to 17, matching the count passed to mapBindings below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Index 0 is the root. The syllabus_progress_layout included inside it takes slot 10,
        // which is why slot 10 is absent from sViewsWithIds.
        sIncludes.setIncludes(0, 
            new String[] {"syllabus_progress_layout"},
            new int[] {10},
            new int[] {com.garritec.R.layout.syllabus_progress_layout});
        // Maps each view id to its slot in the bindings array, so mapBindings can place views it
        // finds by id. Slot 10 is the include and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.assessment_details_layout, 1);
        sViewsWithIds.put(com.garritec.R.id.assessment_label, 2);
        sViewsWithIds.put(com.garritec.R.id.assessmentPercentageScored, 3);
        sViewsWithIds.put(com.garritec.R.id.assessmentStatsProgressBar, 4);
        sViewsWithIds.put(com.garritec.R.id.childListRecyclerview, 5);
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 6);
        sViewsWithIds.put(com.garritec.R.id.dummyDownloadLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.expand_collapse_icon, 8);
        sViewsWithIds.put(com.garritec.R.id.handoutLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.progressIcon, 11);
        sViewsWithIds.put(com.garritec.R.id.start_assessment, 12);
        sViewsWithIds.put(com.garritec.R.id.summativeAssessmentAvailableDate, 13);
        sViewsWithIds.put(com.garritec.R.id.summativeAssessmentInfo, 14);
        sViewsWithIds.put(com.garritec.R.id.syllabusInfoLayout, 15);
        sViewsWithIds.put(com.garritec.R.id.syllabusName, 16);
        sViewsWithIds.put(com.garritec.R.id.totalAssessmentCount, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CustomThemisDashboardSyllabusItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an 18-element array indexed by the slot
        // numbers declared above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private CustomThemisDashboardSyllabusItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the syllabus's isExpanded observable (dirty flag 0x80).
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.garritec.databinding.SyllabusProgressLayoutBinding) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            );
        // Registers the included binding as a child so it is driven together with this row.
        setContainedBinding(this.lectureProgressLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with everything dirty, so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 appears in every mask used by executeBindings (0xc5, 0x41, 0x60, 0x42,
                // 0x48), so this one bit forces every branch to run.
                mDirtyFlags = 0x40L;
        }
        // The included layout is invalidated too; otherwise it would keep its old values on a full
        // refresh.
        lectureProgressLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row still counts as pending when only the included binding has work left, even if
        // this row's own flags are zero.
        if (lectureProgressLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for an id this layout does not declare, so the caller can tell that the
     * variable was not taken. A value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.syllabus == variableId) {
            setSyllabus((com.garritec.bean.Syllabus) variable);
        }
        else if (BR.assessmentSyllabus == variableId) {
            setAssessmentSyllabus((com.garritec.bean.Syllabus) variable);
        }
        else if (BR.showLectureProgressLayout == variableId) {
            setShowLectureProgressLayout((Boolean) variable);
        }
        else if (BR.showHandOutLayout == variableId) {
            setShowHandOutLayout((Boolean) variable);
        }
        else if (BR.addTopPaddingToChildList == variableId) {
            setAddTopPaddingToChildList((Boolean) variable);
        }
        else if (BR.syllabusLevel == variableId) {
            setSyllabusLevel((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 drives the name, the icon, the child list, the progress visibility, and the syllabus
     * passed to the progress layout.
     */
    public void setSyllabus(@Nullable com.garritec.bean.Syllabus Syllabus) {
        this.mSyllabus = Syllabus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.syllabus);
        super.requestRebind();
    }

    public void setAssessmentSyllabus(@Nullable com.garritec.bean.Syllabus AssessmentSyllabus) {
        this.mAssessmentSyllabus = AssessmentSyllabus;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.assessmentSyllabus);
        super.requestRebind();
    }

    /**
     * Bit 0x4 appears only in mask 0xc5, so changing this value recomputes the progress layout's
     * visibility.
     */
    public void setShowLectureProgressLayout(@Nullable Boolean ShowLectureProgressLayout) {
        this.mShowLectureProgressLayout = ShowLectureProgressLayout;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showLectureProgressLayout);
        super.requestRebind();
    }

    public void setShowHandOutLayout(@Nullable Boolean ShowHandOutLayout) {
        this.mShowHandOutLayout = ShowHandOutLayout;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showHandOutLayout);
        super.requestRebind();
    }

    public void setAddTopPaddingToChildList(@Nullable Boolean AddTopPaddingToChildList) {
        this.mAddTopPaddingToChildList = AddTopPaddingToChildList;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.addTopPaddingToChildList);
        super.requestRebind();
    }

    /**
     * Bit 0x20 appears only in mask 0x60, which forwards the level to the progress layout.
     */
    public void setSyllabusLevel(@Nullable Integer SyllabusLevel) {
        this.mSyllabusLevel = SyllabusLevel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.syllabusLevel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the included layout's LiveData bindings follow this row's
        // lifecycle.
        lectureProgressLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSyllabusIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSyllabusIsExpanded(androidx.databinding.ObservableBoolean SyllabusIsExpanded, int fieldId) {
        // ObservableBoolean reports its changes with BR._all. Any other field id returns false,
        // and then no rebind is scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setter running during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.Syllabus syllabus = mSyllabus;
        com.garritec.bean.Syllabus assessmentSyllabus = mAssessmentSyllabus;
        java.lang.Boolean showHandOutLayout = mShowHandOutLayout;
        java.lang.String syllabusName = null;
        boolean isLecture = false;
        boolean isExpanded = false;
        boolean hasChildren = false;

        // Example: after only setShowLectureProgressLayout, dirtyFlags is 0x4, and 0x4 & 0xc5 is
        // non-zero, so the syllabus is read again and the progress visibility recomputed.
        if ((dirtyFlags & 0xc5L) != 0) {
            // With a null syllabus the locals keep their defaults (null name, all flags false), so
            // the icon, child list and progress layout are hidden, and slot 0 stops watching any
            // observable.
            if (syllabus != null) {
                // read syllabus.isExpanded
                updateRegistration(0, syllabus.isExpanded());
                // The registration just above moves the listener from any earlier syllabus's
                // observable to this one before its value is read.
                isExpanded = syllabus.isExpanded().get();
                syllabusName = syllabus.getName();
                // Only a content type id equal to 1 sets isLecture; every other id leaves the
                // progress layout hidden.
                isLecture = syllabus.getContentTypeId() == 1;
                // A null child list and an empty one both mean no children.
                hasChildren = syllabus.getSyllabusList() != null && !syllabus.getSyllabusList().isEmpty();
            } else {
                updateRegistration(0, (androidx.databinding.Observable) null);
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.syllabusName, syllabusName);
            // A null showLectureProgressLayout counts as showing it. Example: isLecture true with
            // null shows the layout, while isLecture true with FALSE hides it.
            this.lectureProgressLayout.getRoot().setVisibility(isLecture && !java.lang.Boolean.FALSE.equals(mShowLectureProgressLayout) ? android.view.View.VISIBLE : android.view.View.GONE);
            this.expandCollapseIcon.setVisibility(hasChildren ? android.view.View.VISIBLE : android.view.View.GONE);
            // The arrow text follows the expanded state even while hasChildren keeps the icon
            // hidden.
            this.expandCollapseIcon.setText(isExpanded ? com.garritec.R.string.fa_up_arrow : com.garritec.R.string.fa_down_arrow);
            // The child list needs both children and the expanded state; a collapsed row with
            // children shows only the down arrow.
            this.childListRecyclerview.setVisibility(hasChildren && isExpanded ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            // Runs for a new syllabus or a full refresh, including a null syllabus.
            this.lectureProgressLayout.setSyllabus(syllabus);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The lecture's progress row is indented by the row's level.
            this.lectureProgressLayout.setSyllabusLevel(mSyllabusLevel);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // Only the presence of an assessment syllabus is used here; null hides the details
            // block.
            this.assessmentDetailsLayout.setVisibility(assessmentSyllabus != null ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            // safeUnbox turns null into false, so a handout layout that was never set stays
            // hidden.
            this.handoutLayout.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(showHandOutLayout) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Runs the included binding now, after its syllabus and level were set above, so both
        // layouts show the same state in the same frame.
        executeBindingsOn(lectureProgressLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
