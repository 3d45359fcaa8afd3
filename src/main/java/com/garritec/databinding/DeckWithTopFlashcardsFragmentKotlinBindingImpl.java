/*
 * Binds a deck-list fragment layout to a DeckWithFlashcardsViewModelKotlin. Three of the model's
 * observables drive the layout: a loading flag, a move/merge flag and a DecksBySubscription list.
 * They become view visibilities and the list given to the RecyclerView adapter. Setters and change
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits, re-reads just the properties whose masks match, and writes the views. Each
 * observable read is registered under a local field id from 1 to 3, so later changes come back
 * through onFieldChange and set the matching bit. The included move/merge info bar binding
 * receives the same invalidation, pending check, lifecycle owner and execution.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.bean.DecksBySubscription;
import com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin;

public class DeckWithTopFlashcardsFragmentKotlinBindingImpl extends DeckWithTopFlashcardsFragmentKotlinBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 1 of the 12-slot bindings array (the LinearLayout passed as bindings[1]) contains
        // the included deck_merge_move_info_bar layout, whose binding goes to slot 8.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"deck_merge_move_info_bar"},
            new int[] {8},
            new int[] {R.layout.deck_merge_move_info_bar});
        // Views with these ids are found by id rather than by binding tag and stored at slots 7,
        // 9, 10 and 11, which the constructor passes to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filterPopupLayout, 7);
        sViewsWithIds.put(R.id.customOrCannedTablayout, 9);
        sViewsWithIds.put(R.id.searchView, 10);
        sViewsWithIds.put(R.id.flashcardFilterBtn, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Slot 3 view; it is hidden while the move/merge UI shows, using the same value as
     * searchViewLayout.
     */
    @NonNull
    private final android.view.View mboundView3;
    /**
     * Slot 6 layout; it is visible only while the model reports loading, always the opposite of
     * deckWithTopFlashcardsLayout.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    /**
     * mapBindings walks root and fills a 12-slot array from binding tags, sViewsWithIds and the
     * include at slot 1, then hands it to the private constructor.
     */
    public DeckWithTopFlashcardsFragmentKotlinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DeckWithTopFlashcardsFragmentKotlinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local field ids used with updateRegistration and onFieldChange: 0
        // for the included bar, and 1 to 3 for the model's observables.
        super(bindingComponent, root, 4
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (com.garritec.databinding.DeckMergeMoveInfoBarBinding) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.SearchView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            );
        // Links the included bar's binding to this one; its bindings are then run from
        // executeBindings through executeBindingsOn.
        setContainedBinding(this.deckMergeMoveInfoBar);
        this.deckWithFlashcardRecyclerView.setTag(null);
        this.deckWithTopFlashcardsLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.refreshDecksButton.setTag(null);
        this.searchViewLayout.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit and requests the first bind; until that runs, the views keep
        // the values from the layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x40 is contained in every mask tested in executeBindings, so the next pass re-reads
        // every property. Assigning instead of OR-ing drops narrower bits that 0x40 already
        // covers.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The included bar keeps its own dirty flags, so it is invalidated separately.
        deckMergeMoveInfoBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if any own bit is set or the included bar still has work; the lock is the one
        // every writer of mDirtyFlags takes.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (deckMergeMoveInfoBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id; an id this layout does not use returns false and changes nothing,
        // and a value of the wrong type for a known id fails with ClassCastException.
        if (BR.topFlashcardsCount == variableId) {
            setTopFlashcardsCount((Integer) variable);
        }
        else if (BR.deckWithTopFlashcardsViewModel == variableId) {
            setDeckWithTopFlashcardsViewModel((DeckWithFlashcardsViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTopFlashcardsCount(@Nullable Integer TopFlashcardsCount) {
        this.mTopFlashcardsCount = TopFlashcardsCount;
    }
    /**
     * Bit 0x20 is contained in the masks 0x62, 0x64, 0x6a and 0x68, so all three observables are
     * re-read from the new model and re-registered under the same ids.
     */
    public void setDeckWithTopFlashcardsViewModel(@Nullable DeckWithFlashcardsViewModelKotlin DeckWithTopFlashcardsViewModel) {
        this.mDeckWithTopFlashcardsViewModel = DeckWithTopFlashcardsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.deckWithTopFlashcardsViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on keeps the page and its included bar on the same lifecycle owner.
        this.deckMergeMoveInfoBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 is the bar, 1 isLoading, 2
        // showMoveMergeUI and 3 the deck list. Returning true asks for a rebind, while an unknown
        // id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDeckMergeMoveInfoBar((com.garritec.databinding.DeckMergeMoveInfoBarBinding) object, fieldId);
            case 1 :
                return onChangeDeckWithTopFlashcardsViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDeckWithTopFlashcardsViewModelShowMoveMergeUI((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeDeckWithTopFlashcardsViewModelDecksBySubscriptionsList((androidx.databinding.ObservableArrayList<DecksBySubscription>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) sets bit 0x1; any other fieldId returns false and
     * leaves the flags unchanged.
     */
    private boolean onChangeDeckMergeMoveInfoBar(com.garritec.databinding.DeckMergeMoveInfoBarBinding DeckMergeMoveInfoBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds masks 0x62 and 0x6a, so a loading change updates the content/progress pair and
     * the refresh button but not the RecyclerView.
     */
    private boolean onChangeDeckWithTopFlashcardsViewModelIsLoading(androidx.databinding.ObservableBoolean DeckWithTopFlashcardsViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 appears only in mask 0x64 and the 0x6e gate, so a change toggles the info bar,
     * mboundView3 and searchViewLayout and nothing else.
     */
    private boolean onChangeDeckWithTopFlashcardsViewModelShowMoveMergeUI(androidx.databinding.ObservableBoolean DeckWithTopFlashcardsViewModelShowMoveMergeUI, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in masks 0x68 and 0x6a, so a list change refreshes the RecyclerView and its
     * visibility and re-evaluates the refresh button.
     */
    private boolean onChangeDeckWithTopFlashcardsViewModelDecksBySubscriptionsList(androidx.databinding.ObservableArrayList<DecksBySubscription> DeckWithTopFlashcardsViewModelDecksBySubscriptionsList, int fieldId) {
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
            // Flags are taken and cleared under the lock, so bits set by callbacks during this
            // pass are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model may be null; every read is guarded and keeps its default. Example with no
        // model: the content layout is VISIBLE and mboundView6 GONE. The bar is GONE and the
        // search layout VISIBLE. The RecyclerView is VISIBLE with an empty list, and the refresh
        // button is GONE.
        DeckWithFlashcardsViewModelKotlin deckWithTopFlashcardsViewModel = mDeckWithTopFlashcardsViewModel;
        androidx.databinding.ObservableBoolean deckWithTopFlashcardsViewModelIsLoading = null;
        boolean deckWithTopFlashcardsViewModelIsLoadingGet = false;
        androidx.databinding.ObservableBoolean deckWithTopFlashcardsViewModelShowMoveMergeUI = null;
        boolean deckWithTopFlashcardsViewModelShowMoveMergeUIGet = false;
        androidx.databinding.ObservableArrayList<DecksBySubscription> deckWithTopFlashcardsViewModelDecksBySubscriptionsList = null;
        boolean deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmpty = false;
        boolean deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyNotLoading = false;
        int deckWithTopFlashcardsViewModelIsLoadingViewVISIBLEViewGONE = 0;
        int deckWithTopFlashcardsViewModelIsLoadingViewGONEViewVISIBLE = 0;
        int deckWithTopFlashcardsViewModelShowMoveMergeUIViewGONEViewVISIBLE = 0;
        int deckWithTopFlashcardsViewModelShowMoveMergeUIViewVISIBLEViewGONE = 0;
        int deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyViewGONEViewVISIBLE = 0;
        int deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyNotLoadingViewVISIBLEViewGONE = 0;

        // 0x6e gathers every bit that needs a property read: 0x2, 0x4 and 0x8, plus the model
        // (0x20) and invalidate-all (0x40) bits.
        if ((dirtyFlags & 0x6eL) != 0) {

                if ((dirtyFlags & 0x62L) != 0) {
                        if (deckWithTopFlashcardsViewModel != null) {
                            // read deckWithTopFlashcardsViewModel.isLoading
                            deckWithTopFlashcardsViewModelIsLoading = deckWithTopFlashcardsViewModel.isLoading();
                        }
                        // Registering under id 1 routes later changes of this ObservableBoolean to
                        // onFieldChange; a null value is registered too, so no listener stays on
                        // an observable that is no longer read.
                        updateRegistration(1, deckWithTopFlashcardsViewModelIsLoading);

                        if (deckWithTopFlashcardsViewModelIsLoading != null) {
                            // read deckWithTopFlashcardsViewModel.isLoading.get()
                            deckWithTopFlashcardsViewModelIsLoadingGet = deckWithTopFlashcardsViewModelIsLoading.get();
                        }
                    if((dirtyFlags & 0x62L) != 0) {
                        if(deckWithTopFlashcardsViewModelIsLoadingGet) {
                                dirtyFlags |= 0x1400L;
                        }
                        else {
                                dirtyFlags |= 0xa00L;
                        }
                    }

                        // read deckWithTopFlashcardsViewModel.isLoading.get() ? View.VISIBLE : View.GONE
                        deckWithTopFlashcardsViewModelIsLoadingViewVISIBLEViewGONE = ((deckWithTopFlashcardsViewModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read deckWithTopFlashcardsViewModel.isLoading.get() ? View.GONE : View.VISIBLE
                        deckWithTopFlashcardsViewModelIsLoadingViewGONEViewVISIBLE = ((deckWithTopFlashcardsViewModelIsLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // Same pattern for the move/merge flag under id 2: true shows the included bar and
                // hides mboundView3 and searchViewLayout, and false does the reverse.
                if ((dirtyFlags & 0x64L) != 0) {
                        if (deckWithTopFlashcardsViewModel != null) {
                            // read deckWithTopFlashcardsViewModel.showMoveMergeUI
                            deckWithTopFlashcardsViewModelShowMoveMergeUI = deckWithTopFlashcardsViewModel.getShowMoveMergeUI();
                        }
                        updateRegistration(2, deckWithTopFlashcardsViewModelShowMoveMergeUI);

                        if (deckWithTopFlashcardsViewModelShowMoveMergeUI != null) {
                            // read deckWithTopFlashcardsViewModel.showMoveMergeUI.get()
                            deckWithTopFlashcardsViewModelShowMoveMergeUIGet = deckWithTopFlashcardsViewModelShowMoveMergeUI.get();
                        }
                    if((dirtyFlags & 0x64L) != 0) {
                        if(deckWithTopFlashcardsViewModelShowMoveMergeUIGet) {
                                dirtyFlags |= 0x100100L;
                        }
                        else {
                                dirtyFlags |= 0x80080L;
                        }
                    }

                        // read deckWithTopFlashcardsViewModel.showMoveMergeUI.get() ? View.GONE : View.VISIBLE
                        deckWithTopFlashcardsViewModelShowMoveMergeUIViewGONEViewVISIBLE = ((deckWithTopFlashcardsViewModelShowMoveMergeUIGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read deckWithTopFlashcardsViewModel.showMoveMergeUI.get() ? View.VISIBLE : View.GONE
                        deckWithTopFlashcardsViewModelShowMoveMergeUIViewVISIBLEViewGONE = ((deckWithTopFlashcardsViewModelShowMoveMergeUIGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Runs for a list change (0x8) and also for a loading-only change (0x2), because
                // the refresh button needs both values; a null list leaves isEmpty false and
                // counts as non-empty.
                if ((dirtyFlags & 0x6aL) != 0) {
                        if (deckWithTopFlashcardsViewModel != null) {
                            // read deckWithTopFlashcardsViewModel.decksBySubscriptionsList
                            deckWithTopFlashcardsViewModelDecksBySubscriptionsList = deckWithTopFlashcardsViewModel.getDecksBySubscriptionsList();
                        }
                        updateRegistration(3, deckWithTopFlashcardsViewModelDecksBySubscriptionsList);

                        if (deckWithTopFlashcardsViewModelDecksBySubscriptionsList != null) {
                            // read deckWithTopFlashcardsViewModel.decksBySubscriptionsList.isEmpty()
                            deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmpty = deckWithTopFlashcardsViewModelDecksBySubscriptionsList.isEmpty();
                        }
                    if((dirtyFlags & 0x6aL) != 0) {
                        if(deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmpty) {
                                // 0x10000 marks an empty list, the only case in which the refresh
                                // button depends on the loading state; the next block tests this
                                // bit.
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    // The RecyclerView value is computed only under mask 0x68, not for a
                    // loading-only change. Example: 3 decks gives isEmpty false and VISIBLE, while
                    // 0 decks gives GONE.
                    if ((dirtyFlags & 0x68L) != 0) {
                        if((dirtyFlags & 0x68L) != 0) {
                            if(!deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmpty) {
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000L;
                            }
                        }

                        // read !deckWithTopFlashcardsViewModel.decksBySubscriptionsList.isEmpty() ? View.VISIBLE : View.GONE
                        deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyViewGONEViewVISIBLE = ((!deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                }
        }
        // the loading state is read again when only the list is known to be empty
        if ((dirtyFlags & 0x10000L) != 0) {
                if (deckWithTopFlashcardsViewModel != null) {
                    // read deckWithTopFlashcardsViewModel.isLoading
                    deckWithTopFlashcardsViewModelIsLoading = deckWithTopFlashcardsViewModel.isLoading();
                }
                updateRegistration(1, deckWithTopFlashcardsViewModelIsLoading);

                if (deckWithTopFlashcardsViewModelIsLoading != null) {
                    // read deckWithTopFlashcardsViewModel.isLoading.get()
                    deckWithTopFlashcardsViewModelIsLoadingGet = deckWithTopFlashcardsViewModelIsLoading.get();
                }
            if((dirtyFlags & 0x62L) != 0) {
                if(!deckWithTopFlashcardsViewModelIsLoadingGet) {
                        dirtyFlags |= 0xa00L;
                }
                else {
                        dirtyFlags |= 0x1400L;
                }
            }

                deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyNotLoading = !deckWithTopFlashcardsViewModelIsLoadingGet;
        }
        // Example: an empty list that is not loading gives notLoading true and VISIBLE; an empty
        // list that is loading gives GONE; any non-empty list gives false and GONE without
        // consulting the loading flag.
        if ((dirtyFlags & 0x6aL) != 0) {

                // the refresh button shows only for an empty list while not loading
                deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyNotLoading = ((deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmpty) ? (deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyNotLoading) : (false));
            if((dirtyFlags & 0x6aL) != 0) {
                if(deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyNotLoading) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyNotLoadingViewVISIBLEViewGONE = ((deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyNotLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Views are written only for groups whose masks matched, so untouched views keep their
        // last visibility.
        if ((dirtyFlags & 0x64L) != 0) {

            this.deckMergeMoveInfoBar.getRoot().setVisibility(deckWithTopFlashcardsViewModelShowMoveMergeUIViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(deckWithTopFlashcardsViewModelShowMoveMergeUIViewGONEViewVISIBLE);
            this.searchViewLayout.setVisibility(deckWithTopFlashcardsViewModelShowMoveMergeUIViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            this.deckWithFlashcardRecyclerView.setVisibility(deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyViewGONEViewVISIBLE);
            // The list goes to the adapter's setter even when empty (empty only hides the RecyclerView); with no view
            // model (the runtime binds at inflation) there is no list, and the setter is given an empty one.
            com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin.setDecksBySubscriptionsList(this.deckWithFlashcardRecyclerView, deckWithTopFlashcardsViewModelDecksBySubscriptionsList != null ? deckWithTopFlashcardsViewModelDecksBySubscriptionsList : java.util.Collections.emptyList());
        }
        // isLoading true hides the content layout and shows mboundView6; false does the reverse.
        if ((dirtyFlags & 0x62L) != 0) {

            this.deckWithTopFlashcardsLayout.setVisibility(deckWithTopFlashcardsViewModelIsLoadingViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(deckWithTopFlashcardsViewModelIsLoadingViewVISIBLEViewGONE);
        }
        // Written under the same 0x6a gate that computed its value, so both list and loading
        // changes reach the refresh button.
        if ((dirtyFlags & 0x6aL) != 0) {

            this.refreshDecksButton.setVisibility(deckWithTopFlashcardsViewModelDecksBySubscriptionsListIsEmptyNotLoadingViewVISIBLEViewGONE);
        }
        // The included bar runs its pending bindings last, after this layout's views are set.
        executeBindingsOn(deckMergeMoveInfoBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
