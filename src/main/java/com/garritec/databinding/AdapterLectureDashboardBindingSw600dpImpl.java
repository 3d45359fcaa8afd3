package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AdapterLectureDashboardBindingSw600dpImpl extends AdapterLectureDashboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterLectureDashboardBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private AdapterLectureDashboardBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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

    public void setSubject(@Nullable com.garritec.bean.LectureSuperDivisionKotlin Subject) {
        this.mSubject = Subject;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.subject);
        super.requestRebind();
    }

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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
