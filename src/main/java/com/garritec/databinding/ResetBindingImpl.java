package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ResetBindingImpl extends ResetBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.resetMsg, 1);
        sViewsWithIds.put(com.garritec.R.id.resetOptionsLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.tabLayout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ResetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ResetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.errMessageVisibility == variableId) {
            setErrMessageVisibility((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.resetButtonEnabling == variableId) {
            setResetButtonEnabling((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.resetButtonText == variableId) {
            setResetButtonText((String) variable);
        }
        else if (BR.resetButtonVisibility == variableId) {
            setResetButtonVisibility((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.resetErrorMessage == variableId) {
            setResetErrorMessage((androidx.databinding.ObservableField) variable);
        }
        else if (BR.resetFragment == variableId) {
            setResetFragment((com.garritec.ui.fragment.ResetFragmentKotlin) variable);
        }
        else if (BR.resetViewModel == variableId) {
            setResetViewModel((com.garritec.viewmodel.ResetViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setErrMessageVisibility(@Nullable androidx.databinding.ObservableBoolean ErrMessageVisibility) {
        this.mErrMessageVisibility = ErrMessageVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.errMessageVisibility);
        super.requestRebind();
    }

    public void setResetButtonEnabling(@Nullable androidx.databinding.ObservableBoolean ResetButtonEnabling) {
        this.mResetButtonEnabling = ResetButtonEnabling;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.resetButtonEnabling);
        super.requestRebind();
    }

    public void setResetButtonText(@Nullable String ResetButtonText) {
        this.mResetButtonText = ResetButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.resetButtonText);
        super.requestRebind();
    }

    public void setResetButtonVisibility(@Nullable androidx.databinding.ObservableBoolean ResetButtonVisibility) {
        this.mResetButtonVisibility = ResetButtonVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.resetButtonVisibility);
        super.requestRebind();
    }

    public void setResetErrorMessage(@Nullable androidx.databinding.ObservableField ResetErrorMessage) {
        this.mResetErrorMessage = ResetErrorMessage;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.resetErrorMessage);
        super.requestRebind();
    }

    public void setResetFragment(@Nullable com.garritec.ui.fragment.ResetFragmentKotlin ResetFragment) {
        this.mResetFragment = ResetFragment;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.resetFragment);
        super.requestRebind();
    }

    public void setResetViewModel(@Nullable com.garritec.viewmodel.ResetViewModelKotlin ResetViewModel) {
        this.mResetViewModel = ResetViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.resetViewModel);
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
