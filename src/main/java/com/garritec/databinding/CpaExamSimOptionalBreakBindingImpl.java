package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CpaExamSimOptionalBreakBindingImpl extends CpaExamSimOptionalBreakBinding  {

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

    public CpaExamSimOptionalBreakBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CpaExamSimOptionalBreakBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        if (BR.headerText == variableId) {
            setHeaderText((String) variable);
        }
        else if (BR.isOnUnTimedBreak == variableId) {
            setIsOnUnTimedBreak((boolean) variable);
        }
        else if (BR.isOnTimedBreak == variableId) {
            setIsOnTimedBreak((boolean) variable);
        }
        else if (BR.showOnTimedBreakInfo == variableId) {
            setShowOnTimedBreakInfo((boolean) variable);
        }
        else if (BR.isCMAProduct == variableId) {
            setIsCMAProduct((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeaderText(@Nullable String HeaderText) {
        this.mHeaderText = HeaderText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headerText);
        super.requestRebind();
    }

    public void setIsOnUnTimedBreak(boolean IsOnUnTimedBreak) {
        this.mIsOnUnTimedBreak = IsOnUnTimedBreak;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isOnUnTimedBreak);
        super.requestRebind();
    }

    public void setIsOnTimedBreak(boolean IsOnTimedBreak) {
        this.mIsOnTimedBreak = IsOnTimedBreak;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isOnTimedBreak);
        super.requestRebind();
    }

    public void setShowOnTimedBreakInfo(boolean ShowOnTimedBreakInfo) {
        this.mShowOnTimedBreakInfo = ShowOnTimedBreakInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showOnTimedBreakInfo);
        super.requestRebind();
    }

    public void setIsCMAProduct(boolean IsCMAProduct) {
        this.mIsCMAProduct = IsCMAProduct;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isCMAProduct);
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
