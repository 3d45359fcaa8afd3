/*
 * Connects a layout's twenty id-tagged views to the base binding and drives the visibility of one
 * of them, lockIcon, from a nullable Boolean. The public constructor gathers the views into a
 * 21-slot array, passes them up, then marks the whole binding dirty. setVariable or setIsLocked
 * store the flag, set dirty bit 0x1 and request a rebind, and invalidateAll sets 0x2 for a full
 * pass. executeBindings later copies and clears the bits under the object's lock and applies
 * VISIBLE or GONE. All access to mDirtyFlags happens inside synchronized blocks.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PreviousTestGridBindingSw720dpImpl extends PreviousTestGridBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The number given to each id is its slot in the array mapBindings returns, and it must
        // agree with the index cast in the private constructor; slot 0 holds the root
        // LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.clientNeedsTxt, 1);
        sViewsWithIds.put(com.garritec.R.id.lockIcon, 2);
        sViewsWithIds.put(com.garritec.R.id.modeTV, 3);
        sViewsWithIds.put(com.garritec.R.id.noOfQuestions, 4);
        sViewsWithIds.put(com.garritec.R.id.passageTypesTxt, 5);
        sViewsWithIds.put(com.garritec.R.id.pointsEarned, 6);
        sViewsWithIds.put(com.garritec.R.id.prevListHeader, 7);
        sViewsWithIds.put(com.garritec.R.id.previousTestResume, 8);
        sViewsWithIds.put(com.garritec.R.id.previousTestScorePer, 9);
        sViewsWithIds.put(com.garritec.R.id.questionTypeTxt, 10);
        sViewsWithIds.put(com.garritec.R.id.resumeMaster, 11);
        sViewsWithIds.put(com.garritec.R.id.rightArrow, 12);
        sViewsWithIds.put(com.garritec.R.id.scoreLayout, 13);
        sViewsWithIds.put(com.garritec.R.id.subDivTxt, 14);
        sViewsWithIds.put(com.garritec.R.id.superDivTxt, 15);
        sViewsWithIds.put(com.garritec.R.id.sysSubMaster, 16);
        sViewsWithIds.put(com.garritec.R.id.testDate, 17);
        sViewsWithIds.put(com.garritec.R.id.testIndex, 18);
        sViewsWithIds.put(com.garritec.R.id.testModeMaster, 19);
        sViewsWithIds.put(com.garritec.R.id.testModeTxt, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PreviousTestGridBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0 and the 20 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private PreviousTestGridBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange never has a case;
        // the casts must line up with the base constructor's parameter order.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, after which setRootTag ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass so lockIcon's visibility is set even before any flag arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the bits is enough, because 0x2 alone passes the 0x3 mask in
                // executeBindings and so covers a pending 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a change has not yet been applied to the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only isLocked is known here; other ids return false so the caller knows the variable is
        // absent, and a non-Boolean value for isLocked throws at the cast.
        if (BR.isLocked == variableId) {
            setIsLocked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLocked(@Nullable Boolean IsLocked) {
        // Stored before the bit is set so the rebind this method requests reads the new value.
        this.mIsLocked = IsLocked;
        synchronized(this) {
            // OR keeps a pending full-pass bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLocked);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered fields, no field change ever needs a rebind, so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a setter running during binding set a new
            // bit and get its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLocked = mIsLocked;
        int isLockedViewVISIBLEViewGONE = 0;

        // Either bit runs the update; after invalidateAll the flags are 0x2, 0x2 & 0x3 is 2, and a
        // null flag hides lockIcon with GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean androidxDatabindingViewDataBindingSafeUnboxIsLocked = androidx.databinding.ViewDataBinding.safeUnbox(isLocked);
            // A locked row shows its lock icon; a null flag counts as unlocked.
            isLockedViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxIsLocked ? android.view.View.VISIBLE : android.view.View.GONE;
            this.lockIcon.setVisibility(isLockedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
