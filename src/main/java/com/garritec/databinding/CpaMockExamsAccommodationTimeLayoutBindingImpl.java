/*
 * Binds the mock-exam accommodation-time screen, where the only bound variable is an
 * ObservableBoolean loading flag. The flag controls whether the progress view is VISIBLE or GONE.
 * The setter registers the boolean under local id 0, so later set() calls come back through
 * onFieldChange. Both the setter and the field-change path mark bit 0x1, and executeBindings
 * applies the visibility whenever that bit or refresh bit 0x2 is pending.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CpaMockExamsAccommodationTimeLayoutBindingImpl extends CpaMockExamsAccommodationTimeLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 19 are listed except 14. Slot 14 is the progress view, which mapBindings
        // places without an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.accommodationTitleDescriptionTextView, 1);
        sViewsWithIds.put(com.garritec.R.id.accommodationTitleTextView, 2);
        sViewsWithIds.put(com.garritec.R.id.beginExamButton, 3);
        sViewsWithIds.put(com.garritec.R.id.beginExamLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.bottomTextView, 5);
        sViewsWithIds.put(com.garritec.R.id.clockImageView, 6);
        sViewsWithIds.put(com.garritec.R.id.clockLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.declineButton, 8);
        sViewsWithIds.put(com.garritec.R.id.descriptionTextView, 9);
        sViewsWithIds.put(com.garritec.R.id.doubleTimeRadioBtn, 10);
        sViewsWithIds.put(com.garritec.R.id.extendedTimeRadioBtn, 11);
        sViewsWithIds.put(com.garritec.R.id.extraTimeRadioBtn, 12);
        sViewsWithIds.put(com.garritec.R.id.imageView, 13);
        sViewsWithIds.put(com.garritec.R.id.selectedTimeRadioGroup, 15);
        sViewsWithIds.put(com.garritec.R.id.standardTimeRadioBtn, 16);
        sViewsWithIds.put(com.garritec.R.id.timeTextView, 17);
        sViewsWithIds.put(com.garritec.R.id.titleDescriptionTextView, 18);
        sViewsWithIds.put(com.garritec.R.id.titleTextView, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CpaMockExamsAccommodationTimeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root plus 19 child views, including the unlisted slot 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private CpaMockExamsAccommodationTimeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, the isLoading ObservableBoolean, under local id 0.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.RadioGroup) bindings[15]
            , (android.widget.RadioButton) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            );
        // The progress view is the only child whose tag is cleared, since it is the one with a
        // bound expression.
        this.progress.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit.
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
        // Any other variable id leaves variableSet false.
        if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Re-registering drops the listener on a previously set ObservableBoolean, so only the
        // current one can trigger rebinds.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A change to the ObservableBoolean arrives as BR._all and sets the same bit the
                // setter uses.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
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
        // The mask 0x3 covers the loading bit 0x1 and refresh 0x2. A null isLoading counts as
        // false. For example, a null or false flag hides the progress view with GONE, and true
        // shows it.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            this.progress.setVisibility(((isLoading != null) ? isLoading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
