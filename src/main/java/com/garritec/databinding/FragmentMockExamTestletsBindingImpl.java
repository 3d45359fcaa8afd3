/*
 * Drives the visibility of a mock-exam testlet screen from three observable booleans: a progress
 * view, the start-test area, the testlet list and the testlet header. Each setter stores its
 * observable, listens to it, sets one dirty bit and asks for a rebind. Later changes inside a
 * watched observable come back through onFieldChange, which sets the same bit. executeBindings
 * takes the bits and clears them under the lock, then updates only the views whose masks overlap
 * them. The bits are 0x1 for the CPA mock-exam UI, 0x2 for the testlet list, 0x4 for loading and
 * 0x8 for a full pass.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentMockExamTestletsBindingImpl extends FragmentMockExamTestletsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, and slot 6, the
        // progress view, has no id entry, so mapBindings finds it through its layout tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.arrowIcon, 1);
        sViewsWithIds.put(com.garritec.R.id.descriptionTextView, 2);
        sViewsWithIds.put(com.garritec.R.id.examSimTextView, 3);
        sViewsWithIds.put(com.garritec.R.id.headingLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.mockExamCheckTextView, 5);
        sViewsWithIds.put(com.garritec.R.id.questionCountTextview, 7);
        sViewsWithIds.put(com.garritec.R.id.scrollviewLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.startTestButton, 9);
        sViewsWithIds.put(com.garritec.R.id.startTestLayout, 10);
        sViewsWithIds.put(com.garritec.R.id.tableLayout, 11);
        sViewsWithIds.put(com.garritec.R.id.testletHeaderLayout, 12);
        sViewsWithIds.put(com.garritec.R.id.testletTextview, 13);
        sViewsWithIds.put(com.garritec.R.id.testsRecyclerView, 14);
        sViewsWithIds.put(com.garritec.R.id.timeRemainingTextView, 15);
        sViewsWithIds.put(com.garritec.R.id.timeRemainingValueTextView, 16);
        sViewsWithIds.put(com.garritec.R.id.timeSpentTextview, 17);
        sViewsWithIds.put(com.garritec.R.id.titleTextView, 18);
        sViewsWithIds.put(com.garritec.R.id.titleTextview, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMockExamTestletsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the length of the bindings array, slots 0 to 19, which matches the highest index
        // cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentMockExamTestletsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots, local field ids 0 to 2, that updateRegistration and
        // onFieldChange share.
        super(bindingComponent, root, 3
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.ScrollView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            );
        // The progress view is bound by tag, so its tag is cleared once it has been found, just as
        // the root's tag is.
        this.progress.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with just the full-pass bit before any binding
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone is enough because every mask tested in executeBindings includes it, so
                // the next pass sets all four bound views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit that executeBindings has not yet consumed counts as pending, including bits
            // set by onFieldChange.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for an id this layout doesn't declare. A value of the wrong type fails at
        // the cast with ClassCastException.
        if (BR.isDisplayCPAMockExamUI == variableId) {
            setIsDisplayCPAMockExamUI((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isDisplayTestletList == variableId) {
            setIsDisplayTestletList((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDisplayCPAMockExamUI(@Nullable androidx.databinding.ObservableBoolean IsDisplayCPAMockExamUI) {
        // Slot 1 drops the listener on the previous observable and listens on the new one. The
        // slot number must match case 1 in onFieldChange, or changes would set the wrong bit.
        updateRegistration(1, IsDisplayCPAMockExamUI);
        this.mIsDisplayCPAMockExamUI = IsDisplayCPAMockExamUI;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDisplayCPAMockExamUI);
        super.requestRebind();
    }

    public void setIsDisplayTestletList(@Nullable androidx.databinding.ObservableBoolean IsDisplayTestletList) {
        updateRegistration(2, IsDisplayTestletList);
        this.mIsDisplayTestletList = IsDisplayTestletList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isDisplayTestletList);
        super.requestRebind();
    }

    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Loading uses slot 0 even though its dirty bit is 0x4. Case 0 in onFieldChange maps it
        // back to 0x4.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, not the dirty bit: slot 0
        // (loading) maps to 0x4, slot 1 (CPA) to 0x1, slot 2 (testlet list) to 0x2. Only BR._all,
        // which ObservableBoolean.set reports, marks a bit. Returning true asks for a rebind, and
        // an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            case 1 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 2 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives while views
            // are being updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        androidx.databinding.ObservableBoolean isDisplayCPAMockExamUI = mIsDisplayCPAMockExamUI;
        androidx.databinding.ObservableBoolean isDisplayTestletList = mIsDisplayTestletList;
        // A null observable reads as false, so with no variables set all four views end up GONE.
        // The progress view is reset when bit 0x4 or 0x8 is set.
        boolean isDisplayCPAMockExamUIGet = (isDisplayCPAMockExamUI != null) ? isDisplayCPAMockExamUI.get() : false;
        boolean isDisplayTestletListGet = (isDisplayTestletList != null) ? isDisplayTestletList.get() : false;
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            this.progress.setVisibility(((isLoading != null) ? isLoading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Mask 0xb is CPA, testlet list or a full pass. The start area shows only when the CPA UI
        // is on and the list is off, and the recycler only when both are on. For example, CPA true
        // with list false gives start VISIBLE and recycler GONE, while CPA false hides both.
        if ((dirtyFlags & 0xbL) != 0) {
            // read !isDisplayTestletList.get() ? isDisplayCPAMockExamUI.get() : false ? View.VISIBLE : View.GONE
            this.startTestLayout.setVisibility((!isDisplayTestletListGet ? isDisplayCPAMockExamUIGet : false) ? android.view.View.VISIBLE : android.view.View.GONE);
            // read isDisplayTestletList.get() ? isDisplayCPAMockExamUI.get() : false ? View.VISIBLE : View.GONE
            this.testsRecyclerView.setVisibility((isDisplayTestletListGet ? isDisplayCPAMockExamUIGet : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Mask 0xa means the header depends only on the testlet list flag, so a change to the CPA
        // flag alone (0x1) leaves it as it was.
        if ((dirtyFlags & 0xaL) != 0) {
            // read isDisplayTestletList.get() ? View.VISIBLE : View.GONE
            this.testletHeaderLayout.setVisibility(isDisplayTestletListGet ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
