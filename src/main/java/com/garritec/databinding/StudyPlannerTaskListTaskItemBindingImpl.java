/*
 * Concrete binding for a task row in the study planner list, driven by four variables: the
 * UserTask item, a custom task colour string, a page tag and a Boolean that disables the finish
 * icon. Each setter stores its value and ORs in its own dirty bit. executeBindings then applies
 * only the view updates whose inputs changed, by testing the snapshot of flags against a mask per
 * update. Task info and start margins are delegated to static methods on
 * StudyPlannerTasksListAdapter, which receive the page tag and, for the info text, the item and
 * colour.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class StudyPlannerTaskListTaskItemBindingImpl extends StudyPlannerTaskListTaskItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 9 follow the order of the parent constructor's view parameters; slot 0 is the
        // root LinearLayout, so the mapped array has 10 entries.
        sViewsWithIds.put(com.garritec.R.id.availableCountTextView, 1);
        sViewsWithIds.put(com.garritec.R.id.freeTrialCount, 2);
        sViewsWithIds.put(com.garritec.R.id.freeTrialLockedCountLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.lockIcon, 4);
        sViewsWithIds.put(com.garritec.R.id.lockTV, 5);
        sViewsWithIds.put(com.garritec.R.id.markAsFinishedIcon, 6);
        sViewsWithIds.put(com.garritec.R.id.moreIcon, 7);
        sViewsWithIds.put(com.garritec.R.id.taskNameTv, 8);
        sViewsWithIds.put(com.garritec.R.id.taskTypeInfoTv, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StudyPlannerTaskListTaskItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private StudyPlannerTaskListTaskItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit; the variable bits are item 0x1, customTaskColor
                // 0x2, pageTag 0x4 and disableMarkAsFinished 0x8. Every mask in executeBindings
                // includes 0x10, so the first pass updates all views.
                mDirtyFlags = 0x10L;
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
        // Ids not declared by this layout return false; a value of the wrong type fails the cast.
        if (BR.item == variableId) {
            setItem((com.garritec.bean.UserTask) variable);
        }
        else if (BR.customTaskColor == variableId) {
            setCustomTaskColor((String) variable);
        }
        else if (BR.pageTag == variableId) {
            setPageTag((String) variable);
        }
        else if (BR.disableMarkAsFinished == variableId) {
            setDisableMarkAsFinished((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Besides the name text, this also refreshes the task info, because that update's mask 0x17
     * includes the item bit 0x1.
     */
    public void setItem(@Nullable com.garritec.bean.UserTask Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setCustomTaskColor(@Nullable String CustomTaskColor) {
        this.mCustomTaskColor = CustomTaskColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.customTaskColor);
        super.requestRebind();
    }

    public void setPageTag(@Nullable String PageTag) {
        this.mPageTag = PageTag;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.pageTag);
        super.requestRebind();
    }

    public void setDisableMarkAsFinished(@Nullable Boolean DisableMarkAsFinished) {
        this.mDisableMarkAsFinished = DisableMarkAsFinished;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.disableMarkAsFinished);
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
        com.garritec.bean.UserTask item = mItem;
        java.lang.String itemTaskName = null;
        java.lang.String customTaskColor = mCustomTaskColor;
        java.lang.String pageTag = mPageTag;
        java.lang.Boolean disableMarkAsFinished = mDisableMarkAsFinished;
        // Stays false unless its mask matches, but it is only read under that same mask.
        boolean disableMarkAsFinishedUnboxed = false;

        // The name text depends only on the item, so it is refreshed for item changes and full
        // rebinds.
        if ((dirtyFlags & 0x11L) != 0) {

                if (item != null) {
                    // read item.taskName
                    itemTaskName = item.getTaskName();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(disableMarkAsFinished)
                disableMarkAsFinishedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(disableMarkAsFinished);
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskNameTv, itemTaskName);
        }
        // Margins depend only on the page tag. For example, after only setPageTag the flags are
        // 0x4: 0x4 & 0x14 and 0x4 & 0x17 are nonzero, so margins and task info are redone, while
        // 0x4 & 0x11 and 0x4 & 0x18 are zero, so the name and the finish icon are skipped.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            com.garritec.adapters.StudyPlannerTasksListAdapter.setStartMargin(this.taskNameTv, pageTag);
            com.garritec.adapters.StudyPlannerTasksListAdapter.setStartMargin(this.taskTypeInfoTv, pageTag);
        }
        // Task info needs item, page tag and colour together, so any of their bits (0x1, 0x2, 0x4)
        // or the full-rebind bit triggers it; item may be null here.
        if ((dirtyFlags & 0x17L) != 0) {
            // api target 1

            com.garritec.adapters.StudyPlannerTasksListAdapter.setTaskInfo(this.taskTypeInfoTv, item, pageTag, customTaskColor);
        }
        // The icon is disabled only when disableMarkAsFinished is true; safeUnbox turns null into
        // false.
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            this.markAsFinishedIcon.setEnabled(!disableMarkAsFinishedUnboxed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
