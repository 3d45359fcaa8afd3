/*
 * Fills in the previous_test_filter binding for a layout that has no binding expressions. A static
 * table maps thirty-three view ids to slot indexes. mapBindings walks the inflated tree into a
 * thirty-four-slot array, and the private constructor casts each slot into the base class fields.
 * Because nothing is bound or observed, setVariable rejects every id, onFieldChange handles no
 * slot, and a binding pass only clears the dirty flags.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PreviousTestFilterBindingImpl extends PreviousTestFilterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other layouts that have their own bindings.
        sIncludes = null;
        // Each id's slot index is the position of the matching constructor argument; slot 0 is
        // reserved for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.clearFilterTv, 1);
        sViewsWithIds.put(com.garritec.R.id.clientNeedsText, 2);
        sViewsWithIds.put(com.garritec.R.id.clientNeedsTextHeader, 3);
        sViewsWithIds.put(com.garritec.R.id.divisionTV, 4);
        sViewsWithIds.put(com.garritec.R.id.doneFilterTv, 5);
        sViewsWithIds.put(com.garritec.R.id.filterBack, 6);
        sViewsWithIds.put(com.garritec.R.id.filterItemLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.filterItemList, 8);
        sViewsWithIds.put(com.garritec.R.id.itemHeader, 9);
        sViewsWithIds.put(com.garritec.R.id.narrowByHeader, 10);
        sViewsWithIds.put(com.garritec.R.id.narrowByHeaderLayout, 11);
        sViewsWithIds.put(com.garritec.R.id.passageTypesText, 12);
        sViewsWithIds.put(com.garritec.R.id.passageTypesTextHeader, 13);
        sViewsWithIds.put(com.garritec.R.id.passageTypesTv, 14);
        // Ids may be snake case, as here. The slot index, not the id name, decides which field
        // receives the view: slot 15 becomes previousTestFilterParent.
        sViewsWithIds.put(com.garritec.R.id.previous_test_filter_parent, 15);
        sViewsWithIds.put(com.garritec.R.id.quesionModeText, 16);
        sViewsWithIds.put(com.garritec.R.id.questionModeHeader, 17);
        sViewsWithIds.put(com.garritec.R.id.questionSourceHeader, 18);
        sViewsWithIds.put(com.garritec.R.id.questionSourceHeaderLayout, 19);
        sViewsWithIds.put(com.garritec.R.id.questionTypeHeader, 20);
        sViewsWithIds.put(com.garritec.R.id.questionTypeText, 21);
        sViewsWithIds.put(com.garritec.R.id.skillsText, 22);
        sViewsWithIds.put(com.garritec.R.id.skillsTextHeader, 23);
        sViewsWithIds.put(com.garritec.R.id.skillsTv, 24);
        sViewsWithIds.put(com.garritec.R.id.sort_by_body, 25);
        sViewsWithIds.put(com.garritec.R.id.sortByHeader, 26);
        sViewsWithIds.put(com.garritec.R.id.sortByHeaderLayout, 27);
        sViewsWithIds.put(com.garritec.R.id.subDivisionTV, 28);
        sViewsWithIds.put(com.garritec.R.id.subjectText, 29);
        sViewsWithIds.put(com.garritec.R.id.subjectTextHeader, 30);
        sViewsWithIds.put(com.garritec.R.id.systemText, 31);
        sViewsWithIds.put(com.garritec.R.id.systemTextHeader, 32);
        // Slot 33 is the last one; together with the root, this gives the 34 passed to
        // mapBindings.
        sViewsWithIds.put(com.garritec.R.id.top_grey_bar, 33);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PreviousTestFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 is the root at slot 0 plus 33 id-mapped views at slots 1 to 33. The count must exceed
        // the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private PreviousTestFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, followed by slots 1 to 33 in the order of the base
        // constructor's parameters. Each cast must match the view's real type in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ListView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (android.view.ViewGroup) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[28]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[30]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[32]
            , (android.view.View) bindings[33]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag so that it no longer holds the layout marker.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that it can be retrieved from the view.
        setRootTag(root);
        // Sets the single dirty bit and schedules a pass, replacing the all-ones initial flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses, and it stands for full invalidation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so only the local flags decide the result.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The first assignment is overwritten at once. Every variable id is rejected, so setting a
        // variable through this generic path always returns false.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no slot id arriving here has a handled meaning.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and resets the flags under the lock. With nothing bound, the pass only clears the
        // flags so that hasPendingBindings turns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
