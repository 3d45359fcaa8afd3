/*
 * Binds the study dashboard layout. mapBindings walks the inflated tree into 25 slots, and the
 * protected constructor hands slots 1 to 24 to StudyDashboardBinding's fields; slot 7 holds the
 * binding of an included info-bar layout rather than a view. The included binding is registered as
 * a child, so invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to it after handling this binding's own state. One variable, studyViewModel, can be set:
 * it marks bit 0x1 and schedules a rebind, though executeBindings writes nothing from it into the
 * views.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class StudyDashboardBindingImpl extends StudyDashboardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root layout, includes deck_merge_move_info_bar, and that layout's binding
        // lands in slot 7, which is why 7 is missing from the id map below. The size 25 matches
        // the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(0, 
            new String[] {"deck_merge_move_info_bar"},
            new int[] {7},
            new int[] {com.garritec.R.layout.deck_merge_move_info_bar});
        // View id to slot for views referenced by id that are not includes; the slots run from 1
        // to 24 with 7 skipped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.action, 1);
        sViewsWithIds.put(com.garritec.R.id.actionText, 2);
        sViewsWithIds.put(com.garritec.R.id.choose_deck, 3);
        sViewsWithIds.put(com.garritec.R.id.chooseDeckIcon, 4);
        sViewsWithIds.put(com.garritec.R.id.chooseDeckText, 5);
        sViewsWithIds.put(com.garritec.R.id.deckListView, 6);
        sViewsWithIds.put(com.garritec.R.id.header, 8);
        sViewsWithIds.put(com.garritec.R.id.last_used, 9);
        sViewsWithIds.put(com.garritec.R.id.lastUsedIcon, 10);
        sViewsWithIds.put(com.garritec.R.id.lastUsedText, 11);
        sViewsWithIds.put(com.garritec.R.id.learning, 12);
        sViewsWithIds.put(com.garritec.R.id.learningIcon, 13);
        sViewsWithIds.put(com.garritec.R.id.learningText, 14);
        sViewsWithIds.put(com.garritec.R.id.new_cards, 15);
        sViewsWithIds.put(com.garritec.R.id.newCardsIcon, 16);
        sViewsWithIds.put(com.garritec.R.id.newCardsText, 17);
        sViewsWithIds.put(com.garritec.R.id.progress, 18);
        sViewsWithIds.put(com.garritec.R.id.searchView, 19);
        sViewsWithIds.put(com.garritec.R.id.sortingBtn, 20);
        sViewsWithIds.put(com.garritec.R.id.studyDashboardMaster, 21);
        sViewsWithIds.put(com.garritec.R.id.to_review, 22);
        sViewsWithIds.put(com.garritec.R.id.toReviewIcon, 23);
        sViewsWithIds.put(com.garritec.R.id.toReviewText, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StudyDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private StudyDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.garritec.databinding.DeckMergeMoveInfoBarBinding) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (android.widget.ProgressBar) bindings[18]
            , (androidx.appcompat.widget.SearchView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            );
        // Makes this binding the parent of the included binding, so a rebind requested by the
        // included binding is forwarded to this one instead of being scheduled on its own.
        setContainedBinding(this.deckMergeMoveInfoBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is replaced by 0x2. For example, after
                // setStudyViewModel the flags are 0x1; this call leaves 0x2, and executeBindings
                // then reads 0x2 and resets the flags to 0.
                mDirtyFlags = 0x2L;
        }
        // The included layout is invalidated too, so a full rebind refreshes both bindings.
        deckMergeMoveInfoBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here because executeBindings runs
        // it.
        if (deckMergeMoveInfoBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.studyViewModel == variableId) {
            // Passing any other type under this id throws ClassCastException; null passes the cast
            // and is stored.
            setStudyViewModel((com.garritec.viewmodel.StudyDashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStudyViewModel(@Nullable com.garritec.viewmodel.StudyDashboardViewModel StudyViewModel) {
        this.mStudyViewModel = StudyViewModel;
        synchronized(this) {
            // OR keeps a 0x2 already pending from invalidateAll, giving 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told the property changed before the rebind is scheduled.
        notifyPropertyChanged(BR.studyViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any LiveData it observes follows the same
        // lifecycle as this one.
        deckMergeMoveInfoBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 as the local field count, so no observable is registered and no
        // change is ever handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing happen under the same lock as the setters, so a bit set after
            // the reset survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this pass.
        executeBindingsOn(deckMergeMoveInfoBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
