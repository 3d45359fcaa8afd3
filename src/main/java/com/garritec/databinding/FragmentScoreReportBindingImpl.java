/*
 * Binds the score report screen's views to three variables and also drives an included
 * chance-of-passing layout. The three variables are a loading flag, an expanded-content flag and a
 * cumulative performance result. Setters and observable callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the object lock,
 * derives visibility, text and progress values only for the groups whose bits are set, writes them
 * to the views, and finally runs the included binding. Bit 0x1 tracks the included layout, 0x2 the
 * loading flag, 0x4 the expanded flag, 0x8 the performance result and 0x10 a full invalidation, so
 * each mask tested in executeBindings joins one variable's bit with 0x10.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentScoreReportBindingImpl extends FragmentScoreReportBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has 34 binding slots; slot 1, the LinearLayout later passed as bindings[1],
        // hosts the chance_of_passing layout, whose binding is stored at index 16.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(34);
        sIncludes.setIncludes(1, 
            new String[] {"chance_of_passing"},
            new int[] {16},
            new int[] {com.garritec.R.layout.chance_of_passing});
        // Views that have ids but no binding expressions are mapped to indices 17 through 33, so
        // mapBindings still places them in the bindings array where the constructor casts them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.pieChartLayout, 17);
        sViewsWithIds.put(com.garritec.R.id.pointsScoredTextView, 18);
        sViewsWithIds.put(com.garritec.R.id.score_constraint_layout, 19);
        sViewsWithIds.put(com.garritec.R.id.qPerformanceTextView, 20);
        sViewsWithIds.put(com.garritec.R.id.divider, 21);
        sViewsWithIds.put(com.garritec.R.id.qPerformanceTextView1, 22);
        sViewsWithIds.put(com.garritec.R.id.correctText, 23);
        sViewsWithIds.put(com.garritec.R.id.divider1, 24);
        sViewsWithIds.put(com.garritec.R.id.incorrectText, 25);
        sViewsWithIds.put(com.garritec.R.id.divider2, 26);
        sViewsWithIds.put(com.garritec.R.id.omittedText, 27);
        sViewsWithIds.put(com.garritec.R.id.contentAreaHeader, 28);
        sViewsWithIds.put(com.garritec.R.id.contentAreaTitle, 29);
        sViewsWithIds.put(com.garritec.R.id.areaTextview, 30);
        sViewsWithIds.put(com.garritec.R.id.scopeTextview, 31);
        sViewsWithIds.put(com.garritec.R.id.scoreTextview, 32);
        sViewsWithIds.put(com.garritec.R.id.divider3, 33);
    }

    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces it with 0x10
     * before any bind runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentScoreReportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 34-entry array, using sIncludes for
        // the included layout and sViewsWithIds for the id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentScoreReportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching ids 0 to 2 handled in
        // onFieldChange; each cast must match the view found at that index or construction fails
        // with a ClassCastException.
        super(bindingComponent, root, 3
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.databinding.ChanceOfPassingBinding) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[33]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[25]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , null
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[27]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (android.widget.FrameLayout) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[32]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , null
            );
        // Clearing the tags removes the binding markers that mapBindings read, so these views
        // carry no tag afterward.
        this.areasRecyclerView.setTag(null);
        this.avgScoreTvBox.setTag(null);
        // Makes this binding the container of the included chance-of-passing binding.
        setContainedBinding(this.chanceOfPassingLayout);
        this.contentAreaExpandIcon.setTag(null);
        this.contentHeaderLayout.setTag(null);
        this.correctValue.setTag(null);
        this.incorrectValue.setTag(null);
        this.mainLayout.setTag(null);
        this.mcqsText.setTag(null);
        this.mcqsValue.setTag(null);
        this.omittedValue.setTag(null);
        this.progress.setTag(null);
        this.scorePercentageTextView.setTag(null);
        this.scorePerformanceBar.setTag(null);
        this.scoreReportLayout.setTag(null);
        this.tbsText.setTag(null);
        this.tbsValue.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first bind fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone matches all three masks tested in
                // executeBindings (0x12, 0x14, 0x18), so every group is recomputed.
                mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own flags, so it must be invalidated separately.
        chanceOfPassingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, since executeBindings always
        // finishes by running it.
        if (chanceOfPassingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the generated BR id; an unknown id returns false so the caller can tell
        // the variable is not part of this layout, and a value of the wrong type for a known id
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.performanceDiv == variableId) {
            setPerformanceDiv((com.garritec.bean.CumPerformanceResultKotlin) variable);
        }
        else if (BR.isContentExpanded == variableId) {
            setIsContentExpanded((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Moves the observer from any previous ObservableBoolean to this one under local id 1, so
        // later set() calls on it reach onChangeIsLoading.
        updateRegistration(1, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            // With 0x10 this bit forms the 0x12 mask that drives the progress bar's visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
    @Override
    public void setPerformanceDiv(@Nullable com.garritec.bean.CumPerformanceResultKotlin PerformanceDiv) {
        // No observer is registered for the performance result, so changes made inside the object
        // are not shown until this setter is called again.
        this.mPerformanceDiv = PerformanceDiv;
        synchronized(this) {
            // Pairs with 0x10 in mask 0x18, which recomputes every score text and the performance
            // bar.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.performanceDiv);
        super.requestRebind();
    }
    @Override
    public void setIsContentExpanded(@Nullable androidx.databinding.ObservableBoolean IsContentExpanded) {
        // Local id 2 routes this observable's changes to onChangeIsContentExpanded.
        updateRegistration(2, IsContentExpanded);
        this.mIsContentExpanded = IsContentExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isContentExpanded);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding observes the same lifecycle.
        chanceOfPassingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration; any other id returns false, meaning no
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeChanceOfPassingLayout((com.garritec.databinding.ChanceOfPassingBinding) object, fieldId);
            case 1 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsContentExpanded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChanceOfPassingLayout(com.garritec.databinding.ChanceOfPassingBinding ChanceOfPassingLayout, int fieldId) {
        // Only a change reported as BR._all marks the bit; any other property id returns false and
        // leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
        // An ObservableBoolean reports its changes with the BR._all id, so every set() that
        // changes the value lands here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsContentExpanded(androidx.databinding.ObservableBoolean IsContentExpanded, int fieldId) {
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
        // Copies and clears the flags under the lock, so a setter running during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so this pass works on one consistent set of
        // values even if a setter replaces them meanwhile.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        com.garritec.bean.CumPerformanceResultKotlin performanceDiv = mPerformanceDiv;
        androidx.databinding.ObservableBoolean isContentExpanded = mIsContentExpanded;
        boolean isLoadingGet = false;
        int isLoadingGetVISIBLEGONE = 0;
        boolean isContentExpandedGet = false;
        int isContentExpandedGetVISIBLEGONE = 0;
        java.lang.String isContentExpandedGetUpArrowDownArrow = null;
        int performanceDivGetMcqPercent = 0;
        int performanceDivGetTbsPercent = 0;
        int performanceDivGetMcqWeightScoredPercent = 0;
        int performanceDivGetWeightScored = 0;
        int performanceDivGetAveragePercentage = 0;
        int performanceDivGetWeightScoredPercent = 0;
        int performanceDivCorrectCount = 0;
        int performanceDivGetTbsWeightScoredPercent = 0;
        int performanceDivIncorrectCount = 0;
        int performanceDivOmittedCount = 0;
        java.lang.String avgScoreText = null;
        java.lang.String correctValueText = null;
        java.lang.String incorrectValueText = null;
        java.lang.String omittedValueText = null;
        java.lang.String mcqsTextText = null;
        java.lang.String mcqsValueText = null;
        java.lang.String tbsTextText = null;
        java.lang.String tbsValueText = null;
        java.lang.String scorePercentageText = null;

        // Runs on a loading change or a full invalidation; a null ObservableBoolean leaves
        // isLoadingGet false, which hides the progress bar.
        if ((dirtyFlags & 0x12L) != 0) {
            if (isLoading != null) {
                isLoadingGet = isLoading.get();
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(isLoadingGet) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
            }
            // the progress bar is shown only while loading
            isLoadingGetVISIBLEGONE = isLoadingGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // With a null performance result every number stays 0, giving texts such as "MCQs (0%)",
        // "0%" and "Avg: 0%".
        if ((dirtyFlags & 0x18L) != 0) {

            if (performanceDiv != null) {
                performanceDivGetMcqPercent = performanceDiv.getMcqPercent();
                performanceDivGetTbsPercent = performanceDiv.getTbsPercent();
                performanceDivGetMcqWeightScoredPercent = performanceDiv.getMcqWeightScoredPercent();
                performanceDivGetWeightScored = performanceDiv.getWeightScored();
                performanceDivGetAveragePercentage = performanceDiv.getAveragePercentage();
                performanceDivGetWeightScoredPercent = performanceDiv.getWeightScoredPercent();
                performanceDivCorrectCount = performanceDiv.getCorrectCount();
                performanceDivGetTbsWeightScoredPercent = performanceDiv.getTbsWeightScoredPercent();
                performanceDivIncorrectCount = performanceDiv.getIncorrectCount();
                performanceDivOmittedCount = performanceDiv.getOmittedCount();
            }
            // For example, getMcqPercent() returning 60 gives "MCQs (60%)", and
            // getMcqWeightScoredPercent() returning 45 gives "45%" two lines below.
            mcqsTextText = ("MCQs (") + (performanceDivGetMcqPercent) + ("%)");
            tbsTextText = ("TBSs (") + (performanceDivGetTbsPercent) + ("%)");
            mcqsValueText = (String.valueOf(performanceDivGetMcqWeightScoredPercent)) + ("%");
            tbsValueText = (String.valueOf(performanceDivGetTbsWeightScoredPercent)) + ("%");
            // The concatenation happens before String.valueOf, so a weight scored percent of 72
            // becomes "72%"; the same number also sets the performance bar progress below.
            scorePercentageText = String.valueOf((performanceDivGetWeightScoredPercent) + ("%"));
            // An average percentage of 68 yields "Avg: 68%".
            avgScoreText = ("Avg: ") + String.valueOf((performanceDivGetAveragePercentage) + ("%"));
            correctValueText = String.valueOf(performanceDivCorrectCount);
            incorrectValueText = String.valueOf(performanceDivIncorrectCount);
            omittedValueText = String.valueOf(performanceDivOmittedCount);
        }

        // A null expanded flag counts as collapsed: the area list and header are hidden and the
        // down-arrow string is shown on the icon.
        if ((dirtyFlags & 0x14L) != 0) {
            if (isContentExpanded != null) {
                isContentExpandedGet = isContentExpanded.get();
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(isContentExpandedGet) {
                        dirtyFlags |= 0x140L;
                    }
                    else {
                        dirtyFlags |= 0xa0L;
                    }
            }
            // The arrow text comes from string resources looked up through the icon view's own
            // Resources.
            isContentExpandedGetUpArrowDownArrow = isContentExpandedGet
                    ? contentAreaExpandIcon.getResources().getString(com.garritec.R.string.fa_up_arrow)
                    : contentAreaExpandIcon.getResources().getString(com.garritec.R.string.fa_down_arrow);
            isContentExpandedGetVISIBLEGONE = isContentExpandedGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // Expanding shows the area list and its header together, while the icon text switches to
        // the up-arrow string.
        if ((dirtyFlags & 0x14L) != 0) {
            this.areasRecyclerView.setVisibility(isContentExpandedGetVISIBLEGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentAreaExpandIcon, isContentExpandedGetUpArrowDownArrow);
            this.contentHeaderLayout.setVisibility(isContentExpandedGetVISIBLEGONE);
        }
        // Texts and the bar change only when the performance result or a full invalidation is
        // pending; otherwise the views keep their last values.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avgScoreTvBox, avgScoreText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.correctValue, correctValueText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.incorrectValue, incorrectValueText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mcqsText, mcqsTextText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mcqsValue, mcqsValueText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.omittedValue, omittedValueText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scorePercentageTextView, scorePercentageText);
            // setProgress takes the raw integer percent, and ProgressBar clamps values outside its
            // range.
            this.scorePerformanceBar.setProgress(performanceDivGetWeightScoredPercent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tbsText, tbsTextText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tbsValue, tbsValueText);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.progress.setVisibility(isLoadingGetVISIBLEGONE);
        }
        // Runs the included layout's own pending bindings last, on every pass, even when none of
        // this binding's bits were set.
        executeBindingsOn(chanceOfPassingLayout);
    }
}
