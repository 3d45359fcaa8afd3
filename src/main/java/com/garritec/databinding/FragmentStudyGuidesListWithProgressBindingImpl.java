/*
 * Binds a study-guides list layout with ten id-tagged views and an untagged ProgressBar in slot 11
 * whose visibility follows an ObservableBoolean, isLoading. setIsLoading attaches a listener to
 * the observable as local field 0 and marks bit 0x1. A later change inside the observable reaches
 * onFieldChange, which sets the same bit, so both paths lead to one rebind. executeBindings then
 * reads isLoading once and shows the bar only when it is non-null and true, hiding it with GONE
 * otherwise.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentStudyGuidesListWithProgressBindingImpl extends FragmentStudyGuidesListWithProgressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes: every slot is filled with a plain view.
        sIncludes = null;
        // Ids take slots 1 to 10; slot 11 is left for the ProgressBar, which has no id, and slot 0
        // for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.dataLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.lastLevelSyllabusName, 2);
        sViewsWithIds.put(com.garritec.R.id.lastVisitedTopicCV, 3);
        sViewsWithIds.put(com.garritec.R.id.pickUpWhereYouLeftOffTV, 4);
        sViewsWithIds.put(com.garritec.R.id.progressIcon, 5);
        sViewsWithIds.put(com.garritec.R.id.rightArrowIcon, 6);
        sViewsWithIds.put(com.garritec.R.id.selectUBookToReviewTV, 7);
        sViewsWithIds.put(com.garritec.R.id.uBookName, 8);
        sViewsWithIds.put(com.garritec.R.id.uBookProgressHeading, 9);
        sViewsWithIds.put(com.garritec.R.id.uBooksLayout, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView11;

    public FragmentStudyGuidesListWithProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots are needed: the root, the ten ids and the ProgressBar in slot 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentStudyGuidesListWithProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 sets aside a single observable slot, the one isLoading uses.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView11 = (android.widget.ProgressBar) bindings[11];
        // Clearing the marker tag leaves the bar's tag free once mapping has located it.
        this.mboundView11.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the full-refresh bit 0x2, which the 0x3 mask in
                // executeBindings also accepts.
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
        // Only isLoading is accepted; other ids return false, and a non-ObservableBoolean value
        // throws on the cast.
        if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Unhooks the listener from the previous observable before storing the new one, so a
        // replaced ObservableBoolean no longer triggers rebinds.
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
                // BR._all is what a changing ObservableBoolean reports, so this is the path that
                // reacts to set(true) or set(false) after binding.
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
            // The bits are read and cleared under one lock, so a change that arrives mid-pass
            // re-marks the binding rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, because the field may be replaced by setIsLoading while the pass runs; a null
        // value is treated as not loading.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            this.mboundView11.setVisibility(((isLoading != null) ? isLoading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
