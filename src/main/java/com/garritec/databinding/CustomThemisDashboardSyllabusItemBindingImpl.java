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
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CustomThemisDashboardSyllabusItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CustomThemisDashboardSyllabusItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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

    public void setSyllabusLevel(@Nullable Integer SyllabusLevel) {
        this.mSyllabusLevel = SyllabusLevel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.syllabusLevel);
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
