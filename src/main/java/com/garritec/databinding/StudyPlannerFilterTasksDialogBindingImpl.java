/*
 * Builds the concrete filter dialog binding. A static table maps each view id to a slot index,
 * mapBindings walks the inflated tree into a 16-slot array, and the private constructor casts each
 * slot into the matching parent field. The layout binds no variables, so the dirty flag cycle has
 * a single bit. executeBindings only clears that bit and touches no view.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.R;

public class StudyPlannerFilterTasksDialogBindingImpl extends StudyPlannerFilterTasksDialogBinding {

    /**
     * The layout includes no other layouts, so null is handed to mapBindings.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root ConstraintLayout, so the ids fill slots 1 to 15. The
        // count 16 given to mapBindings must equal the highest slot plus one.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.resetFiltersTv, 3);
        sViewsWithIds.put(R.id.filterHeader, 4);
        sViewsWithIds.put(R.id.closeIcon, 5);
        sViewsWithIds.put(R.id.filterItemLayout, 6);
        sViewsWithIds.put(R.id.subjectsFilterContainer, 7);
        sViewsWithIds.put(R.id.subjectsFilterHeader, 8);
        sViewsWithIds.put(R.id.expandCollapseSubjects, 9);
        sViewsWithIds.put(R.id.subjectsRecyclerView, 10);
        sViewsWithIds.put(R.id.expandCollapseTaskType, 11);
        sViewsWithIds.put(R.id.taskTypesRecyclerView, 12);
        sViewsWithIds.put(R.id.expandCollapseTaskStatus, 13);
        sViewsWithIds.put(R.id.taskStatusRecyclerView, 14);
        sViewsWithIds.put(R.id.apply_changes, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public StudyPlannerFilterTasksDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots are the root at 0 plus the fifteen id views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private StudyPlannerFilterTasksDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable field is tracked. Each cast index must
        // match the slot stored in sViewsWithIds; for example apply_changes was put at 15, so
        // bindings[15] becomes applyChanges.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the single flag dirty and schedules the first binding pass, which has nothing to
        // apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, and any nonzero value makes hasPendingBindings report a
                // pending pass.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings()  {
        synchronized(this) {
            // Nothing needs binding, so clearing the flags is the whole pass and
            // hasPendingBindings turns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
