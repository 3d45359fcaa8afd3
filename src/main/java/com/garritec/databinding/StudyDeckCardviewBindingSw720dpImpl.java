/*
 * Binds one deck row's state to its views in this variant of the row layout, using the same rules
 * as StudyDeckCardviewBindingImpl. Setters store their value, OR a bit into mDirtyFlags under the
 * lock and request a rebind; executeBindings takes the bits and updates only the views whose masks
 * match. showMoveMergeUI, the only observed value, sits in local slot 0, so flipping that shared
 * flag swaps the check box and the options button in every row that holds it. checkCardBtn appears
 * only when deckOpens holds.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class StudyDeckCardviewBindingSw720dpImpl extends StudyDeckCardviewBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 21 are handed to the base class fields in the super call's order; slot 0 is
        // the root LinearLayout held here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.buttonsLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.checkCardBtn, 2);
        sViewsWithIds.put(com.garritec.R.id.circle, 3);
        sViewsWithIds.put(com.garritec.R.id.customStudyBtn, 4);
        sViewsWithIds.put(com.garritec.R.id.customStudyInfoIcon, 5);
        sViewsWithIds.put(com.garritec.R.id.deckCheckbox, 6);
        sViewsWithIds.put(com.garritec.R.id.ellipsize_btn, 7);
        sViewsWithIds.put(com.garritec.R.id.emptyBtn, 8);
        sViewsWithIds.put(com.garritec.R.id.headerTitle, 9);
        sViewsWithIds.put(com.garritec.R.id.last_used, 10);
        sViewsWithIds.put(com.garritec.R.id.learningData, 11);
        sViewsWithIds.put(com.garritec.R.id.lockedBtn, 12);
        sViewsWithIds.put(com.garritec.R.id.newCardData, 13);
        sViewsWithIds.put(com.garritec.R.id.rebuildBtn, 14);
        sViewsWithIds.put(com.garritec.R.id.resetStudyBtn, 15);
        sViewsWithIds.put(com.garritec.R.id.rowMaster, 16);
        sViewsWithIds.put(com.garritec.R.id.settingBtn, 17);
        sViewsWithIds.put(com.garritec.R.id.studyDone, 18);
        sViewsWithIds.put(com.garritec.R.id.studyInfoMaster, 19);
        sViewsWithIds.put(com.garritec.R.id.studyNowBtn, 20);
        sViewsWithIds.put(com.garritec.R.id.toReviewData, 21);
    }
    // Flags: 0x1 showMoveMergeUI, 0x2 isDeckChecked, 0x4 isCustomDeck, 0x8 cardCountOfCurrentDeck, 0x10
    // isUserDeck, 0x20 isDeckLocked, 0x40 all (first pass). The deck's name, counts and colour are set by
    // the adapter.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StudyDeckCardviewBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the size of the bindings array, slots 0 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private StudyDeckCardviewBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, showMoveMergeUI in slot 0, matching the switch in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.Button) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Button) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.Button) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the root was located by, so the view's tag is free afterwards.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Guarantees a first pass over all views even before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask (0x41, 0x42, 0x60 and 0x7c), so setting only this bit
                // redraws the whole row.
                mDirtyFlags = 0x40L;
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
        // The boolean and int variables are unboxed from the Object argument. Null for one of them
        // throws NullPointerException; only showMoveMergeUI may be null.
        if (BR.showMoveMergeUI == variableId) {
            setShowMoveMergeUI((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isDeckChecked == variableId) {
            setIsDeckChecked((boolean) variable);
        }
        else if (BR.isCustomDeck == variableId) {
            setIsCustomDeck((boolean) variable);
        }
        else if (BR.cardCountOfCurrentDeck == variableId) {
            setCardCountOfCurrentDeck((int) variable);
        }
        else if (BR.isUserDeck == variableId) {
            setIsUserDeck((boolean) variable);
        }
        else if (BR.isDeckLocked == variableId) {
            setIsDeckLocked((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setShowMoveMergeUI(@Nullable androidx.databinding.ObservableBoolean ShowMoveMergeUI) {
        // Moves the listener from the previously set ObservableBoolean to this one before storing
        // it. The row then follows only the newest flag.
        updateRegistration(0, ShowMoveMergeUI);
        this.mShowMoveMergeUI = ShowMoveMergeUI;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showMoveMergeUI);
        super.requestRebind();
    }

    public void setIsDeckChecked(boolean IsDeckChecked) {
        // Nothing listens to the plain values, so their changes reach the views only through these
        // setters.
        this.mIsDeckChecked = IsDeckChecked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isDeckChecked);
        super.requestRebind();
    }

    public void setIsCustomDeck(boolean IsCustomDeck) {
        this.mIsCustomDeck = IsCustomDeck;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isCustomDeck);
        super.requestRebind();
    }

    public void setCardCountOfCurrentDeck(int CardCountOfCurrentDeck) {
        this.mCardCountOfCurrentDeck = CardCountOfCurrentDeck;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.cardCountOfCurrentDeck);
        super.requestRebind();
    }

    public void setIsUserDeck(boolean IsUserDeck) {
        this.mIsUserDeck = IsUserDeck;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isUserDeck);
        super.requestRebind();
    }

    public void setIsDeckLocked(boolean IsDeckLocked) {
        this.mIsDeckLocked = IsDeckLocked;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isDeckLocked);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeShowMoveMergeUI((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeShowMoveMergeUI(androidx.databinding.ObservableBoolean ShowMoveMergeUI, int fieldId) {
        // A set on the ObservableBoolean arrives as BR._all; true asks for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1 appears only in mask 0x41, limiting the update to the check box and the
                    // options button.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock lets bits set during this pass trigger a later pass
        // instead of vanishing.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean showMoveMergeUI = mShowMoveMergeUI;
        boolean showMoveMergeUIGet = false;
        boolean isDeckChecked = mIsDeckChecked;
        boolean isCustomDeck = mIsCustomDeck;
        int cardCountOfCurrentDeck = mCardCountOfCurrentDeck;
        boolean isUserDeck = mIsUserDeck;
        boolean isDeckLocked = mIsDeckLocked;
        boolean deckOpens = false;

        // 0x41 is the flag bit plus the first-pass bit.
        if ((dirtyFlags & 0x41L) != 0) {

                // With no ObservableBoolean set, the flag reads as false.
                if (showMoveMergeUI != null) {
                    // read showMoveMergeUI.get()
                    showMoveMergeUIGet = showMoveMergeUI.get();
                }
        }
        // 0x7c covers isCustomDeck, cardCount, isUserDeck, isDeckLocked and all. Examples: a
        // locked deck gives false. An unlocked user deck with 0 cards gives false, unless it is a
        // custom deck. An unlocked deck that is not the user's gives true at any count.
        if ((dirtyFlags & 0x7cL) != 0) {

                // read !isDeckLocked && (!isUserDeck || cardCountOfCurrentDeck > 0 || isCustomDeck): the deck can be
                // studied (an empty deck of the user's own has nothing to study)
                deckOpens = !isDeckLocked && (!isUserDeck || cardCountOfCurrentDeck > 0 || isCustomDeck);
        }
        // batch finished
        if ((dirtyFlags & 0x41L) != 0) {
            // api target 1

            // while decks are picked to move or merge, each row has its check box and no options
            this.deckCheckbox.setVisibility((showMoveMergeUIGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // The opposite of the check box's visibility, so the two never show together.
            this.ellipsizeBtn.setVisibility((showMoveMergeUIGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // isDeckChecked plus the first pass. The adapter skips setChecked when the box already has
        // that state, so no change listener fires needlessly.
        if ((dirtyFlags & 0x42L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.deckCheckbox, isDeckChecked);
        }
        // isDeckLocked plus the first pass; exactly one of the locked button and the settings
        // button is visible.
        if ((dirtyFlags & 0x60L) != 0) {
            // api target 1

            this.lockedBtn.setVisibility((isDeckLocked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.settingBtn.setVisibility((isDeckLocked) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Uses the same mask as the deckOpens block, so it never applies a value that was left
        // unrecomputed.
        if ((dirtyFlags & 0x7cL) != 0) {
            // api target 1

            this.checkCardBtn.setVisibility((deckOpens) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
