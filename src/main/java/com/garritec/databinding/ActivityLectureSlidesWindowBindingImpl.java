/*
 * Maps the seven views with ids in the lecture slides window into the binding and holds its one
 * variable, a LectureSlidesViewModelKotlin. setViewmodel stores the model, sets dirty bit 0x1 and
 * requests a rebind. invalidateAll uses bit 0x2 instead, so the two requests stay distinguishable
 * in the flags.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ActivityLectureSlidesWindowBindingImpl extends ActivityLectureSlidesWindowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets the slot the private constructor reads, from closeSlideButton at 1 to
        // slidesLoader at 7; the root is slot 0.
        sViewsWithIds.put(com.garritec.R.id.closeSlideButton, 1);
        sViewsWithIds.put(com.garritec.R.id.lectureSlidesViewPager, 2);
        sViewsWithIds.put(com.garritec.R.id.navFirstSlideButton, 3);
        sViewsWithIds.put(com.garritec.R.id.navLastSlideButton, 4);
        sViewsWithIds.put(com.garritec.R.id.navNextSlideButton, 5);
        sViewsWithIds.put(com.garritec.R.id.slidePageNumberText, 6);
        sViewsWithIds.put(com.garritec.R.id.slidesLoader, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLectureSlidesWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLectureSlidesWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots: the view model is held as a plain field and is not registered for
        // change callbacks.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.viewpager.CustomViewPager) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty with the invalidate bit so that the first rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is kept apart from 0x1, which setViewmodel sets.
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
        // Only BR.viewmodel is accepted, and any other id returns false. The value is cast, so an
        // object of another type throws ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.LectureSlidesViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.LectureSlidesViewModelKotlin Viewmodel) {
        // notifyPropertyChanged tells listeners of this binding that viewmodel changed, and then a
        // rebind is requested.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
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
        // Flags are read and cleared under the lock, so a bit set after the clear is kept for the
        // next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The layout shows nothing from viewmodel: LectureSlidesWindowActivityKotlin fills the pager, the page number and
        // the loader from the view model's state itself.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
