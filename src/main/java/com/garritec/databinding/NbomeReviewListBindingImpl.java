/*
 * Fills one row of a question review list. It shows the question's number, a complete or
 * incomplete status and a marked badge, and hides the status while a search is active. Callers
 * pass in three values through setVariable or the typed setters, and each setter stores its value,
 * sets one dirty bit and schedules a rebind. executeBindings then takes and clears the bits under
 * the lock, recomputes only the values whose inputs changed, and writes them to the views that
 * mapBindings found through sViewsWithIds.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class NbomeReviewListBindingImpl extends NbomeReviewListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 become the typed view fields, in the order the parent constructor takes
        // them. Slot 5, questionLayout, is a LinearLayout; the others are CustomTextViews.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.completeTv, 1);
        sViewsWithIds.put(com.garritec.R.id.incompleteTv, 2);
        sViewsWithIds.put(com.garritec.R.id.markedTv, 3);
        sViewsWithIds.put(com.garritec.R.id.navigateToQsTv, 4);
        sViewsWithIds.put(com.garritec.R.id.questionLayout, 5);
        sViewsWithIds.put(com.garritec.R.id.questionsStatusTv, 6);
        sViewsWithIds.put(com.garritec.R.id.questionsTv, 7);
    }
    // Flags: 0x1 question, 0x2 questionIndex, 0x4 isSearchMode, 0x8 all (first pass).
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NbomeReviewListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private NbomeReviewListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the first-pass bit. It is included in both masks in executeBindings, so
                // every view is set on the next pass.
                mDirtyFlags = 0x8L;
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
        // The cast depends on the id: a non-null value of the wrong type for a known id throws
        // ClassCastException, and an unknown id returns false.
        if (BR.question == variableId) {
            setQuestion((com.garritec.bean.Question) variable);
        }
        else if (BR.questionIndex == variableId) {
            setQuestionIndex((Integer) variable);
        }
        else if (BR.isSearchMode == variableId) {
            setIsSearchMode((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQuestion(@Nullable com.garritec.bean.Question Question) {
        this.mQuestion = Question;
        synchronized(this) {
            // The bit is ORed in, so changes made before the next pass are combined rather than
            // lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that question changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.question);
        super.requestRebind();
    }

    public void setQuestionIndex(@Nullable Integer QuestionIndex) {
        this.mQuestionIndex = QuestionIndex;
        synchronized(this) {
            // Bit 0x2 alone triggers only the question number block in executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.questionIndex);
        super.requestRebind();
    }

    public void setIsSearchMode(@Nullable Boolean IsSearchMode) {
        this.mIsSearchMode = IsSearchMode;
        synchronized(this) {
            // Bit 0x4 reruns the status and visibility block but not the number.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSearchMode);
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
        com.garritec.bean.Question question = mQuestion;
        java.lang.Integer questionIndex = mQuestionIndex;
        java.lang.Boolean isSearchMode = mIsSearchMode;
        java.lang.String questionNumberText = null;
        boolean questionIncomplete = false;
        boolean questionMarked = false;
        boolean searchMode = false;

        // 0xa is questionIndex (0x2) plus the first pass (0x8). safeUnbox turns a null index into
        // 0, so a null index shows "1" and index 4 shows "5".
        if ((dirtyFlags & 0xaL) != 0) {

                // read questionIndex + 1: the rows are numbered from 1
                questionNumberText = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(questionIndex) + 1);
        }
        // 0xd is question (0x1), isSearchMode (0x4) and the first pass (0x8). A change to the
        // index alone leaves the status views untouched.
        if ((dirtyFlags & 0xdL) != 0) {

                // read isSearchMode: a search shows no answer status
                searchMode = androidx.databinding.ViewDataBinding.safeUnbox(isSearchMode);
                // read CommonUtils.isQuestionIncomplete(question)
                questionIncomplete = com.garritec.util.CommonUtils.isQuestionIncomplete(question);
                // A null question leaves questionMarked false, which hides markedTv.
                // isQuestionIncomplete is still called, with the null.
                if (question != null) {
                    // read question.mark == 1
                    questionMarked = question.getMark() == 1;
                }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionsTv, questionNumberText);
        }
        // Example: when not searching and the question is incomplete, the status text is
        // R.string.incomplete, incompleteTv is shown and completeTv is hidden. While searching,
        // the status text is null and both views are hidden.
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionsStatusTv, (searchMode) ? (null)
                    : this.questionsStatusTv.getResources().getString((questionIncomplete) ? (com.garritec.R.string.incomplete) : (com.garritec.R.string.complete)));
            this.completeTv.setVisibility((!searchMode && !questionIncomplete) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.incompleteTv.setVisibility((!searchMode && questionIncomplete) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // markedTv ignores searchMode, so a marked question keeps its badge during a search.
            this.markedTv.setVisibility((questionMarked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
