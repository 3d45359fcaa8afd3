/*
 * Binds an end-or-suspend panel's texts: a button label, a message and a popup title. Each is set
 * on a view that has no id and is reached only through its slot in the bindings array. Each of the
 * nine setters stores its value, ORs its own bit into mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears the bits and updates only the text views whose bit, or the
 * invalidate bit 0x200, is set. No observable fields are registered, so only the setters and
 * invalidateAll mark the binding dirty.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CpaEndSuspendLayoutBindingImpl extends CpaEndSuspendLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 1 to 7, while slots 8 to 10 have no id and are held here as mboundView8
        // to mboundView10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.completeReviewMessageLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.cpaEndSuspendLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.end_or_suspend_test_button, 3);
        sViewsWithIds.put(com.garritec.R.id.incompleteTestMessageLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.returnToTestlet, 5);
        sViewsWithIds.put(com.garritec.R.id.review_next_test_button, 6);
        sViewsWithIds.put(com.garritec.R.id.skippedQuestionLisRecycler, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView8;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView9;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView10;

    public CpaEndSuspendLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, seven views with ids, and three text views without ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CpaEndSuspendLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable listener slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        this.mboundView8 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[8];
        this.mboundView9 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[9];
        this.mboundView10 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[10];
        // Clears the binding tags mapBindings used to find these views and the root, and
        // setRootTag then records this binding on the root.
        this.mboundView10.setTag(null);
        this.mboundView8.setTag(null);
        this.mboundView9.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting with 0x200 makes the first pass write all three texts from whatever values are
        // held at that point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 sits in each of the masks 0x210, 0x220 and 0x240, so it alone forces all
                // three texts.
                mDirtyFlags = 0x200L;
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
        // Each known id is routed to its setter, and unknown ids return false. The boolean casts
        // unbox, so a null value for a boolean variable throws NullPointerException, and a value
        // of another type throws ClassCastException.
        if (BR.isReview == variableId) {
            setIsReview((boolean) variable);
        }
        else if (BR.isSearch == variableId) {
            setIsSearch((boolean) variable);
        }
        else if (BR.isAllAnswered == variableId) {
            setIsAllAnswered((boolean) variable);
        }
        else if (BR.isSuspend == variableId) {
            setIsSuspend((boolean) variable);
        }
        else if (BR.endOrSuspendButtonText == variableId) {
            setEndOrSuspendButtonText((String) variable);
        }
        else if (BR.messageText == variableId) {
            setMessageText((CharSequence) variable);
        }
        else if (BR.cpaPopupTitle == variableId) {
            setCpaPopupTitle((String) variable);
        }
        else if (BR.isReviewForExamSim == variableId) {
            setIsReviewForExamSim((boolean) variable);
        }
        else if (BR.isCPAMockExam == variableId) {
            setIsCPAMockExam((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsReview(boolean IsReview) {
        this.mIsReview = IsReview;
        synchronized(this) {
            // Bits run from 0x1 to 0x100 in setter order, one per variable, from isReview at 0x1
            // to isCPAMockExam at 0x100.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isReview);
        super.requestRebind();
    }

    public void setIsSearch(boolean IsSearch) {
        this.mIsSearch = IsSearch;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSearch);
        super.requestRebind();
    }

    public void setIsAllAnswered(boolean IsAllAnswered) {
        this.mIsAllAnswered = IsAllAnswered;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isAllAnswered);
        super.requestRebind();
    }

    public void setIsSuspend(boolean IsSuspend) {
        this.mIsSuspend = IsSuspend;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isSuspend);
        super.requestRebind();
    }

    public void setEndOrSuspendButtonText(@Nullable String EndOrSuspendButtonText) {
        this.mEndOrSuspendButtonText = EndOrSuspendButtonText;
        synchronized(this) {
            // 0x10 matches only the mask 0x210, so just the button-label view is refreshed.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.endOrSuspendButtonText);
        super.requestRebind();
    }

    public void setMessageText(@Nullable CharSequence MessageText) {
        this.mMessageText = MessageText;
        synchronized(this) {
            // After only this setter the flags are 0x20. 0x20 & 0x220 is non-zero while 0x210 and
            // 0x240 give 0, so only mboundView9 changes.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.messageText);
        super.requestRebind();
    }

    public void setCpaPopupTitle(@Nullable String CpaPopupTitle) {
        this.mCpaPopupTitle = CpaPopupTitle;
        synchronized(this) {
            // Bit 0x40 feeds the 0x240 mask that drives mboundView10.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.cpaPopupTitle);
        super.requestRebind();
    }

    public void setIsReviewForExamSim(boolean IsReviewForExamSim) {
        this.mIsReviewForExamSim = IsReviewForExamSim;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isReviewForExamSim);
        super.requestRebind();
    }

    public void setIsCPAMockExam(boolean IsCPAMockExam) {
        this.mIsCPAMockExam = IsCPAMockExam;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.isCPAMockExam);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field was registered, so every call returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a setter that runs during this pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The texts are read once into locals, so each view in this pass gets the value held at
        // that moment.
        String endOrSuspendButtonText = mEndOrSuspendButtonText;
        CharSequence messageText = mMessageText;
        String cpaPopupTitle = mCpaPopupTitle;
        // batch finished
        if ((dirtyFlags & 0x210L) != 0) {
            this.mboundView8.setText(endOrSuspendButtonText);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.mboundView9.setText(messageText);
        }
        if ((dirtyFlags & 0x240L) != 0) {
            this.mboundView10.setText(cpaPopupTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
