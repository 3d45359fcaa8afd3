/*
 * Wires the result layout, including a nested tab_layout binding, and forwards each lifecycle step
 * to that child. The static tables assign eleven slots: the root at 0, views with ids at 1 to 6
 * and 8 to 10, and the include at 7, which mapBindings fills with a TabLayoutBinding rather than a
 * view. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each act on this
 * binding and then on tabLayoutMaster, so callers need not touch the child directly. Setting the
 * view model marks bit 0x1 and schedules a pass, but executeBindings writes no view of its own.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class TestResultFragmentBindingImpl extends TestResultFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 11 is the slot count; setIncludes(0, ...) says the include tagged tab_layout sits inside
        // slot 0, the root, and that its binding goes in slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"tab_layout"},
            new int[] {7},
            new int[] {com.garritec.R.layout.tab_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.actionRequiredBannerLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.averageScoreLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.averageScorePercentageTV, 3);
        sViewsWithIds.put(com.garritec.R.id.cpaExampSimAllTestletButtonLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.examSimScoreLayout, 5);
        sViewsWithIds.put(com.garritec.R.id.scoredMaxPointsLayout, 6);
        sViewsWithIds.put(com.garritec.R.id.testResultScrollview, 8);
        sViewsWithIds.put(com.garritec.R.id.yourScorePercentageTV, 9);
        sViewsWithIds.put(com.garritec.R.id.yourScoreTextTV, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TestResultFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 11 must match the IncludedLayouts size above, since both index the same
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private TestResultFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garritec.databinding.TabLayoutBinding) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            );
        // Links the child to this parent, so a rebind request from the child runs through the
        // parent's pass.
        setContainedBinding(this.tabLayoutMaster);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the first-pass bit; 0x1 belongs to the view model setter.
                mDirtyFlags = 0x2L;
        }
        // Cascades so the included tab bar is also marked for a full pass whenever the parent is.
        tabLayoutMaster.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child counts too, so a tab binding with dirty bits keeps this true even when the
        // parent's flags are clear.
        if (tabLayoutMaster.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.reviewTestViewmodel == variableId) {
            // A value of any other type fails this cast with ClassCastException; null is accepted
            // and stored.
            setReviewTestViewmodel((com.garritec.viewmodel.ReviewTestViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setReviewTestViewmodel(@Nullable com.garritec.viewmodel.ReviewTestViewModelKotlin ReviewTestViewmodel) {
        this.mReviewTestViewmodel = ReviewTestViewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reviewTestViewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding has the same lifecycle owner as the parent.
        tabLayoutMaster.setLifecycleOwner(lifecycleOwner);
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
        // Runs the child's pending bindings inside the parent's pass, after the parent's own flags
        // are cleared.
        executeBindingsOn(tabLayoutMaster);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
