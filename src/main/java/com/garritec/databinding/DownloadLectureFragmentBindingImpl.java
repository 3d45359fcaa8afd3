/*
 * Concrete binding for a layout that nests the tab_layout include, so most lifecycle calls are
 * forwarded to that child binding. The constructor maps five slots, registers the child with
 * setContainedBinding, and then invalidates both. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each also act on the child alongside this binding's single
 * dirty bit. There are no variables of its own, so setVariable always returns false.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class DownloadLectureFragmentBindingImpl extends DownloadLectureFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the five binding slots. setIncludes on slot 0 records that the root contains a
        // tab_layout include whose binding belongs in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"tab_layout"},
            new int[] {4},
            new int[] {com.garritec.R.layout.tab_layout});
        // Maps view ids to slots 1 to 3 so mapBindings can place views that carry no binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.cramCourseLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.cramCourseTV, 2);
        sViewsWithIds.put(com.garritec.R.id.lectureCourseLayout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DownloadLectureFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DownloadLectureFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.databinding.TabLayoutBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Ties the child to this binding, so the child's rebind requests are folded into this
        // binding's pass instead of being scheduled separately.
        setContainedBinding(this.tabLayoutMaster);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating only the parent would leave the included views stale after a full rebind.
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
        // Pending work in the child makes the whole binding pending even when this binding's own
        // flags are clear.
        if (tabLayoutMaster.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout observes with the same lifecycle owner.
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
        // Runs the child's pending bindings inside this pass; the contained child relies on its
        // parent for this.
        executeBindingsOn(tabLayoutMaster);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
