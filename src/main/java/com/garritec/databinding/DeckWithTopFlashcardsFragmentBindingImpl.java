/*
 * Keeps the deck screen's views in step with a DeckWithFlashcardsViewModelKotlin and a
 * top-flashcards count. Setters and observable callbacks only OR bits into mDirtyFlags under the
 * object lock and ask for a rebind. executeBindings later takes and clears those bits, reads the
 * view model's three observables and registers them under local field ids 0, 2 and 3. It then sets
 * the visibility of the info bar, the search area, the list, the loading views and the refresh
 * button. The included info-bar binding is invalidated, given the lifecycle owner and executed
 * along with this one, and the refresh button's one click listener re-initializes the view model
 * with the count.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garritec.BR;
import com.garritec.R;

/**
 * Binds the deck screen to a DeckWithFlashcardsViewModelKotlin. The dirty bits are: 0x1 showMoveMergeUI,
 * 0x2 the included info bar, 0x4 loading, 0x8 decksBySubscriptionsList, 0x10 the view model
 * itself, 0x20 topFlashcardsCount and 0x40 full invalidation. Bits from 0x80 upward are set only
 * in the local copy inside executeBindings, to record which side of a condition was taken.
 */
public class DeckWithTopFlashcardsFragmentBindingImpl extends DeckWithTopFlashcardsFragmentBinding implements com.garritec.generated.callback.OnClickListener.Listener {

