/*
 * Binds a SmartPathStatsKotlin object to the views of a smart-path list row, writing its name,
 * status, score percentages and question counts into six text views. The constructor maps the
 * inflated view tree into slot-indexed views, hands them to the superclass, then calls
 * invalidateAll so the first rebind fills every text. After that, setSmartpathstats stores a new
 * object, sets a dirty bit and requests a rebind. executeBindings then runs, takes the bits and
 * rewrites the texts. The dirty-flag word is shared between the setters and executeBindings, and
 * it is only read or changed while holding this object's lock.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SmartPathListItemBindingSw720dpImpl extends SmartPathListItemBinding  {

    /**
     * No layouts are included in this row, so null is passed to mapBindings for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to the slot it fills in the array mapBindings returns. Slot 0 is kept
        // for the root, so the ids use slots 1 to 17, and the constructor's casts must follow the
        // same numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.chaptertv, 1);
        sViewsWithIds.put(com.garritec.R.id.createTestImage, 2);
        sViewsWithIds.put(com.garritec.R.id.qtsperformanceBarImg, 3);
        sViewsWithIds.put(com.garritec.R.id.qtstv, 4);
        sViewsWithIds.put(com.garritec.R.id.questionConstraintLayout, 5);
        sViewsWithIds.put(com.garritec.R.id.questionsAttempted, 6);
        sViewsWithIds.put(com.garritec.R.id.score_constraint_layout, 7);
        sViewsWithIds.put(com.garritec.R.id.scoreperformanceBarImg, 8);
        sViewsWithIds.put(com.garritec.R.id.scoretv, 9);
        sViewsWithIds.put(com.garritec.R.id.smartpathRelativeLayout, 10);
        sViewsWithIds.put(com.garritec.R.id.statusIv, 11);
        sViewsWithIds.put(com.garritec.R.id.statustv, 12);
        sViewsWithIds.put(com.garritec.R.id.target_question_image, 13);
        sViewsWithIds.put(com.garritec.R.id.target_questions, 14);
        sViewsWithIds.put(com.garritec.R.id.target_score, 15);
        sViewsWithIds.put(com.garritec.R.id.target_score_image, 16);
        sViewsWithIds.put(com.garritec.R.id.userScore, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SmartPathListItemBindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 18 slots: one for the root plus one per id in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private SmartPathListItemBindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the count of observed fields, since the row watches no observable objects.
        // Each cast must match the view's type in the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.SmartPathPerformanceBar) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.SmartPathPerformanceBar) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's tag now that its views have been mapped; setRootTag then links
        // the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so every view field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh. It replaces the flags rather than adding to them,
                // and it falls inside the 0x3 mask that executeBindings tests, so all six texts
                // are rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, whether 0x1 from the setter or 0x2 from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the smartpathstats variable is known; any other id returns false without changing
        // state. A non-null value of another type fails the cast with a ClassCastException, while
        // null is accepted and leads to null texts at the next rebind.
        if (BR.smartpathstats == variableId) {
            setSmartpathstats((com.garritec.bean.SmartPathStatsKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSmartpathstats(@Nullable com.garritec.bean.SmartPathStatsKotlin Smartpathstats) {
        this.mSmartpathstats = Smartpathstats;
        synchronized(this) {
            // OR-ing keeps a pending full refresh (0x2) in place instead of replacing it with the
            // narrower bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.smartpathstats);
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
        // The flags are copied and cleared in one locked step, so bits a setter raises afterwards
        // wait for the next rebind rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so all six texts come from the same object, even if the setter
        // replaces it meanwhile.
        com.garritec.bean.SmartPathStatsKotlin smartpathstats = mSmartpathstats;
        java.lang.String name = null;
        java.lang.String status = null;
        java.lang.String userScore = null;
        java.lang.String targetScore = null;
        java.lang.String questionsAttempted = null;
        java.lang.String targetQuestions = null;

        // Mask 0x3 covers both a new object (0x1) and a full refresh (0x2); with neither bit set,
        // nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {
            // When the object is null, all six strings stay null and null is what each text view
            // receives.
            if (smartpathstats != null) {
                // read smartpathstats.name, status, the scores and the question counts
                name = smartpathstats.getName();
                status = smartpathstats.getStatus();
                // A percent sign is appended to the score getters' values, so a user score of 72
                // shows as "72%". The counts go through String.valueOf, so 15 attempted questions
                // show as "15".
                userScore = smartpathstats.getUserScoreInt() + "%";
                targetScore = smartpathstats.getTargetScoreInt() + "%";
                questionsAttempted = java.lang.String.valueOf(smartpathstats.getQuestionsAttempted());
                targetQuestions = java.lang.String.valueOf(smartpathstats.getTargetQuestions());
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Each write goes to a view field held by the superclass. The locals named userScore
            // and the like shadow those fields, so the this. prefix picks the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chaptertv, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statustv, status);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userScore, userScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.targetScore, targetScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionsAttempted, questionsAttempted);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.targetQuestions, targetQuestions);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
