/*
 * Locates the views of flashcard_filter_fragment by walking the inflated tree once, then hands
 * them to the abstract binding's constructor. The static table maps each view id to a slot in the
 * array that mapBindings fills, with slot 0 being the root. The private constructor then casts
 * each slot to its field type. The layout binds no expressions, so the dirty flags only ever
 * record a full invalidation and executeBindings has nothing to write to the views.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;

public class FlashcardFilterFragmentBindingImpl extends FlashcardFilterFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 18 come from ids. Slot 0 is left for the root, which mapBindings finds by its
        // binding tag rather than by id, so the array size of 19 passed below must stay one more
        // than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filterTextHeader, 1);
        sViewsWithIds.put(R.id.clearFilter, 2);
        sViewsWithIds.put(R.id.doneFilter, 3);
        sViewsWithIds.put(R.id.sectionTextHeader, 4);
        sViewsWithIds.put(R.id.sectionText, 5);
        sViewsWithIds.put(R.id.subjectTextHeader, 6);
        sViewsWithIds.put(R.id.subjectText, 7);
        sViewsWithIds.put(R.id.systemTextHeader, 8);
        sViewsWithIds.put(R.id.subDivisionTV, 9);
        sViewsWithIds.put(R.id.systemText, 10);
        sViewsWithIds.put(R.id.modeTextHeader, 11);
        sViewsWithIds.put(R.id.modeList, 12);
        sViewsWithIds.put(R.id.shuffleTextHeader, 13);
        sViewsWithIds.put(R.id.shuffleSwitchButton, 14);
        sViewsWithIds.put(R.id.filterItemLayout, 15);
        sViewsWithIds.put(R.id.itemHeader, 16);
        sViewsWithIds.put(R.id.filterBack, 17);
        sViewsWithIds.put(R.id.filterItemList, 18);
    }

    public FlashcardFilterFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the slot assigned in sViewsWithIds. For example, doneFilter is
     * slot 3, so the second view argument reads bindings[3].
     */
    private FlashcardFilterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ListView) bindings[18]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (android.widget.ListView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the binding tag the root carried from inflation, then setRootTag stores this
        // binding on the root so later lookups from that view find it.
        this.filterPopupView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 stands for a full refresh. requestRebind schedules executeBindings
                // instead of running it immediately.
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
        // Returns true for any id without storing the value, as this binding holds no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock lets hasPendingBindings report false
            // once a pass has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
