/*
 * Pushes five layout variables of this sw600dp optional-break layout into the views' text and
 * visibility. Each setter stores its value, ORs one bit into mDirtyFlags and asks for a rebind.
 * Later, executeBindings takes and clears those bits and updates only the views whose mask
 * overlaps them. Bit 0x20 stands for a full refresh, and every mask includes it. No observable
 * field is registered, so new values reach the views only through the setters or setVariable.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CpaExamSimOptionalBreakBindingSw600dpImpl extends CpaExamSimOptionalBreakBinding  {

    /**
     * Null because this layout maps no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slot 0 is
        // the root LinearLayout, which the constructor reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.breakTimerRemainingText, 1);
        sViewsWithIds.put(com.garritec.R.id.breakTimerText, 2);
        sViewsWithIds.put(com.garritec.R.id.cmaBreakInstructions, 3);
        sViewsWithIds.put(com.garritec.R.id.cmaMessage1Tv, 4);
        sViewsWithIds.put(com.garritec.R.id.cmaMessage2Tv, 5);
        sViewsWithIds.put(com.garritec.R.id.continue_exam_button, 6);
        sViewsWithIds.put(com.garritec.R.id.cpaBreakInstructions, 7);
        sViewsWithIds.put(com.garritec.R.id.cpaEndSuspendLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.message1Tv, 10);
        sViewsWithIds.put(com.garritec.R.id.messageTv, 11);
        sViewsWithIds.put(com.garritec.R.id.takeBreakButton, 12);
        sViewsWithIds.put(com.garritec.R.id.timeImgIcon, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CpaExamSimOptionalBreakBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array gets 14 slots, indices 0 to 13, which covers the largest index used
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CpaExamSimOptionalBreakBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked. The cast order must
        // follow the superclass constructor's parameters, and a slot that holds another view type
        // throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            );
        this.headerText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup from that view can find it.
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with 0x20 and schedules the first pass. Every
        // view therefore gets a value before any setter runs. With all defaults (false, and null
        // header), messageTv is GONE, takeBreakButton is VISIBLE, cpaBreakInstructions is VISIBLE
        // and cmaBreakInstructions is GONE.
        invalidateAll();
    }

    /**
     * The flags are assigned rather than ORed, because 0x20 already falls inside every mask that
     * executeBindings tests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit waits for executeBindings. The check takes the same lock the
     * setters and executeBindings use.
     */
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
     * Dispatches on the BR id and returns false for an id this layout does not declare. The four
     * boolean ids are cast to primitive boolean, so null throws NullPointerException on unboxing
     * and a non-Boolean value throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.headerText == variableId) {
            setHeaderText((String) variable);
        }
        else if (BR.isOnUnTimedBreak == variableId) {
            setIsOnUnTimedBreak((boolean) variable);
        }
        else if (BR.isOnTimedBreak == variableId) {
            setIsOnTimedBreak((boolean) variable);
        }
        else if (BR.showOnTimedBreakInfo == variableId) {
            setShowOnTimedBreakInfo((boolean) variable);
        }
        else if (BR.isCMAProduct == variableId) {
            setIsCMAProduct((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 only reaches headerText's text, through mask 0x21. The value is stored before the
     * bit is set, so the pass that this bit triggers reads the new value.
     */
    public void setHeaderText(@Nullable String HeaderText) {
        this.mHeaderText = HeaderText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerText);
        super.requestRebind();
    }

    /**
     * Bit 0x2 falls inside mask 0x26 only, so it refreshes messageTv and takeBreakButton but not
     * the timer views.
     */
    public void setIsOnUnTimedBreak(boolean IsOnUnTimedBreak) {
        this.mIsOnUnTimedBreak = IsOnUnTimedBreak;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isOnUnTimedBreak);
        super.requestRebind();
    }

    /**
     * Bit 0x4 falls inside both 0x26 and 0x24. Setting true shows messageTv and both timer texts,
     * and hides takeBreakButton.
     */
    public void setIsOnTimedBreak(boolean IsOnTimedBreak) {
        this.mIsOnTimedBreak = IsOnTimedBreak;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isOnTimedBreak);
        super.requestRebind();
    }

    /**
     * Bit 0x8 only drives timeImgIcon, through mask 0x28.
     */
    public void setShowOnTimedBreakInfo(boolean ShowOnTimedBreakInfo) {
        this.mShowOnTimedBreakInfo = ShowOnTimedBreakInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showOnTimedBreakInfo);
        super.requestRebind();
    }

    /**
     * Bit 0x10 only drives the two instruction layouts, through mask 0x30.
     */
    public void setIsCMAProduct(boolean IsCMAProduct) {
        this.mIsCMAProduct = IsCMAProduct;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isCMAProduct);
        super.requestRebind();
    }

    /**
     * No observable field was registered (the constructor passes 0), so there is never a slot to
     * handle and the result is always false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter called while views are being
        // written sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String headerText = mHeaderText;
        boolean isOnUnTimedBreak = mIsOnUnTimedBreak;
        boolean isOnTimedBreak = mIsOnTimedBreak;
        boolean showOnTimedBreakInfo = mShowOnTimedBreakInfo;
        boolean isCMAProduct = mIsCMAProduct;
        // These locals start at 0, which equals View.VISIBLE. Each is applied only under the same
        // mask that computes it, so the default never reaches a view.
        int isOnBreakViewVISIBLEViewGONE = 0;
        int isOnBreakViewGONEViewVISIBLE = 0;
        int isOnTimedBreakViewVISIBLEViewGONE = 0;
        int showOnTimedBreakInfoViewVISIBLEViewGONE = 0;
        int isCMAProductViewVISIBLEViewGONE = 0;
        int isCMAProductViewGONEViewVISIBLE = 0;

        // 0x26 is isOnUnTimedBreak (0x2), isOnTimedBreak (0x4) and full refresh (0x20). Example:
        // untimed false and timed true gives messageTv VISIBLE and takeBreakButton GONE. Only when
        // both are false are those reversed.
        if ((dirtyFlags & 0x26L) != 0) {
                // read isOnUnTimedBreak || isOnTimedBreak ? View.VISIBLE : View.GONE
                isOnBreakViewVISIBLEViewGONE = ((isOnUnTimedBreak || isOnTimedBreak) ? android.view.View.VISIBLE : android.view.View.GONE);
                // read isOnUnTimedBreak || isOnTimedBreak ? View.GONE : View.VISIBLE
                isOnBreakViewGONEViewVISIBLE = ((isOnUnTimedBreak || isOnTimedBreak) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // 0x24 combines isOnTimedBreak (0x4) with the full-refresh bit.
        if ((dirtyFlags & 0x24L) != 0) {
                // read isOnTimedBreak ? View.VISIBLE : View.GONE
                isOnTimedBreakViewVISIBLEViewGONE = ((isOnTimedBreak) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x28 combines showOnTimedBreakInfo (0x8) with the full-refresh bit.
        if ((dirtyFlags & 0x28L) != 0) {
                // read showOnTimedBreakInfo ? View.VISIBLE : View.GONE
                showOnTimedBreakInfoViewVISIBLEViewGONE = ((showOnTimedBreakInfo) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x30 combines isCMAProduct (0x10) with the full-refresh bit. The two values are
        // complements, so exactly one set of instructions is shown.
        if ((dirtyFlags & 0x30L) != 0) {
                // read isCMAProduct ? View.VISIBLE : View.GONE
                isCMAProductViewVISIBLEViewGONE = ((isCMAProduct) ? android.view.View.VISIBLE : android.view.View.GONE);
                // read isCMAProduct ? View.GONE : View.VISIBLE
                isCMAProductViewGONEViewVISIBLE = ((isCMAProduct) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {
            // A null headerText displays as empty text.
            this.headerText.setText(headerText);
        }
        if ((dirtyFlags & 0x26L) != 0) {
            // messageTv and takeBreakButton always get opposite visibilities.
            this.messageTv.setVisibility(isOnBreakViewVISIBLEViewGONE);
            this.takeBreakButton.setVisibility(isOnBreakViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // Both timer texts share one computed value, so they appear and disappear together.
            this.breakTimerRemainingText.setVisibility(isOnTimedBreakViewVISIBLEViewGONE);
            this.breakTimerText.setVisibility(isOnTimedBreakViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // timeImgIcon follows showOnTimedBreakInfo alone, so it can be visible while the timer
            // texts are GONE.
            this.timeImgIcon.setVisibility(showOnTimedBreakInfoViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // With isCMAProduct true, cmaBreakInstructions shows and cpaBreakInstructions is GONE.
            // With false, the reverse.
            this.cmaBreakInstructions.setVisibility(isCMAProductViewVISIBLEViewGONE);
            this.cpaBreakInstructions.setVisibility(isCMAProductViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
