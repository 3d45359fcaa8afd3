/*
 * Concrete binding for the sort-by and narrow-by filter popup. It locates the 26 named views of
 * the inflated layout and hands them to the abstract parent, but binds no data to them. The
 * constructor maps the tree into 27 slots, passes slots 1 to 26 to the parent and requests a first
 * rebind. Because the class declares no variables and observes nothing, that rebind only clears
 * the dirty flag. setVariable refuses every id, so any text, listener or list adapter has to be
 * set through the parent's view fields.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SortbyNarrowbyFilterPopupLayoutBindingImpl extends SortbyNarrowbyFilterPopupLayoutBinding  {

    /**
     * Null, as the popup includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id takes the slot its number gives. Slot 0 is the root, and the numbers here
        // must match the indices the constructor casts in order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.clearFilterTv, 1);
        sViewsWithIds.put(com.garritec.R.id.clientNeedsText, 2);
        sViewsWithIds.put(com.garritec.R.id.clientNeedsTextHeader, 3);
        sViewsWithIds.put(com.garritec.R.id.filterItemLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.passageTypesText, 5);
        sViewsWithIds.put(com.garritec.R.id.passageTypesTextHeader, 6);
        sViewsWithIds.put(com.garritec.R.id.skillsText, 7);
        sViewsWithIds.put(com.garritec.R.id.skillsTextHeader, 8);
        sViewsWithIds.put(com.garritec.R.id.sortByHeaderLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.sortByNarrowByPopupView, 10);
        sViewsWithIds.put(com.garritec.R.id.subjectText, 11);
        sViewsWithIds.put(com.garritec.R.id.subjectTextHeader, 12);
        sViewsWithIds.put(com.garritec.R.id.systemText, 13);
        sViewsWithIds.put(com.garritec.R.id.systemTextHeader, 14);
        sViewsWithIds.put(com.garritec.R.id.divisionTV, 15);
        sViewsWithIds.put(com.garritec.R.id.subDivisionTV, 16);
        sViewsWithIds.put(com.garritec.R.id.questionModeHeader, 17);
        sViewsWithIds.put(com.garritec.R.id.filterBack, 18);
        sViewsWithIds.put(com.garritec.R.id.doneFilterTv, 19);
        sViewsWithIds.put(com.garritec.R.id.filterHeaderTv, 20);
        sViewsWithIds.put(com.garritec.R.id.sortByHeaderTv, 21);
        sViewsWithIds.put(com.garritec.R.id.narrowByHeaderTv, 22);
        sViewsWithIds.put(com.garritec.R.id.skillsTv, 23);
        sViewsWithIds.put(com.garritec.R.id.passageTypesTv, 24);
        sViewsWithIds.put(com.garritec.R.id.itemHeader, 25);
        sViewsWithIds.put(com.garritec.R.id.filterItemList, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SortbyNarrowbyFilterPopupLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 27 slots: the root plus 26 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private SortbyNarrowbyFilterPopupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields. Every cast must match the view's type in the layout, or
        // construction throws a ClassCastException; slot 10 is taken as a plain View.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[25]
            , (android.widget.ListView) bindings[26]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single flag and schedules the first rebind, which has nothing to write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use and means a full refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work from the time invalidateAll runs until executeBindings clears
            // the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Every variable id is refused with false, so passing any value has no effect.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change report is handled and false is returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only the copy-and-clear step remains, which makes hasPendingBindings return false again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
