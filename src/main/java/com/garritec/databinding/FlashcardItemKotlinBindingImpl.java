/*
 * Concrete binding for flashcard_item_kotlin that turns the five variables into view state through
 * dirty bits. Each setter stores its value, ORs in its bit (0x1 listener, 0x2 colour mode, 0x4
 * flashcard, 0x8 media flag, 0x10 view model) and requests a rebind; a change on the card's
 * isChecked observable sets 0x40 and invalidateAll sets 0x20. executeBindings snapshots and clears
 * the bits under the lock, then reapplies only the view properties whose inputs changed. Taps go
 * through mCallback1, which calls back into _internalCallbackOnClick.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FlashcardItemKotlinBindingImpl extends FlashcardItemKotlinBinding implements com.garritec.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The numbers are indices into the bindings array: 0 is the root and the four id'd views
        // fill 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.cardView, 1);
        sViewsWithIds.put(com.garritec.R.id.flashcardFrontText, 2);
        sViewsWithIds.put(com.garritec.R.id.flashcardItemMaster, 3);
        sViewsWithIds.put(com.garritec.R.id.flashcardMediaImage, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FlashcardItemKotlinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FlashcardItemKotlinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 tracks flashcard.isChecked, which executeBindings registers.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garritec.generated.callback.OnClickListener(this, 1);
        // Must come after mCallback1 is built, because the 0x20 pass attaches it to
        // flashcardItemMaster.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone reaches every branch of executeBindings: it is inside mask 0x66,
                // inside mask 0x28 and tested on its own for the tap handler.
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
        // Returns true only for the five known ids. A value of the wrong type fails its cast with
        // ClassCastException, and null for isMediaType fails unboxing with NullPointerException.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((com.garritec.listeners.ViewFlashcardClickListener) variable);
        }
        else if (BR.colorMode == variableId) {
            setColorMode((com.garritec.util.QbankEnumsKotlin.FlashcardColorMode) variable);
        }
        else if (BR.flashcard == variableId) {
            setFlashcard((com.garritec.bean.Flashcard) variable);
        }
        else if (BR.isMediaType == variableId) {
            setIsMediaType((boolean) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 drives no view update, because the listener is read only when a tap arrives.
     */
    public void setClickListener(@Nullable com.garritec.listeners.ViewFlashcardClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setColorMode(@Nullable com.garritec.util.QbankEnumsKotlin.FlashcardColorMode ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.colorMode);
        super.requestRebind();
    }

    /**
     * 0x4 makes the next pass read isChecked from the new card and move the slot-0 registration to
     * it.
     */
    public void setFlashcard(@Nullable com.garritec.bean.Flashcard Flashcard) {
        this.mFlashcard = Flashcard;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.flashcard);
        super.requestRebind();
    }

    /**
     * 0x8 falls only in mask 0x28, so only the two visibility calls rerun.
     */
    public void setIsMediaType(boolean IsMediaType) {
        this.mIsMediaType = IsMediaType;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isMediaType);
        super.requestRebind();
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFlashcardIsChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlashcardIsChecked(androidx.databinding.ObservableBoolean FlashcardIsChecked, int fieldId) {
        // Only a whole-object notification (BR._all) marks 0x40; returning true tells the base
        // class a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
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
        com.garritec.bean.Flashcard flashcard = mFlashcard;
        androidx.databinding.ObservableBoolean flashcardIsChecked = null;
        boolean flashcardIsCheckedGet = false;
        com.garritec.util.QbankEnumsKotlin.FlashcardColorMode colorMode = mColorMode;
        java.lang.String colorModeFlashcardBulkHighlightColor = null;
        int flashcardIsCheckedColorModeFlashcardBulkHighlightColor = 0;
        boolean isMediaType = mIsMediaType;

        // 0x66 is 0x40 isChecked change, 0x20 full rebind, 0x4 flashcard and 0x2 colour mode; any
        // of them recomputes the background.
        if ((dirtyFlags & 0x66L) != 0) {

                if (flashcard != null) {
                    // read flashcard.isChecked
                    flashcardIsChecked = flashcard.isChecked();
                }
                // Runs even when flashcardIsChecked is null, so a previous card's observable is
                // unregistered and can no longer trigger rebinds.
                updateRegistration(0, flashcardIsChecked);

                if (flashcardIsChecked != null) {
                    // read flashcard.isChecked.get()
                    flashcardIsCheckedGet = flashcardIsChecked.get();
                }
                // Example: a checked card with a colour string such as "#RRGGBB" gets that parsed
                // colour. An unchecked card, a null card or a null colour all give
                // Color.TRANSPARENT. A malformed string makes Color.parseColor throw
                // IllegalArgumentException.
                if (colorMode != null) {
                    // read colorMode.flashcardBulkHighlightColor
                    colorModeFlashcardBulkHighlightColor = colorMode.getFlashcardBulkHighlightColor();
                }
                // read flashcard.isChecked.get() ? Color.parseColor(colorMode.flashcardBulkHighlightColor) : Color.TRANSPARENT
                flashcardIsCheckedColorModeFlashcardBulkHighlightColor = ((flashcardIsCheckedGet) && (colorModeFlashcardBulkHighlightColor != null)) ? (android.graphics.Color.parseColor(colorModeFlashcardBulkHighlightColor)) : (android.graphics.Color.TRANSPARENT);
        }
        // batch finished
        // viewmodel: the tile shows nothing from it; the click listener handed in acts on it.
        if ((dirtyFlags & 0x66L) != 0) {
            // api target 1

            // a card picked in bulk mode is framed in the colour mode's highlight
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.flashcardItemMaster, androidx.databinding.adapters.Converters.convertColorToDrawable(flashcardIsCheckedColorModeFlashcardBulkHighlightColor));
        }
        // 0x28 is the media flag 0x8 plus full rebind 0x20.
        if ((dirtyFlags & 0x28L) != 0) {
            // api target 1

            // the preview is the picture or the text
            this.flashcardMediaImage.setVisibility((isMediaType) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // GONE rather than INVISIBLE, so the hidden view takes no layout space.
            this.flashcardFrontText.setVisibility((isMediaType) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Attached only on full rebinds; it never needs resetting, because mCallback1 reads the
        // current listener and card on each tap.
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            this.flashcardItemMaster.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.garritec.listeners.ViewFlashcardClickListener clickListener = mClickListener;
        // flashcard
        com.garritec.bean.Flashcard flashcard = mFlashcard;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;

        // sourceId is not checked because mCallback1 is the only callback. A null listener makes
        // the tap a no-op, but a null flashcard is still passed on to viewFlashcard.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {
            // clickListener.viewFlashcard(flashcard)
            clickListener.viewFlashcard(flashcard);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
