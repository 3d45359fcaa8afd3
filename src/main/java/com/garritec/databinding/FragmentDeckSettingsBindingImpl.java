/*
 * Binds the fragment_deck_settings layout, which has a root, eight views with ids, and fourteen
 * included layouts (one deck_settings_edit_text and thirteen deck_settings_subitem). The
 * constructor maps all 23 slots, passes them to the superclass, and registers each included
 * binding as contained in this one. Because of that, invalidation, pending checks, lifecycle owner
 * and execution all fan out from here to every child. This binding listens to no observable
 * fields; a pass clears its own two dirty bits and then runs each child's pass. Setting the view
 * model only flags the binding dirty and notifies observers, since no expression here reads the
 * view model.
 */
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
        // 23 is the total slot count. setIncludes(0, ...) lists the layouts included directly
        // under slot 0, the root. Its three arrays line up by position: layout name, target slot
        // and layout resource. For example, the fourteenth entry puts a deck_settings_subitem
        // binding in slot 13, which the constructor passes as lastUsed.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(0, 
            new String[] {"deck_settings_edit_text", "deck_settings_subitem", "deck_settings_subitem", "deck_settings_subitem", "deck_settings_subitem", "deck_settings_subitem", "deck_settings_subitem", "deck_settings_subitem", "deck_settings_subitem", "deck_settings_subitem", "deck_settings_subitem", "deck_settings_subitem", "deck_settings_subitem", "deck_settings_subitem"},
            new int[] {1, 2, 6, 7, 9, 11, 12, 15, 16, 17, 20, 21, 22, 13},
            new int[] {com.garritec.R.layout.deck_settings_edit_text, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem, com.garritec.R.layout.deck_settings_subitem});
        // Slots 3, 4, 5, 8, 10, 14, 18 and 19 are plain views found by id. The included layouts
        // fill the other slots from 1 to 22, and the root fills slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.applyTextView, 3);
        sViewsWithIds.put(com.garritec.R.id.backTextView, 4);
        sViewsWithIds.put(com.garritec.R.id.closeButton, 5);
        sViewsWithIds.put(com.garritec.R.id.editTextPreset, 8);
        sViewsWithIds.put(com.garritec.R.id.headerTextView, 10);
        sViewsWithIds.put(com.garritec.R.id.leftArrowIcon, 14);
        sViewsWithIds.put(com.garritec.R.id.orderListLayout, 18);
        sViewsWithIds.put(com.garritec.R.id.orderListRecyclerView, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentDeckSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 23 covers indices 0 to 22, the highest index used by the includes and ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentDeckSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.garritec.databinding.DeckSettingsEditTextBinding) bindings[1]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[6]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[8]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[11]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[12]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[15]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[16]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[20]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[21]
            , (com.garritec.databinding.DeckSettingsSubitemBinding) bindings[22]
            );
        // Makes each included binding a child of this one, so the child's rebind requests go
        // through this binding and its updates run inside this binding's pass.
        setContainedBinding(this.addEditDeckSettings);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root layout.
        this.mboundView0.setTag(null);
        setContainedBinding(this.addNewPreset);
        setContainedBinding(this.easyBonus);
        setContainedBinding(this.easyInterval);
        setContainedBinding(this.goodInterval);
        setContainedBinding(this.ignoreAnswerGeneral);
        setContainedBinding(this.intervalModifier);
        setContainedBinding(this.maximumCards);
        setContainedBinding(this.maximumCardsReview);
        setContainedBinding(this.order);
        setContainedBinding(this.preset);
        setContainedBinding(this.reset);
        setContainedBinding(this.showAnswerTimeGeneral);
        setContainedBinding(this.lastUsed);
        // Stores this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        // Marks this binding and every child dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and 0x1 the view model bit; assigning discards the
                // all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        // Each child is invalidated as well, so the coming pass refreshes all included layouts,
        // not just this binding.
        lastUsed.invalidateAll();
        showAnswerTimeGeneral.invalidateAll();
        reset.invalidateAll();
        preset.invalidateAll();
        order.invalidateAll();
        maximumCardsReview.invalidateAll();
        maximumCards.invalidateAll();
        intervalModifier.invalidateAll();
        ignoreAnswerGeneral.invalidateAll();
        goodInterval.invalidateAll();
        easyInterval.invalidateAll();
        easyBonus.invalidateAll();
        addNewPreset.invalidateAll();
        addEditDeckSettings.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or any child still has work; the check stops at the first child
        // that reports pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lastUsed.hasPendingBindings()) {
            return true;
        }
        if (showAnswerTimeGeneral.hasPendingBindings()) {
            return true;
        }
        if (reset.hasPendingBindings()) {
            return true;
        }
        if (preset.hasPendingBindings()) {
            return true;
        }
        if (order.hasPendingBindings()) {
            return true;
        }
        if (maximumCardsReview.hasPendingBindings()) {
            return true;
        }
        if (maximumCards.hasPendingBindings()) {
            return true;
        }
        if (intervalModifier.hasPendingBindings()) {
            return true;
        }
        if (ignoreAnswerGeneral.hasPendingBindings()) {
            return true;
        }
        if (goodInterval.hasPendingBindings()) {
            return true;
        }
        if (easyInterval.hasPendingBindings()) {
            return true;
        }
        if (easyBonus.hasPendingBindings()) {
            return true;
        }
        if (addNewPreset.hasPendingBindings()) {
            return true;
        }
        if (addEditDeckSettings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only BR.deckSettingsViewModel and returns false for any other id. An object of
        // the wrong type fails at the cast.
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
            // The OR keeps a pending 0x2. executeBindings does not read this view model, so the
            // pass this triggers only re-runs the children.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know the deckSettingsViewModel property changed.
        notifyPropertyChanged(BR.deckSettingsViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Every child gets the same owner, so lifecycle-aware observation in the included layouts
        // follows the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        lastUsed.setLifecycleOwner(lifecycleOwner);
        showAnswerTimeGeneral.setLifecycleOwner(lifecycleOwner);
        reset.setLifecycleOwner(lifecycleOwner);
        preset.setLifecycleOwner(lifecycleOwner);
        order.setLifecycleOwner(lifecycleOwner);
        maximumCardsReview.setLifecycleOwner(lifecycleOwner);
        maximumCards.setLifecycleOwner(lifecycleOwner);
        intervalModifier.setLifecycleOwner(lifecycleOwner);
        ignoreAnswerGeneral.setLifecycleOwner(lifecycleOwner);
        goodInterval.setLifecycleOwner(lifecycleOwner);
        easyInterval.setLifecycleOwner(lifecycleOwner);
        easyBonus.setLifecycleOwner(lifecycleOwner);
        addNewPreset.setLifecycleOwner(lifecycleOwner);
        addEditDeckSettings.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so every call returns false and no change triggers a
        // rebind from here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. The value is not used further, because
            // this binding has no expressions of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pass from inside this one, in the order of the include list: slot 1,
        // then 2, 6, 7, 9, 11, 12, 15, 16, 17, 20, 21, 22, and lastUsed in slot 13 last.
        executeBindingsOn(addEditDeckSettings);
        executeBindingsOn(addNewPreset);
        executeBindingsOn(easyBonus);
        executeBindingsOn(easyInterval);
        executeBindingsOn(goodInterval);
        executeBindingsOn(ignoreAnswerGeneral);
        executeBindingsOn(intervalModifier);
        executeBindingsOn(maximumCards);
        executeBindingsOn(maximumCardsReview);
        executeBindingsOn(order);
        executeBindingsOn(preset);
        executeBindingsOn(reset);
        executeBindingsOn(showAnswerTimeGeneral);
        executeBindingsOn(lastUsed);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
