/*
 * Drives the study-deck card from one boolean. Setting isDeckLocked raises bit 0x1 and
 * invalidateAll sets bit 0x2, and both paths request a rebind. executeBindings clears the flags
 * under the lock and, if either bit was set, gives checkCardBtn and lockedBtn opposite
 * visibilities. No observable fields are registered, so onFieldChange has no case to handle. The
 * other views keep whatever the layout inflated them with.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FlashcardQuizzesStudyDeckCardviewBindingImpl extends FlashcardQuizzesStudyDeckCardviewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 9 feed the superclass fields in constructor order, and slot 0 is the root.
        sViewsWithIds.put(com.garritec.R.id.checkCardBtn, 1);
        sViewsWithIds.put(com.garritec.R.id.headerTitle, 2);
        sViewsWithIds.put(com.garritec.R.id.last_used, 3);
        sViewsWithIds.put(com.garritec.R.id.learningData, 4);
        sViewsWithIds.put(com.garritec.R.id.lockedBtn, 5);
        sViewsWithIds.put(com.garritec.R.id.newCardData, 6);
        sViewsWithIds.put(com.garritec.R.id.rowMaster, 7);
        sViewsWithIds.put(com.garritec.R.id.settingBtn, 8);
        sViewsWithIds.put(com.garritec.R.id.toReviewData, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FlashcardQuizzesStudyDeckCardviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FlashcardQuizzesStudyDeckCardviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because the only variable is a plain boolean with no observers.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes the 0x3 check, so the first pass applies visibility even if
                // setIsDeckLocked is never called. The default false then shows checkCardBtn and
                // hides lockedBtn.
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
        if (BR.isDeckLocked == variableId) {
            // Unboxes the incoming Object, which is expected to be a Boolean.
            setIsDeckLocked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDeckLocked(boolean IsDeckLocked) {
        // Stores the value before setting the bit under the lock, so the next executeBindings
        // finds both. notifyPropertyChanged then tells any callbacks registered on this binding.
        this.mIsDeckLocked = IsDeckLocked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDeckLocked);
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
            // Copy and clear under the lock, so a setter call made during this pass raises its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isDeckLocked = mIsDeckLocked;
        int isDeckLockedViewVISIBLEViewGONE = 0;
        int isDeckLockedViewGONEViewVISIBLE = 0;

        // Worked example: true gives lockedBtn VISIBLE (0) and checkCardBtn GONE (8), and false
        // swaps them, so exactly one of the two buttons is shown.
        if ((dirtyFlags & 0x3L) != 0) {

                // read isDeckLocked ? View.VISIBLE : View.GONE
                isDeckLockedViewVISIBLEViewGONE = (isDeckLocked) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // read isDeckLocked ? View.GONE : View.VISIBLE
                isDeckLockedViewGONEViewVISIBLE = (isDeckLocked) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            // a locked deck offers its lock (the upgrade notice) in place of studying
            this.checkCardBtn.setVisibility(isDeckLockedViewGONEViewVISIBLE);
            // Both visibilities are written on every qualifying pass, even when they are
            // unchanged, because the flags only say that something may have changed.
            this.lockedBtn.setVisibility(isDeckLockedViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
