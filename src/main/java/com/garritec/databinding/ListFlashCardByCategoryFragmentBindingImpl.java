/*
 * Feeds a fragment's category RecyclerView the view model's observable list of decks with
 * flashcards, and holds typed references to that list, a search field, a search icon and a
 * container. Each setter stores its variable, sets a dirty bit and requests a rebind.
 * executeBindings then reads the list from the view model, watches it as observable field 0 and
 * hands it to the adapter's setCategories. A later change inside the list comes back through
 * onFieldChange as bit 0x8, which triggers the same pass.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ListFlashCardByCategoryFragmentBindingImpl extends ListFlashCardByCategoryFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 of the bindings array, in the order the parent constructor receives them;
        // slot 0 is the root.
        sViewsWithIds.put(com.garritec.R.id.listFlashcardCategoryRecyclerView, 1);
        sViewsWithIds.put(com.garritec.R.id.searchFlashcardView, 2);
        sViewsWithIds.put(com.garritec.R.id.searchIcon, 3);
        sViewsWithIds.put(com.garritec.R.id.searchLinearlayout, 4);
    }
    // Flags: 0x1 deckWithFlashcardViewModel, 0x2 topFlashcardsCount (handed to the list's adapter by the
    // fragment; the layout shows nothing from it), 0x4 all (first pass), 0x8 deckWithFlashcardsList.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListFlashCardByCategoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListFlashCardByCategoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable-field slot is reserved, for the deck list registered in executeBindings.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.SearchView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone starts a full pass: it lies inside the 0xd mask in executeBindings, so
                // the list is read and setCategories is called even when no variable has changed.
                mDirtyFlags = 0x4L;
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
        if (BR.deckWithFlashcardViewModel == variableId) {
            setDeckWithFlashcardViewModel((com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin) variable);
        }
        else if (BR.topFlashcardsCount == variableId) {
            setTopFlashcardsCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeckWithFlashcardViewModel(@Nullable com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin DeckWithFlashcardViewModel) {
        this.mDeckWithFlashcardViewModel = DeckWithFlashcardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding as an Observable hear of the change; requestRebind schedules a
        // pass, so several setters called together are applied in one executeBindings.
        notifyPropertyChanged(BR.deckWithFlashcardViewModel);
        super.requestRebind();
    }

    public void setTopFlashcardsCount(@Nullable Integer TopFlashcardsCount) {
        this.mTopFlashcardsCount = TopFlashcardsCount;
        synchronized(this) {
            // 0x2 is outside the 0xd mask, so a new count alone leaves the views untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.topFlashcardsCount);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the list registered by updateRegistration(0, ...) in executeBindings.
                return onChangeDeckWithFlashcardViewModelDeckWithFlashcardsList((androidx.databinding.ObservableList<com.garritec.bean.DeckWithFlashCards>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDeckWithFlashcardViewModelDeckWithFlashcardsList(androidx.databinding.ObservableList<com.garritec.bean.DeckWithFlashCards> DeckWithFlashcardViewModelDeckWithFlashcardsList, int fieldId) {
        // Returning true tells the base class to request a rebind; any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock means a setter or list change during this pass
            // sets new bits and schedules another pass rather than being lost.
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin deckWithFlashcardViewModel = mDeckWithFlashcardViewModel;
        androidx.databinding.ObservableList<com.garritec.bean.DeckWithFlashCards> deckWithFlashcardViewModelDeckWithFlashcardsList = null;

        // 0xd is 0x1 | 0x4 | 0x8: a new view model, a full pass or a change inside the list. After
        // setDeckWithFlashcardViewModel the flags are 0x1, and 0x1 & 0xd = 0x1, so the list is
        // re-read and passed to setCategories. After only setTopFlashcardsCount the flags are 0x2,
        // and 0x2 & 0xd = 0, so nothing runs.
        if ((dirtyFlags & 0xdL) != 0) {

                if (deckWithFlashcardViewModel != null) {
                    // read deckWithFlashcardViewModel.deckWithFlashcardsList
                    deckWithFlashcardViewModelDeckWithFlashcardsList = deckWithFlashcardViewModel.getDeckWithFlashcardsList();
                }
                // Watches the list just read under field id 0 and drops any earlier list; with a
                // null view model the list is null, nothing is watched and setCategories receives
                // null.
                updateRegistration(0, deckWithFlashcardViewModelDeckWithFlashcardsList);
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            // one row per category with its cards (app:categories)
            com.garritec.adapters.ListOfFlashcardsByCategoryAdapterKotlin.setCategories(this.listFlashcardCategoryRecyclerView, deckWithFlashcardViewModelDeckWithFlashcardsList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
