/*
 * Binds a review-test view model to its layout: the expandable list gets the exam's record map,
 * the recycler view gets the filtered question list, and an observable loading flag switches
 * between the loading view and the recycler view. Setting the view model, a change of the loading
 * flag, or invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and refreshes only the views they touch. The included tab layout
 * binding is invalidated, given the lifecycle owner and executed along with this one.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.adapters.ExamSimExampandableListAdapter;
import com.garritec.bean.ExamDetailsKotlin;
import com.garritec.bean.TestRecordDetailsKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.adapters.ReviewTestRecyclerAdapterKotlin;
import com.garritec.viewmodel.ReviewTestViewModelKotlin;

import java.util.List;
import java.util.Map;

/**
 * Binds ReviewTestViewModelKotlin to the two lists, the loading view mboundView4 and the included tab
 * layout. Dirty bits: 0x1 is the tab layout, 0x2 is viewmodel.loading, 0x4 is the view model and
 * 0x8 is a full invalidate.
 */
public class ReviewTestBindingSw600dpPortImpl extends ReviewTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 (the reviewTestLayout container, going by the constructor cast) hosts the
        // tab_layout include, whose binding is stored in slot 6; 23 is the total slot count that
        // mapBindings also uses.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"tab_layout"},
            new int[] {6},
            new int[] {R.layout.tab_layout});
        // Views found by id rather than by binding tag, each mapped to its slot in the bindings
        // array; slots 0 to 4 are not listed, and those are the views whose tags the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filterPopupLayout, 5);
        sViewsWithIds.put(R.id.examSimScoreLayout, 7);
        sViewsWithIds.put(R.id.yourScoreLayout, 8);
        sViewsWithIds.put(R.id.yourScorePercentageTV, 9);
        sViewsWithIds.put(R.id.yourScoreTextTV, 10);
        sViewsWithIds.put(R.id.averageScoreLayout, 11);
        sViewsWithIds.put(R.id.averageScorePercentageTV, 12);
        sViewsWithIds.put(R.id.averageScoreTextTV, 13);
        sViewsWithIds.put(R.id.testHeaderLayout, 14);
        sViewsWithIds.put(R.id.reviewtestIndex, 15);
        sViewsWithIds.put(R.id.scoreTV, 16);
        sViewsWithIds.put(R.id.reviewTestHeader, 17);
        sViewsWithIds.put(R.id.mq, 18);
        sViewsWithIds.put(R.id.correctHeading, 19);
        sViewsWithIds.put(R.id.timeSpentHeading, 20);
        sViewsWithIds.put(R.id.topicHeading, 21);
        sViewsWithIds.put(R.id.subjectSystemHeading, 22);
    }
    // views
    @NonNull
    private final LinearLayout mboundView4;

    /**
     * mapBindings walks the inflated root once and fills a 23-slot array with the views and the
     * include binding, which the private constructor then casts into the typed fields.
     */
    public ReviewTestBindingSw600dpPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ReviewTestBindingSw600dpPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields: 0 for the tab layout binding and 1 for
        // viewmodel.loading, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[11]
            , (CustomTextView) bindings[12]
            , (CustomTextView) bindings[13]
            , (CustomTextView) bindings[19]
            , (LinearLayout) bindings[7]
            , (ExpandableListView) bindings[2]
            , (View) bindings[5]
            , (CustomTextView) bindings[18]
            , (RecyclerView) bindings[3]
            , (FrameLayout) bindings[0]
            , (View) bindings[17]
            , (LinearLayout) bindings[1]
            , (CustomTextView) bindings[15]
            , (CustomTextView) bindings[16]
            , (CustomTextView) bindings[22]
            , (TabLayoutBinding) bindings[6]
            , (LinearLayout) bindings[14]
            , (CustomTextView) bindings[20]
            , (CustomTextView) bindings[21]
            , (LinearLayout) bindings[8]
            , (CustomTextView) bindings[9]
            , (CustomTextView) bindings[10]
            );
        // mapBindings has already used the tags on these views to place them in the array; the
        // tags are cleared afterwards.
        this.expandableListView.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.reviewTesRecyclerView.setTag(null);
        this.reviewTestFrameLayout.setTag(null);
        this.reviewTestLayout.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from its root
        // view.
        setRootTag(root);
        // Construction ends by requesting a full first pass; without it no executeBindings would
        // be scheduled until a variable is set.
        invalidateAll();
    }

    /**
     * The flags are replaced rather than ORed with 0x8, because 0x8 passes both the 0xc and 0xe
     * checks in executeBindings and so already covers every view. The include keeps its own dirty
     * state and must be invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        tabLayoutMaster.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work exists if either this binding or the included tab layout binding has unapplied
     * bits; the lock covers only this binding's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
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

    /**
     * Returns false for any id other than BR.reviewTestViewmodel so the caller can tell the
     * variable does not belong here; a value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.reviewTestViewmodel == variableId) {
            setReviewTestViewmodel((ReviewTestViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x4 is set, so the pass that sees the bit reads the new view
     * model; requestRebind then schedules executeBindings.
     */
    @Override
    public void setReviewTestViewmodel(@Nullable ReviewTestViewModelKotlin ReviewTestViewmodel) {
        this.mReviewTestViewmodel = ReviewTestViewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.reviewTestViewmodel);
        super.requestRebind();
    }

    /**
     * Forwarded so the tab layout binding observes under the same lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tabLayoutMaster.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Returning true marks this binding dirty and schedules a rebind; local field ids other than 0
     * and 1 return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTabLayoutMaster((TabLayoutBinding) object, fieldId);
            case 1 :
                return onChangeReviewTestViewmodelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0x1; any narrower field id is ignored. Bit 0x1
     * on its own makes executeBindings skip every view update and only run the include.
     */
    private boolean onChangeTabLayoutMaster(TabLayoutBinding TabLayoutMaster, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the loading flag: BR._all sets bit 0x2, which executeBindings treats as a
     * visibility-only change.
     */
    private boolean onChangeReviewTestViewmodelLoading(ObservableBoolean ReviewTestViewmodelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and cleared under the lock, so a change made during this pass sets fresh
     * bits and causes another pass. Mask 0xe (bits 0x2, 0x4, 0x8) refreshes visibility; mask 0xc
     * (0x4, 0x8) also reloads list data. Example: dirty 0x2 re-reads loading but leaves both
     * adapters untouched, while dirty 0x4 does both.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReviewTestViewModelKotlin reviewTestViewmodel = mReviewTestViewmodel;
        ObservableBoolean reviewTestViewmodelLoading = null;
        Map reviewTestViewmodelExamDetailsTestRecordDetailsListMap = null;
        List reviewTestViewmodelTestRecordDetailsFilteredQuestionList = null;
        boolean reviewTestViewmodelLoadingGet = false;
        int reviewTestViewmodelLoadingViewVISIBLEViewGONE = 0;
        int reviewTestViewmodelLoadingViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0xeL) != 0) {
            // Data is re-read only when the view model was replaced or everything was invalidated;
            // a null view model or null details leave the map and list null, and those nulls go to
            // the adapters.
            if ((dirtyFlags & 0xcL) != 0) {
                ExamDetailsKotlin reviewTestViewmodelExamDetails = null;
                TestRecordDetailsKotlin reviewTestViewmodelTestRecordDetails = null;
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
                // The loading flag is fetched again on every visibility pass, because a new view
                // model brings a different ObservableBoolean.
                if (reviewTestViewmodel != null) {
                    // read reviewTestViewmodel.loading
                    reviewTestViewmodelLoading = reviewTestViewmodel.isLoading();
                }
                // Points local field 1 at the current ObservableBoolean so its later changes reach
                // onChangeReviewTestViewmodelLoading; with no view model, null is passed.
                updateRegistration(1, reviewTestViewmodelLoading);


                // A missing view model or flag counts as not loading, which leaves the recycler
                // view VISIBLE and mboundView4 GONE.
                if (reviewTestViewmodelLoading != null) {
                    // read reviewTestViewmodel.loading.get()
                    reviewTestViewmodelLoadingGet = reviewTestViewmodelLoading.get();
                }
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

                // while loading, mboundView4 is shown and the list is hidden
                reviewTestViewmodelLoadingViewGONEViewVISIBLE = ((reviewTestViewmodelLoadingGet) ? (View.GONE) : (View.VISIBLE));
                reviewTestViewmodelLoadingViewVISIBLEViewGONE = ((reviewTestViewmodelLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }

        // Both adapters get new data only under mask 0xc, so a change of the loading flag alone
        // never resets the list contents.
        if ((dirtyFlags & 0xcL) != 0) {
                ExamSimExampandableListAdapter.setData(this.expandableListView, reviewTestViewmodelExamDetailsTestRecordDetailsListMap);
                ReviewTestRecyclerAdapterKotlin.setData(this.reviewTesRecyclerView, reviewTestViewmodelTestRecordDetailsFilteredQuestionList);
        }
        // Only the recycler view follows the loading flag; the expandable list keeps whatever
        // visibility it already has.
        if ((dirtyFlags & 0xeL) != 0) {
                this.mboundView4.setVisibility(reviewTestViewmodelLoadingViewVISIBLEViewGONE);
                this.reviewTesRecyclerView.setVisibility(reviewTestViewmodelLoadingViewGONEViewVISIBLE);
        }
        // Runs the tab layout binding's pending work in the same pass; for a change flagged only
        // with bit 0x1 this is the only effect.
        executeBindingsOn(tabLayoutMaster);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
