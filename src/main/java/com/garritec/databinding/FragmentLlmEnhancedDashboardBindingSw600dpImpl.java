/*
 * Binds the same enhanced dashboard structure as FragmentLlmEnhancedDashboardBindingImpl, with
 * identical slot indices, view types and id map, and links it to an EnhancedDashboardViewModel. An
 * edit to the views or slot numbers of one class needs the same edit in the other. The nested
 * layout_set_up_study_plan binding is registered as contained. Invalidation, pending checks, the
 * lifecycle owner and each binding pass are passed on to it. No variable is read during a pass, so
 * setting the view model only leads to the nested binding being run.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentLlmEnhancedDashboardBindingSw600dpImpl extends FragmentLlmEnhancedDashboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include's parent is slot 0, the root, and its binding takes slot 12; the other
        // fourteen slots are the root and thirteen views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_set_up_study_plan"},
            new int[] {12},
            new int[] {com.garritec.R.layout.layout_set_up_study_plan});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.achievementsCapsule, 1);
        sViewsWithIds.put(com.garritec.R.id.achievementsLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.courseProgressItemsLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.dashboardMainLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.firstName, 5);
        sViewsWithIds.put(com.garritec.R.id.horizontalScrollView, 6);
        sViewsWithIds.put(com.garritec.R.id.moduleProgressCapsule, 7);
        sViewsWithIds.put(com.garritec.R.id.moduleProgressLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.overallProgressCapsule, 9);
        sViewsWithIds.put(com.garritec.R.id.overallProgressLayout, 10);
        sViewsWithIds.put(com.garritec.R.id.progressLayoutBottomBarrier, 11);
        sViewsWithIds.put(com.garritec.R.id.upcomingTasks, 13);
        sViewsWithIds.put(com.garritec.R.id.welcomeBackMessageLayout, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLlmEnhancedDashboardBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentLlmEnhancedDashboardBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots; the arguments follow slot order 1 to 14 and have to line up with
        // the superclass constructor's parameters.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.HorizontalScrollView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (com.garritec.databinding.LayoutSetUpStudyPlanBinding) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            );
        // Links the nested binding to this one, so its rebind requests go through this binding.
        setContainedBinding(this.setUpStudyPlan);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the full-rebind bit; together with invalidating the nested binding, it
                // makes the next pass refresh the included layout too.
                mDirtyFlags = 0x2L;
        }
        setUpStudyPlan.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A nested binding with work pending also counts as pending here, since only this
        // binding's pass runs it.
        if (setUpStudyPlan.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.EnhancedDashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garritec.viewmodel.EnhancedDashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a new view model; no view reads it, so the rebind that follows only
            // runs the nested binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The nested binding gets the same lifecycle owner, keeping both tied to one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        setUpStudyPlan.setLifecycleOwner(lifecycleOwner);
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
        // The included layout's pending bindings run as part of this pass.
        executeBindingsOn(setUpStudyPlan);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
