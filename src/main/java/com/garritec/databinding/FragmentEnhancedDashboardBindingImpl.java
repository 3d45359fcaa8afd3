/*
 * Concrete binding for fragment_enhanced_dashboard that resolves the inflated view tree into a
 * 13-slot array, passes the slots to the parent constructor and tracks pending work in a bit mask.
 * Bit 0x1 marks a new view model and 0x2 a full invalidation; setters add bits under the object
 * lock, and executeBindings takes and clears the mask in one step. Each pass is fanned out to the
 * three included layouts' bindings, which are also invalidated, asked about pending work and
 * handed the lifecycle owner together with this one.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentEnhancedDashboardBindingImpl extends FragmentEnhancedDashboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Slot 0 is the root; the three included layouts take slots 3, 6 and 7, which is why the
        // constructor casts exactly those slots to nested binding types.
        sIncludes.setIncludes(0, 
            new String[] {"layout_lecture_progress", "item_dropdown_text_field", "layout_set_up_study_plan"},
            new int[] {3, 6, 7},
            new int[] {com.garritec.R.layout.layout_lecture_progress, com.garritec.R.layout.item_dropdown_text_field, com.garritec.R.layout.layout_set_up_study_plan});
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id maps to its slot, so the view with R.id.firstName lands in bindings[2] and
        // becomes the firstName field.
        sViewsWithIds.put(com.garritec.R.id.dashboardMainLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.firstName, 2);
        sViewsWithIds.put(com.garritec.R.id.qbankUsage, 4);
        sViewsWithIds.put(com.garritec.R.id.qbankUsageStat, 5);
        sViewsWithIds.put(com.garritec.R.id.studyPlanLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.studyPlanProgress, 9);
        sViewsWithIds.put(com.garritec.R.id.studyPlanTasks, 10);
        sViewsWithIds.put(com.garritec.R.id.testCountStat, 11);
        sViewsWithIds.put(com.garritec.R.id.yourScoreStat, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEnhancedDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the array that the private constructor
        // unpacks; 13 is the highest slot, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentEnhancedDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, which matches the empty
        // onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.databinding.LayoutLectureProgressBinding) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (com.garritec.databinding.ItemDropdownTextFieldBinding) bindings[6]
            , (com.garritec.databinding.LayoutSetUpStudyPlanBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.sectionDropDown);
        setContainedBinding(this.lectureProgressLayout);
        setContainedBinding(this.setUpStudyPlan);
        setRootTag(root);
        // Runs last, once every field and contained binding is in place, so the first scheduled
        // rebind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than OR-ing it replaces any other pending bit with the
                // full-invalidation bit.
                mDirtyFlags = 0x2L;
        }
        sectionDropDown.invalidateAll();
        lectureProgressLayout.invalidateAll();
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
        // The binding counts as pending if its own mask is non-zero or any included binding has
        // work queued.
        if (lectureProgressLayout.hasPendingBindings()) {
            return true;
        }
        if (setUpStudyPlan.hasPendingBindings()) {
            return true;
        }
        if (sectionDropDown.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.viewModel returns false, so callers can tell the variable does not
        // belong here; a value of another type fails the cast.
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
            // OR-ing keeps an earlier 0x2 pending; requestRebind then schedules executeBindings
            // instead of running it at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        lectureProgressLayout.setLifecycleOwner(lifecycleOwner);
        setUpStudyPlan.setLifecycleOwner(lifecycleOwner);
        // Each included binding receives the same owner, so lifecycle-aware work inside them
        // follows this fragment's owner.
        sectionDropDown.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No local field is observed, so a change callback never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one locked step means a setter that runs during this
            // pass queues a further rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view of this layout takes a value from the view model here; the pass only flushes the
        // three included bindings.
        executeBindingsOn(sectionDropDown);
        executeBindingsOn(lectureProgressLayout);
        executeBindingsOn(setUpStudyPlan);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
