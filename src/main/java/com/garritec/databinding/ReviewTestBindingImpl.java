/*
 * Binds a review-test layout to a ReviewTestViewModelKotlin. mapBindings sorts the inflated views
 * into 21 slots, one of which is a nested tab_layout binding, and ReviewTestBinding receives them.
 * Changes reach mDirtyFlags under the object lock from four places: setReviewTestViewmodel,
 * invalidateAll, and listener callbacks from the included tab binding and from the view model's
 * loading ObservableBoolean. executeBindings then takes and clears those bits and re-reads only
 * the view model values whose bits are set. It pushes an exam map and a filtered question list
 * into two adapters and swaps visibility between a loading layout and the question RecyclerView.
 * Last of all it runs the included tab binding.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ReviewTestBindingImpl extends ReviewTestBinding  {

    /**
     * Slot 1, the reviewTestLayout LinearLayout, contains an included tab_layout whose binding is
     * stored in slot 6; 21 is the total slot count also passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view IDs to slots 5 and 7–20 of the bindings array; slots 0–4 are not listed here and
     * are the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(1, 
            new String[] {"tab_layout"},
            new int[] {6},
            new int[] {com.garritec.R.layout.tab_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.filterPopupLayout, 5);
        sViewsWithIds.put(com.garritec.R.id.examSimScoreLayout, 7);
        sViewsWithIds.put(com.garritec.R.id.yourScoreLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.yourScorePercentageTV, 9);
        sViewsWithIds.put(com.garritec.R.id.yourScoreTextTV, 10);
        sViewsWithIds.put(com.garritec.R.id.averageScoreLayout, 11);
        sViewsWithIds.put(com.garritec.R.id.averageScorePercentageTV, 12);
        sViewsWithIds.put(com.garritec.R.id.averageScoreTextTV, 13);
        sViewsWithIds.put(com.garritec.R.id.testHeaderLayout, 14);
        sViewsWithIds.put(com.garritec.R.id.reviewtestIndex, 15);
        sViewsWithIds.put(com.garritec.R.id.scoreTV, 16);
        sViewsWithIds.put(com.garritec.R.id.reviewTestHeader, 17);
        sViewsWithIds.put(com.garritec.R.id.mq, 18);
        sViewsWithIds.put(com.garritec.R.id.correctHeading, 19);
        sViewsWithIds.put(com.garritec.R.id.timeSpentHeading, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root once and fills a 21-element array using sIncludes and sViewsWithIds,
     * which the private constructor then unpacks.
     */
    public ReviewTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ReviewTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, which matches the cases in onFieldChange:
        // index 0 is the included tab binding and index 1 the view model's loading flag. Each
        // other argument casts one slot, so a slot holding a view of another type throws
        // ClassCastException here.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ExpandableListView) bindings[2]
            , (android.view.View) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.view.View) bindings[17]
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , null // not present in this layout
            , (com.garritec.databinding.TabLayoutBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , null // not present in this layout
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            );
        // Tags on slots 0–4 are reset to null once the array is built; mboundView4 is kept in a
        // private field because only this class changes its visibility.
        this.expandableListView.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.reviewTesRecyclerView.setTag(null);
        this.reviewTestFrameLayout.setTag(null);
        this.reviewTestLayout.setTag(null);
        // invalidateAll has to come last: it replaces the all-ones initial mDirtyFlags with 0x8
        // and schedules the first executeBindings, which needs every field above assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: bit 0x8 alone falls in both the 0xe and 0xc masks of
        // executeBindings, so every expression is recomputed; the include is invalidated
        // separately since it keeps its own flags.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        tabLayoutMaster.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns false only when no bit is set here and the included tab binding also has nothing
        // pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (tabLayoutMaster.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than BR.reviewTestViewmodel leaves state untouched and returns false; a
        // value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.reviewTestViewmodel == variableId) {
            setReviewTestViewmodel((com.garritec.viewmodel.ReviewTestViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setReviewTestViewmodel(@Nullable com.garritec.viewmodel.ReviewTestViewModelKotlin ReviewTestViewmodel) {
        // Null is accepted: executeBindings then passes null to both adapters and treats loading
        // as false. Bit 0x4 lies in both masks, so a new view model refreshes lists and
        // visibilities.
        this.mReviewTestViewmodel = ReviewTestViewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.reviewTestViewmodel);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included tab binding holds its own lifecycle owner, so the owner is forwarded to it
        // too.
        super.setLifecycleOwner(lifecycleOwner);
        tabLayoutMaster.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is tabLayoutMaster and 1 is the loading ObservableBoolean registered in
        // executeBindings; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTabLayoutMaster((com.garritec.databinding.TabLayoutBinding) object, fieldId);
            case 1 :
                return onChangeReviewTestViewmodelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabLayoutMaster(com.garritec.databinding.TabLayoutBinding TabLayoutMaster, int fieldId) {
        // Only a BR._all notification counts; bit 0x1 is in neither mask of executeBindings, so
        // its only effect is the executeBindingsOn(tabLayoutMaster) call at the end.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReviewTestViewmodelLoading(androidx.databinding.ObservableBoolean ReviewTestViewmodelLoading, int fieldId) {
        // Bit 0x2 lies in 0xe but not 0xc, so a loading change recomputes the two visibilities and
        // leaves adapter data alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change arriving mid-pass sets fresh bits for
        // a later pass instead of being lost. Bits: 0x1 tab include, 0x2 loading, 0x4 view model
        // replaced, 0x8 full invalidation.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int reviewTestViewmodelLoadingViewGONEViewVISIBLE = 0;
        com.garritec.viewmodel.ReviewTestViewModelKotlin reviewTestViewmodel = mReviewTestViewmodel;
        java.util.Map reviewTestViewmodelExamDetailsTestRecordDetailsListMap = null;
        int reviewTestViewmodelLoadingViewVISIBLEViewGONE = 0;
        com.garritec.bean.ExamDetailsKotlin reviewTestViewmodelExamDetails = null;
        java.util.List reviewTestViewmodelTestRecordDetailsFilteredQuestionList = null;
        com.garritec.bean.TestRecordDetailsKotlin reviewTestViewmodelTestRecordDetails = null;
        androidx.databinding.ObservableBoolean reviewTestViewmodelLoading = null;
        boolean reviewTestViewmodelLoadingGet = false;

        // 0xe is 0x2 | 0x4 | 0x8. Example: if only loading changed, dirtyFlags is 0x2, so 0x2 &
        // 0xe is nonzero and this block runs, while 0x2 & 0xc is 0 and the exam and question reads
        // are skipped.
        if ((dirtyFlags & 0xeL) != 0) {


            // Each nested read is null-guarded, so a null view model or bean yields a null map or
            // list rather than an exception.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (reviewTestViewmodel != null) {
                        // read reviewTestViewmodel.examDetails
                        reviewTestViewmodelExamDetails = reviewTestViewmodel.getExamDetails();
                        // read reviewTestViewmodel.testRecordDetails
                        reviewTestViewmodelTestRecordDetails = reviewTestViewmodel.getTestRecordDetails();
                    }


                    if (reviewTestViewmodelExamDetails != null) {
                        // read reviewTestViewmodel.examDetails.testRecordDetailsListMap
                        reviewTestViewmodelExamDetailsTestRecordDetailsListMap = reviewTestViewmodelExamDetails.getTestRecordDetailsListMap();
                    }


                    if (reviewTestViewmodelTestRecordDetails != null) {
                        // read reviewTestViewmodel.testRecordDetails.filteredQuestionList
                        reviewTestViewmodelTestRecordDetailsFilteredQuestionList = reviewTestViewmodelTestRecordDetails.getFilteredQuestionList();
                    }
            }

                if (reviewTestViewmodel != null) {
                    // read reviewTestViewmodel.loading
                    reviewTestViewmodelLoading = reviewTestViewmodel.isLoading();
                }
            // Re-registering on each pass moves the listener to the current loading object, or
            // drops it when that is null.
            updateRegistration(1, reviewTestViewmodelLoading);


                if (reviewTestViewmodelLoading != null) {
                    // read reviewTestViewmodel.loading.get()
                    reviewTestViewmodelLoadingGet = reviewTestViewmodelLoading.get();
                }
            // Loading true adds 0x20 and 0x80, false adds 0x10 and 0x40, to the local copy only.
            if((dirtyFlags & 0xeL) != 0) {
                if(reviewTestViewmodelLoadingGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read reviewTestViewmodel.loading.get() ? View.GONE : View.VISIBLE
                reviewTestViewmodelLoadingViewGONEViewVISIBLE = ((reviewTestViewmodelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read reviewTestViewmodel.loading.get() ? View.VISIBLE : View.GONE
                reviewTestViewmodelLoadingViewVISIBLEViewGONE = ((reviewTestViewmodelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.garritec.adapters.ExamSimExampandableListAdapter.setData(this.expandableListView, reviewTestViewmodelExamDetailsTestRecordDetailsListMap);
            com.garritec.adapters.ReviewTestRecyclerAdapterKotlin.setData(this.reviewTesRecyclerView, reviewTestViewmodelTestRecordDetailsFilteredQuestionList);
        }
        // Loading true shows mboundView4 and hides the RecyclerView; false, including a null view
        // model, does the reverse. The expandable list keeps its visibility.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView4.setVisibility(reviewTestViewmodelLoadingViewVISIBLEViewGONE);
            this.reviewTesRecyclerView.setVisibility(reviewTestViewmodelLoadingViewGONEViewVISIBLE);
        }
        // Runs on every pass regardless of which bits were set.
        executeBindingsOn(tabLayoutMaster);
    }
}
