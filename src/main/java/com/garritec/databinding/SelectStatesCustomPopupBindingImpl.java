/*
 * Builds the concrete binding for select_states_custom_popup. The public constructor walks the
 * root with mapBindings, using the static id table to place the fourteen id views in slots 1 to 14
 * and the root in slot 0. The private constructor then hands those slots to the parent. The layout
 * has no variables and no observable fields, so the dirty flag cycle only sets and clears one bit.
 * invalidateAll sets it and schedules a rebind, hasPendingBindings reports it, and executeBindings
 * clears it without touching any view.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SelectStatesCustomPopupBindingImpl extends SelectStatesCustomPopupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. The slot numbers must match the casts
     * in the private constructor, or a view is cast to the wrong type and throws
     * ClassCastException.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no include handling, so mapBindings gets null for the included-layouts
        // table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.closeButton, 1);
        sViewsWithIds.put(com.garritec.R.id.confirmButton, 2);
        sViewsWithIds.put(com.garritec.R.id.confirmLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.confirmedLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.continueButton, 5);
        sViewsWithIds.put(com.garritec.R.id.errorTextView, 6);
        sViewsWithIds.put(com.garritec.R.id.goBackButton, 7);
        sViewsWithIds.put(com.garritec.R.id.noteTextView, 8);
        sViewsWithIds.put(com.garritec.R.id.selectLaterTextView, 9);
        sViewsWithIds.put(com.garritec.R.id.selectedStateConfirmedTextView, 10);
        sViewsWithIds.put(com.garritec.R.id.selectedStateTextView, 11);
        sViewsWithIds.put(com.garritec.R.id.stateItemView, 12);
        sViewsWithIds.put(com.garritec.R.id.stateSelectionInstructionTextView, 13);
        sViewsWithIds.put(com.garritec.R.id.stateSelectionLayout, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SelectStatesCustomPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 15 is one root slot plus the fourteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SelectStatesCustomPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is registered, so onFieldChange has no slot
        // to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            );
        // Slot 0 is the root; an inflated root of another type would throw ClassCastException
        // here.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag; setRootTag on the following line then records this binding
        // on the same view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which has no view to update here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses. Assigning rather than OR-ing
                // replaces the all-ones value the field holds before the constructor reaches this
                // call.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later instead of binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until the first executeBindings, and again after each
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable id is accepted, so every call returns false and stores nothing.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch ignores every field change and returns false, so no rebind is
        // requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock ends the pending state that
            // hasPendingBindings reports; no view update follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
