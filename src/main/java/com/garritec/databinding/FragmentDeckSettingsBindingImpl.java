package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentDeckSettingsBindingImpl extends FragmentDeckSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"edit_text_data_binding"},
            new int[] {1},
            new int[] {com.garritec.R.layout.edit_text_data_binding});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.addNewPreset, 2);
        sViewsWithIds.put(com.garritec.R.id.applyTextView, 3);
        sViewsWithIds.put(com.garritec.R.id.backTextView, 4);
        sViewsWithIds.put(com.garritec.R.id.closeButton, 5);
        sViewsWithIds.put(com.garritec.R.id.easyBonus, 6);
        sViewsWithIds.put(com.garritec.R.id.easyInterval, 7);
        sViewsWithIds.put(com.garritec.R.id.editTextPreset, 8);
        sViewsWithIds.put(com.garritec.R.id.goodInterval, 9);
        sViewsWithIds.put(com.garritec.R.id.headerTextView, 10);
        sViewsWithIds.put(com.garritec.R.id.ignoreAnswerGeneral, 11);
        sViewsWithIds.put(com.garritec.R.id.intervalModifier, 12);
        sViewsWithIds.put(com.garritec.R.id.last_used, 13);
        sViewsWithIds.put(com.garritec.R.id.leftArrowIcon, 14);
        sViewsWithIds.put(com.garritec.R.id.maximumCards, 15);
        sViewsWithIds.put(com.garritec.R.id.maximumCardsReview, 16);
        sViewsWithIds.put(com.garritec.R.id.order, 17);
        sViewsWithIds.put(com.garritec.R.id.orderListLayout, 18);
        sViewsWithIds.put(com.garritec.R.id.orderListRecyclerView, 19);
        sViewsWithIds.put(com.garritec.R.id.preset, 20);
        sViewsWithIds.put(com.garritec.R.id.reset, 21);
        sViewsWithIds.put(com.garritec.R.id.showAnswerTimeGeneral, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDeckSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentDeckSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.databinding.EditTextDataBindingBinding) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[8]
            , (android.view.View) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[21]
            , (android.view.View) bindings[22]
            );
        setContainedBinding(this.addEditDeckSettings);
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
        addEditDeckSettings.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (addEditDeckSettings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.deckSettingsViewModel == variableId) {
            setDeckSettingsViewModel((com.garritec.viewmodel.DeckSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeckSettingsViewModel(@Nullable com.garritec.viewmodel.DeckSettingsViewModel DeckSettingsViewModel) {
        this.mDeckSettingsViewModel = DeckSettingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deckSettingsViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        addEditDeckSettings.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(addEditDeckSettings);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
