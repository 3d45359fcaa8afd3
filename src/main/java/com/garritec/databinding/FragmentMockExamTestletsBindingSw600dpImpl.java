/*
 * Binds three ObservableBoolean variables to the visibility of four views in the sw600dp layout of
 * the mock-exam testlets screen. A setter, or a change notification from a registered observable,
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later snapshots and clears
 * those bits, then recomputes only the visibilities whose inputs are dirty. isLoading drives only
 * the progress view and isDisplayTestletList drives the header. The list and start layouts depend
 * on both the list flag and isDisplayCPAMockExamUI. The constructor must run invalidateAll so that
 * the first pass sets every visibility.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class FragmentMockExamTestletsBindingSw600dpImpl extends FragmentMockExamTestletsBinding {

    /**
     * No included layouts, so mapBindings resolves only plain views of this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 19 of the bindings array. Slots 0 to 4 are not listed and are
     * found by their binding tags instead, so the two sets of indexes must not overlap. The array
     * size given to mapBindings (20) must exceed the highest slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollviewLayout, 5);
        sViewsWithIds.put(R.id.titleTextview, 6);
        sViewsWithIds.put(R.id.descriptionTextView, 7);
        sViewsWithIds.put(R.id.headingLayout, 8);
        sViewsWithIds.put(R.id.titleTextView, 9);
        sViewsWithIds.put(R.id.mockExamCheckTextView, 10);
        sViewsWithIds.put(R.id.examSimTextView, 11);
        sViewsWithIds.put(R.id.tableLayout, 12);
        sViewsWithIds.put(R.id.timeRemainingTextView, 13);
        sViewsWithIds.put(R.id.timeRemainingValueTextView, 14);
        sViewsWithIds.put(R.id.testletTextview, 15);
        sViewsWithIds.put(R.id.questionCountTextview, 16);
        sViewsWithIds.put(R.id.timeSpentTextview, 17);
        sViewsWithIds.put(R.id.arrowIcon, 18);
        sViewsWithIds.put(R.id.startTestButton, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundView0;

    /**
     * Walks the root hierarchy once, filling a 20-slot array with the views that the private
     * constructor then casts.
     */
    public FragmentMockExamTestletsBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view class at that slot in the layout, or construction throws
     * ClassCastException. The 3 given to super is the number of observable slots, matching
     * registration ids 0 to 2 used by the setters and onFieldChange.
     */
    private FragmentMockExamTestletsBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.widget.FrameLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (android.widget.ScrollView) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            );
        // Slot 0 is the root ConstraintLayout, held here rather than in the base class.
        this.boundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The five tag-located views have their tags cleared once they are held.
        this.boundView0.setTag(null);
        this.progress.setTag(null);
        this.startTestLayout.setTag(null);
        this.testletHeaderLayout.setTag(null);
        this.testsRecyclerView.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // mDirtyFlags starts as all ones from its initializer. invalidateAll replaces that with
        // the single full-refresh bit 0x8 and schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the full-refresh bit 0x8. Every group mask in executeBindings (0x9,
     * 0xe, 0xa) includes that bit, so the next pass recomputes all four visibilities.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set: after a setter, a change notification or invalidateAll, and until
     * executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable to the matching setter by its BR id. An unknown id returns false and
     * changes nothing. A known id with a value that is not an ObservableBoolean throws
     * ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isDisplayTestletList == variableId) {
            setIsDisplayTestletList((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isDisplayCPAMockExamUI == variableId) {
            setIsDisplayCPAMockExamUI((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves the listener registration in slot 0 from any old observable to the new one (null
     * leaves nothing registered), then stores it, marks bit 0x1 and schedules a rebind.
     * notifyPropertyChanged lets observers of this binding see the variable swap itself.
     */
    @Override
    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
    /**
     * Same steps as setIsLoading, with registration slot 1 and bit 0x2.
     */
    @Override
    public void setIsDisplayTestletList(@Nullable androidx.databinding.ObservableBoolean IsDisplayTestletList) {
        updateRegistration(1, IsDisplayTestletList);
        this.mIsDisplayTestletList = IsDisplayTestletList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isDisplayTestletList);
        super.requestRebind();
    }
    /**
     * Same steps as setIsLoading, with registration slot 2 and bit 0x4.
     */
    @Override
    public void setIsDisplayCPAMockExamUI(@Nullable androidx.databinding.ObservableBoolean IsDisplayCPAMockExamUI) {
        updateRegistration(2, IsDisplayCPAMockExamUI);
        this.mIsDisplayCPAMockExamUI = IsDisplayCPAMockExamUI;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isDisplayCPAMockExamUI);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot given to
     * updateRegistration: 0 is isLoading, 1 the testlet-list flag and 2 the CPA flag. A true
     * result tells the base class to schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsDisplayTestletList((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsDisplayCPAMockExamUI((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported as BR._all, which ObservableBoolean sends when set, marks the bit.
     * Any other field id returns false.
     */
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsDisplayTestletList(androidx.databinding.ObservableBoolean IsDisplayTestletList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsDisplayCPAMockExamUI(androidx.databinding.ObservableBoolean IsDisplayCPAMockExamUI, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives while views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each observable once. A null observable leaves its value at the default false,
        // which maps to GONE.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        androidx.databinding.ObservableBoolean isDisplayTestletList = mIsDisplayTestletList;
        int androidxDatabindingViewDataBindingSafeUnboxIsDisplayTestletListViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean isDisplayCPAMockExamUI = mIsDisplayCPAMockExamUI;
        boolean isDisplayCPAMockExamUIGet = false;
        boolean isDisplayTestletListGet = false;
        int isDisplayTestletListIsDisplayCPAMockExamUIGetBooleanFalseViewVISIBLEViewGONE = 0;
        int booleanIsDisplayCPAMockExamUIGetBooleanFalseViewVISIBLEViewGONE = 0;
        boolean boolean_ = false;
        int androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoading = false;

        // 0x9 is isLoading's bit or the full-refresh bit.
        if ((dirtyFlags & 0x9L) != 0) {


                    if (isLoading != null) {
                        // read isLoading.get()
                        androidxDatabindingViewDataBindingSafeUnboxIsLoading = isLoading.get();
                    }
                // The bits ORed here, and 0x10 through 0x8000 further down, go only into the local
                // copy and record which branch this pass took.
                if((dirtyFlags & 0x9L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxIsLoading) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            // Example: isLoading present with get() true gives VISIBLE; a null isLoading or false
            // gives GONE.
            androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xe covers either display flag or full refresh, because the list and start-layout
        // results depend on both. The list value is re-read even when only the CPA flag changed.
        if ((dirtyFlags & 0xeL) != 0) {


                    if (isDisplayTestletList != null) {
                        // read isDisplayTestletList.get()
                        isDisplayTestletListGet = isDisplayTestletList.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(isDisplayTestletListGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // 0xa (list bit or full refresh) limits the header work, so a change to the CPA
                // flag alone leaves the header untouched.
                if((dirtyFlags & 0xaL) != 0) {
                    if(isDisplayTestletListGet) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // read !isDisplayTestletList.get()
                    boolean_ = !isDisplayTestletListGet;
                // Exactly one of 0x20 and 0x8000 is set whenever this group runs, since one marks
                // the list flag true and the other false.
                if((dirtyFlags & 0xeL) != 0) {
                    if(boolean_) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    androidxDatabindingViewDataBindingSafeUnboxIsDisplayTestletListViewVISIBLEViewGONE = ((isDisplayTestletListGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // 0x8020 means one of those two branches needs the CPA value. The CPA flag is therefore
        // read only in passes that run the 0xe group, and a pass caused by isLoading alone skips
        // it.
        if ((dirtyFlags & 0x8020L) != 0) {


                    if (isDisplayCPAMockExamUI != null) {
                        // read isDisplayCPAMockExamUI.get()
                        isDisplayCPAMockExamUIGet = isDisplayCPAMockExamUI.get();
                    }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // the testlet list shows only with the CPA mock exam UI; the start layout only without the list
                boolean isDisplayTestletListIsDisplayCPAMockExamUIGetBooleanFalse = ((isDisplayTestletListGet) ? (isDisplayCPAMockExamUIGet) : (false));
                // Start layout result: true only when the list flag is false and the CPA flag is
                // true.
                boolean booleanIsDisplayCPAMockExamUIGetBooleanFalse = ((boolean_) ? (isDisplayCPAMockExamUIGet) : (false));
            if((dirtyFlags & 0xeL) != 0) {
                if(isDisplayTestletListIsDisplayCPAMockExamUIGetBooleanFalse) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(booleanIsDisplayCPAMockExamUIGetBooleanFalse) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Trace: list true and CPA true gives list VISIBLE and start GONE. List false and CPA
            // true gives list GONE and start VISIBLE. CPA false gives both GONE whatever the list
            // flag is.
            isDisplayTestletListIsDisplayCPAMockExamUIGetBooleanFalseViewVISIBLEViewGONE = ((isDisplayTestletListIsDisplayCPAMockExamUIGetBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            booleanIsDisplayCPAMockExamUIGetBooleanFalseViewVISIBLEViewGONE = ((booleanIsDisplayCPAMockExamUIGetBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Views are written only for groups whose bits were dirty, so unchanged views keep the
        // visibility set in an earlier pass.
        if ((dirtyFlags & 0x9L) != 0) {

            this.progress.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.startTestLayout.setVisibility(booleanIsDisplayCPAMockExamUIGetBooleanFalseViewVISIBLEViewGONE);
            this.testsRecyclerView.setVisibility(isDisplayTestletListIsDisplayCPAMockExamUIGetBooleanFalseViewVISIBLEViewGONE);
        }
        // The header is VISIBLE exactly when the list flag is true, regardless of the CPA flag.
        // With list true and CPA false, the header shows above a hidden list.
        if ((dirtyFlags & 0xaL) != 0) {

            this.testletHeaderLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsDisplayTestletListViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLoading
        flag 1 (0x2L): isDisplayTestletList
        flag 2 (0x4L): isDisplayCPAMockExamUI
        flag 3 (0x8L): null
        flag 4 (0x10L): isDisplayTestletList.get() ? isDisplayCPAMockExamUI.get() : false
        flag 5 (0x20L): isDisplayTestletList.get() ? isDisplayCPAMockExamUI.get() : false
        flag 6 (0x40L): (!isDisplayTestletList.get() ? isDisplayCPAMockExamUI.get() : false) ? View.VISIBLE : View.GONE
        flag 7 (0x80L): (!isDisplayTestletList.get() ? isDisplayCPAMockExamUI.get() : false) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): isLoading.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): isLoading.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): isDisplayTestletList.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): isDisplayTestletList.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): (isDisplayTestletList.get() ? isDisplayCPAMockExamUI.get() : false) ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): (isDisplayTestletList.get() ? isDisplayCPAMockExamUI.get() : false) ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): !isDisplayTestletList.get() ? isDisplayCPAMockExamUI.get() : false
        flag 15 (0x8000L): !isDisplayTestletList.get() ? isDisplayCPAMockExamUI.get() : false
    flag mapping end*/
}
