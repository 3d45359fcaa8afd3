/*
 * Implements the section-review row binding by finding its views through their ids and, on each
 * binding pass, colouring the five text views white or black according to colorMode. setColorMode
 * raises bit 0x1 and invalidateAll raises bit 0x2, both under the object's lock. executeBindings
 * takes and clears those bits in one step and repaints only when one of them was set. The
 * constructor links the root view to this binding and forces a first full pass, so the colours are
 * set even if colorMode is never assigned.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class PrometricSectionReviewNavigationItemLayoutBindingImpl extends PrometricSectionReviewNavigationItemLayoutBinding  {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the root and seven views need eight slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.markQuestionTV, 1);
        sViewsWithIds.put(com.garritec.R.id.markSetTV, 2);
        sViewsWithIds.put(com.garritec.R.id.prometricNavigationQuestionButtonLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.prometricNavigationSetButtonLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.questionNumberTxt, 5);
        sViewsWithIds.put(com.garritec.R.id.setNumberTxt, 6);
        sViewsWithIds.put(com.garritec.R.id.set_question_expand_indicator, 7);
    }
    // Flags: 0x1 colorMode, 0x2 all (first pass).
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PrometricSectionReviewNavigationItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy under root and puts each view into the slot
        // sViewsWithIds gives for its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PrometricSectionReviewNavigationItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that data binding puts on the root at inflation; setRootTag then
        // ties root to this binding so later bind calls can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this first pass the text views would keep the layout's own colours until
        // setColorMode was called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, because 0x2 alone already passes
                // every check in executeBindings.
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
        if (BR.colorMode == variableId) {
            setColorMode((Object) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before setting bit 0x1, so a pass that runs after the lock is released
     * reads the new value. notifyPropertyChanged informs listeners of BR.colorMode, and
     * requestRebind schedules the pass.
     */
    public void setColorMode(@Nullable Object ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.colorMode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero observed fields, so no field change can reach this method
        // and it always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock, so a setter called during this pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object colorMode = mColorMode;
        // colorMode is compared by reference with PROMETRIC_DEFAULT_COLOR_SCHEME. That constant
        // gives text_color_white; any other value, null included, gives black. Either colour is
        // read from resources through questionNumberTxt's context.
        int textColor = 0;

        // The mask 0x3 covers both a colorMode change (0x1) and a full pass (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/text_color_white : @color/black
                textColor = ((colorMode) == (com.garritec.util.QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME)) ? (getColorFromResource(this.questionNumberTxt, com.garritec.R.color.text_color_white)) : (getColorFromResource(this.questionNumberTxt, com.garritec.R.color.black));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.questionNumberTxt.setTextColor(textColor);
            // All five text views share one colour. For example, with colorMode null, each of them
            // turns black.
            this.setNumberTxt.setTextColor(textColor);
            this.setQuestionExpandIndicator.setTextColor(textColor);
            this.markQuestionTV.setTextColor(textColor);
            this.markSetTV.setTextColor(textColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
