/*
 * Binds a DivisionSelectionCount to a row holding a check box and two text views: the item's name,
 * and its question count as a string. Besides the variable itself, it observes the item's
 * isChecked ObservableBoolean as local field 0. A change to that flag therefore reaches the check
 * box without the variable being set again. Dirty bits: 0x1 means isChecked changed, 0x2 means the
 * variable was replaced, 0x4 means rebind everything. executeBindings uses these bits to decide
 * which views to update.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SystemWithTopicChildRowBindingImpl extends SystemWithTopicChildRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed. The four bound views carry binding tags, and mapBindings places
        // them in slots 0 to 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1, the check box that mirrors isChecked.
     */
    @NonNull
    private final android.widget.CheckBox mboundView1;
    /**
     * Slot 2 shows the item's name.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView2;
    /**
     * Slot 3 shows the question count as text.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;

    public SystemWithTopicChildRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the check box and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SystemWithTopicChildRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the topic's isChecked (onFieldChange case 0).
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside both masks in executeBindings, 0x7 and 0x6. A full pass
                // therefore sets the check box, the name and the count.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false. A value that is not a DivisionSelectionCount throws
        // ClassCastException at the cast.
        if (BR.divisionSelectionCount == variableId) {
            setDivisionSelectionCount((com.garritec.bean.DivisionSelectionCount) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDivisionSelectionCount(@Nullable com.garritec.bean.DivisionSelectionCount DivisionSelectionCount) {
        // Stored before the dirty bit is set. The next pass reads the new item's isChecked and
        // registers on it instead.
        this.mDivisionSelectionCount = DivisionSelectionCount;
        synchronized(this) {
            // Bit 0x2 makes the pass redo the check box and both texts.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property listeners of this binding that divisionSelectionCount changed.
        notifyPropertyChanged(BR.divisionSelectionCount);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is whichever ObservableBoolean updateRegistration(0, ...) last
            // registered.
            case 0 :
                return onChangeDivisionSelectionCountIsChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDivisionSelectionCountIsChecked(androidx.databinding.ObservableBoolean DivisionSelectionCountIsChecked, int fieldId) {
        // ObservableBoolean.set reports its change with BR._all, and only that id marks the box
        // dirty. Returning true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        // The locals start as null and false. A null item therefore leaves the box unchecked and
        // both texts null.
        com.garritec.bean.DivisionSelectionCount divisionSelectionCount = mDivisionSelectionCount;
        androidx.databinding.ObservableBoolean divisionSelectionCountIsChecked = null;
        boolean divisionSelectionCountIsCheckedGet = false;
        java.lang.String divisionSelectionCountName = null;
        java.lang.String stringValueOfDivisionSelectionCountQuestionCount = null;

        // Any of the three bits means the isChecked source has to be read again.
        if ((dirtyFlags & 0x7L) != 0) {
            if (divisionSelectionCount != null) {
                // read divisionSelectionCount.isChecked
                divisionSelectionCountIsChecked = divisionSelectionCount.isChecked();
            }
            // Replaces the observer registered in slot 0. Passing null removes the listener from
            // the old item's flag, so an item that has been swapped out no longer drives this row.
            updateRegistration(0, divisionSelectionCountIsChecked);
            if (divisionSelectionCountIsChecked != null) {
                // A missing ObservableBoolean leaves the value false.
                divisionSelectionCountIsCheckedGet = divisionSelectionCountIsChecked.get();
            }
            // The name and count are read only when the item was replaced or everything is being
            // rebound. Example: toggling isChecked gives flags 0x1, and 0x1 & 0x6 = 0, so the
            // texts are left as they were.
            if ((dirtyFlags & 0x6L) != 0 && divisionSelectionCount != null) {
                divisionSelectionCountName = divisionSelectionCount.getName();
                // Turns the count into text; a count of 12 shows as "12".
                stringValueOfDivisionSelectionCountQuestionCount = java.lang.String.valueOf(divisionSelectionCount.getQuestionCount());
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // the box follows the topic's check, also when its system or Select All changes it
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, divisionSelectionCountIsCheckedGet);
        }
        // Bit 0x2 or 0x4 sets both texts. The adapter skips the view when the new text equals what
        // it already shows.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, divisionSelectionCountName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringValueOfDivisionSelectionCountQuestionCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
