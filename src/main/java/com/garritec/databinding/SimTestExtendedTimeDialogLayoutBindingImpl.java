/*
 * Fills the dialog's title from four boolean variables. Each setter stores its value, ORs in its
 * own dirty bit, notifies listeners and requests a rebind, while invalidateAll sets the
 * full-rebind bit instead. executeBindings takes and clears the bits under the lock. Only when the
 * CAT, mock-exam or full-rebind bit is set does it pick a string resource and set it on the
 * TextView.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SimTestExtendedTimeDialogLayoutBindingImpl extends SimTestExtendedTimeDialogLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // Flags: 0x1 isForCAT, 0x2 isForCPA, 0x4 isForCPAMockExam, 0x8 isForMPRE, 0x10 all (first pass).
    // 1: the dialog's title, naming what is started; CPA and MPRE sims show the pages every sim shows.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public SimTestExtendedTimeDialogLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 view slots: the root LinearLayout at index 0 and the title TextView at index 1, both
        // found without id entries since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SimTestExtendedTimeDialogLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs only after both views are stored in fields, so the first pass can write the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing: 0x10 alone is enough, because the only
                // mask tested in executeBindings includes it.
                mDirtyFlags = 0x10L;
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
        // Returns true only for the four flag ids. A null variable cast to boolean is unboxed and
        // throws NullPointerException.
        boolean variableSet = true;
        if (BR.isForCAT == variableId) {
            setIsForCAT((boolean) variable);
        }
        else if (BR.isForCPA == variableId) {
            setIsForCPA((boolean) variable);
        }
        else if (BR.isForCPAMockExam == variableId) {
            setIsForCPAMockExam((boolean) variable);
        }
        else if (BR.isForMPRE == variableId) {
            setIsForMPRE((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsForCAT(boolean IsForCAT) {
        this.mIsForCAT = IsForCAT;
        synchronized(this) {
            // The lock guards mDirtyFlags, which executeBindings reads and clears under the same
            // monitor.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isForCAT);
        // The rebind is requested rather than run here, so setters called in a row can share one
        // pass.
        super.requestRebind();
    }

    public void setIsForCPA(boolean IsForCPA) {
        this.mIsForCPA = IsForCPA;
        synchronized(this) {
            // 0x2 is outside the 0x15 mask in executeBindings, so a change to this flag alone does
            // not rewrite the title.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isForCPA);
        super.requestRebind();
    }

    public void setIsForCPAMockExam(boolean IsForCPAMockExam) {
        this.mIsForCPAMockExam = IsForCPAMockExam;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isForCPAMockExam);
        super.requestRebind();
    }

    public void setIsForMPRE(boolean IsForMPRE) {
        this.mIsForMPRE = IsForMPRE;
        synchronized(this) {
            // Like the CPA bit, 0x8 is outside 0x15 and on its own does not rewrite the title.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isForMPRE);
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
            // Clearing inside the lock means a setter that runs during the pass leaves its bit for
            // the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        boolean isForCAT = mIsForCAT;
        boolean isForCPAMockExam = mIsForCPAMockExam;
        int titleResId = 0;

        // 0x15 = 0x1 | 0x4 | 0x10 (CAT, mock exam, full rebind). Example: after
        // setIsForCPAMockExam(true) the flags are 0x4, the test passes, and with isForCAT false
        // the title becomes mock_exam_title. With isForCAT true it would still be cat_test_title,
        // since CAT is checked first.
        if ((dirtyFlags & 0x15L) != 0) {

                // read isForCAT ? @string/cat_test_title : (isForCPAMockExam ? @string/mock_exam_title : @string/sim_test_title)
                titleResId = (isForCAT) ? (com.garritec.R.string.cat_test_title) : ((isForCPAMockExam) ? (com.garritec.R.string.mock_exam_title) : (com.garritec.R.string.sim_test_title));
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {
            // api target 1

            this.mboundView1.setText(titleResId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
