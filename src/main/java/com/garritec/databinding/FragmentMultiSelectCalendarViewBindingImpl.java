/*
 * Locates the views of the multi-select calendar layout and hands them to the base binding. The
 * layout binds no variables, so nothing is observed or updated. Dirty tracking is kept only to
 * meet the base contract: invalidateAll sets the single bit and executeBindings clears it.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.R;

public class FragmentMultiSelectCalendarViewBindingImpl extends FragmentMultiSelectCalendarViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 11 come from view ids. Slot 0, the root, is found by its tag, so mapBindings
     * needs an array of 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.previous_item, 2);
        sViewsWithIds.put(R.id.month_year_tv, 3);
        sViewsWithIds.put(R.id.next_item, 4);
        sViewsWithIds.put(R.id.week_days_header_layout, 5);
        sViewsWithIds.put(R.id.calendar_month_recycler_view, 6);
        sViewsWithIds.put(R.id.holidays_toggle_layout, 7);
        sViewsWithIds.put(R.id.select_all_us_holidays_tv, 8);
        sViewsWithIds.put(R.id.dot, 9);
        sViewsWithIds.put(R.id.us_federal_holidays_tv, 10);
        sViewsWithIds.put(R.id.holiday_toggle_switch, 11);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView boundView0;

    public FragmentMultiSelectCalendarViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 given to super means no observable slots. Each cast must match the class in the
     * layout, or construction throws ClassCastException.
     */
    private FragmentMultiSelectCalendarViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            );
        // The root is a CardView held only in this class, and its tag is cleared once it is held.
        this.boundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.boundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and schedules one pass, which only clears
        // that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Returns true for any id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No registrations exist, so no change notification marks anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to apply. Clearing the flags under the lock makes hasPendingBindings return
     * false afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
