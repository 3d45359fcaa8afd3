package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ViewFlashCardDetailsBindingImpl extends ViewFlashCardDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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

    public ViewFlashCardDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ViewFlashCardDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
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
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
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

    public void setClickListener(@Nullable Object ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setColorMode(@Nullable Object ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.colorMode);
        super.requestRebind();
    }

    public void setCurrentStudyDeck(@Nullable com.garritec.bean.Deck CurrentStudyDeck) {
        this.mCurrentStudyDeck = CurrentStudyDeck;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.currentStudyDeck);
        super.requestRebind();
    }

    public void setFlashCard(@Nullable com.garritec.bean.Flashcard FlashCard) {
        this.mFlashCard = FlashCard;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.flashCard);
        super.requestRebind();
    }

    public void setIsCustomStudyFromQuizzes(boolean IsCustomStudyFromQuizzes) {
        this.mIsCustomStudyFromQuizzes = IsCustomStudyFromQuizzes;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isCustomStudyFromQuizzes);
        super.requestRebind();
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
        this.mIsShowStudyFcAnswer = IsShowStudyFcAnswer;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isShowStudyFcAnswer);
        super.requestRebind();
    }

    public void setIsStudyMode(boolean IsStudyMode) {
        this.mIsStudyMode = IsStudyMode;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isStudyMode);
        super.requestRebind();
    }

    public void setIsTimerStopped(@Nullable androidx.databinding.ObservableBoolean IsTimerStopped) {
        this.mIsTimerStopped = IsTimerStopped;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.isTimerStopped);
        super.requestRebind();
    }

    public void setTimer(@Nullable androidx.databinding.ObservableField<String> Timer) {
        this.mTimer = Timer;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.timer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
