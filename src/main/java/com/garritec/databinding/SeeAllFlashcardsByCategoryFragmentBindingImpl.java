/*
 * Binds the flashcards-by-category screen, mapping 24 slots into fields: the root, 21 views with
 * ids, and two included layouts for the bulk-action bar and the deck picker. Two variables can be
 * set: the fragment and the deck view model. Setting the view model, a change event from its
 * observable flashcard list, or invalidateAll each mark bits that make executeBindings reread the
 * list. The rebind then re-registers the observer on the list, pushes it into the RecyclerView
 * adapter and toggles the "no flashcards" text. Both included bindings are invalidated, checked
 * for pending work, given the lifecycle owner and rebound together with this one.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SeeAllFlashcardsByCategoryFragmentBindingImpl extends SeeAllFlashcardsByCategoryFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, and slots 7 and 11 hold the two included bindings, which is why the
        // id table below skips those numbers.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, 
            new String[] {"flashcard_bulk_btns_info_bar", "flashcard_bulk_move_decklist"},
            new int[] {7, 11},
            new int[] {com.garritec.R.layout.flashcard_bulk_btns_info_bar, com.garritec.R.layout.flashcard_bulk_move_decklist});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.SearchFilter, 1);
        sViewsWithIds.put(com.garritec.R.id.backLinearLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.backShuffleLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.backTV, 4);
        sViewsWithIds.put(com.garritec.R.id.categoryTv, 5);
        sViewsWithIds.put(com.garritec.R.id.filterPopupLayout, 6);
        sViewsWithIds.put(com.garritec.R.id.flashcardFilterBtn, 8);
        sViewsWithIds.put(com.garritec.R.id.flashcardRecyclerView, 9);
        sViewsWithIds.put(com.garritec.R.id.loadMore, 10);
        sViewsWithIds.put(com.garritec.R.id.noFlashcardFoundTV, 12);
        sViewsWithIds.put(com.garritec.R.id.searchFlashcardView, 13);
        sViewsWithIds.put(com.garritec.R.id.searchIcon, 14);
        sViewsWithIds.put(com.garritec.R.id.searchLayout, 15);
        sViewsWithIds.put(com.garritec.R.id.searchRecyclerView, 16);
        sViewsWithIds.put(com.garritec.R.id.searchViewFlashcardManagement, 17);
        sViewsWithIds.put(com.garritec.R.id.searchViewFlashcardManagementLayout, 18);
        sViewsWithIds.put(com.garritec.R.id.searchViewMainLayout, 19);
        sViewsWithIds.put(com.garritec.R.id.searchviewDividerLine, 20);
        sViewsWithIds.put(com.garritec.R.id.seeAllFlashcardLayout, 21);
        sViewsWithIds.put(com.garritec.R.id.seeAllFlashcardParentLayout, 22);
        sViewsWithIds.put(com.garritec.R.id.shuffleCardsBtn, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SeeAllFlashcardsByCategoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private SeeAllFlashcardsByCategoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here is the count of observable local fields; only field 0, the view
        // model's flashcard list, is watched.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (com.garritec.databinding.FlashcardBulkBtnsInfoBarBinding) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.databinding.FlashcardBulkMoveDecklistBinding) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (androidx.appcompat.widget.SearchView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.appcompat.widget.SearchView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.view.View) bindings[20]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            );
        // Both included bindings become children so that their rebinding follows this one.
        setContainedBinding(this.flashcardBulkBtnsInfoBar);
        setContainedBinding(this.moveDeckListIncludeLayout);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty field starts with every bit set; this call replaces it with 0x8 and queues the
        // first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; the other bits are 0x1 for the fragment, 0x2 for the
                // view model and 0x4 for the flashcard list contents.
                mDirtyFlags = 0x8L;
        }
        flashcardBulkBtnsInfoBar.invalidateAll();
        moveDeckListIncludeLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while this binding or either included binding still has work queued.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (flashcardBulkBtnsInfoBar.hasPendingBindings()) {
            return true;
        }
        if (moveDeckListIncludeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for ids this layout does not
     * declare; passing an object of the wrong type for a known id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((com.garritec.ui.fragment.SeeAllFlashcardsByCategoryFragment) variable);
        }
        else if (BR.deckWithFlashcardViewModel == variableId) {
            setDeckWithFlashcardViewModel((com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x1 lies outside executeBindings' 0xe mask, so setting only the fragment leaves the
     * list and the empty text as they were.
     */
    public void setFragment(@Nullable com.garritec.ui.fragment.SeeAllFlashcardsByCategoryFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    /**
     * Flag 0x2 falls inside the 0xe mask, so the next rebind rereads the list from the new view
     * model. Passing null leaves the list null: the adapter receives null and the empty text is
     * hidden.
     */
    public void setDeckWithFlashcardViewModel(@Nullable com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin DeckWithFlashcardViewModel) {
        this.mDeckWithFlashcardViewModel = DeckWithFlashcardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.deckWithFlashcardViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        flashcardBulkBtnsInfoBar.setLifecycleOwner(lifecycleOwner);
        moveDeckListIncludeLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field 0 is the flashcard list registered in executeBindings; any other id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeckWithFlashcardViewModelFlashcardList((androidx.databinding.ObservableList<com.garritec.bean.Flashcard>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelFlashcardList(androidx.databinding.ObservableList<com.garritec.bean.Flashcard> DeckWithFlashcardViewModelFlashcardList, int fieldId) {
        // Only a whole-object change notification marks the list dirty; any other field id returns
        // false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setter that runs during the rebind
        // sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin deckWithFlashcardViewModel = mDeckWithFlashcardViewModel;
        androidx.databinding.ObservableList<com.garritec.bean.Flashcard> deckWithFlashcardViewModelFlashcardList = null;
        boolean deckWithFlashcardViewModelFlashcardListEmpty = false;

        // 0xe = 0x2 | 0x4 | 0x8, meaning a new view model, a list change or a full invalidate.
        // Example: after setFragment alone the flags are 0x1, and 0x1 & 0xe = 0, so this block is
        // skipped.
        if ((dirtyFlags & 0xeL) != 0) {
                if (deckWithFlashcardViewModel != null) {
                    // read deckWithFlashcardViewModel.flashcardList
                    deckWithFlashcardViewModelFlashcardList = deckWithFlashcardViewModel.getFlashcardList();
                }
                // Points observer slot 0 at whichever list is current (null when there is no view
                // model or no list), so later changes to that list reach onFieldChange as field 0.
                updateRegistration(0, deckWithFlashcardViewModelFlashcardList);

                // When the list is null, the empty flag stays false and the "no flashcards" text
                // is hidden rather than shown.
                if (deckWithFlashcardViewModelFlashcardList != null) {
                    // read deckWithFlashcardViewModel.flashcardList.empty
                    deckWithFlashcardViewModelFlashcardListEmpty = deckWithFlashcardViewModelFlashcardList.isEmpty();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // The cards found for the category or the filter fill the list; "no flashcards" shows while it is empty.
            com.garritec.adapters.FlashcardRecyclerAdapterKotlin.setData(this.flashcardRecyclerView, deckWithFlashcardViewModelFlashcardList);
            this.noFlashcardFoundTV.setVisibility(deckWithFlashcardViewModelFlashcardListEmpty ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // This binding's own views are updated first; then each included binding runs its own
        // pending work.
        executeBindingsOn(flashcardBulkBtnsInfoBar);
        executeBindingsOn(moveDeckListIncludeLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
