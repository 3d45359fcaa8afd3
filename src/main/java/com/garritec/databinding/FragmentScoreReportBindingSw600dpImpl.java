/*
 * Binds a score report screen to three variables: a loading flag, a content-expanded flag and a
 * performance bean whose numbers become text and a progress value. Setters and change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes a snapshot of
 * those bits, recomputes only the value groups whose bits are set, and pushes them into the views.
 * The two ObservableBoolean variables and the included chance-of-passing binding are observed as
 * local fields 0 to 2, while the bean is not observed, so it is reread only after its setter runs
 * or everything is invalidated. The included binding is kept in step for invalidation, pending
 * checks, lifecycle owner and execution.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

@SuppressWarnings("unchecked")
public class FragmentScoreReportBindingSw600dpImpl extends FragmentScoreReportBinding {

    /**
     * Describes 38 binding slots; the single include puts the chance_of_passing layout inside the
     * view in slot 8 and stores its binding in slot 16, which the constructor casts to
     * ChanceOfPassingBinding.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
        sIncludes.setIncludes(8, 
            new String[] {"chance_of_passing"},
            new int[] {16},
            new int[] {R.layout.chance_of_passing});
        // Maps view ids to slots 17 to 37 so mapBindings can place views that have an id but no
        // binding expression; the constructor reads these slots by the same numbers, so the two
        // must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainLayout, 17);
        sViewsWithIds.put(R.id.testAnalysisMainLayout, 18);
        sViewsWithIds.put(R.id.pieChartLayout, 19);
        sViewsWithIds.put(R.id.pointsScoredTextView, 20);
        sViewsWithIds.put(R.id.score_constraint_layout, 21);
        sViewsWithIds.put(R.id.itemType, 22);
        sViewsWithIds.put(R.id.qPerformanceTextView, 23);
        sViewsWithIds.put(R.id.divider, 24);
        sViewsWithIds.put(R.id.adaptiveTestAnalysisContainer, 25);
        sViewsWithIds.put(R.id.qPerformanceTextView1, 26);
        sViewsWithIds.put(R.id.correctText, 27);
        sViewsWithIds.put(R.id.divider1, 28);
        sViewsWithIds.put(R.id.incorrectText, 29);
        sViewsWithIds.put(R.id.divider2, 30);
        sViewsWithIds.put(R.id.omittedText, 31);
        sViewsWithIds.put(R.id.contentAreaHeader, 32);
        sViewsWithIds.put(R.id.contentAreaTitle, 33);
        sViewsWithIds.put(R.id.areaTextview, 34);
        sViewsWithIds.put(R.id.scopeTextview, 35);
        sViewsWithIds.put(R.id.scoreTextview, 36);
        sViewsWithIds.put(R.id.divider3, 37);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView8;

    /**
     * mapBindings walks the view tree under root once and fills a 38-element array by slot number,
     * which the private constructor then unpacks.
     */
    public FragmentScoreReportBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentScoreReportBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count and matches the three observed slots used by
        // updateRegistration and onFieldChange (0 included layout, 1 isLoading, 2
        // isContentExpanded). Each cast argument takes a fixed slot from the array, so moving
        // views in the layout means changing these indices.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[25]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.databinding.ChanceOfPassingBinding) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[27]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[28]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[37]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (android.widget.FrameLayout) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[26]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[36]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            );
        // Views that were found through their binding tag, slots 0 to 15, have the tag cleared to
        // null once they have been located.
        this.areasRecyclerView.setTag(null);
        this.avgScoreTvBox.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(this.chanceOfPassingLayout);
        this.contentAreaExpandIcon.setTag(null);
        this.contentHeaderLayout.setTag(null);
        this.correctValue.setTag(null);
        this.incorrectValue.setTag(null);
        // Slot 8 is the container that holds the include; it has no public field, so it is kept
        // here privately.
        this.mboundView8 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mcqsText.setTag(null);
        this.mcqsValue.setTag(null);
        this.omittedValue.setTag(null);
        this.progress.setTag(null);
        this.scorePercentageTextView.setTag(null);
        this.scorePerformanceBar.setTag(null);
        this.scoreReportLayout.setTag(null);
        this.tbsText.setTag(null);
        this.tbsValue.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules a pass, so the first executeBindings fills every
        // view even before any variable is set.
        invalidateAll();
    }

    /**
     * Replaces the flags with the invalidate-all bit 0x10 instead of OR-ing it in. Every mask
     * tested in executeBindings includes 0x10, so every value group is recomputed. The included
     * binding is invalidated as well, and then a rebind is scheduled.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        chanceOfPassingLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this binding has any dirty bit or the included binding still has work
     * pending; the lock covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chanceOfPassingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by BR id to the matching typed setter and returns false for ids this layout does
     * not declare. A value of the wrong type for a known id fails in the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

    /**
     * Registers the ObservableBoolean as local field 1 so later set calls on it reach
     * onFieldChange. It then marks bit 0x2 and schedules a rebind. With null there is nothing to
     * observe, and the next pass treats loading as false.
     */
    @Override
    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        updateRegistration(1, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }
    /**
     * Sets bit 0x8 only. The bean is not registered for observation, so changes made inside an
     * existing bean appear only after this setter is called again or everything is invalidated.
     */
    @Override
    public void setPerformanceDiv(@Nullable com.garritec.bean.CumPerformanceResultKotlin PerformanceDiv) {
        this.mPerformanceDiv = PerformanceDiv;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.performanceDiv);
        super.requestRebind();
    }
    /**
     * Same pattern as setIsLoading, using local field 2 and bit 0x4.
     */
    @Override
    public void setIsContentExpanded(@Nullable androidx.databinding.ObservableBoolean IsContentExpanded) {
        updateRegistration(2, IsContentExpanded);
        this.mIsContentExpanded = IsContentExpanded;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isContentExpanded);
        super.requestRebind();
    }

    /**
     * Passes the same owner on to the included binding too.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        chanceOfPassingLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes change callbacks by the local field id given at registration. It returns true when a
     * dirty bit was set, which tells the base class a rebind is required, and false for any other
     * id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    /**
     * Only a whole-object change (BR._all) marks bit 0x1; notifications for single properties
     * return false and cause no rebind from here.
     */
    private boolean onChangeChanceOfPassingLayout(com.garritec.databinding.ChanceOfPassingBinding ChanceOfPassingLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change on the observed loading flag marks bit 0x2 and asks for a rebind;
     * other field ids are ignored.
     */
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as onChangeIsLoading, for the expanded flag and bit 0x4.
     */
    private boolean onChangeIsContentExpanded(androidx.databinding.ObservableBoolean IsContentExpanded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes values in three groups keyed by dirty masks, then writes views in matching groups,
     * so a change to one variable touches only its own views. Each mask combines one variable bit
     * with 0x10; for example, 0x18 means performanceDiv or invalidate-all.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so that a setter running meanwhile cannot mix old and
        // new values within one pass.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        com.garritec.bean.CumPerformanceResultKotlin performanceDiv = mPerformanceDiv;
        androidx.databinding.ObservableBoolean isContentExpanded = mIsContentExpanded;
        // These defaults apply when a variable is null: flags are false and numbers are zero, so a
        // null performanceDiv shows Avg: 0%, MCQs (0%), TBSs (0%) and counts of 0.
        boolean isLoadingGet = false;
        boolean isContentExpandedGet = false;
        int performanceDivMcqPercent = 0;
        int performanceDivTbsPercent = 0;
        int performanceDivMcqWeightScoredPercent = 0;
        int performanceDivWeightScored = 0;
        int performanceDivAveragePercentage = 0;
        int performanceDivWeightScoredPercent = 0;
        int performanceDivCorrectCount = 0;
        int performanceDivTbsWeightScoredPercent = 0;
        int performanceDivIncorrectCount = 0;
        int performanceDivOmittedCount = 0;
        java.lang.String performanceDivMcqStringPercent = null;
        java.lang.String performanceDivTbsStringPercent = null;
        java.lang.String performanceDivMcqWeightScoredPercentString = null;
        java.lang.String performanceDivAveragePercentageStringPercent = null;
        java.lang.String performanceDivWeightScoredPercentStringPercent = null;
        java.lang.String performanceDivTbsWeightScoredPercentString = null;
        java.lang.String performanceDivCorrectCountString = null;
        java.lang.String performanceDivIncorrectCountString = null;
        java.lang.String performanceDivOmittedCountString = null;
        java.lang.String performanceDivMcqText = null;
        java.lang.String performanceDivTbsText = null;
        java.lang.String performanceDivMcqWeightScoredPercentText = null;
        java.lang.String performanceDivWeightScoredPercentText = null;
        java.lang.String performanceDivTbsWeightScoredPercentText = null;
        java.lang.String avgPercentage = null;
        java.lang.String isContentExpandedGetFaUpArrowFaDownArrow = null;
        int isContentExpandedGetViewVISIBLEViewGONE = 0;
        int isLoadingGetViewVISIBLEViewGONE = 0;

        // Loading group: a null ObservableBoolean counts as false.
        if ((dirtyFlags & 0x12L) != 0) {

                if (isLoading != null) {
                    // read isLoading.get()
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

                    // read isLoading.get() ? View.VISIBLE : View.GONE
                    isLoadingGetViewVISIBLEViewGONE = ((isLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Performance group: the getters are called only when the bean is non-null; otherwise the
        // zero defaults flow into the strings below.
        if ((dirtyFlags & 0x18L) != 0) {

                if (performanceDiv != null) {
                    performanceDivMcqPercent = performanceDiv.getMcqPercent();
                    performanceDivTbsPercent = performanceDiv.getTbsPercent();
                    performanceDivMcqWeightScoredPercent = performanceDiv.getMcqWeightScoredPercent();
                    performanceDivWeightScored = performanceDiv.getWeightScored();
                    performanceDivAveragePercentage = performanceDiv.getAveragePercentage();
                    performanceDivWeightScoredPercent = performanceDiv.getWeightScoredPercent();
                    performanceDivCorrectCount = performanceDiv.getCorrectCount();
                    performanceDivTbsWeightScoredPercent = performanceDiv.getTbsWeightScoredPercent();
                    performanceDivIncorrectCount = performanceDiv.getIncorrectCount();
                    performanceDivOmittedCount = performanceDiv.getOmittedCount();
                }

                // Example: mcqPercent 60 gives MCQs (60 here and MCQs (60%) once the suffix is
                // added further down; tbsPercent 40 likewise ends as TBSs (40%).
                performanceDivMcqStringPercent = ("MCQs (") + (performanceDivMcqPercent);
                performanceDivTbsStringPercent = ("TBSs (") + (performanceDivTbsPercent);
                performanceDivMcqWeightScoredPercentString = java.lang.String.valueOf(performanceDivMcqWeightScoredPercent);
                // Example: averagePercentage 72 gives 72% and then Avg: 72%; weightScoredPercent
                // 85 gives 85%, which goes to scorePercentageTextView, while the raw 85 drives the
                // progress bar.
                performanceDivAveragePercentageStringPercent = (performanceDivAveragePercentage) + ("%");
                performanceDivWeightScoredPercentStringPercent = (performanceDivWeightScoredPercent) + ("%");
                // The counts are shown as plain numbers with no suffix; the MCQ and TBS weighted
                // scores get a % added, so 30 becomes 30%.
                performanceDivCorrectCountString = java.lang.String.valueOf(performanceDivCorrectCount);
                performanceDivTbsWeightScoredPercentString = java.lang.String.valueOf(performanceDivTbsWeightScoredPercent);
                performanceDivIncorrectCountString = java.lang.String.valueOf(performanceDivIncorrectCount);
                performanceDivOmittedCountString = java.lang.String.valueOf(performanceDivOmittedCount);
                performanceDivMcqText = (performanceDivMcqStringPercent) + ("%)");
                performanceDivTbsText = (performanceDivTbsStringPercent) + ("%)");
                performanceDivMcqWeightScoredPercentText = (performanceDivMcqWeightScoredPercentString) + ("%");
                performanceDivWeightScoredPercentText = java.lang.String.valueOf(performanceDivWeightScoredPercentStringPercent);
                performanceDivTbsWeightScoredPercentText = (performanceDivTbsWeightScoredPercentString) + ("%");
                avgPercentage = ("Avg: ") + (java.lang.String.valueOf(performanceDivAveragePercentageStringPercent));
        }
        // Expanded group: null counts as collapsed. True picks the fa_up_arrow string and VISIBLE;
        // false picks fa_down_arrow and GONE. The strings are read through the icon view's
        // resources.
        if ((dirtyFlags & 0x14L) != 0) {

                if (isContentExpanded != null) {
                    // read isContentExpanded.get()
                    isContentExpandedGet = isContentExpanded.get();
                }
                if((dirtyFlags & 0x14L) != 0) {
                    if(isContentExpandedGet) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }

                    // read isContentExpanded.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                    isContentExpandedGetFaUpArrowFaDownArrow = ((isContentExpandedGet) ? (contentAreaExpandIcon.getResources().getString(R.string.fa_up_arrow)) : (contentAreaExpandIcon.getResources().getString(R.string.fa_down_arrow)));

                    // read isContentExpanded.get() ? View.VISIBLE : View.GONE
                    isContentExpandedGetViewVISIBLEViewGONE = ((isContentExpandedGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The expanded state shows or hides the areas list and its header together and swaps the
        // icon text.
        if ((dirtyFlags & 0x14L) != 0) {

            this.areasRecyclerView.setVisibility(isContentExpandedGetViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentAreaExpandIcon, isContentExpandedGetFaUpArrowFaDownArrow);
            this.contentHeaderLayout.setVisibility(isContentExpandedGetViewVISIBLEViewGONE);
        }
        // Writes every score text and sets scorePerformanceBar's progress to the raw
        // weightScoredPercent, for example 85.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avgScoreTvBox, avgPercentage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.correctValue, performanceDivCorrectCountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.incorrectValue, performanceDivIncorrectCountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mcqsText, performanceDivMcqText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mcqsValue, performanceDivMcqWeightScoredPercentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.omittedValue, performanceDivOmittedCountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scorePercentageTextView, performanceDivWeightScoredPercentText);
            this.scorePerformanceBar.setProgress(performanceDivWeightScoredPercent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tbsText, performanceDivTbsText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tbsValue, performanceDivTbsWeightScoredPercentText);
        }
        // The progress view is VISIBLE while loading is true and GONE when it is false or null.
        if ((dirtyFlags & 0x12L) != 0) {

            this.progress.setVisibility(isLoadingGetViewVISIBLEViewGONE);
        }
        // Lets the included binding apply its own pending changes after this layout's views have
        // been set.
        executeBindingsOn(chanceOfPassingLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chanceOfPassingLayout
        flag 1 (0x2L): isLoading
        flag 2 (0x4L): isContentExpanded
        flag 3 (0x8L): performanceDiv
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L), flag 7 (0x80L): isContentExpanded.get() is false
        flag 6 (0x40L), flag 8 (0x100L): isContentExpanded.get() is true
        flag 9 (0x200L): isLoading.get() is false
        flag 10 (0x400L): isLoading.get() is true
    flag mapping end*/
}
