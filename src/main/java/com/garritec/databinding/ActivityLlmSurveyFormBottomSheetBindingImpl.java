/*
 * Maps the survey bottom sheet layout into its binding and keeps the progress bar and submit
 * button in step with two variables. isLoading is an ObservableBoolean that the binding also
 * listens to; isValidForm is a plain Boolean. Each setter stores its value, sets its own dirty bit
 * and requests a rebind, and changes inside the observed isLoading reach onFieldChange and set the
 * same bit. executeBindings then updates only the views whose bits, or the invalidate bit 0x4, are
 * set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ActivityLlmSurveyFormBottomSheetBindingImpl extends ActivityLlmSurveyFormBottomSheetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.footerLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.headerLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.mainContainer, 3);
        sViewsWithIds.put(com.garritec.R.id.nestedScrollView, 4);
        sViewsWithIds.put(com.garritec.R.id.submitBtn, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView6;

    public ActivityLlmSurveyFormBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0, the five ids at 1 to 5, and at 6 the progress bar, which has no
        // entry in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLlmSurveyFormBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot, used by updateRegistration(0, ...) in setIsLoading.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 stands for everything. It lies in both masks of executeBindings, 0x5 and
                // 0x6, so both views are updated on the first rebind.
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
        // isLoading must be an ObservableBoolean and isValidForm a Boolean, or the cast throws
        // ClassCastException; any other id returns false.
        if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isValidForm == variableId) {
            setIsValidForm((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Moves the change listener in slot 0 from the previous ObservableBoolean, if any, to this
        // one, so later set calls on it reach onFieldChange.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    public void setIsValidForm(@Nullable Boolean IsValidForm) {
        this.mIsValidForm = IsValidForm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isValidForm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only a whole-object change (BR._all), which ObservableBoolean sends when its
                // value is set, marks isLoading dirty.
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
        // Both values are read from the fields after the lock is released. A null isLoading hides
        // the progress bar, and a null isValidForm unboxes to false.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        Boolean isValidForm = mIsValidForm;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            this.mboundView6.setVisibility(((isLoading != null) ? isLoading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Example: setIsValidForm(true) leaves the flags at 0x2. Since 0x2 & 0x5 is 0, the
        // progress bar is left alone, while 0x2 & 0x6 is nonzero, so submitBtn is enabled.
        if ((dirtyFlags & 0x6L) != 0) {
            // read safeUnbox(isValidForm): Submit stays disabled until every required question has an answer
            this.submitBtn.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(isValidForm));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
