/*
 * Binds one category row: a name text, a RecyclerView of flashcards and a see-all text. Two
 * variables feed it. The flashcard list of deckwithflashcard goes to
 * FlashcardRecyclerAdapterKotlin.setData, and flashcardSeeAllListener becomes the click handler of
 * the see-all text. The list read from the deck is registered in observable slot 0, so a
 * whole-list notice marks bit 0x8 and triggers a rebind. The dirty bits are 0x1 deck, 0x2
 * listener, 0x4 invalidate-all and 0x8 list; executeBindings redoes each step only when its mask
 * matches.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FlashcardByCategoryListItemBindingImpl extends FlashcardByCategoryListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.categoryName, 1);
        sViewsWithIds.put(com.garritec.R.id.flashcardRecyclerView, 2);
        sViewsWithIds.put(com.garritec.R.id.seeAllTextView, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FlashcardByCategoryListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FlashcardByCategoryListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the deck's flashcard list.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which both masks in executeBindings (0xd and 0x6) include, so
                // a full pass redoes both the list and the click handler.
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
        // The ids are checked in this order; an id matching neither variable returns false.
        if (BR.deckwithflashcard == variableId) {
            setDeckwithflashcard((com.garritec.bean.DeckWithFlashCards) variable);
        }
        else if (BR.flashcardSeeAllListener == variableId) {
            setFlashcardSeeAllListener((com.garritec.listeners.FlashcardSeeAllListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeckwithflashcard(@Nullable com.garritec.bean.DeckWithFlashCards Deckwithflashcard) {
        // The new deck's list is not registered here; that happens in executeBindings when it
        // reads getFlashcardList.
        this.mDeckwithflashcard = Deckwithflashcard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deckwithflashcard);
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is only filled by the updateRegistration call in executeBindings, which
                // always registers this list type.
                return onChangeDeckwithflashcardFlashcardList((androidx.databinding.ObservableList<com.garritec.bean.Flashcard>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckwithflashcardFlashcardList(androidx.databinding.ObservableList<com.garritec.bean.Flashcard> DeckwithflashcardFlashcardList, int fieldId) {
        // Only BR._all marks bit 0x8 and returns true, asking the base class to rebind; any other
        // field id is ignored.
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
            mDirtyFlags = 0;
        }
        com.garritec.bean.DeckWithFlashCards deckwithflashcard = mDeckwithflashcard;
        final com.garritec.listeners.FlashcardSeeAllListener flashcardSeeAllListener = mFlashcardSeeAllListener;
        androidx.databinding.ObservableList<com.garritec.bean.Flashcard> deckwithflashcardFlashcardList = null;

        // 0xd is 0x1 | 0x4 | 0x8: a new deck, invalidate-all or a list change. Example: a list
        // notice sets 0x8; 0x8 & 0xd is nonzero, so the list is read again, while 0x8 & 0x6 is
        // zero, so the click handler stays as it is.
        if ((dirtyFlags & 0xdL) != 0) {

                // A null deck leaves the list null, so setData receives null.
                if (deckwithflashcard != null) {
                    // read deckwithflashcard.flashcardList
                    deckwithflashcardFlashcardList = deckwithflashcard.getFlashcardList();
                }
                // Registering on each such pass moves the listener to the current deck's list; a
                // null list empties the slot.
                updateRegistration(0, deckwithflashcardFlashcardList);
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            // the category's cards (the holder sets the list's adapter before this runs)
            com.garritec.adapters.FlashcardRecyclerAdapterKotlin.setData(this.flashcardRecyclerView, deckwithflashcardFlashcardList);
        }
        // 0x6 is 0x2 | 0x4: a new listener or invalidate-all. A null listener removes the click
        // handler; otherwise the wrapper calls seeAll on the listener read in this pass.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.seeAllTextView.setOnClickListener((flashcardSeeAllListener == null) ? (null) : (new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Uses the final local captured in this pass, so a later setter call takes
                    // effect only when the next pass replaces the handler.
                    flashcardSeeAllListener.seeAll();
                }
            }));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
