/*
 * Fills in the lectures list binding by finding its three views once and accepting the
 * lecturesListViewModel variable. Setting the variable stores it in the inherited field, sets bit
 * 0x1 and requests a rebind. invalidateAll sets bit 0x2. executeBindings clears both bits without
 * touching any view, so these bits only make hasPendingBindings report true until the next pass.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PharmacyLecturesListFragmentBindingImpl extends PharmacyLecturesListFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 hold the legend and the RecyclerView; slot 0 is the root.
        sViewsWithIds.put(com.garritec.R.id.groupLegends, 1);
        sViewsWithIds.put(com.garritec.R.id.pharmacyLecturesList, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PharmacyLecturesListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PharmacyLecturesListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag was only needed to find the view while mapping, so it is cleared.
        this.mboundView0.setTag(null);
        // Lets a later bind call on this root return the same binding.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 sits above the only variable bit, 0x1.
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
        // Any other variable id leaves this binding unchanged and returns false.
        if (BR.lecturesListViewModel == variableId) {
            setLecturesListViewModel((com.garritec.viewmodel.LecturesListViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLecturesListViewModel(@Nullable com.garritec.viewmodel.LecturesListViewModelKotlin LecturesListViewModel) {
        this.mLecturesListViewModel = LecturesListViewModel;
        synchronized(this) {
            // The bit is set under the lock so that it cannot be lost while executeBindings clears
            // the flags.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed.
        notifyPropertyChanged(BR.lecturesListViewModel);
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
            // Clearing the flags is the only effect of this pass, so hasPendingBindings becomes
            // false.
            mDirtyFlags = 0;
        }
        // The layout shows nothing from lecturesListViewModel: the fragment sets the legend's visibility and
        // the list's adapter itself.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
