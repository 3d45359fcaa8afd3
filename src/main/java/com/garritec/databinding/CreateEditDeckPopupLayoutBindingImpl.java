/*
 * Binds the deck create/edit popup, whose one variable is a deck; only the line under the name
 * field reacts to it. executeBindings reads deck.getDeckColor(), registers that ObservableField in
 * slot 0 so later value changes come back through onFieldChange, and paints deckEtBottomLine with
 * the parsed colour, or with deck_grey when there is none. Dirty bit 0x1 means the colour field
 * changed, 0x2 means a new deck was set and 0x4 means a full refresh; any of them reruns the whole
 * calculation.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CreateEditDeckPopupLayoutBindingImpl extends CreateEditDeckPopupLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These 21 ids fill slots 1 to 21 of the mapped array; slot 0 is the root, which gives the
        // array size of 22 used in the constructor.
        sViewsWithIds.put(com.garritec.R.id.cancelDeckButton, 1);
        sViewsWithIds.put(com.garritec.R.id.createDeckIV01, 2);
        sViewsWithIds.put(com.garritec.R.id.createDeckIV02, 3);
        sViewsWithIds.put(com.garritec.R.id.createDeckIV03, 4);
        sViewsWithIds.put(com.garritec.R.id.createDeckIV04, 5);
        sViewsWithIds.put(com.garritec.R.id.createDeckIV05, 6);
        sViewsWithIds.put(com.garritec.R.id.createDeckIV06, 7);
        sViewsWithIds.put(com.garritec.R.id.createDeckIV07, 8);
        sViewsWithIds.put(com.garritec.R.id.createDeckIV08, 9);
        sViewsWithIds.put(com.garritec.R.id.createDeckIV09, 10);
        sViewsWithIds.put(com.garritec.R.id.createDeckIV10, 11);
        sViewsWithIds.put(com.garritec.R.id.createDeckLayout, 12);
        sViewsWithIds.put(com.garritec.R.id.createEditDeckBodyLinearLayout, 13);
        sViewsWithIds.put(com.garritec.R.id.deckColorFirstRow, 14);
        sViewsWithIds.put(com.garritec.R.id.deckColorSecondRow, 15);
        sViewsWithIds.put(com.garritec.R.id.deckET, 16);
        sViewsWithIds.put(com.garritec.R.id.deckEtBottomLine, 17);
        sViewsWithIds.put(com.garritec.R.id.dialogHeader, 18);
        sViewsWithIds.put(com.garritec.R.id.nameTV, 19);
        sViewsWithIds.put(com.garritec.R.id.saveLayout, 20);
        sViewsWithIds.put(com.garritec.R.id.updateDeckButton, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CreateEditDeckPopupLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private CreateEditDeckPopupLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed here reserves one observable slot, used for the deck's colour field that
        // executeBindings registers.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[16]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 makes the next executeBindings re-read the deck and re-register its
                // colour field even when neither the deck nor the colour changed.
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
        if (BR.deck == variableId) {
            // A non-Deck object under this id throws ClassCastException; null is accepted and
            // leads to the grey line.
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
                // Slot 0 is the only registered observable, the deck's colour field, so any other
                // slot returns false and triggers no rebind.
                return onChangeDeckDeckColor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckDeckColor(androidx.databinding.ObservableField<java.lang.String> DeckDeckColor, int fieldId) {
        // Only whole-value notifications (BR._all) mark the binding dirty; returning true tells
        // the base class to schedule a rebind, while false for any other field id leaves the view
        // as it is.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.Deck deck = mDeck;
        androidx.databinding.ObservableField<java.lang.String> deckDeckColor = null;
        java.lang.String deckDeckColorGet = null;
        int deckDeckColorGetDeckEtBottomLine = 0;

        // Mask 0x7 takes all three bits, so a colour change, a new deck or a full refresh each
        // recompute the background in the same way.
        if ((dirtyFlags & 0x7L) != 0) {

                if (deck != null) {
                    // read deck.deckColor
                    deckDeckColor = deck.getDeckColor();
                }
                // With a null deck the colour field stays null, and registering null in slot 0
                // drops any listener left on the previous deck's field, so an old deck can no
                // longer trigger rebinds once it is replaced.
                updateRegistration(0, deckDeckColor);

                // Color.parseColor takes forms such as "#RRGGBB": for example "#FF0000" gives
                // 0xFFFF0000. A string it cannot parse throws IllegalArgumentException out of
                // executeBindings, while a null value, from a null deck, a null field or an empty
                // field, falls back to the deck_grey resource.
                if (deckDeckColor != null) {
                    // read deck.deckColor.get()
                    deckDeckColorGet = deckDeckColor.get();
                }
                // read deck.deckColor.get() != null ? Color.parseColor(deck.deckColor.get()) : @color/deck_grey
                deckDeckColorGetDeckEtBottomLine = ((deckDeckColorGet) != (null)) ? (android.graphics.Color.parseColor(deckDeckColorGet)) : (getColorFromResource(deckEtBottomLine, com.garritec.R.color.deck_grey));
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // the line under the name takes the colour picked (the swatches set deck.deckColor)
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.deckEtBottomLine, androidx.databinding.adapters.Converters.convertColorToDrawable(deckDeckColorGetDeckEtBottomLine));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
