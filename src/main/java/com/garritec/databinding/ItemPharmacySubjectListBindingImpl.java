/*
 * Binds one subject-list row: the subject name text and the lock icon's visibility come from two
 * bindable variables. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings then consumes the bits under the lock and rewrites only the views those bits
 * cover. invalidateAll sets bit 0x4, which both masks include, so the constructor's call refreshes
 * both views.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ItemPharmacySubjectListBindingImpl extends ItemPharmacySubjectListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root LinearLayout; the six child ids take slots 1 to 6 in the order the
        // private constructor casts them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.divider, 1);
        sViewsWithIds.put(com.garritec.R.id.lockIcon, 2);
        sViewsWithIds.put(com.garritec.R.id.navigateToSystemArrow, 3);
        sViewsWithIds.put(com.garritec.R.id.newOrUpdatedTag, 4);
        sViewsWithIds.put(com.garritec.R.id.subjectName, 5);
        sViewsWithIds.put(com.garritec.R.id.subjectProgress, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemPharmacySubjectListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemPharmacySubjectListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1, the divider, is cast to plain View while the other five are CustomTextView; a
        // layout change that alters these types breaks the casts at runtime.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets up the first full pass so both bound views get their values before the row is
        // shown.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of both masks (0x5 and 0x6), so it alone refreshes the name and
                // the lock icon.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unconsumed bit, from a setter or invalidateAll, counts as a pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids return false; a value of the wrong type throws ClassCastException
        // at the cast.
        boolean variableSet = true;
        if (BR.lectureSuperDivision == variableId) {
            setLectureSuperDivision((com.garritec.bean.LectureSuperDivisionKotlin) variable);
        }
        else if (BR.isLocked == variableId) {
            setIsLocked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLectureSuperDivision(@Nullable com.garritec.bean.LectureSuperDivisionKotlin LectureSuperDivision) {
        this.mLectureSuperDivision = LectureSuperDivision;
        synchronized(this) {
            // Bit 0x1 with 0x4 forms the 0x5 mask that rewrites subjectName.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.lectureSuperDivision);
        super.requestRebind();
    }

    public void setIsLocked(@Nullable Boolean IsLocked) {
        this.mIsLocked = IsLocked;
        synchronized(this) {
            // Bit 0x2 with 0x4 forms the 0x6 mask for lockIcon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLocked);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside the lock keeps a concurrent setter's bit for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.LectureSuperDivisionKotlin lectureSuperDivision = mLectureSuperDivision;
        Boolean isLocked = mIsLocked;
        String lectureSuperDivisionSuperDivisionName = null;
        int lockIconVisibility = 0;
        // A null division leaves the name null, so subjectName is given null text.
        if ((dirtyFlags & 0x5L) != 0 && lectureSuperDivision != null) {
            // read lectureSuperDivision.superDivisionName
            lectureSuperDivisionSuperDivisionName = lectureSuperDivision.getSuperDivisionName();
        }
        // safeUnbox maps a null isLocked to false, hiding the lock icon. Example:
        // setIsLocked(true) sets 0x2, 0x2 & 0x6 is nonzero, so the icon becomes VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            // read safeUnbox(isLocked) ? View.VISIBLE : View.GONE
            lockIconVisibility = androidx.databinding.ViewDataBinding.safeUnbox(isLocked) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectName, lectureSuperDivisionSuperDivisionName);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With only bit 0x1 set, this branch is skipped and the icon keeps its current
            // visibility.
            this.lockIcon.setVisibility(lockIconVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
