/*
 * Implements the deck-editing binding for the default layout. It maps 19 views, stores the deck
 * and colour-listener variables and paints the colour indicator with the deck's colour. setDeck
 * and changes to the deck's colour field set dirty bits and request a rebind. executeBindings
 * takes those bits, re-registers on deck.getDeckColor(), parses the colour string and sets the
 * indicator's background. The listener setter only stores its value.
 */
package com.garritec.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;

public class UpdateDeckBindingImpl extends UpdateDeckBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the layout root and slot 1 the colour indicator; slots 2 to 18 are views
        // looked up only by id.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogHeader, 2);
        sViewsWithIds.put(R.id.headerTv, 3);
        sViewsWithIds.put(R.id.closeDialogButton, 4);
        sViewsWithIds.put(R.id.editDeckContainer, 5);
        sViewsWithIds.put(R.id.editDeckNameET, 6);
        sViewsWithIds.put(R.id.createDeckIV06, 7);
        sViewsWithIds.put(R.id.createDeckIV05, 8);
        sViewsWithIds.put(R.id.createDeckIV03, 9);
        sViewsWithIds.put(R.id.createDeckIV08, 10);
        sViewsWithIds.put(R.id.createDeckIV09, 11);
        sViewsWithIds.put(R.id.createDeckIV02, 12);
        sViewsWithIds.put(R.id.createDeckIV07, 13);
        sViewsWithIds.put(R.id.createDeckIV10, 14);
        sViewsWithIds.put(R.id.createDeckIV04, 15);
        sViewsWithIds.put(R.id.createDeckIV01, 16);
        sViewsWithIds.put(R.id.cancelUpdateButton, 17);
        sViewsWithIds.put(R.id.updateDeckButton, 18);
    }
    /**
     * Bits: 0x1 deck colour field, 0x4 deck variable, 0x8 full invalidation; -1L forces a full
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public UpdateDeckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private UpdateDeckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the deck's colour field. The casts follow the base
        // constructor's parameter order, which is alphabetical by field name, not the slot order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[18]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Tags are cleared only on the indicator and the root, the views reached by tag rather
        // than by id.
        this.deckColorIndicator.setTag(null);
        this.updateDeckLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.updateColorListener == variableId) {
            setUpdateColorListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.deck == variableId) {
            setDeck((com.garritec.bean.Deck) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUpdateColorListener(@Nullable android.view.View.OnClickListener UpdateColorListener) {
        // Stores the listener without setting a dirty bit or requesting a rebind, and
        // executeBindings never reads it, so nothing in this class attaches it to a view.
        this.mUpdateColorListener = UpdateColorListener;
    }

    public void setDeck(@Nullable com.garritec.bean.Deck Deck) {
        // Bit 0x4 is in the 0xd mask, so the next pass re-reads the colour field and moves the
        // slot-0 listener to the new deck's field.
        this.mDeck = Deck;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.deck);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the deck's colour ObservableField; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeDeckDeckColor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckDeckColor(androidx.databinding.ObservableField<java.lang.String> DeckDeckColor, int fieldId) {
        // Only a whole-value notification marks the colour dirty, such as a set call on the
        // current deck's colour field.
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
        // The bits are copied and cleared under the lock, so updates that arrive mid-pass set
        // fresh bits for a following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int deckDeckColorToIntegerColorParseColor = 0;
        java.lang.String deckDeckColorGet = null;
        androidx.databinding.ObservableField<java.lang.String> deckDeckColor = null;
        com.garritec.bean.Deck deck = mDeck;

        // 0xd combines the colour field, deck and invalidation bits.
        if ((dirtyFlags & 0xdL) != 0) {
                    if (deck != null) {
                        // read deck.deckColor
                        deckDeckColor = deck.getDeckColor();
                    }
                    // Also called with null, which drops an earlier listener when the deck or its
                    // field is absent.
                    updateRegistration(0, deckDeckColor);

                    if (deckDeckColor != null) {
                        // read deck.deckColor.get()
                        deckDeckColorGet = deckDeckColor.get();
                    }
                    // read Color.parseColor(deck.deckColor.get())
                    if (deckDeckColorGet != null) {
                        // Color.parseColor accepts forms such as "#RRGGBB": "#FF0000" yields
                        // 0xFFFF0000, opaque red. An unparseable string throws
                        // IllegalArgumentException out of the pass.
                        deckDeckColorToIntegerColorParseColor = Color.parseColor(deckDeckColorGet);
                    }
        }
        if ((dirtyFlags & 0xdL) != 0) {
                    // A null deck, field or value leaves the colour at 0, so the indicator gets a
                    // fully transparent ColorDrawable.
                    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.deckColorIndicator, androidx.databinding.adapters.Converters.convertColorToDrawable(deckDeckColorToIntegerColorParseColor));
        }
    }

}
