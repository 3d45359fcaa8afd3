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
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdapterLectureDashboardBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private AdapterLectureDashboardBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
