package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class StudyDeckAsPopupForTabletBindingImpl extends StudyDeckAsPopupForTabletBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.circle, 1);
        sViewsWithIds.put(com.garritec.R.id.customStudyBtn, 2);
        sViewsWithIds.put(com.garritec.R.id.emptyBtn, 3);
        sViewsWithIds.put(com.garritec.R.id.headerCloseBtn, 4);
        sViewsWithIds.put(com.garritec.R.id.rebuildBtn, 5);
        sViewsWithIds.put(com.garritec.R.id.resetStudyBtn, 6);
        sViewsWithIds.put(com.garritec.R.id.studyDone, 7);
        sViewsWithIds.put(com.garritec.R.id.studyInfoMaster, 8);
        sViewsWithIds.put(com.garritec.R.id.studyNowBtn, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StudyDeckAsPopupForTabletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private StudyDeckAsPopupForTabletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.Button) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.deck == variableId) {
            setDeck((com.garritec.bean.Deck) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeck(@Nullable com.garritec.bean.Deck Deck) {
        this.mDeck = Deck;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deck);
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
