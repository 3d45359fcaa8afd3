/*
 * Binds a review-test layout with 23 slots to a ReviewTestViewModelKotlin. The slots include an
 * included tab_layout binding and the topicHeading and subjectSystemHeading views. Updates come
 * from the view model setter, from full invalidation, and from listeners on the include and the
 * loading ObservableBoolean. Each one ORs a bit into mDirtyFlags under the object lock.
 * executeBindings snapshots those bits to decide between refreshing adapter data, refreshing
 * loading visibility, or both, and then always executes the included tab binding.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ReviewTestBindingSw600dpImpl extends ReviewTestBinding  {

    /**
     * Slot 1 holds the included tab_layout, whose binding is placed in slot 6; the whole array has
     * 23 slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 5 and 7–22 are looked up by view ID, with topicHeading in 21 and subjectSystemHeading
     * in 22; slots 0–4 are the views whose tags the constructor resets.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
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
        sViewsWithIds.put(com.garritec.R.id.topicHeading, 21);
        sViewsWithIds.put(com.garritec.R.id.subjectSystemHeading, 22);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings scans root once and returns the 23-element array the private constructor
     * unpacks.
     */
    public ReviewTestBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ReviewTestBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the observed-field count: index 0 for tabLayoutMaster, index 1 for the loading
        // flag. Slots 22 and 21 supply two heading TextViews among the parent's arguments; a slot
        // of the wrong view type throws ClassCastException.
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
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (com.garritec.databinding.TabLayoutBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            );
        // Slots 0–4 get their tags reset after mapping; mboundView4 stays private since only this
        // class toggles it.
        this.expandableListView.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.reviewTesRecyclerView.setTag(null);
        this.reviewTestFrameLayout.setTag(null);
        this.reviewTestLayout.setTag(null);
        // invalidateAll runs after every field is set because it sets mDirtyFlags to 0x8 and
        // schedules the first binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // A plain assignment of 0x8, which both executeBindings masks include, so the next pass
        // recomputes everything; the include has separate flags and is invalidated on its own.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        tabLayoutMaster.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while this binding has any bit set or the include still has pending work.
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
        // Only BR.reviewTestViewmodel is handled; other ids return false, and a mistyped value
        // throws ClassCastException at the cast.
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
        // A null view model is allowed and leads to null adapter data and loading treated as
        // false; bit 0x4 makes the next pass refresh both lists and both visibilities.
        this.mReviewTestViewmodel = ReviewTestViewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.reviewTestViewmodel);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded because the included tab binding holds its own lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        tabLayoutMaster.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the include and case 1 the ObservableBoolean registered through
        // updateRegistration(1, ...); other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTabLayoutMaster((com.garritec.databinding.TabLayoutBinding) object, fieldId);
            case 1 :
                return onChangeReviewTestViewmodelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabLayoutMaster(com.garritec.databinding.TabLayoutBinding TabLayoutMaster, int fieldId) {
        // Bit 0x1 is outside both masks, so an include change only triggers executeBindingsOn at
        // the end of the pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReviewTestViewmodelLoading(androidx.databinding.ObservableBoolean ReviewTestViewmodelLoading, int fieldId) {
        // Bit 0x2 matches 0xe but not 0xc, so only visibilities are recomputed when loading flips.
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
        // The flags are read and zeroed together under the lock; changes that arrive during the
        // pass set new bits rather than vanish. 0x1 include, 0x2 loading, 0x4 view model, 0x8
        // invalidate.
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

        // Example: after setReviewTestViewmodel, dirtyFlags is 0x4; 0x4 & 0xe and 0x4 & 0xc are
        // both nonzero, so lists and visibilities are all rebuilt.
        if ((dirtyFlags & 0xeL) != 0) {


            // Every read below checks its source for null, so a missing view model or bean leaves
            // the map or list null.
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
            // Listener registration follows the current view model's loading object and is dropped
            // when that object is null.
            updateRegistration(1, reviewTestViewmodelLoading);


                if (reviewTestViewmodelLoading != null) {
                    // read reviewTestViewmodel.loading.get()
                    reviewTestViewmodelLoadingGet = reviewTestViewmodelLoading.get();
                }
            // The local copy gains 0x20 and 0x80 when loading is true, otherwise 0x10 and 0x40.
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
        // Runs only for bits 0x4 or 0x8 and hands possibly null data to the two adapters' static
        // setData methods.
        if ((dirtyFlags & 0xcL) != 0) {

            com.garritec.adapters.ExamSimExampandableListAdapter.setData(this.expandableListView, reviewTestViewmodelExamDetailsTestRecordDetailsListMap);
            com.garritec.adapters.ReviewTestRecyclerAdapterKotlin.setData(this.reviewTesRecyclerView, reviewTestViewmodelTestRecordDetailsFilteredQuestionList);
        }
        // With loading true, mboundView4 is VISIBLE and the RecyclerView GONE; with false or a
        // null view model, the reverse. The expandable list is not changed.
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView4.setVisibility(reviewTestViewmodelLoadingViewVISIBLEViewGONE);
            this.reviewTesRecyclerView.setVisibility(reviewTestViewmodelLoadingViewGONEViewVISIBLE);
        }
        // The include is executed on every pass, even when no bit here was set.
        executeBindingsOn(tabLayoutMaster);
    }
}
