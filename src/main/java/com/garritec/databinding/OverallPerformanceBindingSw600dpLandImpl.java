package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class OverallPerformanceBindingSw600dpLandImpl extends OverallPerformanceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.answerChangesInclude, 1);
        sViewsWithIds.put(com.garritec.R.id.chanceOfPassingLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.expandableListView, 3);
        sViewsWithIds.put(com.garritec.R.id.overallTypeSelector, 4);
        sViewsWithIds.put(com.garritec.R.id.percentileGraph, 5);
        sViewsWithIds.put(com.garritec.R.id.percentileMedianScore, 6);
        sViewsWithIds.put(com.garritec.R.id.percentileOthersAvgTimeSpent, 7);
        sViewsWithIds.put(com.garritec.R.id.percentileRankSwitch, 8);
        sViewsWithIds.put(com.garritec.R.id.percentileRankSwitchLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.percentileRankSwitchText, 10);
        sViewsWithIds.put(com.garritec.R.id.percentileSection, 11);
        sViewsWithIds.put(com.garritec.R.id.percentileYourAvgTimeSpent, 12);
        sViewsWithIds.put(com.garritec.R.id.percentileYourScore, 13);
        sViewsWithIds.put(com.garritec.R.id.pieChartPhone, 14);
        sViewsWithIds.put(com.garritec.R.id.pieChartTabletStat, 15);
        sViewsWithIds.put(com.garritec.R.id.pieChartTabletUsage, 16);
        sViewsWithIds.put(com.garritec.R.id.qbankUsageInclude, 17);
        sViewsWithIds.put(com.garritec.R.id.sectionTabLayout, 18);
        sViewsWithIds.put(com.garritec.R.id.statSection2, 19);
        sViewsWithIds.put(com.garritec.R.id.testCountInclude, 20);
        sViewsWithIds.put(com.garritec.R.id.yourScoreInclude, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OverallPerformanceBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private OverallPerformanceBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ExpandableListView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (com.google.android.material.tabs.TabLayout) bindings[18]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.OverallPerformanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.OverallPerformanceViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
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
