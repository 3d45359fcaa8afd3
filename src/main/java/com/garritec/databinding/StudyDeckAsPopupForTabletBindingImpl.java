/*
 * Shows one Deck in the study popup. The deck's colour becomes the circle's background, its name
 * goes in one text view, and its new, learning and review counts go in another text view that is
 * hidden when all three counts are zero. setDeck and the observable callbacks only OR bits into
 * mDirtyFlags under the object lock and then ask for a rebind. executeBindings later takes and
 * clears those bits and rewrites only the views whose masks they touch. The deck's colour and name
 * ObservableFields are registered again as local fields 0 and 1 each time they are read, which is
 * how onFieldChange hears of their later changes.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class StudyDeckAsPopupForTabletBindingImpl extends StudyDeckAsPopupForTabletBinding  {

    /**
     * Null because this layout pulls in no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 to 9 feed the base class
        // fields in the same order as the super call; slots 0, 10 and 11 are the bound views this
        // class keeps for itself.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.circle, 1);
        sViewsWithIds.put(com.garritec.R.id.customStudyBtn, 2);
        sViewsWithIds.put(com.garritec.R.id.emptyBtn, 3);
        sViewsWithIds.put(com.garritec.R.id.headerCloseBtn, 4);
        sViewsWithIds.put(com.garritec.R.id.rebuildBtn, 5);
        sViewsWithIds.put(com.garritec.R.id.resetStudyBtn, 6);
        sViewsWithIds.put(com.garritec.R.id.studyDone, 7);
        sViewsWithIds.put(com.garritec.R.id.studyInfoMaster, 8);
        sViewsWithIds.put(com.garritec.R.id.studyNowBtn, 9);
    }
    // Flags: 0x1 deck, 0x2 all (first pass), 0x4 deck.deckColor, 0x8 deck.deckName. 10: the deck's name,
    // 11: its new, learning and review counts (while any is left to study).
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;

    public StudyDeckAsPopupForTabletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array, slots 0 to 11, and must match the highest slot
        // used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private StudyDeckAsPopupForTabletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields: deckColor in slot 0 and deckName in slot 1,
        // the same numbers onFieldChange switches on.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.Button) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the view, leaving the view's tag free once
        // binding is set up.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        // Stores this binding on the root view, so looking up the binding for that view later
        // returns this object.
        setRootTag(root);
        // Forces a first full pass even if setDeck is never called. With a null deck, both text
        // views get null text, the counts view is GONE and the circle gets no background.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x2 lies inside every mask in executeBindings
                // (0x7, 0xb and 0x3), so this one bit alone already redraws every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a change has been recorded but executeBindings has not yet
            // run for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // deck is the only variable this layout takes. Any other id returns false, so the caller
        // can tell the variable was not applied.
        if (BR.deck == variableId) {
            setDeck((com.garritec.bean.Deck) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Does not register the deck's observables itself. They are read and registered in the next
     * executeBindings, which also drops the listeners on the previous deck's fields.
     */
    public void setDeck(@Nullable com.garritec.bean.Deck Deck) {
        this.mDeck = Deck;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deck);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the two slots registered in executeBindings can call back here; any other slot is
        // ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDeckDeckColor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDeckDeckName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDeckDeckColor(androidx.databinding.ObservableField<java.lang.String> DeckDeckColor, int fieldId) {
        // ObservableField.set reports the change as BR._all. Returning true tells the framework to
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x4 is only in mask 0x7, so a colour change redraws the swatch and nothing
                    // else.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeckDeckName(androidx.databinding.ObservableField<java.lang.String> DeckDeckName, int fieldId) {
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
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and gets a pass of its own, rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.Deck deck = mDeck;
        androidx.databinding.ObservableField<java.lang.String> deckDeckColor = null;
        java.lang.String deckDeckColorGet = null;
        androidx.databinding.ObservableField<java.lang.String> deckDeckName = null;
        java.lang.String deckDeckNameGet = null;
        java.lang.String deckCountsText = null;
        boolean deckHasCardsToStudy = false;

        // 0x7 is deck, all and deckColor together. A name-only change sets 0x8, and 0x8 & 0x7 is
        // 0, so this block is skipped.
        if ((dirtyFlags & 0x7L) != 0) {

                if (deck != null) {
                    // read deck.deckColor
                    deckDeckColor = deck.getDeckColor();
                }
                // Registering null clears slot 0. Registering a different field moves the listener
                // to that field, so a replaced deck's colour no longer triggers rebinds.
                updateRegistration(0, deckDeckColor);

                // The value must be a string Color.parseColor accepts, for example "#FF8800". A
                // null or empty value leaves the circle without a background.
                if (deckDeckColor != null) {
                    // read deck.deckColor.get()
                    deckDeckColorGet = deckDeckColor.get();
                }
        }
        // 0xb is 0x8, 0x2 and 0x1, so this block runs for a new deck, the first pass or a name
        // change, but not for a colour-only change.
        if ((dirtyFlags & 0xbL) != 0) {

                if (deck != null) {
                    // read deck.deckName
                    deckDeckName = deck.getDeckName();
                }
                // Works like slot 0: the deckName field of the current deck, or none, is what
                // onChangeDeckDeckName listens to.
                updateRegistration(1, deckDeckName);

                if (deckDeckName != null) {
                    // read deck.deckName.get()
                    deckDeckNameGet = deckDeckName.get();
                }
        }
        // 0x3 covers only deck and all. The counts are plain getters with no listener, so a
        // changed count shows only after setDeck or invalidateAll is called again.
        if ((dirtyFlags & 0x3L) != 0) {

                if (deck != null) {
                    // read deck.newCount, deck.learningCount, deck.reviewCount
                    deckCountsText = this.mboundView11.getResources().getString(com.garritec.R.string.study_deck_counts, deck.getNewCount(), deck.getLearningCount(), deck.getReviewCount());
                    // For counts 0, 0 and 0 this is false and the view is hidden. For counts 0, 2
                    // and 0 it is true.
                    deckHasCardsToStudy = deck.getNewCount() != 0 || deck.getLearningCount() != 0 || deck.getReviewCount() != 0;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // the deck's colour swatch (no colour: none)
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.circle, (deckDeckColorGet == null || deckDeckColorGet.isEmpty()) ? (null) : (androidx.databinding.adapters.Converters.convertColorToDrawable(android.graphics.Color.parseColor(deckDeckColorGet))));
        }
        // Shares mask 0xb with the block that read the name, so deckDeckNameGet is up to date
        // whenever it is written here.
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, deckDeckNameGet);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, deckCountsText);
            // GONE rather than INVISIBLE, so the empty counts line takes no space in the popup.
            this.mboundView11.setVisibility((deckHasCardsToStudy) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
