/*
 * Binds the flashcard menu: six text items whose visibility (and, for one item, its label) follows
 * seven boolean variables, and whose clicks go to a FlashCardMenuActionListener. Each setter
 * stores its value, sets its own dirty bit and requests a rebind. executeBindings takes the bits
 * under the lock and, when any boolean or the full-rebind bit is set, recomputes all six items
 * together. Listeners are attached only on the full rebind that invalidateAll asks for, and with
 * no observables registered, setters are the only source of change.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ViewFlashcardMenuBindingImpl extends ViewFlashcardMenuBinding implements com.garritec.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null: there are no included layouts and no id-mapped views, so all seven views
        // are taken from the bindings array by index.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView1;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView2;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView5;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;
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
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public ViewFlashcardMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root LinearLayout and the six menu items.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewFlashcardMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garritec.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.garritec.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.garritec.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.garritec.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.garritec.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.garritec.generated.callback.OnClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 falls inside both masks in executeBindings, so the first pass sets every
                // visibility, the label and all listeners.
                mDirtyFlags = 0x100L;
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
        // Every variable except clickListener is unboxed, so a null or a non-Boolean for those
        // throws. Unknown ids return false.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((Object) variable);
        }
        else if (BR.isCustomStudyDeck == variableId) {
            setIsCustomStudyDeck((boolean) variable);
        }
        else if (BR.isDeleted == variableId) {
            setIsDeleted((boolean) variable);
        }
        else if (BR.isFromFlashcardQuizzes == variableId) {
            setIsFromFlashcardQuizzes((boolean) variable);
        }
        else if (BR.isStudyMode == variableId) {
            setIsStudyMode((boolean) variable);
        }
        else if (BR.isSuspended == variableId) {
            setIsSuspended((boolean) variable);
        }
        else if (BR.isTestMode == variableId) {
            setIsTestMode((boolean) variable);
        }
        else if (BR.isUserDeckSelected == variableId) {
            setIsUserDeckSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable Object ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Flag 0x1 is in neither mask of executeBindings, so the rebind it requests changes no
            // view. Clicks read mClickListener when they happen.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setIsCustomStudyDeck(boolean IsCustomStudyDeck) {
        this.mIsCustomStudyDeck = IsCustomStudyDeck;
        synchronized(this) {
            // Each boolean setter sets a bit inside 0x1fe, so any one of them recomputes all six
            // items.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCustomStudyDeck);
        super.requestRebind();
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.mIsDeleted = IsDeleted;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isDeleted);
        super.requestRebind();
    }

    public void setIsFromFlashcardQuizzes(boolean IsFromFlashcardQuizzes) {
        this.mIsFromFlashcardQuizzes = IsFromFlashcardQuizzes;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isFromFlashcardQuizzes);
        super.requestRebind();
    }

    public void setIsStudyMode(boolean IsStudyMode) {
        this.mIsStudyMode = IsStudyMode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isStudyMode);
        super.requestRebind();
    }

    public void setIsSuspended(boolean IsSuspended) {
        this.mIsSuspended = IsSuspended;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isSuspended);
        super.requestRebind();
    }

    public void setIsTestMode(boolean IsTestMode) {
        this.mIsTestMode = IsTestMode;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isTestMode);
        super.requestRebind();
    }

    public void setIsUserDeckSelected(boolean IsUserDeckSelected) {
        this.mIsUserDeckSelected = IsUserDeckSelected;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isUserDeckSelected);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no change ever maps to a flag here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared in one locked step, so a setter that runs during the pass
            // is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isCustomStudyDeck = mIsCustomStudyDeck;
        boolean isDeleted = mIsDeleted;
        boolean isFromFlashcardQuizzes = mIsFromFlashcardQuizzes;
        boolean isStudyMode = mIsStudyMode;
        boolean isSuspended = mIsSuspended;
        boolean isTestMode = mIsTestMode;
        boolean isUserDeckSelected = mIsUserDeckSelected;

        // 0x1fe covers bits 0x2 to 0x100, which is everything except clickListener. Example: a
        // user deck that is not deleted, in test mode, shows delete (mboundView6) but hides edit
        // (mboundView4) and suspend (mboundView2).
        if ((dirtyFlags & 0x1feL) != 0) {
            // api target 1

            // read isStudyMode ? View.VISIBLE : View.GONE (bury and reschedule act on a card in study)
            this.mboundView1.setVisibility(isStudyMode ? android.view.View.VISIBLE : android.view.View.GONE);
            this.mboundView3.setVisibility(isStudyMode ? android.view.View.VISIBLE : android.view.View.GONE);
            // read isSuspended ? @string/unsuspend_card : @string/suspend_card
            this.mboundView2.setText(isSuspended ? this.mboundView2.getResources().getString(com.garritec.R.string.unsuspend_card) : this.mboundView2.getResources().getString(com.garritec.R.string.suspend_card));
            // Suspend stays hidden in test mode or for a deleted card, whatever its label. The
            // label is re-read from resources on each pass: suspended cards show unsuspend_card,
            // others show suspend_card.
            this.mboundView2.setVisibility(!isTestMode && !isDeleted ? android.view.View.VISIBLE : android.view.View.GONE);
            // read isUserDeckSelected && !isDeleted && !isTestMode ? View.VISIBLE : View.GONE
            this.mboundView4.setVisibility(isUserDeckSelected && !isDeleted && !isTestMode ? android.view.View.VISIBLE : android.view.View.GONE);
            // read isStudyMode && !isCustomStudyDeck && !isFromFlashcardQuizzes ? View.VISIBLE : View.GONE
            this.mboundView5.setVisibility(isStudyMode && !isCustomStudyDeck && !isFromFlashcardQuizzes ? android.view.View.VISIBLE : android.view.View.GONE);
            // read isUserDeckSelected && !isDeleted ? View.VISIBLE : View.GONE
            this.mboundView6.setVisibility(isUserDeckSelected && !isDeleted ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Listeners are set only on the full rebind; each callback keeps its own source number.
        if ((dirtyFlags & 0x100L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
            this.mboundView6.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.garritec.listeners.FlashCardMenuActionListener clickListener = (com.garritec.listeners.FlashCardMenuActionListener) mClickListener;
        // Casts the stored listener to FlashCardMenuActionListener at click time. With no listener
        // set, the click is dropped, and another type throws ClassCastException.
        if (clickListener == null) return;
        switch(sourceId) {
            case 1: {
                // clickListener.onClickBuryFlashcard()
                clickListener.onClickBuryFlashcard();
                break;
            }
            case 2: {
                // clickListener.onClickSuspendUnSuspendFlashCard(!isSuspended)
                clickListener.onClickSuspendUnSuspendFlashCard(!mIsSuspended);
                break;
            }
            case 3: {
                // clickListener.onClickRescheduleFlashcard()
                clickListener.onClickRescheduleFlashcard();
                break;
            }
            case 4: {
                // clickListener.onClickEditFlashcard()
                clickListener.onClickEditFlashcard();
                break;
            }
            case 5: {
                // clickListener.onClickDeckSettings()
                clickListener.onClickDeckSettings();
                break;
            }
            case 6: {
                // clickListener.onClickDeleteFlashcard()
                clickListener.onClickDeleteFlashcard();
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
