/*
 * Binds a flashcard details layout: it maps seventeen views, records which bound variables changed
 * as bits in mDirtyFlags, and on each pass turns the study state into view visibilities, the timer
 * text and the card's flip state. Setters and observable callbacks (through onFieldChange) set
 * bits and ask for a rebind. executeBindings then takes and clears the bits under the object's
 * lock and updates only the views whose inputs changed. Click listeners are attached only on the
 * full rebind that invalidateAll requests, and each one routes its source number through
 * _internalCallbackOnClick to whatever listener mClickListener holds at click time.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

/**
 * Implements that Listener through _internalCallbackOnClick, which the OnClickListener objects
 * built with this and a source number report to.
 */
public class ViewFlashCardDetailsBindingSw600dpImpl extends ViewFlashCardDetailsBinding implements com.garritec.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slots 1 to 9
        // become the base-class views handed to super, in that order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.AgainTv, 1);
        sViewsWithIds.put(com.garritec.R.id.EasyTv, 2);
        sViewsWithIds.put(com.garritec.R.id.GoodTv, 3);
        sViewsWithIds.put(com.garritec.R.id.HardTv, 4);
        sViewsWithIds.put(com.garritec.R.id.flashCardPosition, 5);
        sViewsWithIds.put(com.garritec.R.id.flashcardFeedbackButton, 6);
        sViewsWithIds.put(com.garritec.R.id.flashcardMenuTV, 7);
        sViewsWithIds.put(com.garritec.R.id.flashcardWebview, 8);
        sViewsWithIds.put(com.garritec.R.id.mark, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView10;
    @NonNull
    private final android.widget.Button mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.Button mboundView13;
    @NonNull
    private final android.widget.Button mboundView14;
    @NonNull
    private final android.widget.Button mboundView15;
    @NonNull
    private final android.widget.Button mboundView16;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ViewFlashCardDetailsBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array. Slot 0 is the root LinearLayout, slots 1 to 9 are
        // the id-mapped views, and slots 10 to 16 are the views this class keeps itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ViewFlashCardDetailsBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observables this binding can watch at once, matching registration
        // slots 0 to 3 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 4
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.webkit.WebView) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.Button) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        // The rating buttons keep their tags: the study-card handler tells them apart by them.
        this.mboundView13 = (android.widget.Button) bindings[13];
        this.mboundView13.setTag("AGAIN");
        this.mboundView14 = (android.widget.Button) bindings[14];
        this.mboundView14.setTag("HARD");
        this.mboundView15 = (android.widget.Button) bindings[15];
        this.mboundView15.setTag("GOOD");
        this.mboundView16 = (android.widget.Button) bindings[16];
        this.mboundView16.setTag("EASY");
        // Attaches this binding to the root view so the binding can later be looked up from it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.garritec.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garritec.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.garritec.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.garritec.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.garritec.generated.callback.OnClickListener(this, 5);
        // Must come last, so the first pass finds every view field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them. 0x800 is part of every mask
                // in executeBindings, so one pass recomputes every view, and it is the only flag
                // that attaches the listeners.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unhandled flag counts as pending; this binding has no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false, so the caller can tell this layout lacks the variable. Boolean
        // variables are unboxed, so a null or a non-Boolean for them throws instead.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((Object) variable);
        }
        else if (BR.colorMode == variableId) {
            setColorMode((Object) variable);
        }
        else if (BR.currentStudyDeck == variableId) {
            setCurrentStudyDeck((com.garritec.bean.Deck) variable);
        }
        else if (BR.flashCard == variableId) {
            setFlashCard((com.garritec.bean.Flashcard) variable);
        }
        else if (BR.isCustomStudyFromQuizzes == variableId) {
            setIsCustomStudyFromQuizzes((boolean) variable);
        }
        else if (BR.isFromLecture == variableId) {
            setIsFromLecture((boolean) variable);
        }
        else if (BR.isShowStudyFcAnswer == variableId) {
            setIsShowStudyFcAnswer((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isStudyMode == variableId) {
            setIsStudyMode((boolean) variable);
        }
        else if (BR.isTimerStopped == variableId) {
            setIsTimerStopped((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.timer == variableId) {
            setTimer((androidx.databinding.ObservableField<String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the listener. Clicks read mClickListener when they happen, so no rebind is
     * needed.
     */
    public void setClickListener(@Nullable Object ClickListener) {
        this.mClickListener = ClickListener;
    }
    /**
     * Stores the value without setting a dirty flag or requesting a rebind; the deck and
     * isCustomStudyFromQuizzes setters below behave the same way.
     */
    public void setColorMode(@Nullable Object ColorMode) {
        this.mColorMode = ColorMode;
    }
    public void setCurrentStudyDeck(@Nullable com.garritec.bean.Deck CurrentStudyDeck) {
        this.mCurrentStudyDeck = CurrentStudyDeck;
    }
    /**
     * Flag 0x10 makes executeBindings re-read the card's flipped observable and its study status.
     * notifyPropertyChanged informs observers of this binding, and requestRebind then schedules
     * the pass.
     */
    public void setFlashCard(@Nullable com.garritec.bean.Flashcard FlashCard) {
        this.mFlashCard = FlashCard;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.flashCard);
        super.requestRebind();
    }
    public void setIsCustomStudyFromQuizzes(boolean IsCustomStudyFromQuizzes) {
        this.mIsCustomStudyFromQuizzes = IsCustomStudyFromQuizzes;
    }
    public void setIsFromLecture(boolean IsFromLecture) {
        this.mIsFromLecture = IsFromLecture;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isFromLecture);
        super.requestRebind();
    }
    public void setIsShowStudyFcAnswer(@Nullable androidx.databinding.ObservableBoolean IsShowStudyFcAnswer) {
        // Moves registration slot 0 to the new observable and drops the old one, so later changes
        // return through onFieldChange as flag 0x1. With null, nothing is observed and the answer
        // counts as hidden.
        updateRegistration(0, IsShowStudyFcAnswer);
        this.mIsShowStudyFcAnswer = IsShowStudyFcAnswer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isShowStudyFcAnswer);
        super.requestRebind();
    }
    public void setIsStudyMode(boolean IsStudyMode) {
        this.mIsStudyMode = IsStudyMode;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isStudyMode);
        super.requestRebind();
    }
    public void setIsTimerStopped(@Nullable androidx.databinding.ObservableBoolean IsTimerStopped) {
        // Uses slot 1. With null, the timer counts as running, so it shows whenever isStudyMode is
        // true.
        updateRegistration(1, IsTimerStopped);
        this.mIsTimerStopped = IsTimerStopped;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isTimerStopped);
        super.requestRebind();
    }
    public void setTimer(@Nullable androidx.databinding.ObservableField<String> Timer) {
        // Uses slot 2. With null, the timer text is set to null.
        updateRegistration(2, Timer);
        this.mTimer = Timer;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.timer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot, and each slot owns one flag bit (0x1, 0x2, 0x4 or
        // 0x8). An unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeField(0x1L, fieldId);
            case 1 :
                return onChangeField(0x2L, fieldId);
            case 2 :
                return onChangeField(0x4L, fieldId);
            case 3 :
                return onChangeField(0x8L, fieldId);
        }
        return false;
    }
    // isShowStudyFcAnswer, isTimerStopped, timer and flashCard.flipped report their changes as BR._all.
    private boolean onChangeField(long flag, int fieldId) {
        // Any other fieldId leaves the flags alone and returns false, so that change triggers no
        // rebind. A true result tells the base class the binding is dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so the whole pass works from one snapshot of the
        // variables.
        androidx.databinding.ObservableBoolean isShowStudyFcAnswer = mIsShowStudyFcAnswer;
        boolean isShowStudyFcAnswerGet = false;
        androidx.databinding.ObservableBoolean isTimerStopped = mIsTimerStopped;
        boolean isTimerStoppedGet = false;
        androidx.databinding.ObservableField<String> timer = mTimer;
        java.lang.String timerGet = null;
        com.garritec.bean.Flashcard flashCard = mFlashCard;
        androidx.databinding.ObservableBoolean flashCardFlipped = null;
        boolean flashCardFlippedGet = false;
        boolean isStudyMode = mIsStudyMode;
        boolean isFromLecture = mIsFromLecture;
        int showAnswerVisibility = 0;
        int studyButtonsVisibility = 0;
        int timerVisibility = 0;
        int isFromLectureViewVISIBLEViewGONE = 0;
        int hardVisibility = 0;

        // 0x841 means invalidateAll, isStudyMode or isShowStudyFcAnswer changed. Example: in study
        // mode with the answer hidden, the show-answer button (mboundView11) is VISIBLE and the
        // rating row (mboundView12) is GONE; once the answer shows they swap, and outside study
        // mode both are GONE.
        if ((dirtyFlags & 0x841L) != 0) {

                if (isShowStudyFcAnswer != null) {
                    // read isShowStudyFcAnswer.get()
                    isShowStudyFcAnswerGet = isShowStudyFcAnswer.get();
                }
                // read isStudyMode && !isShowStudyFcAnswer.get() ? View.VISIBLE : View.GONE
                showAnswerVisibility = ((isStudyMode && !isShowStudyFcAnswerGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isStudyMode && isShowStudyFcAnswer.get() ? View.VISIBLE : View.GONE
                studyButtonsVisibility = ((isStudyMode && isShowStudyFcAnswerGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x842 adds isTimerStopped to isStudyMode and invalidateAll. The timer view shows only
        // while studying with the timer running.
        if ((dirtyFlags & 0x842L) != 0) {

                if (isTimerStopped != null) {
                    // read isTimerStopped.get()
                    isTimerStoppedGet = isTimerStopped.get();
                }
                // read isStudyMode && !isTimerStopped.get() ? View.VISIBLE : View.GONE
                timerVisibility = ((isStudyMode && !isTimerStoppedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x804: the timer text changes only with the timer field or a full rebind.
        if ((dirtyFlags & 0x804L) != 0) {

                if (timer != null) {
                    // read timer.get()
                    timerGet = timer.get();
                }
        }
        // 0x818 means flashCard, flashCard.flipped or invalidateAll changed. With a null card,
        // hardVisibility stays 0, which is View.VISIBLE, and flipped reads as false.
        if ((dirtyFlags & 0x818L) != 0) {

                if (flashCard != null) {
                    // read flashCard.flipped
                    flashCardFlipped = flashCard.getFlipped();
                    // A new or learning card is rated Again, Good or Easy: it has no Hard.
                    hardVisibility = (flashCard.getStudyStatusId() == com.garritec.util.QbankEnumsKotlin.FlashcardStudyStatusIdEnums.NEW
                            || flashCard.getStudyStatusId() == com.garritec.util.QbankEnumsKotlin.FlashcardStudyStatusIdEnums.LEARNING) ? android.view.View.GONE : android.view.View.VISIBLE;
                }
                // Runs even when the card is null, so slot 3 always follows the current card and
                // drops the previous card's flipped observable.
                updateRegistration(3, flashCardFlipped);

                if (flashCardFlipped != null) {
                    // read flashCard.flipped.get()
                    flashCardFlippedGet = flashCardFlipped.get();
                }
        }
        // 0x820: isFromLecture alone decides whether the feedback button shows.
        if ((dirtyFlags & 0x820L) != 0) {

                // read isFromLecture ? View.VISIBLE : View.GONE
                isFromLectureViewVISIBLEViewGONE = ((isFromLecture) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x820L) != 0) {
            // api target 1

            this.flashcardFeedbackButton.setVisibility(isFromLectureViewVISIBLEViewGONE);
        }
        // The values computed above are applied in this second stage. Hard visibility is set on
        // the parent of the Hard button (mboundView14), so its whole container shows or hides.
        if ((dirtyFlags & 0x818L) != 0) {
            // api target 1

            com.garritec.ui.fragment.AddOrEditFlashCardFragmentKotlin.setFlipped(this.flashcardWebview, flashCardFlippedGet);
            ((android.view.View) this.mboundView14.getParent()).setVisibility(hardVisibility);
        }
        if ((dirtyFlags & 0x804L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, timerGet);
        }
        if ((dirtyFlags & 0x842L) != 0) {
            // api target 1

            this.mboundView10.setVisibility(timerVisibility);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            // api target 1

            this.mboundView11.setVisibility(showAnswerVisibility);
            this.mboundView12.setVisibility(studyButtonsVisibility);
        }
        // Only the full-rebind flag attaches listeners. The four rating buttons share mCallback2,
        // so each reaches the handler with the clicked view as its argument.
        if ((dirtyFlags & 0x800L) != 0) {
            // api target 1

            this.flashcardFeedbackButton.setOnClickListener(mCallback5);
            this.flashcardMenuTV.setOnClickListener(mCallback4);
            this.mark.setOnClickListener(mCallback3);
            this.mboundView11.setOnClickListener(mCallback1);
            this.mboundView13.setOnClickListener(mCallback2);
            this.mboundView14.setOnClickListener(mCallback2);
            this.mboundView15.setOnClickListener(mCallback2);
            this.mboundView16.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.garritec.listeners.FlashCardActionListener clickListener = (com.garritec.listeners.FlashCardActionListener) mClickListener;
        // Reads mClickListener at click time and casts it to FlashCardActionListener, so another
        // type throws ClassCastException. With no listener set, the click is ignored.
        if (clickListener == null) return;
        // Source numbers: 1 is the show/hide-answer button, 2 is any rating button, 3 is mark, 4
        // is the menu and 5 is feedback.
        switch(sourceId) {
            case 1: {
                // clickListener.onClickShowHideAnswer()
                clickListener.onClickShowHideAnswer();
                break;
            }
            case 2: {
                // clickListener.onClickStudyCardButtons(callbackArg_0)
                clickListener.onClickStudyCardButtons(callbackArg_0);
                break;
            }
            case 3: {
                // clickListener.onClickMarkUnmarkFlashCard()
                clickListener.onClickMarkUnmarkFlashCard();
                break;
            }
            case 4: {
                // clickListener.onClickShowHideMenu()
                clickListener.onClickShowHideMenu();
                break;
            }
            case 5: {
                // clickListener.onClickFeedback()
                clickListener.onClickFeedback();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isShowStudyFcAnswer
        flag 1 (0x2L): isTimerStopped
        flag 2 (0x4L): timer
        flag 3 (0x8L): flashCard.flipped
        flag 4 (0x10L): flashCard
        flag 5 (0x20L): isFromLecture
        flag 6 (0x40L): isStudyMode
        flag 11 (0x800L): null
    flag mapping end*/
}
