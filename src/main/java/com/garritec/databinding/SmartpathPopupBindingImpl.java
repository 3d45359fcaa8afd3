/*
 * Binds a SmartPathStatsKotlin object to a smart-path popup, writing its status, user and target
 * score percentages, and attempted and target question counts into five text views. Construction
 * maps the inflated tree into slots 0 to 20, passes them to the superclass and calls
 * invalidateAll, so the first rebind fills every text. setSmartpathstats stores a new object,
 * raises a dirty bit and schedules a rebind. executeBindings carries out that rebind by taking and
 * clearing the bits under this object's lock.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SmartpathPopupBindingImpl extends SmartpathPopupBinding  {

    /**
     * Null because the popup includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id gets a slot in the array built by mapBindings. Slot 0 is the root, so slots
        // 1 to 20 must line up with the constructor's casts in the same order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.chaptertv, 1);
        sViewsWithIds.put(com.garritec.R.id.close, 2);
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 3);
        sViewsWithIds.put(com.garritec.R.id.qAttemptedInfoImg, 4);
        sViewsWithIds.put(com.garritec.R.id.qtsperformanceBarImg, 5);
        sViewsWithIds.put(com.garritec.R.id.qtstv, 6);
        sViewsWithIds.put(com.garritec.R.id.questionConstraintLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.score_constraint_layout, 8);
        sViewsWithIds.put(com.garritec.R.id.scoreInfoImg, 9);
        sViewsWithIds.put(com.garritec.R.id.scoreperformanceBarImg, 10);
        sViewsWithIds.put(com.garritec.R.id.scoretv, 11);
        sViewsWithIds.put(com.garritec.R.id.smartPathHeader, 12);
        sViewsWithIds.put(com.garritec.R.id.smartpathPopupHeader, 13);
        sViewsWithIds.put(com.garritec.R.id.smartpathRelativeLayout, 14);
        sViewsWithIds.put(com.garritec.R.id.statusIv, 15);
        sViewsWithIds.put(com.garritec.R.id.statustv, 16);
        sViewsWithIds.put(com.garritec.R.id.target_question_image, 17);
        sViewsWithIds.put(com.garritec.R.id.target_questions, 18);
        sViewsWithIds.put(com.garritec.R.id.target_score, 19);
        sViewsWithIds.put(com.garritec.R.id.target_score_image, 20);
    }
    // Flags: 0x1 smartpathstats, 0x2 all (first pass). The chapter's name, status icon and bars are set by
    // the dialog.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SmartpathPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests 21 slots: the root plus the twenty ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private SmartpathPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields, as nothing in the popup is an observable object. Each cast
        // must match the view's type in the layout, or construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.SmartPathPerformanceBar) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.SmartPathPerformanceBar) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then links the root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called after all view fields are set, so the scheduled first rebind sees them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with the full-refresh bit,
                // which the 0x3 mask in executeBindings still catches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether 0x1 or 0x2, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only smartpathstats is accepted; other ids return false. A non-null value of another
        // type fails the cast with a ClassCastException, and null is stored as is.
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
            // OR-ing keeps a pending 0x2, so a later object change does not downgrade a full
            // refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.smartpathstats);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is no field id to handle, so every change report returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together under the lock, so a setter that runs after this
            // point sets fresh bits for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so all five texts come from one object.
        com.garritec.bean.SmartPathStatsKotlin smartpathstats = mSmartpathstats;
        java.lang.String smartpathstatsStatus = null;
        java.lang.String userScoreText = null;
        java.lang.String targetScoreText = null;
        java.lang.String questionsAttemptedText = null;
        java.lang.String targetQuestionsText = null;

        // True for a new object (0x1) or a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                // A null object leaves all five strings null, and null is what the text views
                // receive.
                if (smartpathstats != null) {
                    // read smartpathstats.status, the scores and the question counts
                    smartpathstatsStatus = smartpathstats.getStatus();
                    // The percent sign is appended after the value, so a target score of 80 reads
                    // "80%". The question counts become plain numbers, such as "12".
                    userScoreText = smartpathstats.getUserScoreInt() + "%";
                    targetScoreText = smartpathstats.getTargetScoreInt() + "%";
                    questionsAttemptedText = java.lang.String.valueOf(smartpathstats.getQuestionsAttempted());
                    targetQuestionsText = java.lang.String.valueOf(smartpathstats.getTargetQuestions());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statustv, smartpathstatsStatus);
            // The user score goes to scoretv and the attempted count goes to qtstv, while the
            // target values go to targetScore and targetQuestions.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoretv, userScoreText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.targetScore, targetScoreText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.qtstv, questionsAttemptedText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.targetQuestions, targetQuestionsText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
