package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class TestDatePopupActivityBindingImpl extends TestDatePopupActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.calendarView, 1);
        sViewsWithIds.put(com.garritec.R.id.laterBtn, 2);
        sViewsWithIds.put(com.garritec.R.id.submitBtn, 3);
        sViewsWithIds.put(com.garritec.R.id.testDateHeaderTv, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TestDatePopupActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TestDatePopupActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CalendarView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (BR.isDateError == variableId) {
            setIsDateError((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isDateSet == variableId) {
            setIsDateSet((boolean) variable);
        }
        else if (BR.isTablet == variableId) {
            setIsTablet((boolean) variable);
        }
        else if (BR.showErrorMessage == variableId) {
            setShowErrorMessage((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDateError(@Nullable androidx.databinding.ObservableBoolean IsDateError) {
        this.mIsDateError = IsDateError;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDateError);
        super.requestRebind();
    }

    public void setIsDateSet(boolean IsDateSet) {
        this.mIsDateSet = IsDateSet;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isDateSet);
        super.requestRebind();
    }

    public void setIsTablet(boolean IsTablet) {
        this.mIsTablet = IsTablet;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isTablet);
        super.requestRebind();
    }

    public void setShowErrorMessage(@Nullable androidx.databinding.ObservableBoolean ShowErrorMessage) {
        this.mShowErrorMessage = ShowErrorMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.showErrorMessage);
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
