/*
 * Binds one deck row in a flashcard list: a checkbox, the deck's initial and name, a flashcard
 * RecyclerView, an empty-state text, a See all link and an update button. Five variables each have
 * a dirty bit. showMoveMergeUI, the deck field, its deckName field and the flashcard list are
 * observables in local fields 0 to 3, whose changes set bits 0x10, 0x40, 0x80 and 0x100.
 * executeBindings re-reads the deck chain when any deck bit is set, and the checkbox and button
 * state when any selection bit is set. Taps on See all and update reach the current
 * FlashcardSeeAllListener through two click callbacks.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

/**
 * Implementing the callback listener lets both click callbacks route into
 * _internalCallbackOnClick, each with its own source id.
 */
public class DeckFlashcardListItemBindingImpl extends DeckFlashcardListItemBinding implements com.garritec.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.deckCheckbox, 1);
        sViewsWithIds.put(com.garritec.R.id.deck_name_initial, 2);
        sViewsWithIds.put(com.garritec.R.id.deckNameTV, 3);
        sViewsWithIds.put(com.garritec.R.id.flashcardRecyclerView, 4);
        sViewsWithIds.put(com.garritec.R.id.noFlashcardFoundTV, 5);
        sViewsWithIds.put(com.garritec.R.id.seeAllTextView, 6);
        sViewsWithIds.put(com.garritec.R.id.updateDeckButton, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Callback 1 serves seeAllTextView and callback 2 serves updateDeckButton. Both are built once
     * in the constructor and attached only on a full refresh.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public DeckFlashcardListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DeckFlashcardListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, slots 0 to 3, for showMoveMergeUI, deckfc.deck, its deckName and
        // deckfc.flashcardList.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garritec.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garritec.generated.callback.OnClickListener(this, 2);
        // Runs after both callbacks exist, so the first pass, through bit 0x20, attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is in all three masks (0x1e1, 0x3c and 0x20), so a full refresh
                // rewrites every view and reattaches the listeners.
                mDirtyFlags = 0x20L;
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
        if (BR.deckfc == variableId) {
            setDeckfc((com.garritec.bean.DeckWithFlashCards) variable);
        }
        else if (BR.flashcardSeeAllListener == variableId) {
            setFlashcardSeeAllListener((com.garritec.listeners.FlashcardSeeAllListener) variable);
        }
        else if (BR.isDeckChecked == variableId) {
            // May be null; executeBindings unboxes null as false, which leaves the checkbox
            // unchecked.
            setIsDeckChecked((Boolean) variable);
        }
        else if (BR.isUserDeckSelected == variableId) {
            // The setter takes a primitive, so the variable passed here must be a non-null
            // Boolean.
            setIsUserDeckSelected((boolean) variable);
        }
        else if (BR.showMoveMergeUI == variableId) {
            setShowMoveMergeUI((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeckfc(@Nullable com.garritec.bean.DeckWithFlashCards Deckfc) {
        this.mDeckfc = Deckfc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deckfc);
        super.requestRebind();
    }

    public void setFlashcardSeeAllListener(@Nullable com.garritec.listeners.FlashcardSeeAllListener FlashcardSeeAllListener) {
        this.mFlashcardSeeAllListener = FlashcardSeeAllListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.flashcardSeeAllListener);
        super.requestRebind();
    }

    public void setIsDeckChecked(@Nullable Boolean IsDeckChecked) {
        this.mIsDeckChecked = IsDeckChecked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isDeckChecked);
        super.requestRebind();
    }

    public void setIsUserDeckSelected(boolean IsUserDeckSelected) {
        this.mIsUserDeckSelected = IsUserDeckSelected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isUserDeckSelected);
        super.requestRebind();
    }

    public void setShowMoveMergeUI(@Nullable androidx.databinding.ObservableBoolean ShowMoveMergeUI) {
        // The observable is registered before it is stored, so the listener moves to the new
        // ObservableBoolean, or is dropped for null. After that, set() on the new one marks bit
        // 0x10.
        updateRegistration(0, ShowMoveMergeUI);
        this.mShowMoveMergeUI = ShowMoveMergeUI;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.showMoveMergeUI);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to its own dirty bit: 0 to 0x10, 1 to 0x40, 2 to 0x80 and 3 to 0x100.
        switch (localFieldId) {
            case 0 :
                return onChangeField(0x10L, fieldId);
            case 1 :
                return onChangeField(0x40L, fieldId);
            case 2 :
                return onChangeField(0x80L, fieldId);
            case 3 :
                return onChangeField(0x100L, fieldId);
        }
        return false;
    }
    // showMoveMergeUI, deckfc.deck, deckfc.deck.deckName and deckfc.flashcardList report their changes as BR._all.
    private boolean onChangeField(long flag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // The flag is ORed in, so several changes before one pass merge into a single
                    // rebind.
                    mDirtyFlags |= flag;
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
            mDirtyFlags = 0;
        }
        com.garritec.bean.DeckWithFlashCards deckfc = mDeckfc;
        androidx.databinding.ObservableField<com.garritec.bean.Deck> deckfcDeck = null;
        com.garritec.bean.Deck deckfcDeckGet = null;
        androidx.databinding.ObservableField<java.lang.String> deckfcDeckDeckName = null;
        java.lang.String deckfcDeckDeckNameGet = null;
        androidx.databinding.ObservableList<com.garritec.bean.Flashcard> deckfcFlashcardList = null;
        boolean deckfcFlashcardListEmpty = false;
        androidx.databinding.ObservableBoolean showMoveMergeUI = mShowMoveMergeUI;
        boolean showMoveMergeUIGet = false;
        // safeUnbox maps null to false.
        boolean isDeckChecked = androidx.databinding.ViewDataBinding.safeUnbox(mIsDeckChecked);
        boolean isUserDeckSelected = mIsUserDeckSelected;

        // Example: setting a new name in the deck's deckName field fires slot 2, which sets 0x80,
        // and 0x80 & 0x1e1 is non-zero, so the whole deck chain is read again.
        if ((dirtyFlags & 0x1e1L) != 0) {

                if (deckfc != null) {
                    // read deckfc.deck
                    deckfcDeck = deckfc.getDeck();
                    // read deckfc.flashcardList
                    deckfcFlashcardList = deckfc.getFlashcardList();
                }
                // Registering on every pass moves the listeners when the deck or list object is
                // replaced; a null value unregisters that slot.
                updateRegistration(1, deckfcDeck);
                updateRegistration(3, deckfcFlashcardList);

                if (deckfcDeck != null) {
                    // read deckfc.deck.get()
                    deckfcDeckGet = deckfcDeck.get();
                }
                // Each link in deck, get() and deckName is null-checked, and any null leaves the
                // name null.
                if (deckfcDeckGet != null) {
                    // read deckfc.deck.get().deckName
                    deckfcDeckDeckName = deckfcDeckGet.getDeckName();
                }
                // The name field is registered through the current deck, so replacing the deck
                // value (bit 0x40) also re-registers the name field.
                updateRegistration(2, deckfcDeckDeckName);

                if (deckfcDeckDeckName != null) {
                    // read deckfc.deck.get().deckName.get()
                    deckfcDeckDeckNameGet = deckfcDeckDeckName.get();
                }
                // read deckfc.flashcardList.isEmpty()
                deckfcFlashcardListEmpty = deckfcFlashcardList != null && deckfcFlashcardList.isEmpty();
        }
        // Mask 0x3c covers isDeckChecked, isUserDeckSelected, showMoveMergeUI and the full-refresh
        // bit.
        if ((dirtyFlags & 0x3cL) != 0) {

                if (showMoveMergeUI != null) {
                    // read showMoveMergeUI.get()
                    showMoveMergeUIGet = showMoveMergeUI.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x1e1L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deckNameTV, deckfcDeckDeckNameGet);
            // read deckfc.deck.get().deckName.get().substring(0, 1): the deck's initial
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deckNameInitial, deckfcDeckDeckNameGet == null || deckfcDeckDeckNameGet.isEmpty() ? null : deckfcDeckDeckNameGet.substring(0, 1).toUpperCase());
            // A null list skips the call, so the RecyclerView keeps whatever data it already had.
            if (deckfcFlashcardList != null) com.garritec.adapters.FlashcardRecyclerAdapterKotlin.setData(this.flashcardRecyclerView, deckfcFlashcardList);
            // A null list counts as not empty. It therefore hides the empty-state text and shows
            // See all, the same as a non-empty list.
            this.noFlashcardFoundTV.setVisibility(deckfcFlashcardListEmpty ? android.view.View.VISIBLE : android.view.View.GONE);
            this.seeAllTextView.setVisibility(deckfcFlashcardListEmpty ? android.view.View.GONE : android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0x3cL) != 0) {
            // api target 1

            // read showMoveMergeUI.get() ? View.VISIBLE : View.GONE
            this.deckCheckbox.setVisibility(showMoveMergeUIGet ? android.view.View.VISIBLE : android.view.View.GONE);
            // The checked state is applied even while showMoveMergeUI hides the checkbox.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.deckCheckbox, isDeckChecked);
            // read isUserDeckSelected && !showMoveMergeUI.get() ? View.VISIBLE : View.GONE
            this.updateDeckButton.setVisibility(isUserDeckSelected && !showMoveMergeUIGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Listeners are attached only on a full refresh, since the callbacks never change after
        // construction.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            this.seeAllTextView.setOnClickListener(mCallback1);
            this.updateDeckButton.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // flashcardSeeAllListener
        com.garritec.listeners.FlashcardSeeAllListener flashcardSeeAllListener = mFlashcardSeeAllListener;
        // With no listener set, taps on either view do nothing.
        if (flashcardSeeAllListener == null) return;
        // Source ids 1 and 2 match the ids given to the callbacks in the constructor: 1 calls
        // seeAll and 2 calls deckOperations.
        switch(sourceId) {
            case 1: {
                // flashcardSeeAllListener.seeAll()
                flashcardSeeAllListener.seeAll();
                break;
            }
            case 2: {
                // flashcardSeeAllListener.deckOperations()
                flashcardSeeAllListener.deckOperations();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
