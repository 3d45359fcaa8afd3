/*
 * Binds the launch_cpa layout's root LinearLayout and a CustomTextView that is shown only while
 * isReviewMode is true. The seven setters each save their value and OR a distinct bit into
 * mDirtyFlags, from 0x1 to 0x40 in setter order. Each then fires a property change and requests a
 * rebind. 0x80 is reserved for invalidateAll. executeBindings snapshots and clears the flags under
 * the lock and updates the text view only when bit 0x20 or 0x80 is present. The remaining six
 * flags are kept and announced but drive no view in this class.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class LaunchCpaBindingSw600dpImpl extends LaunchCpaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView1;

    public LaunchCpaBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is told to find two views: index 0 is the root LinearLayout and index 1 the
        // CustomTextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LaunchCpaBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so later changes inside a passed ObservableBoolean
        // do not trigger a rebind; only another setter call does.
        super(bindingComponent, root, 0
            );
        this.mboundView1 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x80 still makes the next executeBindings update the text view,
                // because 0x80 is part of the mask it tests.
                mDirtyFlags = 0x80L;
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
        if (BR.isCpaExamSim == variableId) {
            // Unboxing means a null or non-Boolean argument throws instead of producing false.
            // False is returned only for ids that match none of the branches.
            setIsCpaExamSim((boolean) variable);
        }
        else if (BR.isCpaMockExam == variableId) {
            setIsCpaMockExam((boolean) variable);
        }
        else if (BR.isFirstItem == variableId) {
            setIsFirstItem((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isInProgress == variableId) {
            setIsInProgress((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isLastItem == variableId) {
            setIsLastItem((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isReviewMode == variableId) {
            setIsReviewMode((boolean) variable);
        }
        else if (BR.isUntimed == variableId) {
            setIsUntimed((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsCpaExamSim(boolean IsCpaExamSim) {
        this.mIsCpaExamSim = IsCpaExamSim;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isCpaExamSim);
        super.requestRebind();
    }

    public void setIsCpaMockExam(boolean IsCpaMockExam) {
        this.mIsCpaMockExam = IsCpaMockExam;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCpaMockExam);
        super.requestRebind();
    }

    public void setIsFirstItem(@Nullable androidx.databinding.ObservableBoolean IsFirstItem) {
        this.mIsFirstItem = IsFirstItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isFirstItem);
        super.requestRebind();
    }

    public void setIsInProgress(@Nullable androidx.databinding.ObservableBoolean IsInProgress) {
        this.mIsInProgress = IsInProgress;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isInProgress);
        super.requestRebind();
    }

    public void setIsLastItem(@Nullable androidx.databinding.ObservableBoolean IsLastItem) {
        this.mIsLastItem = IsLastItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isLastItem);
        super.requestRebind();
    }

    public void setIsReviewMode(boolean IsReviewMode) {
        this.mIsReviewMode = IsReviewMode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isReviewMode);
        super.requestRebind();
    }

    public void setIsUntimed(boolean IsUntimed) {
        this.mIsUntimed = IsUntimed;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isUntimed);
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
            // The copy and reset share one lock, so a bit set by a setter during this pass
            // survives for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isReviewMode = mIsReviewMode;
        // batch finished
        if ((dirtyFlags & 0xa0L) != 0) {
            // Runs only when bit 0x20 or 0x80 is set, since 0xa0 is 0x80 | 0x20. Example: flags of
            // 0xa0 after construction plus setIsReviewMode(false) give a nonzero test and the view
            // becomes GONE. Flags of 0x01 from setIsCpaExamSim give 0 and the view is left alone.
            this.mboundView1.setVisibility(isReviewMode ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
