/*
 * Binds six variables to a layout of six views: a header row with a title text, an empty-state
 * text, and two RecyclerViews, one for decks with flashcards and one for study decks. Each setter
 * stores its value, sets one dirty bit and requests a rebind. The two observable variables also
 * register listeners, and their change callbacks set the same bits. executeBindings later takes
 * and clears the bits under the lock and derives extra one-time bits while it computes the
 * conditions. It writes to a view only when a bit that view's value depends on is set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class DecksBySubscriptionKotlinBindingImpl extends DecksBySubscriptionKotlinBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both lookup tables are null because there are no included layouts and no extra id-only
        // views to map.
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root LinearLayout comes from bindings[0]. It is not passed to the base class, so this
     * subclass keeps the reference itself.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root's view tree and fills an array of 6 slots, one per tagged view.
     * The private constructor relies on that exact index order, so the count here must match the
     * casts below.
     */
    public DecksBySubscriptionKotlinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DecksBySubscriptionKotlinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding can listen to. It must cover local
        // ids 0 and 1, which updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        // The binding tags were only needed to find the views during mapBindings; clearing them
        // leaves each view's tag null for other code.
        this.decksEmptyTV.setTag(null);
        this.decksRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qbankName.setTag(null);
        this.qbankNameLayout.setTag(null);
        this.studyDecksRecyclerView.setTag(null);
        // setRootTag links the root view back to this binding, so a later lookup on the same view
        // can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 instead of OR-ing it in is enough, because 0x40 is part of every
                // variable-level mask tested in executeBindings (0x54, 0x6b, 0x60, 0x42 and the
                // rest). As a result, every value is recomputed.
                mDirtyFlags = 0x40L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row are handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags matter, since the layout has no included child
            // bindings whose pending state would need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An id this layout doesn't declare returns false, which tells the caller the variable was
        // ignored. A value of the wrong type for a known id fails at its cast.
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
        // Plain Boolean variables are stored without a listener, so only a new call of this setter
        // triggers a rebind. A null value is later read as false through safeUnbox.
        this.mIsLinkedSubscription = IsLinkedSubscription;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLinkedSubscription);
        super.requestRebind();
    }
    @Override
    public void setStudyDeckList(@Nullable java.util.List<com.garritec.bean.Deck> StudyDeckList) {
        // This List is not observable, so adding or removing decks in the same instance leaves the
        // views unchanged until this setter is called again.
        this.mStudyDeckList = StudyDeckList;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.studyDeckList);
        super.requestRebind();
    }
    @Override
    public void setIsSubscriptionVisible(@Nullable androidx.databinding.ObservableBoolean IsSubscriptionVisible) {
        // updateRegistration stops listening to the previous ObservableBoolean and listens to the
        // new one under local id 0. That id must stay 0, because it is the case onFieldChange
        // routes to onChangeIsSubscriptionVisible.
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
        // This follows the same pattern with local id 1, so both replacing the list and changes
        // the list reports end up setting dirty bit 0x2.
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
        // Returning true tells the base class that a bit was set and a rebind is needed. Any other
        // local id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsSubscriptionVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeList((androidx.databinding.ObservableList<com.garritec.bean.DeckWithFlashCards>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsSubscriptionVisible(androidx.databinding.ObservableBoolean IsSubscriptionVisible, int fieldId) {
        // Only a whole-object notification (BR._all) is acted on; any other field id is ignored
        // and returns false.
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
        // The flags are copied and cleared under the lock, and all later work uses the copy. A
        // setter called during this pass therefore sets fresh bits for the next pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so the whole computation sees a single set of
        // values.
        java.lang.Boolean isLinkedSubscription = mIsLinkedSubscription;
        java.util.List<com.garritec.bean.Deck> studyDeckList = mStudyDeckList;
        androidx.databinding.ObservableBoolean isSubscriptionVisible = mIsSubscriptionVisible;
        androidx.databinding.ObservableList<com.garritec.bean.DeckWithFlashCards> list = mList;
        java.lang.Boolean isStateBasedFlashcards = mIsStateBasedFlashcards;
        java.lang.Boolean isStudyFlashcard = mIsStudyFlashcard;

        // A skipped branch leaves its default: booleans false, sizes 0 and visibilities 0
        // (View.VISIBLE). Each visibility is written only when its own mask matches, and in that
        // case it has been computed.
        boolean safeUnboxIsLinkedSubscription = false;
        boolean isSubscriptionVisibleGet = false;
        android.graphics.drawable.Drawable qbankNameDrawableEnd = null;
        boolean safeUnboxIsStudyFlashcard = false;
        float qbankNameTextSize = 0f;
        int studyDeckListSize = 0;
        boolean studyDeckListSizeGreaterThanZero = false;
        int listSize = 0;
        boolean listSizeEqualsZero = false;
        boolean listSizeGreaterThanZero = false;
        boolean safeUnboxIsStateBasedFlashcards = false;
        boolean isSubscriptionVisibleGetAndListSizeGreaterThanZero = false;
        boolean isSubscriptionVisibleGetAndStudyDeckListSizeGreaterThanZero = false;
        boolean isLinkedSubscriptionOrIsStateBasedFlashcards = false;
        int qbankNameLayoutVisibility = 0;
        boolean studyDeckListSizeEqualsZero = false;
        boolean notIsStudyFlashcard = false;
        boolean decksRecyclerViewVisible = false;
        int decksRecyclerViewVisibility = 0;
        boolean studyDecksRecyclerViewVisible = false;
        int studyDecksRecyclerViewVisibility = 0;
        boolean listSizeEqualsZeroAndStudyDeckListSizeEqualsZero = false;
        boolean decksEmptyTVVisible = false;
        int decksEmptyTVVisibility = 0;

        // Mask 0x54 covers a full rebind, isStateBasedFlashcards or isLinkedSubscription. Bits
        // 0x10000000 and 0x8000000 record which way the linked check went, and only the false case
        // later unboxes isStateBasedFlashcards.
        if ((dirtyFlags & 0x54L) != 0) {

                safeUnboxIsLinkedSubscription = androidx.databinding.ViewDataBinding.safeUnbox(isLinkedSubscription);
            if((dirtyFlags & 0x54L) != 0) {
                if(safeUnboxIsLinkedSubscription) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
        }
        // 0x6b is the union of the four masks below, each standing for one output that depends on
        // isSubscriptionVisible, and a null observable reads as false. For each output, the
        // visible case sets a bit that makes the list sizes it needs get computed further on.
        if ((dirtyFlags & 0x6bL) != 0) {

                if (isSubscriptionVisible != null) {
                    isSubscriptionVisibleGet = isSubscriptionVisible.get();
                }
            if((dirtyFlags & 0x4bL) != 0) {
                if(isSubscriptionVisibleGet) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x63L) != 0) {
                if(isSubscriptionVisibleGet) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x69L) != 0) {
                if(isSubscriptionVisibleGet) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            if((dirtyFlags & 0x41L) != 0) {
                if(isSubscriptionVisibleGet) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x41L) != 0) {

                    // The header's end icon is the expand-more arrow when the section is shown and
                    // a right chevron when it is not.
                    qbankNameDrawableEnd = ((isSubscriptionVisibleGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.qbankName.getContext(), com.garritec.R.drawable.baseline_expand_more_24)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.qbankName.getContext(), com.garritec.R.drawable.baseline_chevron_right_24)));
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {

                safeUnboxIsStudyFlashcard = androidx.databinding.ViewDataBinding.safeUnbox(isStudyFlashcard);
            if((dirtyFlags & 0x60L) != 0) {
                if(safeUnboxIsStudyFlashcard) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                // The text size comes from font_size_tablet when isStudyFlashcard is true and from
                // font_size_18 otherwise; null counts as false.
                qbankNameTextSize = this.qbankName.getResources().getDimension((safeUnboxIsStudyFlashcard) ? (com.garritec.R.dimen.font_size_tablet) : (com.garritec.R.dimen.font_size_18));
        }
        // Bit 0x1000000 is set only when mask 0x69 matched and the section is visible. A hidden
        // section therefore skips the size and leaves studyDeckListSizeGreaterThanZero false, and
        // a null list counts as size 0.
        if ((dirtyFlags & 0x1000000L) != 0) {

                if (studyDeckList != null) {
                    studyDeckListSize = studyDeckList.size();
                }
                studyDeckListSizeGreaterThanZero = (studyDeckListSize) > (0);
        }
        // Mask 0x11000 holds when either list-dependent output is visible. For example, a visible
        // section with an empty list gives listSize 0, listSizeEqualsZero true, and bit
        // 0x40000000, which brings in the study-list check below.
        if ((dirtyFlags & 0x11000L) != 0) {

                if (list != null) {
                    listSize = list.size();
                }
            if ((dirtyFlags & 0x1000L) != 0) {

                    listSizeEqualsZero = (listSize) == (0);
                if((dirtyFlags & 0x1000L) != 0) {
                    if(listSizeEqualsZero) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {

                    listSizeGreaterThanZero = (listSize) > (0);
            }
        }
        // This runs only when isLinkedSubscription unboxed to false, so the OR short-circuits:
        // with linked true, the state-based value is never read.
        if ((dirtyFlags & 0x8000000L) != 0) {

                safeUnboxIsStateBasedFlashcards = androidx.databinding.ViewDataBinding.safeUnbox(isStateBasedFlashcards);
        }
        if ((dirtyFlags & 0x63L) != 0) {

                isSubscriptionVisibleGetAndListSizeGreaterThanZero = ((isSubscriptionVisibleGet) ? (listSizeGreaterThanZero) : (false));
            if((dirtyFlags & 0x63L) != 0) {
                if(isSubscriptionVisibleGetAndListSizeGreaterThanZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x69L) != 0) {

                isSubscriptionVisibleGetAndStudyDeckListSizeGreaterThanZero = ((isSubscriptionVisibleGet) ? (studyDeckListSizeGreaterThanZero) : (false));
            if((dirtyFlags & 0x69L) != 0) {
                if(isSubscriptionVisibleGetAndStudyDeckListSizeGreaterThanZero) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
        }
        if ((dirtyFlags & 0x54L) != 0) {

                isLinkedSubscriptionOrIsStateBasedFlashcards = ((safeUnboxIsLinkedSubscription) ? (true) : (safeUnboxIsStateBasedFlashcards));
            if((dirtyFlags & 0x54L) != 0) {
                if(isLinkedSubscriptionOrIsStateBasedFlashcards) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }

                // The header row is VISIBLE when either flag is true and GONE otherwise. For
                // example, linked null and state-based true gives VISIBLE.
                qbankNameLayoutVisibility = ((isLinkedSubscriptionOrIsStateBasedFlashcards) ? (View.VISIBLE) : (View.GONE));
        }
        // The study list size is taken again here because it may have been skipped above. Bit
        // 0x1000000 depends on mask 0x69, which a change to the list alone (0x2) does not match.
        if ((dirtyFlags & 0x40000000L) != 0) {

                if (studyDeckList != null) {
                    studyDeckListSize = studyDeckList.size();
                }
                studyDeckListSizeEqualsZero = (studyDeckListSize) == (0);
        }
        // Bit 0x100 or 0x4000 means one of the RecyclerView conditions already holds, so
        // isStudyFlashcard is needed here even when its own bit 0x20 is clean.
        if ((dirtyFlags & 0x4100L) != 0) {

                safeUnboxIsStudyFlashcard = androidx.databinding.ViewDataBinding.safeUnbox(isStudyFlashcard);
            if((dirtyFlags & 0x60L) != 0) {
                if(safeUnboxIsStudyFlashcard) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x100L) != 0) {

                    notIsStudyFlashcard = !safeUnboxIsStudyFlashcard;
            }
        }
        if ((dirtyFlags & 0x63L) != 0) {

                // The deck list shows only when the section is visible, the list is non-empty and
                // isStudyFlashcard is false. The study list below requires the flag to be true, so
                // at most one of the two RecyclerViews is VISIBLE.
                decksRecyclerViewVisible = ((isSubscriptionVisibleGetAndListSizeGreaterThanZero) ? (notIsStudyFlashcard) : (false));
            if((dirtyFlags & 0x63L) != 0) {
                if(decksRecyclerViewVisible) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }

                decksRecyclerViewVisibility = ((decksRecyclerViewVisible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x69L) != 0) {

                studyDecksRecyclerViewVisible = ((isSubscriptionVisibleGetAndStudyDeckListSizeGreaterThanZero) ? (safeUnboxIsStudyFlashcard) : (false));
            if((dirtyFlags & 0x69L) != 0) {
                if(studyDecksRecyclerViewVisible) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }

                studyDecksRecyclerViewVisibility = ((studyDecksRecyclerViewVisible) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x1000L) != 0) {

                // For example, a visible section with an empty list and a study list of size 2
                // gives false here, so the empty text stays GONE.
                listSizeEqualsZeroAndStudyDeckListSizeEqualsZero = ((listSizeEqualsZero) ? (studyDeckListSizeEqualsZero) : (false));
        }
        if ((dirtyFlags & 0x4bL) != 0) {

                // The empty-state text is VISIBLE only when the section is shown and both lists
                // are empty.
                decksEmptyTVVisible = ((isSubscriptionVisibleGet) ? (listSizeEqualsZeroAndStudyDeckListSizeEqualsZero) : (false));
            if((dirtyFlags & 0x4bL) != 0) {
                if(decksEmptyTVVisible) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                decksEmptyTVVisibility = ((decksEmptyTVVisible) ? (View.VISIBLE) : (View.GONE));
        }

        // Each view is written only when a variable it depends on changed. Each mask here must
        // match the one used when computing the value, or the unset default would be written.
        if ((dirtyFlags & 0x4bL) != 0) {

            this.decksEmptyTV.setVisibility(decksEmptyTVVisibility);
        }
        if ((dirtyFlags & 0x63L) != 0) {

            this.decksRecyclerView.setVisibility(decksRecyclerViewVisibility);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            // This runs when the list is replaced or reports a change (0x42), not on visibility
            // changes.
            // No list before the row has its item (the runtime binds at inflation): the setter takes none.
            if (list != null) com.garritec.adapters.DeckWithFlashcardsRecyclerAdapterKotlin.setDeckWithFlashCards(this.decksRecyclerView, list);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // getDimension returned pixels, and the adapter's setTextSize applies the value in
            // pixels.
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
    // dirty flag: bits 0x1-0x20 track the six variables, 0x40 marks a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
