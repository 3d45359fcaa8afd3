/*
 * Renders one question entry: its number as text, a marker view shown only when the question is
 * marked, and a text color picked from the color mode. setColorMode and setQuestion each store
 * their value, set their own dirty bit and schedule a rebind. executeBindings then recomputes only
 * the outputs whose bits are set, so a color change leaves the text alone and a question change
 * leaves the color alone. Neither variable is registered as an observable, so edits inside a
 * Question after it is set do not show until setQuestion or invalidateAll runs again.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SetQuestionChildLayoutBindingImpl extends SetQuestionChildLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.answerStatusImgTV, 1);
        sViewsWithIds.put(com.garritec.R.id.prometricNavigationQuestionButtonLayout, 2);
    }
    // Flags: 0x1 colorMode, 0x2 question, 0x4 all (first pass). 3: the question's number, 4: its mark flag.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 3 is not in the id table; it shows the question number and takes the computed text
     * color.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;
    /**
     * Slot 4 is the marker view, whose visibility follows the question's mark.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;

    public SetQuestionChildLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, the two id views at 1 and 2, and the two bound views at 3 and
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SetQuestionChildLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means neither variable is observed for changes inside it.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 makes both the 0x6 and 0x5 branches of executeBindings run on the next pass.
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
        // Unknown ids fall through to false; a value of the wrong class throws ClassCastException.
        if (BR.colorMode == variableId) {
            setColorMode((com.garritec.util.QbankEnumsKotlin.ColorMode) variable);
        }
        else if (BR.question == variableId) {
            setQuestion((com.garritec.bean.Question) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setColorMode(@Nullable com.garritec.util.QbankEnumsKotlin.ColorMode ColorMode) {
        // No listener is registered, so only this call marks the color dirty.
        this.mColorMode = ColorMode;
        synchronized(this) {
            // OR-ing keeps any question change that is already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.colorMode);
        super.requestRebind();
    }

    public void setQuestion(@Nullable com.garritec.bean.Question Question) {
        // The reference is stored as given, so later edits to the same Question are drawn only
        // after another setQuestion call.
        this.mQuestion = Question;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.question);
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
        com.garritec.util.QbankEnumsKotlin.ColorMode colorMode = mColorMode;
        com.garritec.bean.Question question = mQuestion;
        // These defaults apply when question is null: null text and a hidden marker. textColor 0
        // is never applied, because the color branch that uses it also computes it.
        java.lang.String questionNumber = null;
        boolean questionMarked = false;
        int textColor = 0;

        // Mask 0x6 runs this branch for a question change or a full pass. With customSequenceId
        // null, questionSequence 7 and mark 1, the text is "7" and the marker is visible. A
        // customSequenceId of "12A" is shown as given, and any mark other than 1 hides the marker.
        if ((dirtyFlags & 0x6L) != 0) {

                if (question != null) {
                    // read question.customSequenceId, else question.questionSequence
                    questionNumber = (question.getCustomSequenceId() != null) ? (question.getCustomSequenceId()) : (java.lang.String.valueOf(question.getQuestionSequence()));
                    // read question.mark == 1
                    questionMarked = question.getMark() == 1;
                }
        }
        // Mask 0x5 runs this branch for a color-mode change or a full pass. Any mode other than
        // PROMETRIC_DEFAULT_COLOR_SCHEME, null included, gives black. The color resource is
        // resolved through mboundView3.
        if ((dirtyFlags & 0x5L) != 0) {

                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/text_color_white : @color/black
                textColor = ((colorMode) == (com.garritec.util.QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME)) ? (getColorFromResource(this.mboundView3, com.garritec.R.color.text_color_white)) : (getColorFromResource(this.mboundView3, com.garritec.R.color.black));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, questionNumber);
            // GONE rather than INVISIBLE, so a hidden marker takes no space in the layout.
            this.mboundView4.setVisibility((questionMarked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Both bound views receive the one computed color.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView3.setTextColor(textColor);
            this.mboundView4.setTextColor(textColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
