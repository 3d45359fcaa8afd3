/*
 * Implements the question-navigator popup binding. Each of the six setters stores its value,
 * raises one dirty bit (0x1 through 0x20 in declaration order), notifies property listeners and
 * requests a rebind, while invalidateAll raises 0x40. executeBindings takes and clears all bits
 * under the lock. It then writes questionsCount into a text view when bit 0x2 or 0x40 was set. The
 * root view is tied to this binding so later bind calls return it.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class QuestionNavigatorPopupFnpBindingImpl extends QuestionNavigatorPopupFnpBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps the two views that have ids to slots 1 and 2. Slot 0 is the root, and slot 3 is a
        // text view found through its binding tag rather than an id.
        sViewsWithIds.put(com.garritec.R.id.customRadioGroup, 1);
        sViewsWithIds.put(com.garritec.R.id.popupLayout, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;

    public QuestionNavigatorPopupFnpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots cover the root, the radio group, the popup layout and the count text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private QuestionNavigatorPopupFnpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        // Clearing the binding marker tags returns each view's tag to normal use; setRootTag then
        // links root to this binding.
        this.mboundView3.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-pass bit, so setting it alone forces every bound view to
                // refresh.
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
        // Returns false and changes nothing for an id that is not one of the six variables. A
        // value of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.enteredQuestionNumber == variableId) {
            setEnteredQuestionNumber((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.questionsCount == variableId) {
            setQuestionsCount((String) variable);
        }
        else if (BR.checkForMarkedQuestion == variableId) {
            setCheckForMarkedQuestion((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.checkForAllQuestions == variableId) {
            setCheckForAllQuestions((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.checkForQuestionNumber == variableId) {
            setCheckForQuestionNumber((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.hasMarkedQuestions == variableId) {
            // The cast unboxes through Boolean, so a null value here throws NullPointerException.
            setHasMarkedQuestions((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the field before raising its bit, so a pass that runs once the lock is
     * free sees the new value. Here enteredQuestionNumber uses 0x1, questionsCount 0x2,
     * checkForMarkedQuestion 0x4, checkForAllQuestions 0x8, checkForQuestionNumber 0x10 and
     * hasMarkedQuestions 0x20.
     */
    public void setEnteredQuestionNumber(@Nullable androidx.databinding.ObservableInt EnteredQuestionNumber) {
        this.mEnteredQuestionNumber = EnteredQuestionNumber;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.enteredQuestionNumber);
        super.requestRebind();
    }

    public void setQuestionsCount(@Nullable String QuestionsCount) {
        this.mQuestionsCount = QuestionsCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.questionsCount);
        super.requestRebind();
    }

    public void setCheckForMarkedQuestion(@Nullable androidx.databinding.ObservableBoolean CheckForMarkedQuestion) {
        this.mCheckForMarkedQuestion = CheckForMarkedQuestion;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.checkForMarkedQuestion);
        super.requestRebind();
    }

    public void setCheckForAllQuestions(@Nullable androidx.databinding.ObservableBoolean CheckForAllQuestions) {
        this.mCheckForAllQuestions = CheckForAllQuestions;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.checkForAllQuestions);
        super.requestRebind();
    }

    public void setCheckForQuestionNumber(@Nullable androidx.databinding.ObservableBoolean CheckForQuestionNumber) {
        this.mCheckForQuestionNumber = CheckForQuestionNumber;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.checkForQuestionNumber);
        super.requestRebind();
    }

    public void setHasMarkedQuestions(boolean HasMarkedQuestions) {
        this.mHasMarkedQuestions = HasMarkedQuestions;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.hasMarkedQuestions);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered (count 0), so a change inside one of the
        // ObservableInt or ObservableBoolean holders does not reach here. Only replacing a holder
        // through its setter marks the binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter called mid-pass schedules
            // another pass instead of losing its bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The mask 0x42 is questionsCount (0x2) or a full pass (0x40). For example,
        // setQuestionsCount("25") raises 0x2, and the next pass shows "25", while setting only
        // checkForAllQuestions (0x8) leaves the text untouched.
        String questionsCount = mQuestionsCount;
        // batch finished
        if ((dirtyFlags & 0x42L) != 0) {
            this.mboundView3.setText(questionsCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
