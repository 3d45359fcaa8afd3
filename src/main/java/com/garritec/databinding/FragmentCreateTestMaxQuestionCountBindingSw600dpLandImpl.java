/*
 * Binds a layout's views to a view model so that a progress bar appears only while the view
 * model's isLoading observable boolean is true. The constructor gathers the eight views into an
 * array by slot, gives slots 1 to 6 to the superclass, and keeps the root (slot 0) and the
 * progress bar (slot 7). setViewmodel and isLoading change callbacks record what changed as bits
 * in mDirtyFlags and request a rebind. executeBindings then consumes those bits, re-reads
 * isLoading, re-registers on it, and sets the bar's visibility. The flag word is touched from
 * several methods, so each read or write holds the lock on this.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentCreateTestMaxQuestionCountBindingSw600dpLandImpl extends FragmentCreateTestMaxQuestionCountBinding  {

    /**
     * Null since no layouts are included in this one.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View id to slot index for the six views with ids. The root and the progress bar, slots 0
        // and 7, are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.DivisionTextView, 1);
        sViewsWithIds.put(com.garritec.R.id.backLinearLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.closeBtn, 3);
        sViewsWithIds.put(com.garritec.R.id.createTestButton, 4);
        sViewsWithIds.put(com.garritec.R.id.maxQuestionTextView, 5);
        sViewsWithIds.put(com.garritec.R.id.selectNumberOfQuestionEditText, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The progress bar; its visibility is the single value executeBindings computes.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView7;

    public FragmentCreateTestMaxQuestionCountBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array gets 8 slots, indices 0 to 7, which covers the highest slot, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCreateTestMaxQuestionCountBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field can be tracked. Its local id 0 stands for isLoading in
        // updateRegistration and in onFieldChange.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag mapBindings relied on to find this view.
        this.mboundView0.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        // Attaches this binding to the root so it can be looked up from that view later.
        setRootTag(root);
        // Forces an initial pass. With no view model yet, isLoading reads as false and the bar
        // becomes GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, next to 0x2 (view model set) and 0x1 (isLoading
                // changed). Assigning, rather than OR-ing, discards the initial all-ones value.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings for later instead of calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit remains; there are no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewmodel is accepted. Other ids leave the binding unchanged and return false,
        // while a wrong object type under that id throws at the cast.
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.GenerateTestForPerformanceViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.GenerateTestForPerformanceViewModelKotlin Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // OR-ing preserves other pending bits, such as 0x1 from an isLoading change.
            mDirtyFlags |= 0x2L;
        }
        // Lets anything observing this binding know its viewmodel property changed.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelIsLoading(androidx.databinding.ObservableBoolean ViewmodelIsLoading, int fieldId) {
        // ObservableBoolean changes arrive as BR._all, so that is the only id handled. A true
        // result asks the base class to schedule a rebind.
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
            // Reading and zeroing together under the lock means a change during the pass sets
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.GenerateTestForPerformanceViewModelKotlin viewmodel = mViewmodel;
        androidx.databinding.ObservableBoolean viewmodelIsLoading = null;
        boolean viewmodelIsLoadingGet = false;

        // All three bits (0x7) lead to the same work, since the visibility depends on the view
        // model and on its observable.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.isLoading
                    viewmodelIsLoading = viewmodel.isLoading();
                }
                // Re-points listener slot 0 at the current observable, or removes it when that
                // observable is null.
                updateRegistration(0, viewmodelIsLoading);

                // If either reference is null, the value stays false and the bar is hidden.
                if (viewmodelIsLoading != null) {
                    // read viewmodel.isLoading.get()
                    viewmodelIsLoadingGet = viewmodelIsLoading.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // shown while the test is made and fetched
            this.mboundView7.setVisibility((viewmodelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
