/*
 * Wires a layout of 22 mapped views, nine of which are nested layouts with their own bindings, and
 * makes this binding their parent. The constructor fills a slot array from the view tree, hands
 * the typed slots to the superclass and registers each nested binding as contained. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings then forward to all nine in one fixed
 * order. The three variables only set their dirty bits and request a rebind, and executeBindings
 * here runs just the nested bindings.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class OverallPerformanceBindingSw600dpLandImpl extends OverallPerformanceBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 22 matches the slot count given to mapBindings, and index 0 in setIncludes is
        // the root slot, so these layouts sit directly under the root view.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        // The three arrays are parallel: the i-th tag name, slot index and layout resource belong
        // together, so chance_of_passing lands in slot 2 and the data block rows in slots 6, 7, 12
        // and 13. If one array is reordered without the others, a slot gets the wrong binding type
        // and the casts in the constructor throw ClassCastException.
        sIncludes.setIncludes(0, 
            new String[] {"overall_performance_standard_data_block", "overall_performance_data_block_row", "overall_performance_data_block_row", "overall_performance_data_block_row", "overall_performance_data_block_row", "overall_performance_standard_data_block", "overall_performance_standard_data_block", "overall_performance_standard_data_block", "chance_of_passing"},
            new int[] {1, 6, 7, 12, 13, 17, 20, 21, 2},
            new int[] {com.garritec.R.layout.overall_performance_standard_data_block, com.garritec.R.layout.overall_performance_data_block_row, com.garritec.R.layout.overall_performance_data_block_row, com.garritec.R.layout.overall_performance_data_block_row, com.garritec.R.layout.overall_performance_data_block_row, com.garritec.R.layout.overall_performance_standard_data_block, com.garritec.R.layout.overall_performance_standard_data_block, com.garritec.R.layout.overall_performance_standard_data_block, com.garritec.R.layout.chance_of_passing});
        // Views found by resource id rather than by a binding tag, keyed by id and valued by slot.
        // With slot 0 and the nine include slots they fill all 22 slots with no overlap.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.expandableListView, 3);
        sViewsWithIds.put(com.garritec.R.id.overallTypeSelector, 4);
        sViewsWithIds.put(com.garritec.R.id.percentileGraph, 5);
        sViewsWithIds.put(com.garritec.R.id.percentileRankSwitch, 8);
        sViewsWithIds.put(com.garritec.R.id.percentileRankSwitchLayout, 9);
        sViewsWithIds.put(com.garritec.R.id.percentileRankSwitchText, 10);
        sViewsWithIds.put(com.garritec.R.id.percentileSection, 11);
        sViewsWithIds.put(com.garritec.R.id.pieChartPhone, 14);
        sViewsWithIds.put(com.garritec.R.id.pieChartTabletStat, 15);
        sViewsWithIds.put(com.garritec.R.id.pieChartTabletUsage, 16);
        sViewsWithIds.put(com.garritec.R.id.sectionTabLayout, 18);
        sViewsWithIds.put(com.garritec.R.id.statSection2, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public OverallPerformanceBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns 22 slots, mixing views and nested
        // bindings, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private OverallPerformanceBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the superclass constructor slot by slot. The 0 is the number
        // of observed local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (com.garritec.databinding.OverallPerformanceStandardDataBlockBinding) bindings[1]
            , (com.garritec.databinding.ChanceOfPassingBinding) bindings[2]
            , (android.widget.ExpandableListView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.draw.OverallPerformancePercentileGraph) bindings[5]
            , (com.garritec.databinding.OverallPerformanceDataBlockRowBinding) bindings[6]
            , (com.garritec.databinding.OverallPerformanceDataBlockRowBinding) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.garritec.databinding.OverallPerformanceDataBlockRowBinding) bindings[12]
            , (com.garritec.databinding.OverallPerformanceDataBlockRowBinding) bindings[13]
            , (com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin) bindings[14]
            , (com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin) bindings[15]
            , (com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin) bindings[16]
            , (com.garritec.databinding.OverallPerformanceStandardDataBlockBinding) bindings[17]
            , (com.google.android.material.tabs.TabLayout) bindings[18]
            , (android.view.View) bindings[19]
            , (com.garritec.databinding.OverallPerformanceStandardDataBlockBinding) bindings[20]
            , (com.garritec.databinding.OverallPerformanceStandardDataBlockBinding) bindings[21]
            );
        // Each nested binding gets this one as its parent, so a rebind request from a nested
        // binding is routed through this binding.
        setContainedBinding(this.answerChangesInclude);
        setContainedBinding(this.chanceOfPassingLayout);
        setContainedBinding(this.percentileMedianScore);
        setContainedBinding(this.percentileOthersAvgTimeSpent);
        setContainedBinding(this.percentileYourAvgTimeSpent);
        setContainedBinding(this.percentileYourScore);
        setContainedBinding(this.qbankUsageInclude);
        setContainedBinding(this.testCountInclude);
        setContainedBinding(this.yourScoreInclude);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise this view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it later for that
        // view.
        setRootTag(root);
        // Queues the first full pass, so the nested layouts bind before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 is the full-refresh bit above the variable bits
                // 0x1, 0x2 and 0x4, so any pending variable bits are replaced by it.
                mDirtyFlags = 0x8L;
        }
        answerChangesInclude.invalidateAll();
        chanceOfPassingLayout.invalidateAll();
        percentileMedianScore.invalidateAll();
        percentileOthersAvgTimeSpent.invalidateAll();
        percentileYourAvgTimeSpent.invalidateAll();
        percentileYourScore.invalidateAll();
        qbankUsageInclude.invalidateAll();
        testCountInclude.invalidateAll();
        yourScoreInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the own flags need this lock. The nested checks that follow stop at the first
            // binding with work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (answerChangesInclude.hasPendingBindings()) {
            return true;
        }
        if (chanceOfPassingLayout.hasPendingBindings()) {
            return true;
        }
        if (percentileMedianScore.hasPendingBindings()) {
            return true;
        }
        if (percentileOthersAvgTimeSpent.hasPendingBindings()) {
            return true;
        }
        if (percentileYourAvgTimeSpent.hasPendingBindings()) {
            return true;
        }
        if (percentileYourScore.hasPendingBindings()) {
            return true;
        }
        if (qbankUsageInclude.hasPendingBindings()) {
            return true;
        }
        if (testCountInclude.hasPendingBindings()) {
            return true;
        }
        if (yourScoreInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by BR id. An unknown id returns false, and a value of the wrong type throws
        // ClassCastException in the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.OverallPerformanceViewModelKotlin) variable);
        }
        else if (BR.usedQuestionCount == variableId) {
            setUsedQuestionCount((java.lang.Integer) variable);
        }
        else if (BR.rank == variableId) {
            setRank((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.OverallPerformanceViewModelKotlin Viewmodel) {
        // The field is written before bit 0x1 is set; usedQuestionCount and rank follow the same
        // pattern with 0x2 and 0x4.
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }
    public void setUsedQuestionCount(@Nullable java.lang.Integer UsedQuestionCount) {
        this.mUsedQuestionCount = UsedQuestionCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.usedQuestionCount);
        super.requestRebind();
    }
    public void setRank(@Nullable java.lang.Integer Rank) {
        this.mRank = Rank;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.rank);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Each nested binding gets the same owner, so any LiveData it observes follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        answerChangesInclude.setLifecycleOwner(lifecycleOwner);
        chanceOfPassingLayout.setLifecycleOwner(lifecycleOwner);
        percentileMedianScore.setLifecycleOwner(lifecycleOwner);
        percentileOthersAvgTimeSpent.setLifecycleOwner(lifecycleOwner);
        percentileYourAvgTimeSpent.setLifecycleOwner(lifecycleOwner);
        percentileYourScore.setLifecycleOwner(lifecycleOwner);
        qbankUsageInclude.setLifecycleOwner(lifecycleOwner);
        testCountInclude.setLifecycleOwner(lifecycleOwner);
        yourScoreInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because the superclass was told there are zero observed fields.
        // Returning false means no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a setter running during this pass sets
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each nested binding's pending work now, inside this pass.
        executeBindingsOn(answerChangesInclude);
        executeBindingsOn(chanceOfPassingLayout);
        executeBindingsOn(percentileMedianScore);
        executeBindingsOn(percentileOthersAvgTimeSpent);
        executeBindingsOn(percentileYourAvgTimeSpent);
        executeBindingsOn(percentileYourScore);
        executeBindingsOn(qbankUsageInclude);
        executeBindingsOn(testCountInclude);
        executeBindingsOn(yourScoreInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