    /**
     * Describes a 12-slot view table: slot 1, the LinearLayout holding the info bar, includes the
     * deck_merge_move_info_bar layout, whose binding is stored in slot 8.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"deck_merge_move_info_bar"},
            new int[] {8},
            new int[] {R.layout.deck_merge_move_info_bar});
        // Views that have an id but no binding expression, mapped to slots 7, 9, 10 and 11 so
        // mapBindings can find them by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filterPopupLayout, 7);
        sViewsWithIds.put(R.id.customOrCannedTablayout, 9);
        sViewsWithIds.put(R.id.searchView, 10);
        sViewsWithIds.put(R.id.flashcardFilterBtn, 11);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Its visibility is the opposite of the info bar's: it is shown when showMoveMergeUI is false.
     */
    @NonNull
    private final android.view.View mboundView3;
    /**
     * Shown only while loading, the opposite of deckWithTopFlashcardsLayout.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // dirty flags
    private long mDirtyFlags = -1L;
    
    // OnClickListener
    private final android.view.View.OnClickListener mCallback55;

    /**
     * mapBindings walks the root and fills a 12-element array by the slot numbers above, and the
     * private constructor then unpacks that array.
     */
    public DeckWithTopFlashcardsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DeckWithTopFlashcardsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 4 matches the ids 0 to 3 handled in onFieldChange. Each array
        // slot cast here must hold a view of that type, or the cast throws.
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
        // Makes this binding the parent of the included info-bar binding, so the child's rebind
        // requests go through this binding.
        setContainedBinding(this.deckMergeMoveInfoBar);
        // Clears the tags that marked bound views, now that each view is held in a field.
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
        // Tags the root with this binding, so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback55 = new com.garritec.generated.callback.OnClickListener(this, 1);
        // Sets the full-invalidation bit, so the first executeBindings computes every view and
        // attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x40 alone is enough: every mask that
                // executeBindings tests directly includes it.
                mDirtyFlags = 0x40L;
        }
        // The included binding is invalidated too, since none of this binding's bits cover its
        // views.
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
        // Pending work in the included binding also counts, so a caller waiting for settled views
        // waits for both bindings.
        if (deckMergeMoveInfoBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any variable id this layout doesn't declare, so a caller setting variables
     * generically can tell the value was ignored. A value of the wrong type for a known id throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.deckWithFlashcardViewModel == variableId) {
            setDeckWithFlashcardViewModel((com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin) variable);
        }
        else if (BR.topFlashcardsCount == variableId) {
            setTopFlashcardsCount((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeckWithFlashcardViewModel(@Nullable com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin DeckWithFlashcardViewModel) {
        this.mDeckWithFlashcardViewModel = DeckWithFlashcardViewModel;
        synchronized(this) {
            // Bit 0x10 is in every read mask, so a new view model makes executeBindings re-read
            // all three observables and move the registrations from the old objects to the new
            // ones.
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that the variable changed; the views themselves are
        // updated by the rebind that follows.
        notifyPropertyChanged(BR.deckWithFlashcardViewModel);
        super.requestRebind();
    }
    @Override
    public void setTopFlashcardsCount(@Nullable java.lang.Integer TopFlashcardsCount) {
        this.mTopFlashcardsCount = TopFlashcardsCount;
        synchronized(this) {
            // executeBindings never tests 0x20, and the count is read only when the refresh button
            // is clicked, so this just schedules a pass that changes no view of this binding.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.topFlashcardsCount);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so it observes on the same lifecycle.
        deckMergeMoveInfoBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the first argument passed to updateRegistration in
        // executeBindings; id 1 is handled as the included info bar.
        switch (localFieldId) {
            case 0 :
                return onChangeDeckWithFlashcardViewModelShowMoveMergeUI((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDeckMergeMoveInfoBar((com.garritec.databinding.DeckMergeMoveInfoBarBinding) object, fieldId);
            case 2 :
                return onChangeDeckWithFlashcardViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeDeckWithFlashcardViewModelDecksBySubscriptionsList((androidx.databinding.ObservableArrayList<com.garritec.bean.DecksBySubscription>) object, fieldId);
        }
        // Returning false for an unknown id means no rebind is requested.
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelShowMoveMergeUI(androidx.databinding.ObservableBoolean DeckWithFlashcardViewModelShowMoveMergeUI, int fieldId) {
        // Only a whole-object notification (BR._all), which is what an ObservableBoolean sends
        // when set, marks bit 0x1. Any other property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckMergeMoveInfoBar(DeckMergeMoveInfoBarBinding DeckMergeMoveInfoBar, int fieldId) {
        // Same rule, marking 0x2 for the included binding; no view of this binding depends on that
        // bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelLoading(androidx.databinding.ObservableBoolean DeckWithFlashcardViewModelLoading, int fieldId) {
        // Marks 0x4, which reruns the loading views and the refresh button (masks 0x54 and 0x5c).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckWithFlashcardViewModelDecksBySubscriptionsList(androidx.databinding.ObservableArrayList<com.garritec.bean.DecksBySubscription> DeckWithFlashcardViewModelDecksBySubscriptionsList, int fieldId) {
        // Marks 0x8, which reruns the list visibility, the adapter update and the refresh button
        // (masks 0x58 and 0x5c).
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
        // Takes and clears the pending bits under the lock. A change that arrives during this pass
        // then sets new bits and gets a pass of its own, instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so every later use in this pass sees the same view model even if
        // the setter runs meanwhile.
        com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin deckWithFlashcardViewModel = mDeckWithFlashcardViewModel;
        // These defaults apply when the view model or an observable is null: showMoveMergeUI,
        // loading and isEmpty are all false. That gives info bar GONE, search area VISIBLE, list
        // VISIBLE, content layout VISIBLE, loading panel GONE and refresh button GONE.
        androidx.databinding.ObservableBoolean deckWithFlashcardViewModelShowMoveMergeUI = null;
        boolean deckWithFlashcardViewModelShowMoveMergeUIGet = false;
        int showMoveMergeUIViewGONEViewVISIBLE = 0;
        int showMoveMergeUIViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean deckWithFlashcardViewModelLoading = null;
        boolean deckWithFlashcardViewModelLoadingGet = false;
        int loadingViewVISIBLEViewGONE = 0;
        int loadingViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableArrayList<com.garritec.bean.DecksBySubscription> deckWithFlashcardViewModelDecksBySubscriptionsList = null;
        boolean deckWithFlashcardViewModelDecksBySubscriptionsListIsEmpty = false;
        int decksBySubscriptionsListIsEmptyViewGONEViewVISIBLE = 0;
        boolean showRefreshDecksButton = false;
        int refreshDecksButtonVisibility = 0;

        // 0x5d is the union of the full, view-model, list, loading and showMoveMergeUI bits, so a
        // change only to 0x2 or 0x20 skips every read.
        if ((dirtyFlags & 0x5dL) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                if (deckWithFlashcardViewModel != null) {
                    // read deckWithFlashcardViewModel.showMoveMergeUI
                    deckWithFlashcardViewModelShowMoveMergeUI = deckWithFlashcardViewModel.getShowMoveMergeUI();
                }
                // Registering under id 0 makes a later set on this ObservableBoolean reach
                // onFieldChange. Passing null drops the registration held for a previous object.
                updateRegistration(0, deckWithFlashcardViewModelShowMoveMergeUI);
                if (deckWithFlashcardViewModelShowMoveMergeUI != null) {
                    // read deckWithFlashcardViewModel.showMoveMergeUI.get()
                    deckWithFlashcardViewModelShowMoveMergeUIGet = deckWithFlashcardViewModelShowMoveMergeUI.get();
                }
                // Neither 0x50000 nor 0x28000 is tested later in this method.
                if (deckWithFlashcardViewModelShowMoveMergeUIGet) {
                    dirtyFlags |= 0x50000L;
                }
                else {
                    dirtyFlags |= 0x28000L;
                }
                // read deckWithFlashcardViewModel.showMoveMergeUI.get() ? View.GONE : View.VISIBLE
                showMoveMergeUIViewGONEViewVISIBLE = ((deckWithFlashcardViewModelShowMoveMergeUIGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read deckWithFlashcardViewModel.showMoveMergeUI.get() ? View.VISIBLE : View.GONE
                showMoveMergeUIViewVISIBLEViewGONE = ((deckWithFlashcardViewModelShowMoveMergeUIGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (deckWithFlashcardViewModel != null) {
                    // read deckWithFlashcardViewModel.isLoading
                    deckWithFlashcardViewModelLoading = deckWithFlashcardViewModel.isLoading();
                }
                // Id 2 routes changes of this ObservableBoolean to
                // onChangeDeckWithFlashcardViewModelLoading.
                updateRegistration(2, deckWithFlashcardViewModelLoading);
                if (deckWithFlashcardViewModelLoading != null) {
                    // read deckWithFlashcardViewModel.isLoading.get()
                    deckWithFlashcardViewModelLoadingGet = deckWithFlashcardViewModelLoading.get();
                }
                if (deckWithFlashcardViewModelLoadingGet) {
                    dirtyFlags |= 0x4400L;
                }
                else {
                    dirtyFlags |= 0x2200L;
                }
                // read deckWithFlashcardViewModel.isLoading.get() ? View.VISIBLE : View.GONE
                loadingViewVISIBLEViewGONE = ((deckWithFlashcardViewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read deckWithFlashcardViewModel.isLoading.get() ? View.GONE : View.VISIBLE
                loadingViewGONEViewVISIBLE = ((deckWithFlashcardViewModelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // 0x5c adds the loading bit to the list bits. The list is read even when only loading
            // changed, because the refresh button needs isEmpty.
            if ((dirtyFlags & 0x5cL) != 0) {
                if (deckWithFlashcardViewModel != null) {
                    // read deckWithFlashcardViewModel.decksBySubscriptionsList
                    deckWithFlashcardViewModelDecksBySubscriptionsList = deckWithFlashcardViewModel.getDecksBySubscriptionsList();
                }
                // Id 3 routes list notifications to
                // onChangeDeckWithFlashcardViewModelDecksBySubscriptionsList.
                updateRegistration(3, deckWithFlashcardViewModelDecksBySubscriptionsList);
                if (deckWithFlashcardViewModelDecksBySubscriptionsList != null) {
                    // read deckWithFlashcardViewModel.decksBySubscriptionsList.isEmpty()
                    deckWithFlashcardViewModelDecksBySubscriptionsListIsEmpty = deckWithFlashcardViewModelDecksBySubscriptionsList.isEmpty();
                }
                // Bit 0x100000 marks an empty list. It is the one branch bit this method tests
                // again, to decide whether loading must be read for the refresh button.
                if (deckWithFlashcardViewModelDecksBySubscriptionsListIsEmpty) {
                    dirtyFlags |= 0x100000L;
                }
                else {
                    dirtyFlags |= 0x80000L;
                }
                // 0x58 lacks the loading bit, so a change in loading alone leaves the list's
                // visibility and its adapter untouched.
                if ((dirtyFlags & 0x58L) != 0) {
                    if (!deckWithFlashcardViewModelDecksBySubscriptionsListIsEmpty) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                    // read deckWithFlashcardViewModel.decksBySubscriptionsList.isEmpty() ? View.GONE : View.VISIBLE
                    decksBySubscriptionsListIsEmptyViewGONEViewVISIBLE = ((deckWithFlashcardViewModelDecksBySubscriptionsListIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
            }
        }
        // the list is empty: the refresh button depends on the loading state
        if ((dirtyFlags & 0x100000L) != 0) {
            // isLoading is read here as well, because a change to the list alone (0x8) skips the
            // 0x54 block, yet the button still needs the loading value.
            if (deckWithFlashcardViewModel != null) {
                // read deckWithFlashcardViewModel.isLoading
                deckWithFlashcardViewModelLoading = deckWithFlashcardViewModel.isLoading();
            }
            updateRegistration(2, deckWithFlashcardViewModelLoading);
            if (deckWithFlashcardViewModelLoading != null) {
                // read deckWithFlashcardViewModel.isLoading.get()
                deckWithFlashcardViewModelLoadingGet = deckWithFlashcardViewModelLoading.get();
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (deckWithFlashcardViewModelLoadingGet) {
                    dirtyFlags |= 0x4400L;
                }
                else {
                    dirtyFlags |= 0x2200L;
                }
            }
            // With an empty list, the button is visible only while not loading.
            showRefreshDecksButton = !deckWithFlashcardViewModelLoadingGet;
        }
        if ((dirtyFlags & 0x5cL) != 0) {
            // the refresh button is shown only for an empty list while not loading
            if (!deckWithFlashcardViewModelDecksBySubscriptionsListIsEmpty) {
                showRefreshDecksButton = false;
            }
            if (showRefreshDecksButton) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
            // Examples: an empty list while loading gives GONE; an empty list while not loading
            // gives VISIBLE; a list of three items gives GONE whatever the loading state.
            refreshDecksButtonVisibility = ((showRefreshDecksButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x51L) != 0) {
            // The info bar and the two search-area views always get opposite visibilities, both
            // taken from showMoveMergeUI.
            this.deckMergeMoveInfoBar.getRoot().setVisibility(showMoveMergeUIViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(showMoveMergeUIViewGONEViewVISIBLE);
            this.searchViewLayout.setVisibility(showMoveMergeUIViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            this.deckWithFlashcardRecyclerView.setVisibility(decksBySubscriptionsListIsEmptyViewGONEViewVISIBLE);
            // The list, null when there is no view model, is passed with the RecyclerView to the
            // adapter class's static method.
            com.garritec.adapters.DecksBySubscriptionRecyclerAdapterKotlin.setDecksBySubscriptionsList(this.deckWithFlashcardRecyclerView, deckWithFlashcardViewModelDecksBySubscriptionsList);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // The content layout and the loading panel swap: loading hides the content and shows
            // mboundView6.
            this.deckWithTopFlashcardsLayout.setVisibility(loadingViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(loadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listener is attached only on full invalidation, which the constructor triggers.
            // The listener object never changes, so later passes skip this step.
            this.refreshDecksButton.setOnClickListener(mCallback55);
        }
        if ((dirtyFlags & 0x5cL) != 0) {
            this.refreshDecksButton.setVisibility(refreshDecksButtonVisibility);
        }
        // Runs the included info bar's pending bindings after this binding's views are set, so
        // both finish in the same pass.
        executeBindingsOn(deckMergeMoveInfoBar);
    }

    /**
     * sourceId is not checked, because this binding creates a single callback, with id 1, for the
     * refresh button.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // deckWithFlashcardViewModel
        com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin deckWithFlashcardViewModel = mDeckWithFlashcardViewModel;
        // topFlashcardsCount
        java.lang.Integer topFlashcardsCount = mTopFlashcardsCount;
        // deckWithFlashcardViewModel != null
        boolean javaLangObjectNullDeckWithFlashcardViewModel = false;



        // A click before a view model is set does nothing; a null topFlashcardsCount is passed on
        // as 0, with the product the view model was first initialized with and the application.
        javaLangObjectNullDeckWithFlashcardViewModel = (deckWithFlashcardViewModel) != (null);
        if (javaLangObjectNullDeckWithFlashcardViewModel) {





            // safeUnbox turns a null count into 0. The application context must be a
            // QbankApplication for the cast to succeed.
            deckWithFlashcardViewModel.initialize(safeUnbox(topFlashcardsCount), deckWithFlashcardViewModel.getTopLevelProduct(), (com.garritec.config.QbankApplication) callbackArg_0.getContext().getApplicationContext());
        }
    }
}
