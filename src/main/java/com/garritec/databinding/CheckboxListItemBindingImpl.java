/*
 * Binds one checkbox list item from four variables: mainText, number, isChecked and
 * isSmallTextSizeAndSpacing. Each setter stores its value, sets its own flag bit (0x1, 0x2, 0x4,
 * 0x8), notifies listeners and requests a rebind. invalidateAll sets 0x10, which stands for
 * everything. executeBindings takes the flags once under the lock and touches only the views whose
 * bit or 0x10 is set. Those updates are the two text views in slots 6 and 7 and the checkbox in
 * slot 1.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CheckboxListItemBindingImpl extends CheckboxListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 2 because slot 0 is the root and slot 1 is the checkbox. The checkbox,
        // like the text views in slots 6 and 7, has no entry in this map.
        sViewsWithIds.put(com.garritec.R.id.checkboxLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.dataText, 3);
        sViewsWithIds.put(com.garritec.R.id.mainLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.textView, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView7;

    public CheckboxListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots are the root, the checkbox, the four id views and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CheckboxListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.TableLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView7 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[7];
        // Tags are cleared on the three views that receive values in executeBindings: the checkbox
        // and the two text views.
        this.checkbox.setTag(null);
        this.mboundView6.setTag(null);
        this.mboundView7.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the first bit above the four variable bits. Each of executeBindings'
                // masks includes it, so every bound view is refreshed.
                mDirtyFlags = 0x10L;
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
        // Ids are matched against the four known variables in turn, and any other id returns
        // false. A value of the wrong type for a matched id fails its cast with a
        // ClassCastException.
        if (BR.mainText == variableId) {
            setMainText((String) variable);
        }
        else if (BR.number == variableId) {
            setNumber((String) variable);
        }
        else if (BR.isChecked == variableId) {
            setIsChecked((Boolean) variable);
        }
        else if (BR.isSmallTextSizeAndSpacing == variableId) {
            setIsSmallTextSizeAndSpacing((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, so the next pass rewrites only the text view in slot 6, besides any other bits
     * already pending.
     */
    public void setMainText(@Nullable String MainText) {
        this.mMainText = MainText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mainText);
        super.requestRebind();
    }

    /**
     * Sets bit 0x2, which selects the text view in slot 7 on the next pass.
     */
    public void setNumber(@Nullable String Number) {
        this.mNumber = Number;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.number);
        super.requestRebind();
    }

    /**
     * A null value is stored as is. It is unboxed to false when bound, leaving the checkbox
     * unchecked.
     */
    public void setIsChecked(@Nullable Boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isChecked);
        super.requestRebind();
    }

    /**
     * Records its value and bit 0x8 like the other setters, then notifies listeners of
     * isSmallTextSizeAndSpacing.
     */
    public void setIsSmallTextSizeAndSpacing(@Nullable Boolean IsSmallTextSizeAndSpacing) {
        this.mIsSmallTextSizeAndSpacing = IsSmallTextSizeAndSpacing;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isSmallTextSizeAndSpacing);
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
            mDirtyFlags = 0;
        }
        // The fields are read after the flags are cleared. A setter running now raises its bit
        // again, so its value is applied on the next pass.
        String mainText = mMainText;
        String number = mNumber;
        Boolean isChecked = mIsChecked;
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView6.setText(mainText);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.mboundView7.setText(number);
        }
        // safeUnbox maps a null isChecked to false.
        if ((dirtyFlags & 0x14L) != 0) {
            this.checkbox.setChecked(androidx.databinding.ViewDataBinding.safeUnbox(isChecked));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
