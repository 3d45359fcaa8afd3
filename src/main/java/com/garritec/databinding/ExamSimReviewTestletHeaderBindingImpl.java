/*
 * Keeps the arrow text of a testlet header in step with an ObservableBoolean, isExpanded.
 * setIsExpanded registers the observable in local slot 0 and sets dirty bit 0x1. Later set() calls
 * on that observable come back through onFieldChange and set the same bit, while invalidateAll
 * sets bit 0x2. requestRebind then leads to executeBindings, which takes and clears the flags
 * under the lock and, when either bit is set, writes the chevron-up or chevron-down string into
 * the arrow view.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ExamSimReviewTestletHeaderBindingImpl extends ExamSimReviewTestletHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each listed id puts its view at that index of the bindings array that mapBindings fills;
        // index 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.arrowUpDownTV, 1);
        sViewsWithIds.put(com.garritec.R.id.testletHeader, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ExamSimReviewTestletHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0 and the two ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ExamSimReviewTestletHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding tracks; isExpanded uses slot 0.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags, including the all-ones start value from the field
                // initializer, with only the invalidate bit.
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
        // Any other id returns false, so the caller learns that this layout has no such variable.
        if (BR.isExpanded == variableId) {
            setIsExpanded((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsExpanded(@Nullable androidx.databinding.ObservableBoolean IsExpanded) {
        // Moves the listener from the old observable to the new one before storing it, so later
        // set() calls on the new instance reach onFieldChange.
        updateRegistration(0, IsExpanded);
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isExpanded);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsExpanded(androidx.databinding.ObservableBoolean IsExpanded, int fieldId) {
        // Only a whole-object notice (BR._all) marks the flag; returning true asks the base class
        // to schedule a rebind.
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
            // Reading and zeroing in one locked block means a bit set by another thread afterwards
            // stays for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean isExpanded = mIsExpanded;
        boolean isExpandedGet = false;
        java.lang.String isExpandedArrowUpDownTVAndroidStringFaChevronUpArrowUpDownTVAndroidStringFaChevronDown = null;

        // 0x3 covers the variable bit and the invalidate bit. Example: a null isExpanded leaves
        // isExpandedGet false, so the text becomes fa_chevron_down; set(true) later marks 0x1, and
        // the next pass shows fa_chevron_up.
        if ((dirtyFlags & 0x3L) != 0) {

                if (isExpanded != null) {
                    // read isExpanded.get()
                    isExpandedGet = isExpanded.get();
                }
                // read isExpanded.get() ? @string/fa_chevron_up : @string/fa_chevron_down
                isExpandedArrowUpDownTVAndroidStringFaChevronUpArrowUpDownTVAndroidStringFaChevronDown = ((isExpandedGet) ? (arrowUpDownTV.getResources().getString(com.garritec.R.string.fa_chevron_up)) : (arrowUpDownTV.getResources().getString(com.garritec.R.string.fa_chevron_down)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.arrowUpDownTV, isExpandedArrowUpDownTVAndroidStringFaChevronUpArrowUpDownTVAndroidStringFaChevronDown);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
