/*
 * Binds the deck operations sheet. Its root LinearLayout and four option views are taken from the
 * inflated layout once. Three variables are stored by setters: a deck, a subscription deck count
 * and an observable list of decks by subscription. Each setter raises a bit in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under the object's lock and
 * turns them into visibility for the merge and move options. Edits inside the list reach the same
 * path through observable slot 0 and onFieldChange.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class DeckOperationsBindingImpl extends DeckOperationsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 of the bindings array hold the views with these ids, and slot 0 holds the
        // root, which is why the public constructor asks for an array of 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.deleteDecks, 1);
        sViewsWithIds.put(com.garritec.R.id.editFlashcard, 2);
        sViewsWithIds.put(com.garritec.R.id.mergeFlashcard, 3);
        sViewsWithIds.put(com.garritec.R.id.moveToFlashcard, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeckOperationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeckOperationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; only the list set in
        // setDecksBySubscriptionsList uses one, slot 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 stands for a full update: both masks in executeBindings include it, so
                // every view is written on the next pass. It replaces rather than ORs, which also
                // drops the all-ones start value given by the field initializer.
                mDirtyFlags = 0x8L;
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
        // Any id this layout does not declare falls to the else branch and returns false, so the
        // caller can tell the variable was not taken.
        if (BR.deck == variableId) {
            setDeck((com.garritec.bean.Deck) variable);
        }
        else if (BR.deckCountOfCurrentSubscription == variableId) {
            // The (int) cast unboxes, so a null or non-Integer value throws here instead of being
            // stored.
            setDeckCountOfCurrentSubscription((int) variable);
        }
        else if (BR.decksBySubscriptionsList == variableId) {
            setDecksBySubscriptionsList((androidx.databinding.ObservableList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeck(@Nullable com.garritec.bean.Deck Deck) {
        this.mDeck = Deck;
        synchronized(this) {
            // Bit 0x1 is in neither mask of executeBindings, so a new deck on its own leads to no
            // view change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deck);
        super.requestRebind();
    }

    public void setDeckCountOfCurrentSubscription(int DeckCountOfCurrentSubscription) {
        this.mDeckCountOfCurrentSubscription = DeckCountOfCurrentSubscription;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.deckCountOfCurrentSubscription);
        super.requestRebind();
    }

    public void setDecksBySubscriptionsList(@Nullable androidx.databinding.ObservableList DecksBySubscriptionsList) {
        // Registering in slot 0 before storing the list ties the change listener to this list, so
        // later edits inside it call onFieldChange with slot 0.
        updateRegistration(0, DecksBySubscriptionsList);
        this.mDecksBySubscriptionsList = DecksBySubscriptionsList;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.decksBySubscriptionsList);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDecksBySubscriptionsList((androidx.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDecksBySubscriptionsList(androidx.databinding.ObservableList DecksBySubscriptionsList, int fieldId) {
        // Only a change reported as BR._all marks the list dirty with 0x4; any other field id
        // returns false, which means no rebind is due.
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
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int deckCountOfCurrentSubscription = mDeckCountOfCurrentSubscription;
        androidx.databinding.ObservableList decksBySubscriptionsList = mDecksBySubscriptionsList;
        int decksBySubscriptionsListSize = 0;
        boolean deckCountOfCurrentSubscriptionInt1 = false;
        boolean deckCountOfCurrentSubscriptionInt1DecksBySubscriptionsListSizeInt1 = false;

        // 0xe is 0x2, 0x4 and 0x8: a new count, a new or changed list, or a full update. The merge
        // update below uses 0xa, the count or a full update, so a list change alone leaves merge
        // as it was.
        if ((dirtyFlags & 0xeL) != 0) {

                // read deckCountOfCurrentSubscription > 1
                deckCountOfCurrentSubscriptionInt1 = (deckCountOfCurrentSubscription) > (1);
                // A null list keeps the size at 0, so only the count can then show the move
                // option.
                if (decksBySubscriptionsList != null) {
                    // read decksBySubscriptionsList.size()
                    decksBySubscriptionsListSize = decksBySubscriptionsList.size();
                }
                // read deckCountOfCurrentSubscription > 1 || decksBySubscriptionsList.size() > 1
                deckCountOfCurrentSubscriptionInt1DecksBySubscriptionsListSizeInt1 = (deckCountOfCurrentSubscriptionInt1) || ((decksBySubscriptionsListSize) > (1));
        }
        // batch finished
        // deck: no option of the sheet shows or hangs on the deck itself; the rows' listeners act on it.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            // merging takes another deck of the same course
            this.mergeFlashcard.setVisibility((deckCountOfCurrentSubscriptionInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a count of 1 with a list of size 2 gives merge GONE, because 1 > 1 is false,
        // but move VISIBLE, because 2 > 1. A count of 0 with a null list hides both options.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            // cards move to another deck, of this course or of another one
            this.moveToFlashcard.setVisibility((deckCountOfCurrentSubscriptionInt1DecksBySubscriptionsListSizeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
