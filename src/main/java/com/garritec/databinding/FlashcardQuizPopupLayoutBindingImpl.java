/*
 * Binds a popup layout to a Deck by showing the deck's name in a text view that has no id, under a
 * root LinearLayout. The name is read from an observable field on the deck. Setting the deck, or a
 * change notification from that name field, raises a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the flags under the lock, moves the listener onto the
 * current name field and writes that field's value. The bits are 0x1 for the name field, 0x2 for
 * the deck variable and 0x4 for invalidateAll, so the 0x7 mask covers every cause.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FlashcardQuizPopupLayoutBindingImpl extends FlashcardQuizPopupLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 1 to 5 become the superclass's
        // button and text fields in constructor order, slot 0 is the root, and slot 6 is left for
        // the bound text view that has no id entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.actionBtn, 1);
        sViewsWithIds.put(com.garritec.R.id.closeDialogButton, 2);
        sViewsWithIds.put(com.garritec.R.id.flashcardQuizStatusDesc, 3);
        sViewsWithIds.put(com.garritec.R.id.flashcardQuizStatusLabel, 4);
        sViewsWithIds.put(com.garritec.R.id.resetBtn, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;

    public FlashcardQuizPopupLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the five views with ids, and the bound text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FlashcardQuizPopupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0, which executeBindings uses for the
        // deck's name field.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Forces a first pass so the text view is written even if no deck is ever set; with no
        // deck it receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 alone passes the 0x7 check in executeBindings,
                // so the whole binding is redone.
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
        // Any other id returns false, so a caller can tell that the variable does not belong to
        // this layout.
        if (BR.deck == variableId) {
            setDeck((com.garritec.bean.Deck) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeck(@Nullable com.garritec.bean.Deck Deck) {
        this.mDeck = Deck;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.deck);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeckDeckName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification marks the name as dirty. Any other field id returns false and
     * leaves the flags unchanged.
     */
    private boolean onChangeDeckDeckName(androidx.databinding.ObservableField<java.lang.String> DeckDeckName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a flag raised by a setter during this
            // pass waits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.Deck deck = mDeck;
        androidx.databinding.ObservableField<java.lang.String> deckDeckName = null;
        java.lang.String deckDeckNameGet = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (deck != null) {
                    // read deck.deckName
                    deckDeckName = deck.getDeckName();
                }
                // Runs even when deckDeckName is null. For example, setDeck(null) leaves slot 0
                // with no field to watch, drops the listener on the old name field and writes null
                // to the text view.
                updateRegistration(0, deckDeckName);

                if (deckDeckName != null) {
                    // read deck.deckName.get()
                    deckDeckNameGet = deckDeckName.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // the quiz's deck heads the popup
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, deckDeckNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
