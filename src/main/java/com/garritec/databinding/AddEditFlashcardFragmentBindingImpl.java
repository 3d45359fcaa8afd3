/*
 * Binds the add/edit flashcard screen by pushing a deck view model, the current flashcard, a click
 * listener, an observable selected position and a study-mode flag into the deck label, deck
 * spinner, flip view and five clickable views. Each setter or observed change sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes the bits under the lock and runs
 * only the updates whose masks overlap them. Three observables are watched by local field id:
 * selected position (0), the view model's deck list (1) and the flashcard's flipped flag (2).
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AddEditFlashcardFragmentBindingImpl extends AddEditFlashcardFragmentBinding implements com.garritec.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These are slots 1 to 12 of the bindings array. Slot 0 is the root LinearLayout, so
        // mapBindings is asked for 13 slots.
        sViewsWithIds.put(com.garritec.R.id.addEditFlashcardLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.addEditFlashcardView, 2);
        sViewsWithIds.put(com.garritec.R.id.deckName, 3);
        sViewsWithIds.put(com.garritec.R.id.deck_name_initial, 4);
        sViewsWithIds.put(com.garritec.R.id.deckNameSpinner, 5);
        sViewsWithIds.put(com.garritec.R.id.flashCardBackViewTV, 6);
        sViewsWithIds.put(com.garritec.R.id.flashCardFrontViewTV, 7);
        sViewsWithIds.put(com.garritec.R.id.flashCardWebViewText16Above, 8);
        sViewsWithIds.put(com.garritec.R.id.flipFlashCard, 9);
        sViewsWithIds.put(com.garritec.R.id.swapFlashCardContent, 10);
        sViewsWithIds.put(com.garritec.R.id.updateFlashCard, 11);
        sViewsWithIds.put(com.garritec.R.id.webViewContainer, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public AddEditFlashcardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AddEditFlashcardFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching the ids 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.webview.CustomWebView16Above) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garritec.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garritec.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.garritec.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.garritec.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.garritec.generated.callback.OnClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80 stands for a full rebind and is part of every mask in executeBindings.
                // The first pass therefore runs every update, including attaching the click
                // listeners, which only this bit triggers.
                mDirtyFlags = 0x80L;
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
        // An unknown id returns false so the caller can tell the variable does not belong to this
        // layout; a value of the wrong type fails the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.GetDecksViewModelKotlin) variable);
        }
        else if (BR.flashCard == variableId) {
            setFlashCard((com.garritec.bean.Flashcard) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.garritec.listeners.AddEditFlashcardListener) variable);
        }
        else if (BR.selectedPosition == variableId) {
            setSelectedPosition((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.isStudyMode == variableId) {
            // The cast unboxes to boolean, so a null value here throws.
            setIsStudyMode((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit layout of mDirtyFlags: 0x1 selected position, 0x2 deck list, 0x4 flipped flag, 0x8 view
     * model, 0x10 flashcard, 0x20 click listener, 0x40 study mode, 0x80 everything.
     */
    public void setViewmodel(@Nullable com.garritec.viewmodel.GetDecksViewModelKotlin Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    public void setFlashCard(@Nullable com.garritec.bean.Flashcard FlashCard) {
        this.mFlashCard = FlashCard;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.flashCard);
        super.requestRebind();
    }

    public void setClickListener(@Nullable com.garritec.listeners.AddEditFlashcardListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No mask in executeBindings includes 0x20, so a new listener changes no view. Clicks
            // still pick it up because _internalCallbackOnClick reads mClickListener on every
            // click.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setSelectedPosition(@Nullable androidx.databinding.ObservableInt SelectedPosition) {
        // Moves observation to the new ObservableInt under local id 0, so later changes to it
        // reach onChangeSelectedPosition. This runs before the field is stored.
        updateRegistration(0, SelectedPosition);
        this.mSelectedPosition = SelectedPosition;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectedPosition);
        super.requestRebind();
    }

    public void setIsStudyMode(boolean IsStudyMode) {
        this.mIsStudyMode = IsStudyMode;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isStudyMode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration; returning true tells the base class
        // a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedPosition((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewmodelList((androidx.databinding.ObservableArrayList<com.garritec.bean.Deck>) object, fieldId);
            case 2 :
                return onChangeFlashCardFlipped((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedPosition(androidx.databinding.ObservableInt SelectedPosition, int fieldId) {
        // Only a change reported as BR._all marks the bit; any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelList(androidx.databinding.ObservableArrayList<com.garritec.bean.Deck> ViewmodelList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFlashCardFlipped(androidx.databinding.ObservableBoolean FlashCardFlipped, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.GetDecksViewModelKotlin viewmodel = mViewmodel;
        androidx.databinding.ObservableArrayList<com.garritec.bean.Deck> viewmodelList = null;
        androidx.databinding.ObservableInt selectedPosition = mSelectedPosition;
        int selectedPositionGet = 0;
        com.garritec.bean.Flashcard flashCard = mFlashCard;
        androidx.databinding.ObservableBoolean flashCardFlipped = null;
        boolean flashCardFlippedGet = false;
        boolean isStudyMode = mIsStudyMode;
        int isStudyModeViewGONEViewVISIBLE = 0;

        // 0x9b is the union of the deck-update bits (0x8b) and 0x10. The inner blocks read the
        // list and the position only when a deck bit is set.
        if ((dirtyFlags & 0x9bL) != 0) {

            if ((dirtyFlags & 0x8bL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.list
                        viewmodelList = viewmodel.getList();
                    }
                    // Registers whatever list the view model holds now, so a replaced list is
                    // watched instead of the old one. With no view model the list stays null.
                    updateRegistration(1, viewmodelList);
            }
            if ((dirtyFlags & 0x8bL) != 0) {

                    // With no ObservableInt set, selectedPositionGet stays 0 and setDeckName
                    // receives index 0.
                    if (selectedPosition != null) {
                        // read selectedPosition.get()
                        selectedPositionGet = selectedPosition.get();
                    }
            }
        }
        if ((dirtyFlags & 0x94L) != 0) {

                if (flashCard != null) {
                    // read flashCard.flipped
                    flashCardFlipped = flashCard.getFlipped();
                }
                // Watching the flashcard's own ObservableBoolean under id 2 means a later flip
                // sets 0x4 and reruns setFlipped without a new setFlashCard. With a null
                // flashcard, false is used.
                updateRegistration(2, flashCardFlipped);

                if (flashCardFlipped != null) {
                    // read flashCard.flipped.get()
                    flashCardFlippedGet = flashCardFlipped.get();
                }
        }
        // Example: setIsStudyMode(true) sets 0x40. 0x40 & 0xc0 is non-zero, so the spinner gets
        // View.GONE, while 0x40 & 0x9b is 0 and the deck reads are skipped.
        if ((dirtyFlags & 0xc0L) != 0) {

                // read isStudyMode ? View.GONE : View.VISIBLE
                isStudyModeViewGONEViewVISIBLE = ((isStudyMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x8bL) != 0) {
            // api target 1

            com.garritec.adapters.DeckListAdapterKotlin.setDeckName(this.deckNameInitial, viewmodelList, selectedPositionGet);
        }
        // Example: a new selected position sets only 0x1. 0x1 & 0x8b is non-zero, so setDeckName
        // runs above, but 0x1 & 0x8a is 0, so the spinner entries are not reset. A new view model
        // (0x8) passes both masks.
        if ((dirtyFlags & 0x8aL) != 0) {
            // api target 1

            com.garritec.adapters.DeckListAdapterKotlin.setEntries(this.deckNameSpinner, viewmodelList);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // api target 1

            this.deckNameSpinner.setVisibility(isStudyModeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            // api target 1

            com.garritec.ui.fragment.AddOrEditFlashCardFragmentKotlin.setFlipped(this.flashCardWebViewText16Above, flashCardFlippedGet);
        }
        // Only the full-rebind bit attaches the listeners. They need no later update because the
        // callback objects never change.
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 1

            this.flashCardBackViewTV.setOnClickListener(mCallback5);
            this.flashCardFrontViewTV.setOnClickListener(mCallback4);
            this.flipFlashCard.setOnClickListener(mCallback2);
            this.swapFlashCardContent.setOnClickListener(mCallback3);
            this.updateFlashCard.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.garritec.listeners.AddEditFlashcardListener clickListener = mClickListener;
        // flashCard
        com.garritec.bean.Flashcard flashCard = mFlashCard;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = (clickListener) != (null);
        // With no listener the click is dropped; the flashcard may still be null and is passed as
        // it is.
        if (!clickListenerJavaLangObjectNull) return;
        // sourceId is the number given to each callback in the constructor; ids outside 1 to 5 do
        // nothing.
        switch(sourceId) {
            case 1: {
                // clickListener.onClickUpdateOrSaveFlashCard(flashCard)
                clickListener.onClickUpdateOrSaveFlashCard(flashCard);
                break;
            }
            case 2: {
                // clickListener.onClickFlipFlashCard(flashCard)
                clickListener.onClickFlipFlashCard(flashCard);
                break;
            }
            case 3: {
                // clickListener.onClickSwapFlashCard(flashCard)
                clickListener.onClickSwapFlashCard(flashCard);
                break;
            }
            case 4: {
                // clickListener.onClickFlashcardFrontView(flashCard)
                clickListener.onClickFlashcardFrontView(flashCard);
                break;
            }
            case 5: {
                // clickListener.onClickFlashcardBackView(flashCard)
                clickListener.onClickFlashcardBackView(flashCard);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
