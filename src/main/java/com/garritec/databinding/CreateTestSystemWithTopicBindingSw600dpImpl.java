/*
 * Binds the sw600dp variant of the create-test system layout, handing its list of systems with
 * topics to the ExpandableListView's adapter. The setter stores the list and sets bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings takes and clears those bits under the lock and calls
 * setData when either is set. With no watched observables, edits inside the list show only after
 * the setter or invalidateAll is called again.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CreateTestSystemWithTopicBindingSw600dpImpl extends CreateTestSystemWithTopicBinding  {

    /**
     * Null since no other bound layouts are included.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each id's slot must line up with its cast in the private constructor. Slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.expandableListView, 1);
        sViewsWithIds.put(com.garritec.R.id.loadQuestionCountFragment, 2);
        sViewsWithIds.put(com.garritec.R.id.subDivisionHeader, 3);
        sViewsWithIds.put(com.garritec.R.id.subDivisionTV, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CreateTestSystemWithTopicBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CreateTestSystemWithTopicBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.ExpandableListView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass gives the adapter the current list, which is still null
        // here.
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

    /**
     * Recognises only systemWithTopics. Any other id returns false, and a value that is not an
     * ArrayList throws at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.systemWithTopics == variableId) {
            setSystemWithTopics((java.util.ArrayList<com.garritec.bean.SystemWithTopicsKotlin>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Holds the same ArrayList the caller passed. Changes made to it later reach the view only on
     * the next rebind.
     */
    public void setSystemWithTopics(@Nullable java.util.ArrayList<com.garritec.bean.SystemWithTopicsKotlin> SystemWithTopics) {
        this.mSystemWithTopics = SystemWithTopics;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.systemWithTopics);
        super.requestRebind();
    }

    /**
     * Always false, since this binding registers no observables.
     */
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
        java.util.ArrayList<com.garritec.bean.SystemWithTopicsKotlin> systemWithTopics = mSystemWithTopics;

        // Both 0x1 and 0x2 trigger the one setData call, and a null list is forwarded unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            // app:data="@{systemWithTopics}": the list's adapter takes the systems and expands those marked expanded.
            com.garritec.adapters.SystemWithTopicExpandableListAdapterKotlin.setData(this.expandableListView, systemWithTopics);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
