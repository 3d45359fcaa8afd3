/*
 * Binds one row of the tablet lecture dashboard list, and the isLSE flag decides whether the row
 * shows an LSE subject or a single lecture. Each setter stores its variable, sets a dirty bit and
 * asks for a rebind, while changes to the two isExpanded observables set their own bits through
 * onFieldChange. executeBindings then takes and clears those bits under the instance lock. From
 * the bean that the row type selects, it works out expansion, counts and which test links to show,
 * and it writes every view in one pass. The constructor first maps the inflated view tree into a
 * 41-slot array, then forces a full first pass with invalidateAll.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AdapterLectureDashboardBindingSw600dpImpl extends AdapterLectureDashboardBinding  {

    /**
     * No layouts are included, so this stays null and mapBindings only resolves views by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, and slots 1 to
        // 40 must line up with the cast order in the private constructor. A new id therefore needs
        // a matching cast there and a larger count in mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.childInfoView, 1);
        sViewsWithIds.put(com.garritec.R.id.dummy_view_for_alignment, 2);
        sViewsWithIds.put(com.garritec.R.id.essayInfoView, 3);
        sViewsWithIds.put(com.garritec.R.id.essay_stats_progressbar, 4);
        sViewsWithIds.put(com.garritec.R.id.expandCollapseChildView, 5);
        sViewsWithIds.put(com.garritec.R.id.handout_link, 6);
        sViewsWithIds.put(com.garritec.R.id.indexTextView, 7);
        sViewsWithIds.put(com.garritec.R.id.indexTextView1, 8);
        sViewsWithIds.put(com.garritec.R.id.lastViewed, 9);
        sViewsWithIds.put(com.garritec.R.id.lecture_info_view, 10);
        sViewsWithIds.put(com.garritec.R.id.lecture_label, 11);
        sViewsWithIds.put(com.garritec.R.id.lecturesCompletedCheck, 12);
        sViewsWithIds.put(com.garritec.R.id.lockTV, 13);
        sViewsWithIds.put(com.garritec.R.id.mcqInfoView, 14);
        sViewsWithIds.put(com.garritec.R.id.mcq_label, 15);
        sViewsWithIds.put(com.garritec.R.id.mcq_stats_progressbar, 16);
        sViewsWithIds.put(com.garritec.R.id.newLectureIcon, 17);
        sViewsWithIds.put(com.garritec.R.id.outlineHandoutLayout, 18);
        sViewsWithIds.put(com.garritec.R.id.outline_link, 19);
        sViewsWithIds.put(com.garritec.R.id.parent_info_view, 20);
        sViewsWithIds.put(com.garritec.R.id.short_cut_links, 21);
        sViewsWithIds.put(com.garritec.R.id.start_essay_test, 22);
        sViewsWithIds.put(com.garritec.R.id.start_mcq_test, 23);
        sViewsWithIds.put(com.garritec.R.id.start_tbs_test, 24);
        sViewsWithIds.put(com.garritec.R.id.startTextView, 25);
        sViewsWithIds.put(com.garritec.R.id.startView, 26);
        sViewsWithIds.put(com.garritec.R.id.subject_stats_parent_layout, 27);
        sViewsWithIds.put(com.garritec.R.id.subject_video_progressbar, 28);
        sViewsWithIds.put(com.garritec.R.id.superDivisionName, 29);
        sViewsWithIds.put(com.garritec.R.id.superDivisionNameTextView, 30);
        sViewsWithIds.put(com.garritec.R.id.superDivisionNameTextView1, 31);
        sViewsWithIds.put(com.garritec.R.id.tbsInfoView, 32);
        sViewsWithIds.put(com.garritec.R.id.tbs_label, 33);
        sViewsWithIds.put(com.garritec.R.id.tbs_stats_progressbar, 34);
        sViewsWithIds.put(com.garritec.R.id.totalEssayCount, 35);
        sViewsWithIds.put(com.garritec.R.id.totalLecturesCount, 36);
        sViewsWithIds.put(com.garritec.R.id.totalMcqCount, 37);
        sViewsWithIds.put(com.garritec.R.id.totalTbsCount, 38);
        sViewsWithIds.put(com.garritec.R.id.view_all_lectures, 39);
        sViewsWithIds.put(com.garritec.R.id.wc_label, 40);
    }
    // Flags: 0x1 index, 0x2 isLSE, 0x4 isOrientationSkills, 0x8 isLectureOnlySubscription, 0x10 subject, 0x20 system,
    // 0x40 all (first pass), 0x80 subject.isExpanded, 0x100 system.isExpanded. As the phone layout: an LSE subject row
    // (isLSE) or a lecture (system) row; this layout has one MCQ count, totalMcqCount, for both, and no label for the
    // short-cut link that isOrientationSkills names.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings fills 41 slots: the root plus the 40 ids mapped above.
     */
    public AdapterLectureDashboardBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private AdapterLectureDashboardBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields, matching the isExpanded registrations at
        // ids 0 and 1 that onFieldChange switches on.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.view.View) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (android.view.View) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.ProgressBar) bindings[28]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[30]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[33]
            , (android.widget.ImageView) bindings[34]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[35]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[36]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[37]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[38]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[39]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[40]
            );
        // The root has no id, so it is read from slot 0; clearing its tag drops the marker that
        // was used to find it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later lookup on the same view returns it.
        setRootTag(root);
        // Runs after the field initializer, so the 0x40 written here replaces the all-ones
        // starting value and the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 rather than OR-ing it in drops any partial bits. Because
                // executeBindings tests the whole 0x1ff mask, that one bit is enough to rewrite
                // every view.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setter or isExpanded change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller can tell the value
        // was not applied. A value of the wrong type fails its cast with ClassCastException.
        boolean variableSet = true;
        if (BR.index == variableId) {
            setIndex((String) variable);
        }
        else if (BR.isLSE == variableId) {
            setIsLSE((Boolean) variable);
        }
        else if (BR.isOrientationSkills == variableId) {
            setIsOrientationSkills((Boolean) variable);
        }
        else if (BR.isLectureOnlySubscription == variableId) {
            setIsLectureOnlySubscription((Boolean) variable);
        }
        else if (BR.subject == variableId) {
            setSubject((com.garritec.bean.LectureSuperDivisionKotlin) variable);
        }
        else if (BR.system == variableId) {
            setSystem((com.garritec.bean.Lecture) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter keeps the same order: store the value, set its bit under the lock, notify
     * observers of this binding, then request a rebind so the bit is picked up by a later
     * executeBindings.
     */
    public void setIndex(@Nullable String Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    public void setIsLSE(@Nullable Boolean IsLSE) {
        this.mIsLSE = IsLSE;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLSE);
        super.requestRebind();
    }

    public void setIsOrientationSkills(@Nullable Boolean IsOrientationSkills) {
        this.mIsOrientationSkills = IsOrientationSkills;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isOrientationSkills);
        super.requestRebind();
    }

    public void setIsLectureOnlySubscription(@Nullable Boolean IsLectureOnlySubscription) {
        this.mIsLectureOnlySubscription = IsLectureOnlySubscription;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isLectureOnlySubscription);
        super.requestRebind();
    }

    /**
     * Replacing the subject does not move the isExpanded listener by itself; that happens in the
     * next pass through updateRegistration(0, ...).
     */
    public void setSubject(@Nullable com.garritec.bean.LectureSuperDivisionKotlin Subject) {
        this.mSubject = Subject;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.subject);
        super.requestRebind();
    }

    /**
     * As with the subject, the lecture's isExpanded observable is re-registered only when the next
     * pass runs.
     */
    public void setSystem(@Nullable com.garritec.bean.Lecture System) {
        this.mSystem = System;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.system);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids come from the updateRegistration calls in executeBindings. Any id
        // other than 0 or 1 is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSubjectIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSystemIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubjectIsExpanded(androidx.databinding.ObservableBoolean SubjectIsExpanded, int fieldId) {
        // An ObservableBoolean reports a change as BR._all, so only that id marks the row dirty.
        // Returning true tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSystemIsExpanded(androidx.databinding.ObservableBoolean SystemIsExpanded, int fieldId) {
        // Same rule as for the subject, but it sets bit 0x100.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String index = mIndex;
        // safeUnbox turns a null Boolean into false. A row whose isLSE is unset is therefore bound
        // as a lecture row, and an unset subscription flag does not hide the tests.
        boolean isLSE = androidx.databinding.ViewDataBinding.safeUnbox(mIsLSE);
        boolean isLectureOnlySubscription = androidx.databinding.ViewDataBinding.safeUnbox(mIsLectureOnlySubscription);
        com.garritec.bean.LectureSuperDivisionKotlin subject = mSubject;
        com.garritec.bean.Lecture system = mSystem;
        androidx.databinding.ObservableBoolean subjectIsExpanded = null;
        androidx.databinding.ObservableBoolean systemIsExpanded = null;
        com.garritec.bean.LectureCountsKotlin rowCounts = null;
        com.garritec.bean.QuestionModesKotlin subjectModes = null;
        com.garritec.bean.QuestionModesKotlin systemModes = null;
        java.lang.String lastViewedDate = null;
        boolean rowExpanded = false;
        boolean showMcq = false;
        boolean showTbs = false;
        boolean showEssay = false;

        // The mask 0x1ff covers all nine flags, so any change recomputes every value below. For
        // example, setSystem sets 0x20, and 0x20 & 0x1ff is non-zero.
        if ((dirtyFlags & 0x1ffL) != 0) {

                if (subject != null) {
                    // read subject.isExpanded, subject.questionModes
                    subjectIsExpanded = subject.isExpanded();
                    subjectModes = subject.getQuestionModes();
                }
                if (system != null) {
                    // read system.isExpanded, system.questionModes
                    systemIsExpanded = system.isExpanded();
                    systemModes = system.getQuestionModes();
                }
                // Registering on every pass keeps the listeners on the beans currently bound. A
                // null observable, from a missing subject or lecture, leaves that slot without a
                // listener.
                updateRegistration(0, subjectIsExpanded);
                updateRegistration(1, systemIsExpanded);
                // an LSE row shows its subject, another its lecture
                rowExpanded = isLSE ? (subjectIsExpanded != null && subjectIsExpanded.get()) : (systemIsExpanded != null && systemIsExpanded.get());
                rowCounts = isLSE ? (subject != null ? subject.getLectureCounts() : null) : (system != null ? system.getLectureCounts() : null);
                lastViewedDate = (rowCounts != null) ? (rowCounts.getLastViewedLectureDate()) : (null);
                // MCQ counts come from the row's own bean, but TBS counts are read only on lecture
                // rows and wc counts only on LSE rows, so at most two of the three tests apply to
                // a row.
                com.garritec.bean.DistinctCount mcq = isLSE ? (subjectModes != null ? subjectModes.getMcq() : null) : (systemModes != null ? systemModes.getMcq() : null);
                com.garritec.bean.DistinctCount tbs = (!isLSE && systemModes != null) ? (systemModes.getTbs()) : (null);
                com.garritec.bean.DistinctCount wc = (isLSE && subjectModes != null) ? (subjectModes.getWc()) : (null);
                // a test can be made where the row has questions of that kind, unless the subscription has lectures only
                showMcq = mcq != null && mcq.getTotalCount() != 0 && !isLectureOnlySubscription;
                showTbs = tbs != null && tbs.getTotalCount() != 0 && !isLectureOnlySubscription;
                showEssay = wc != null && wc.getTotalCount() != 0 && !isLectureOnlySubscription;
        }
        // batch finished
        if ((dirtyFlags & 0x1ffL) != 0) {
            // api target 1

            this.childInfoView.setVisibility((rowExpanded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // as on the phone, the index and subject name stand alone on an LSE row; a lecture row reads them in its name
            this.indexTextView.setVisibility((isLSE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.superDivisionNameTextView.setVisibility((isLSE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Example: with index "3", an LSE row reads "LSE 3" while a lecture row's index view
            // is hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.indexTextView, (isLSE) ? ("LSE " + index) : (index));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.superDivisionNameTextView, (subject != null) ? (subject.getSuperDivisionName()) : (null));
            // The text is written on every pass, but the view is shown only on lecture rows; the
            // index and the topic name are joined by one space.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.superDivisionName, index + " " + ((system != null) ? (system.getTopicName()) : (null)));
            this.superDivisionName.setVisibility((isLSE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.totalLecturesCount, (rowCounts != null) ? (rowCounts.getCompletedLectureCount()) : (null));
            // The prefix is always present, so visibility on the next line is decided from the raw
            // date, not from this text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastViewed, "Viewed: " + lastViewedDate);
            this.lastViewed.setVisibility((com.garritec.util.CommonUtils.isNullOrEmpty(lastViewedDate)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // INVISIBLE keeps the space the tick takes, so the row does not shift between finished
            // and unfinished subjects; only LSE rows can show the tick.
            this.lecturesCompletedCheck.setVisibility((isLSE && subject != null && subject.isFinished()) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // The lock is read from the lecture whatever the row type, and it also keeps its space
            // when hidden.
            this.lockTV.setVisibility((system != null && system.isLocked()) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            // The MCQ count view is shared, so the row type decides which binding adapter fills it
            // and which bean that adapter reads.
            if (isLSE) {
                com.garritec.adapters.LectureDashBoardBindingAdaptersKt.setMcqText(this.totalMcqCount, subject);
            } else {
                com.garritec.adapters.SplitVideosLectureDashBoardAdapterKotlinKt.setMcqTextCFA(this.totalMcqCount, system);
            }
            // Both count texts are written on every row, but the info views below are GONE
            // whenever the row type lacks that count: tbs is null on LSE rows and wc is null on
            // lecture rows.
            com.garritec.adapters.SplitVideosLectureDashBoardAdapterKotlinKt.setTbsText(this.totalTbsCount, system);
            com.garritec.adapters.LectureDashBoardBindingAdaptersKt.setWcText(this.totalEssayCount, subject);
            this.mcqInfoView.setVisibility((showMcq) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.tbsInfoView.setVisibility((showTbs) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.essayInfoView.setVisibility((showEssay) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // a lecture marks itself new (yellow) or updated (blue); LSE rows have no mark
            java.lang.Boolean systemIsNewLecture = (!isLSE && system != null) ? (system.isNewLecture()) : (null);
            // Any non-null value shows the icon, so false still shows it, in blue. Only LSE rows
            // and rows without a lecture hide it.
            this.newLectureIcon.setVisibility((systemIsNewLecture != null) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.newLectureIcon.setTextColor(getColorFromResource(this.newLectureIcon, androidx.databinding.ViewDataBinding.safeUnbox(systemIsNewLecture) ? (com.garritec.R.color.light_yellow_e6ba00) : (com.garritec.R.color.blue_0079d2)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
