/*
 * Locates the views of create_deck_layout by slot and keeps one view, the colour indicator, in
 * step with the deck's colour string. Its state is mDirtyFlags, a bitmask guarded by
 * synchronized(this). setDeck, invalidateAll and the observable-field callback each set a bit and
 * request a rebind. executeBindings later takes and clears the mask, re-registers a listener on
 * the current deck's colour field, parses the string and sets the indicator's background.
 * setVariable accepts only the deck variable.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;

public class CreateDeckLayoutBindingImpl extends CreateDeckLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 and 1, the root layout and
        // the colour indicator, are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialogHeader, 2);
        sViewsWithIds.put(R.id.createDeckTV, 3);
        sViewsWithIds.put(R.id.closeDialogButton, 4);
        sViewsWithIds.put(R.id.createDeckBodyLinearLayout, 5);
        sViewsWithIds.put(R.id.createDeckET, 6);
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
        sViewsWithIds.put(R.id.createSaveLayout, 17);
        sViewsWithIds.put(R.id.deleteDeckButton, 18);
        sViewsWithIds.put(R.id.updateDeckButton, 19);
    }

    public CreateDeckLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 20 is one more than the highest slot, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private CreateDeckLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable this binding watches, deck.deckColor, at local field 0.
        // The casts must follow the superclass parameter order, which differs from slot order; for
        // example, IV01 comes from slot 16.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[6]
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
            , (android.widget.LinearLayout) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.Button) bindings[18]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[19]
            );
        // Clears the tags of the root and the colour indicator, the two views not located by id,
        // before setRootTag stores this binding on the root.
        this.createDeckLayout.setTag(null);
        this.deckColorIndicator.setTag(null);
        setRootTag(root);
        // Schedules a first pass so the indicator is painted even if setDeck is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than OR-ing it in. Any bit inside 0x7 makes executeBindings
                // redo the whole evaluation.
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
        // Any other variable id returns false and leaves the binding unchanged.
        if (BR.deck == variableId) {
            setDeck((com.garritec.bean.Deck) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeck(@Nullable com.garritec.bean.Deck Deck) {
        // Bit 0x2 marks that the deck reference changed. notifyPropertyChanged informs listeners
        // observing this binding itself.
        this.mDeck = Deck;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.deck);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the deck colour ObservableField registered in executeBindings. Other
        // ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeDeckDeckColor((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeckDeckColor(androidx.databinding.ObservableField<java.lang.String> DeckDeckColor, int fieldId) {
        // ObservableField reports a set() with BR._all, so a colour change lands here and sets bit
        // 0x1. Returning true lets the base class schedule a rebind.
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
            // Taking a snapshot and clearing the mask under the lock means that changes arriving
            // during the pass set bits again and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidGraphicsColorParseColorDeckDeckColorGet = 0;
        com.garritec.bean.Deck Deck = mDeck;
        androidx.databinding.ObservableField<java.lang.String> DeckDeckColor = null;
        java.lang.String DeckDeckColorGet = null;

        // All three bits lead to the same work: re-read the colour and repaint.
        if ((dirtyFlags & 0x7L) != 0) {



                if (Deck != null) {
                    // read Deck.deckColor
                    DeckDeckColor = Deck.getDeckColor();
                }
                // Moves the listener onto the current deck's colour field, or drops it when there
                // is none. After this, changes on a previously bound deck no longer mark this
                // binding dirty.
                updateRegistration(0, DeckDeckColor);


                if (DeckDeckColor != null) {
                    // read Deck.deckColor.get()
                    DeckDeckColorGet = DeckDeckColor.get();
                }


                // read android.graphics.Color.parseColor(Deck.deckColor.get())
                // A null, empty or unparsable value leaves the colour at 0 (transparent).
                if (DeckDeckColorGet != null) {
                    try {
                        // For example, "#FF0000" parses to 0xFFFF0000, opaque red. A colour name
                        // such as "red" is also accepted by parseColor.
                        androidGraphicsColorParseColorDeckDeckColorGet = android.graphics.Color.parseColor(DeckDeckColorGet);
                    } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                        androidGraphicsColorParseColorDeckDeckColorGet = 0;
                    }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // convertColorToDrawable wraps the int in a ColorDrawable. The background is set on
            // every pass, even when the colour is unchanged.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.deckColorIndicator, androidx.databinding.adapters.Converters.convertColorToDrawable(androidGraphicsColorParseColorDeckDeckColorGet));
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x4 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deck.deckColor
        flag 1 (0x2L): deck
        flag 2 (0x4L): null
    flag mapping end*/
}
