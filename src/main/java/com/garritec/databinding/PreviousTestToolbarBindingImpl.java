/*
 * Binds the previous-test toolbar layout, which holds a view model and an ObservableInt count, and
 * writes the count as text into the numOfTest view. Each setter stores its variable, raises its
 * bit in mDirtyFlags and requests a rebind. Changes inside the ObservableInt arrive through
 * onFieldChange and raise the same bit. executeBindings takes and clears the flags under the lock,
 * then sets the text only when the count or a full invalidation is pending. The bits are 0x1
 * viewmodel, 0x2 numOfTest and 0x4 everything.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PreviousTestToolbarBindingImpl extends PreviousTestToolbarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is mapped to its slot in the bindings array. Index 0 is kept for the root, so
        // slots 1 to 8 must match the order of the views passed to the superclass constructor.
        sViewsWithIds.put(com.garritec.R.id.closeSearchIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.infoIcon, 2);
        sViewsWithIds.put(com.garritec.R.id.master, 3);
        sViewsWithIds.put(com.garritec.R.id.numOfTest, 4);
        sViewsWithIds.put(com.garritec.R.id.numOfTestMaster, 5);
        sViewsWithIds.put(com.garritec.R.id.searchIcon, 6);
        sViewsWithIds.put(com.garritec.R.id.searchView, 7);
        sViewsWithIds.put(com.garritec.R.id.searchViewLayout, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PreviousTestToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 9: the root plus the eight views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PreviousTestToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single listener slot, index 0, which setNumOfTest fills through
        // updateRegistration.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.appcompat.widget.SearchView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x6 mask tested by executeBindings, so the first pass
                // writes the count text even if no variable has been set yet.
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
        // Any other id changes nothing, and returning false tells the caller that this layout has
        // no such variable.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.PreviousTestViewModelKotlin) variable);
        }
        else if (BR.numOfTest == variableId) {
            setNumOfTest((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.PreviousTestViewModelKotlin Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Only 0x1 is raised. Since 0x1 & 0x6 is 0, a new view model alone leads to a pass
            // that writes no text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    public void setNumOfTest(@Nullable androidx.databinding.ObservableInt NumOfTest) {
        // Moves listener slot 0 from any previous ObservableInt to this one, or clears the slot
        // for null. Later set calls on the new value then reach onFieldChange, and the old value
        // no longer notifies this binding.
        updateRegistration(0, NumOfTest);
        this.mNumOfTest = NumOfTest;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.numOfTest);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so this case means the count changed.
                return onChangeNumOfTest((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNumOfTest(androidx.databinding.ObservableInt NumOfTest, int fieldId) {
        // ObservableInt reports a new value under BR._all, so a set on the count lands here and
        // raises 0x2. Returning true makes ViewDataBinding schedule a rebind, while false for
        // other field ids asks for none.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Reading and clearing in one locked step keeps any flag raised by another thread
            // during this pass for the next one.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt numOfTest = mNumOfTest;
        int numOfTestGet = 0;
        java.lang.String stringValueOfNumOfTestGet = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null ObservableInt leaves numOfTestGet at 0, so the view shows "0". A count
                // holding 12 shows "12".
                if (numOfTest != null) {
                    // read numOfTest.get()
                    numOfTestGet = numOfTest.get();
                }
                // read String.valueOf(numOfTest.get())
                stringValueOfNumOfTestGet = java.lang.String.valueOf(numOfTestGet);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            // the number of tests the list shows (after search and filters); viewmodel feeds no view here
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numOfTest, stringValueOfNumOfTestGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
