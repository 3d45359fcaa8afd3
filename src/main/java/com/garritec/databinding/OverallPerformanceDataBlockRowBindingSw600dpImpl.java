/*
 * Fills a row layout that shows two strings, a number and a text, in two CustomTextViews; the
 * spacing and percentile rank views are passed to the parent binding. setNumber and setText store
 * their value, OR a bit into mDirtyFlags and ask for a rebind. The binding pass then takes the
 * flags under the lock, zeroes them and rewrites only the views whose bit is set. The all-invalid
 * bit that the constructor sets through invalidateAll makes the first pass write both views.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class OverallPerformanceDataBlockRowBindingSw600dpImpl extends OverallPerformanceDataBlockRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array: slot 1 for the spacing view
        // and slot 2 for the rank view. Slot 0 is the root, and slots 3 and 4 are the text views.
        sViewsWithIds.put(com.garritec.R.id.bottomSpacing, 1);
        sViewsWithIds.put(com.garritec.R.id.percentileRankCircle, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;

    public OverallPerformanceDataBlockRowBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of five must match the highest slot plus one, or slot 4 would not be filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private OverallPerformanceDataBlockRowBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            );
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        // The binding tags on the two text views are removed once the views are held in fields.
        this.mboundView3.setTag(null);
        this.mboundView4.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and replaces any pending bits; both masks in
                // executeBindings contain it, so no update is skipped.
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
        // Only the number and text ids are handled, and both return true. Any other id returns
        // false. A value that is not a String fails the cast.
        if (BR.number == variableId) {
            setNumber((String) variable);
        }
        else if (BR.text == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNumber(@Nullable String Number) {
        this.mNumber = Number;
        synchronized(this) {
            // 0x1 is the number bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.number);
        super.requestRebind();
    }

    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            // 0x2 is the text bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields exist, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared inside the lock. A setter that runs after this point
            // sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String number = mNumber;
        String text = mText;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: with flags 0x1 from setNumber("12"), 0x1 & 0x5 is 1, so this view shows 12,
            // while 0x1 & 0x6 is 0 and the text view keeps its text.
            this.mboundView3.setText(number);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Written when the text bit 0x2 or the full-refresh bit 0x4 is present.
            this.mboundView4.setText(text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
