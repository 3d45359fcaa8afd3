/*
 * Concrete binding for generate_notes_for_lectures: the view tree is scanned once into four slots,
 * three of which fill the base class fields, and the included tab layout binding becomes a child.
 * Setting the view model stores it, sets bit 0x1 and schedules a rebind. executeBindings writes to
 * no view of its own; it clears the bits and runs the tab layout's pending bindings. Invalidation,
 * pending checks and the lifecycle owner are forwarded to the child.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class GenerateNotesForLecturesBindingImpl extends GenerateNotesForLecturesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: root 0, the expandable list 1, the empty-notes text 2 and the included tab
        // layout 3, which setIncludes places inside the root view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"tab_layout"},
            new int[] {3},
            new int[] {com.garritec.R.layout.tab_layout});
        // The list and the text view are the two views found by id rather than by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.generateNotesList, 1);
        sViewsWithIds.put(com.garritec.R.id.noNotesAvailable, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GenerateNotesForLecturesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GenerateNotesForLecturesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ExpandableListView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.databinding.TabLayoutBinding) bindings[3]
            );
        // Chains the tab binding under this one so the overrides below can forward work to it.
        setContainedBinding(this.tabLayoutMaster);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the marker tag mapBindings used to find the root layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit above the view-model bit 0x1 and stands for a full invalidation;
                // it replaces any pending bits.
                mDirtyFlags = 0x2L;
        }
        tabLayoutMaster.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as this binding's, since its changes set no bits here.
        if (tabLayoutMaster.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view-model id is handled; any other id returns false, and a value of the wrong
        // type throws ClassCastException at the cast.
        if (BR.generateNotesForLecturesViewModel == variableId) {
            setGenerateNotesForLecturesViewModel((com.garritec.viewmodel.GenerateNotesForLecturesViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGenerateNotesForLecturesViewModel(@Nullable com.garritec.viewmodel.GenerateNotesForLecturesViewModelKotlin GenerateNotesForLecturesViewModel) {
        // Stored before the bit is set so the scheduled pass sees the new value; no change
        // listener is registered on the model itself.
        this.mGenerateNotesForLecturesViewModel = GenerateNotesForLecturesViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.generateNotesForLecturesViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tabLayoutMaster.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change callback is
        // handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the bits under the lock so a concurrent setter's bit survives for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(tabLayoutMaster);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
