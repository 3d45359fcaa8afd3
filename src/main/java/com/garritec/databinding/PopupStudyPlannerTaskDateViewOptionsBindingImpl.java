/*
 * Binds the date header options popup: it finds four option views and shows or hides three of them
 * from flags on the item variable. setItem stores the header, sets bit 0x1 and requests a rebind,
 * and invalidateAll sets bit 0x2. executeBindings runs when either bit is set. It reads the three
 * flags from the item and sets each option to VISIBLE or GONE, while optionMoveAllTasks keeps
 * whatever visibility the layout gave it.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PopupStudyPlannerTaskDateViewOptionsBindingImpl extends PopupStudyPlannerTaskDateViewOptionsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The four options fill slots 1 to 4; slot 0 is the root.
        sViewsWithIds.put(com.garritec.R.id.optionDeleteAllCustomTasks, 1);
        sViewsWithIds.put(com.garritec.R.id.optionMarkAllAsComplete, 2);
        sViewsWithIds.put(com.garritec.R.id.optionMarkAllAsIncomplete, 3);
        sViewsWithIds.put(com.garritec.R.id.optionMoveAllTasks, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopupStudyPlannerTaskDateViewOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopupStudyPlannerTaskDateViewOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to find the root while mapping.
        this.mboundView0.setTag(null);
        // Lets a later bind on this root return this binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits above the item bit, 0x1, and both fall inside the 0x3 mask tested in
                // executeBindings.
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
        // Accepts only the item id; any other id returns false and changes nothing.
        if (BR.item == variableId) {
            setItem((com.garritec.bean.StudyPlannerDateHeader) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.garritec.bean.StudyPlannerDateHeader Item) {
        this.mItem = Item;
        synchronized(this) {
            // The bit is set under the lock so that a concurrent executeBindings cannot lose it.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that item changed.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Always false, since this binding observes no fields on the item.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes a snapshot of the flags and clears them in one locked step.
            mDirtyFlags = 0;
        }
        // The defaults are false, so a null item hides all three options.
        boolean itemShowDeleteAllCustomTasksOption = false;
        boolean itemShowMarkAllAsCompleteOption = false;
        boolean itemShowMarkAllAsInCompleteOption = false;
        com.garritec.bean.StudyPlannerDateHeader item = mItem;

        // Example: after setItem, the flags are 0x1, and 0x1 & 0x3 = 1, so the item is read; after
        // invalidateAll, 0x2 & 0x3 = 2, so it is read too.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item, the three locals stay false.
                if (item != null) {
                    // read item.showDeleteAllCustomTasksOption
                    itemShowDeleteAllCustomTasksOption = item.getShowDeleteAllCustomTasksOption();
                    // read item.showMarkAllAsCompleteOption
                    itemShowMarkAllAsCompleteOption = item.getShowMarkAllAsCompleteOption();
                    // read item.showMarkAllAsInCompleteOption
                    itemShowMarkAllAsInCompleteOption = item.getShowMarkAllAsInCompleteOption();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.optionDeleteAllCustomTasks.setVisibility((itemShowDeleteAllCustomTasksOption) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Each flag picks VISIBLE when true and GONE otherwise, so a hidden option takes up no
            // space.
            this.optionMarkAllAsComplete.setVisibility((itemShowMarkAllAsCompleteOption) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.optionMarkAllAsIncomplete.setVisibility((itemShowMarkAllAsInCompleteOption) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
