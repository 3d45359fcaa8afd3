/*
 * Drives a subscription deck screen from six bound inputs: a header row (qbankName inside
 * qbankNameLayout) and three children whose visibility depends on the same inputs, namely a deck
 * RecyclerView, a study-deck RecyclerView and an empty-state text. Each setter stores its value,
 * sets one bit in mDirtyFlags and requests a rebind. The two observable inputs are also
 * registered, so their own change events set the same bits through onFieldChange. executeBindings
 * later takes and clears the bits under the object lock, derives every visibility, text size and
 * drawable, and touches only the views whose inputs changed. Bit 0x40 means a full refresh and is
 * part of every mask used there.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

/**
 * The superclass constructor receives the five child views, so this class keeps its own reference
 * only to the root LinearLayout.
 */
public class DecksBySubscriptionBindingImpl extends DecksBySubscriptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts and no id-mapped views, mapBindings finds all six views from
        // the layout's binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DecksBySubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 6 sizes the bindings array: index 0 is the root and 1 to 5 are the child
        // views handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DecksBySubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, matching the slot ids 0 and 1 that the setters
        // pass to updateRegistration.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // The tags were only needed to find the views during mapping, so they are cleared here and
        // setRootTag then ties the root to this binding.
        this.decksEmptyTV.setTag(null);
        this.decksRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qbankName.setTag(null);
        this.qbankNameLayout.setTag(null);
        this.studyDecksRecyclerView.setTag(null);
        setRootTag(root);
        // Without this first invalidation, executeBindings would not write every view on its first
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x40 is in every mask, so any other bits would
                // add nothing; this also replaces the all-ones start value of the field.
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
        // Returns false for an id this layout doesn't declare and changes nothing. A value of the
        // wrong type throws ClassCastException at its cast, while null is accepted.
        boolean variableSet = true;
        if (BR.isLinkedSubscription == variableId) {
            setIsLinkedSubscription((java.lang.Boolean) variable);
        }
        else if (BR.studyDeckList == variableId) {
            setStudyDeckList((java.util.List<com.garritec.bean.Deck>) variable);
        }
        else if (BR.isSubscriptionVisible == variableId) {
            setIsSubscriptionVisible((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.list == variableId) {
            setList((androidx.databinding.ObservableList<com.garritec.bean.DeckWithFlashCards>) variable);
        }
        else if (BR.isStateBasedFlashcards == variableId) {
            setIsStateBasedFlashcards((java.lang.Boolean) variable);
        }
        else if (BR.isStudyFlashcard == variableId) {
            setIsStudyFlashcard((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLinkedSubscription(@Nullable java.lang.Boolean IsLinkedSubscription) {
        this.mIsLinkedSubscription = IsLinkedSubscription;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLinkedSubscription);
        super.requestRebind();
    }
    @Override
    public void setStudyDeckList(@Nullable java.util.List<com.garritec.bean.Deck> StudyDeckList) {
        // The List itself is not observed, so changing its contents later doesn't schedule a
        // rebind; only calling this setter again does.
        this.mStudyDeckList = StudyDeckList;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.studyDeckList);
        super.requestRebind();
    }
    @Override
    public void setIsSubscriptionVisible(@Nullable androidx.databinding.ObservableBoolean IsSubscriptionVisible) {
        // Registering before storing moves the listener from the previous ObservableBoolean to
        // this one in slot 0, so later set calls on it reach onFieldChange.
        updateRegistration(0, IsSubscriptionVisible);
        this.mIsSubscriptionVisible = IsSubscriptionVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSubscriptionVisible);
        super.requestRebind();
    }
    @Override
    public void setList(@Nullable androidx.databinding.ObservableList<com.garritec.bean.DeckWithFlashCards> List) {
        // Slot 1 tracks the ObservableList, so adding or removing items re-marks bit 0x2 through
        // onChangeList.
        updateRegistration(1, List);
        this.mList = List;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.list);
        super.requestRebind();
    }
    @Override
    public void setIsStateBasedFlashcards(@Nullable java.lang.Boolean IsStateBasedFlashcards) {
        this.mIsStateBasedFlashcards = IsStateBasedFlashcards;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isStateBasedFlashcards);
        super.requestRebind();
    }
    @Override
    public void setIsStudyFlashcard(@Nullable java.lang.Boolean IsStudyFlashcard) {
        this.mIsStudyFlashcard = IsStudyFlashcard;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isStudyFlashcard);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; any other slot reports that no
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeIsSubscriptionVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeList((androidx.databinding.ObservableList<com.garritec.bean.DeckWithFlashCards>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsSubscriptionVisible(androidx.databinding.ObservableBoolean IsSubscriptionVisible, int fieldId) {
        // Only a change reported as BR._all marks the input dirty. Returning true tells the base
        // class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeList(androidx.databinding.ObservableList<com.garritec.bean.DeckWithFlashCards> List, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step. A setter that runs during binding
        // therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLinkedSubscription = mIsLinkedSubscription;
        java.util.List<com.garritec.bean.Deck> studyDeckList = mStudyDeckList;
        androidx.databinding.ObservableBoolean isSubscriptionVisible = mIsSubscriptionVisible;
        androidx.databinding.ObservableList<com.garritec.bean.DeckWithFlashCards> list = mList;
        java.lang.Boolean isStateBasedFlashcards = mIsStateBasedFlashcards;
        java.lang.Boolean isStudyFlashcard = mIsStudyFlashcard;
        // These defaults hold for any value whose mask isn't dirty, but the view writes below are
        // guarded by the same masks, so those defaults are never applied.
        int decksEmptyTVVisibility = android.view.View.VISIBLE;
        boolean isLinkedSubscriptionValue = false;
        android.graphics.drawable.Drawable qbankNameDrawableEnd = null;
        boolean isSubscriptionVisibleGet = false;
        boolean isStudyFlashcardValue = false;
        float qbankNameTextSize = 0f;
        boolean showDecksEmpty = true;
        int studyDeckListSize = 0;
        boolean hasStudyDecks = false;
        boolean listEmpty = false;
        boolean hasDecks = false;
        boolean isStateBasedFlashcardsValue = false;
        int qbankNameLayoutVisibility = android.view.View.VISIBLE;
        boolean showDecksRecycler = false;
        int decksRecyclerViewVisibility = android.view.View.VISIBLE;
        int studyDecksRecyclerViewVisibility = android.view.View.VISIBLE;

        // 0x54 covers isLinkedSubscription, isStateBasedFlashcards and the full refresh.
        if ((dirtyFlags & 0x54L) != 0) {
            isLinkedSubscriptionValue = androidx.databinding.ViewDataBinding.safeUnbox(isLinkedSubscription);
            if ((dirtyFlags & 0x54L) != 0) {
                if (isLinkedSubscriptionValue) {
                        // Bits from 0x80 upward live only in this local copy and record which
                        // branch was taken. Here 0x8000000 (not linked) is what later allows
                        // isStateBasedFlashcards to be read at all.
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
        }
        // A null ObservableBoolean counts as not visible.
        if ((dirtyFlags & 0x6bL) != 0) {
            if (isSubscriptionVisible != null) {
                isSubscriptionVisibleGet = isSubscriptionVisible.get();
            }
            if ((dirtyFlags & 0x4bL) != 0) {
                if (isSubscriptionVisibleGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x63L) != 0) {
                if (isSubscriptionVisibleGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (isSubscriptionVisibleGet) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x41L) != 0) {
                if (isSubscriptionVisibleGet) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x41L) != 0) {
                // The end icon is expand_more while the section is visible and chevron_right while
                // it is collapsed.
                qbankNameDrawableEnd = isSubscriptionVisibleGet
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(qbankName.getContext(), R.drawable.baseline_expand_more_24)
                        : androidx.appcompat.content.res.AppCompatResources.getDrawable(qbankName.getContext(), R.drawable.baseline_chevron_right_24);
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // safeUnbox turns a null Boolean into false, so a missing isStudyFlashcard selects
            // font_size_18.
            isStudyFlashcardValue = androidx.databinding.ViewDataBinding.safeUnbox(isStudyFlashcard);
            if ((dirtyFlags & 0x60L) != 0) {
                if (isStudyFlashcardValue) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // getDimension yields pixels, and the text-size adapter applies them as given.
            qbankNameTextSize = qbankName.getResources().getDimension(((isStudyFlashcardValue) ? (R.dimen.font_size_tablet) : (R.dimen.font_size_18)));
        }
        // 0x1000000 is set only when the section is visible, so the study list is measured only
        // then. A null list counts as size 0.
        if ((dirtyFlags & 0x1000000L) != 0) {
            if (studyDeckList != null) {
                studyDeckListSize = studyDeckList.size();
            }
            hasStudyDecks = studyDeckListSize > 0;
        }
        // The deck list is sized only when the section is visible, because both 0x1000 and 0x10000
        // depend on that.
        if ((dirtyFlags & 0x11000L) != 0) {
            int listSize = 0;
            if (list != null) {
                listSize = list.size();
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                listEmpty = listSize == 0;
                if ((dirtyFlags & 0x1000L) != 0) {
                    if (listEmpty) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
            }
            hasDecks = (dirtyFlags & 0x10000L) != 0 && listSize > 0;
        }
        // This is read only when not linked, because a linked subscription forces the header row
        // visible anyway.
        if ((dirtyFlags & 0x8000000L) != 0) {
            isStateBasedFlashcardsValue = androidx.databinding.ViewDataBinding.safeUnbox(isStateBasedFlashcards);
        }
        // When none of visibility, list, study mode or full refresh changed, hasDecks stays false,
        // and the deck view is not rewritten either.
        if ((dirtyFlags & 0x63L) != 0) {
            if (!isSubscriptionVisibleGet) {
                hasDecks = false;
            }
            if ((dirtyFlags & 0x63L) != 0) {
                if (hasDecks) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        else {
            hasDecks = false;
        }
        if ((dirtyFlags & 0x69L) != 0) {
            if (!isSubscriptionVisibleGet) {
                hasStudyDecks = false;
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (hasStudyDecks) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        else {
            hasStudyDecks = false;
        }
        if ((dirtyFlags & 0x54L) != 0) {
            if (isLinkedSubscriptionValue) {
                isStateBasedFlashcardsValue = true;
            }
            if ((dirtyFlags & 0x54L) != 0) {
                if (isStateBasedFlashcardsValue) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            // Example: linked true with state-based false gives VISIBLE, and both false gives
            // GONE.
            qbankNameLayoutVisibility = ((isStateBasedFlashcardsValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The empty text remains a candidate only when the deck list is empty (which needs a
        // visible section) and the study list is null or empty. Example: visible, 0 decks and 2
        // study decks gives GONE.
        if ((dirtyFlags & 0x40000000L) == 0 || (studyDeckList != null ? studyDeckList.size() : studyDeckListSize) != 0) {
            showDecksEmpty = false;
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            // This re-reads study mode when decks or study decks exist, because the first read
            // happens only when bit 0x60 is dirty, for example not when just the list changed.
            isStudyFlashcardValue = androidx.databinding.ViewDataBinding.safeUnbox(isStudyFlashcard);
            if ((dirtyFlags & 0x60L) != 0) {
                if (isStudyFlashcardValue) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x100L) != 0) {
                showDecksRecycler = !isStudyFlashcardValue;
            }
        }
        if ((dirtyFlags & 0x63L) != 0) {
            if (!hasDecks) {
                showDecksRecycler = false;
            }
            if ((dirtyFlags & 0x63L) != 0) {
                if (showDecksRecycler) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // Example: visible with 3 decks gives VISIBLE when isStudyFlashcard is false and GONE
            // when it is true.
            decksRecyclerViewVisibility = ((showDecksRecycler) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x69L) != 0) {
            if (!hasStudyDecks) {
                isStudyFlashcardValue = false;
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (isStudyFlashcardValue) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
            // The study-deck view shows only when the section is visible, the study list is
            // non-empty and isStudyFlashcard is true.
            studyDecksRecyclerViewVisibility = ((isStudyFlashcardValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x1000L) == 0 || !listEmpty) {
            showDecksEmpty = false;
        }
        // 0x4b leaves out isStudyFlashcard, so switching study mode never rewrites the empty text.
        if ((dirtyFlags & 0x4bL) != 0) {
            if (!isSubscriptionVisibleGet) {
                showDecksEmpty = false;
            }
            if ((dirtyFlags & 0x4bL) != 0) {
                if (showDecksEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if (!showDecksEmpty) {
                decksEmptyTVVisibility = android.view.View.GONE;
            }
        }

        // Each view is written only when one of its inputs is in the dirty mask, so unchanged
        // views are left untouched.
        if ((dirtyFlags & 0x4bL) != 0) {
            this.decksEmptyTV.setVisibility(decksEmptyTVVisibility);
        }
        if ((dirtyFlags & 0x63L) != 0) {
            this.decksRecyclerView.setVisibility(decksRecyclerViewVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            // The list is passed through even when null, and the adapter's static binding method
            // receives the RecyclerView along with it.
            com.garritec.adapters.DeckWithFlashcardsRecyclerAdapterKotlin.setDeckWithFlashCards(this.decksRecyclerView, list);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.qbankName, qbankNameTextSize);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.qbankName, qbankNameDrawableEnd);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            this.qbankNameLayout.setVisibility(qbankNameLayoutVisibility);
        }
        if ((dirtyFlags & 0x69L) != 0) {
            this.studyDecksRecyclerView.setVisibility(studyDecksRecyclerViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: isSubscriptionVisible
        0x2L: list
        0x4L: isLinkedSubscription
        0x8L: studyDeckList
        0x10L: isStateBasedFlashcards
        0x20L: isStudyFlashcard
        0x40L: invalidateAll
    */
}
