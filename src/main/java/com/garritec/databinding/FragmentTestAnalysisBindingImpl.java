/*
 * Binds the views of a test-analysis screen to a TestAnalysisViewModelKotlin, turning its
 * observable flags and performance results into visibilities, texts and colours. A new view model
 * in setViewModel, a notification routed through onFieldChange, or invalidateAll sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * lock. It reads only the parts of the view model whose bits are set and stores derived condition
 * bits in its local copies to decide which later values it needs. It writes only to views whose
 * inputs changed. The tab and chance-of-passing includes are invalidated, checked, given the
 * lifecycle owner and executed together with this binding.
 */
package com.garritec.databinding;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.adapters.CustomBindingAdapter;
import com.garritec.bean.CatPerformanceKotlin;
import com.garritec.bean.CumPerformanceResultKotlin;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.TestAnalysisViewModelKotlin;

public class FragmentTestAnalysisBindingImpl extends FragmentTestAnalysisBinding {

    /**
     * Included layouts. The view in slot 1 hosts a tab_layout include, whose binding is kept in
     * slot 38. The view in slot 10 hosts a chance_of_passing include, whose binding is kept in
     * slot 39. In each call the String array names the include, the first int array gives the slot
     * for its binding, and the second gives the layout to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression. mapBindings places each one at its listed
     * slot, 35 to 62, so that the constructor can cast it into a superclass field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 63 is the total number of slots in the bindings array, 0 to 62. It must match the count
        // passed to mapBindings in the public constructor, or the high slots would be missing.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(63);
        sIncludes.setIncludes(1, 
            new String[] {"tab_layout"},
            new int[] {38},
            new int[] {R.layout.tab_layout});
        sIncludes.setIncludes(10, 
            new String[] {"chance_of_passing"},
            new int[] {39},
            new int[] {R.layout.chance_of_passing});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subjectsScrollview, 35);
        sViewsWithIds.put(R.id.systemsScrollview, 36);
        sViewsWithIds.put(R.id.clientNeedsScrollview, 37);
        sViewsWithIds.put(R.id.actionRequiredBannerLayout, 40);
        sViewsWithIds.put(R.id.actionRequiredIcon, 41);
        sViewsWithIds.put(R.id.txtActionRequired, 42);
        sViewsWithIds.put(R.id.testAnalysisMainLayout, 43);
        sViewsWithIds.put(R.id.pieChartLayout, 44);
        sViewsWithIds.put(R.id.pieChart, 45);
        sViewsWithIds.put(R.id.correctText, 46);
        sViewsWithIds.put(R.id.incorrectText, 47);
        sViewsWithIds.put(R.id.omittedText, 48);
        sViewsWithIds.put(R.id.levelOfPreparednessDividerLine, 49);
        sViewsWithIds.put(R.id.tvLevelOfPreparednessInfo, 50);
        sViewsWithIds.put(R.id.tvRefreshCatPerformance, 51);
        sViewsWithIds.put(R.id.tvPercentileInfo, 52);
        sViewsWithIds.put(R.id.tvLevelOfPreparednessMeasuringCriteriaMessage, 53);
        sViewsWithIds.put(R.id.difficultyLevelDividerLine, 54);
        sViewsWithIds.put(R.id.tvDifficultyLevelInfo, 55);
        sViewsWithIds.put(R.id.adaptiveTextProgressBar, 56);
        sViewsWithIds.put(R.id.superDivisionTitle, 57);
        sViewsWithIds.put(R.id.subjectDividerLine, 58);
        sViewsWithIds.put(R.id.subDivisionTitle, 59);
        sViewsWithIds.put(R.id.clientNeedsTitle, 60);
        sViewsWithIds.put(R.id.bottomCapsuleLinearLayout, 61);
        sViewsWithIds.put(R.id.bottomCapsuleLayout, 62);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Both words start at -1, with every bit set, so the binding counts as pending until the
     * constructor's invalidateAll replaces them. mDirtyFlags holds one bit per observable slot
     * (0x1 for slot 0 up to 0x40000 for slot 18), 0x80000 for a new view model and 0x200000 for a
     * full refresh. mDirtyFlags_1 is only ever zeroed, and its local copy in executeBindings
     * serves as a second word for derived condition bits.
     */
    private long mDirtyFlags_1 = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Layouts without superclass fields, taken from slots 0, 1 and 3. The root LinearLayout is in
     * slot 0. The RelativeLayout in slot 1 hosts the tab include. mboundView3 is shown only when
     * displayView is true and the test isn't written communication.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    /**
     * mapBindings walks the inflated root, matching binding tags, the include table and the ids in
     * sViewsWithIds. It returns a 63-slot array that holds views and include bindings at fixed
     * indices.
     */
    public FragmentTestAnalysisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 63, sIncludes, sViewsWithIds));
    }
    /**
     * The 19 passed to super is the number of observable slots, matching onFieldChange's cases 0
     * to 18 and the ids used with updateRegistration. Each following argument fills one superclass
     * field in declaration order, and a null leaves that field empty. If a cast type doesn't match
     * the view in its slot, construction fails with ClassCastException.
     */
    private FragmentTestAnalysisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 19
            , (android.widget.LinearLayout) bindings[40]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[56]
            , (android.widget.LinearLayout) bindings[27]
            , null
            , null
            , null
            , (android.widget.LinearLayout) bindings[62]
            , (android.widget.RelativeLayout) bindings[61]
            , (com.garritec.databinding.ChanceOfPassingBinding) bindings[39]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (android.view.View) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[60]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[33]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[46]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.view.View) bindings[54]
            , (androidx.constraintlayout.widget.Group) bindings[26]
            , (androidx.constraintlayout.widget.Group) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[47]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , null
            , (android.view.View) bindings[49]
            , (android.widget.LinearLayout) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[48]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , null
            , (com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin) bindings[45]
            , (android.widget.LinearLayout) bindings[44]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , null
            , (android.widget.ProgressBar) bindings[34]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , null
            , null
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , (android.view.View) bindings[58]
            , (android.view.View) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[57]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , (android.view.View) bindings[36]
            , (com.garritec.databinding.TabLayoutBinding) bindings[38]
            , (android.view.View) bindings[43]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[55]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[25]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[50]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[53]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[52]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[51]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[42]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , null
            );
        // Clearing each bound view's tag removes the binding tag that mapBindings used to find it,
        // which leaves the tag free for other use.
        this.adaptiveTestAnalysisContainer.setTag(null);
        this.analysisTypeSelectorCapsuleLayout.setTag(null);
        // Registering the include as a contained binding makes it a child of this one, so a rebind
        // it requests is scheduled through this binding.
        setContainedBinding(this.chanceOfPassingLayout);
        this.clientNeedsHeader.setTag(null);
        this.clientNeedsUpDownImage.setTag(null);
        this.correctValue.setTag(null);
        this.groupDifficultyLevelContent.setTag(null);
        this.groupLevelOfPreparednessContent.setTag(null);
        this.groupLevelOfPreparednessHeader.setTag(null);
        this.incorrectValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.nclexSimScoreLayout.setTag(null);
        this.omittedValue.setTag(null);
        this.othersAverage.setTag(null);
        this.pointsScoredTextView.setTag(null);
        this.progress.setTag(null);
        this.qPerformanceTextView.setTag(null);
        this.subDivisionHeader.setTag(null);
        this.subDivisionUpDownImage.setTag(null);
        this.superDivisionHeader.setTag(null);
        this.superDivisionUpDownImage.setTag(null);
        setContainedBinding(this.tabLayoutMaster);
        this.tvDifficultyLevelLabel.setTag(null);
        this.tvDifficultyLevelMessage.setTag(null);
        this.tvDifficultyLevelUpDownImage.setTag(null);
        this.tvDifficultyLevelValue.setTag(null);
        this.tvLevelOfPreparednessLabel.setTag(null);
        this.tvLevelOfPreparednessMessage.setTag(null);
        this.tvLevelOfPreparednessUpDownImage.setTag(null);
        this.tvLevelOfPreparednessValue.setTag(null);
        this.tvPercentileLabel.setTag(null);
        this.tvPercentileValue.setTag(null);
        this.tvProgressMax.setTag(null);
        this.tvProgressMin.setTag(null);
        this.wcShowNoViewTV.setTag(null);
        // Stores this binding on the root view, so a later lookup of the root's binding returns
        // this object.
        setRootTag(root);
        // Marks everything dirty and schedules a pass, so the first executeBindings fills every
        // view, including the constant labels.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards both dirty words against onFieldChange and setViewModel writing them at
        // the same time.
        synchronized(this) {
                // 0x200000 is part of every mask that guards a view write in executeBindings, so
                // this one bit recomputes every value and rewrites every view. Assigning it,
                // rather than OR-ing it in, drops earlier bits, which are covered anyway.
                mDirtyFlags = 0x200000L;
                mDirtyFlags_1 = 0x0L;
        }
        // The includes keep their own dirty state, so they are invalidated separately.
        // executeBindings runs them at its end.
        tabLayoutMaster.invalidateAll();
        chanceOfPassingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is reported if either dirty word is non-zero or if either include still has
        // pending work of its own. The lock covers only this binding's words.
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (tabLayoutMaster.hasPendingBindings()) {
            return true;
        }
        if (chanceOfPassingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than viewModel and performanceDiv, so the caller
        // can tell the value was ignored. A value of the wrong type for one of these two fails the
        // cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.TestAnalysisViewModelKotlin) variable);
        }
        else if (BR.performanceDiv == variableId) {
            setPerformanceDiv((com.garritec.bean.PerformanceDivKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garritec.viewmodel.TestAnalysisViewModelKotlin ViewModel) {
        // The field is assigned outside the lock. executeBindings reads it once after taking the
        // flags, so a view model set during a pass is picked up by the next pass through the
        // 0x80000 bit.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80000 appears in every section mask in executeBindings except the constant-label
            // one. A new view model, null included, therefore recomputes every derived value and
            // re-registers every observable slot.
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setPerformanceDiv(@Nullable com.garritec.bean.PerformanceDivKotlin PerformanceDiv) {
        this.mPerformanceDiv = PerformanceDiv;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both includes so that they use the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        tabLayoutMaster.setLifecycleOwner(lifecycleOwner);
        chanceOfPassingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. The base class calls this method
        // when a registered observable notifies, and a true return makes it request a rebind.
        // Slots 0, 2, 5, 11, 12 and 13 are typed as include bindings; the other thirteen are
        // view-model observables.
        switch (localFieldId) {
            case 0 :
                return onChangeQuestionPerformanceInclude((com.garritec.databinding.NgnSimOverallPerformanceStandardDataBlockBinding) object, fieldId);
            case 1 :
                return onChangeViewModelIsSystemsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeYourScoreInclude((com.garritec.databinding.OverallPerformanceStandardDataBlockBinding) object, fieldId);
            case 3 :
                return onChangeViewModelIsSubjectHeaderVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelDisplayView((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeLayoutAnswerChanges((com.garritec.databinding.OverallPerformanceStandardDataBlockBinding) object, fieldId);
            case 6 :
                return onChangeViewModelCatPerformance((androidx.databinding.ObservableField<com.garritec.bean.CatPerformanceKotlin>) object, fieldId);
            case 7 :
                return onChangeViewModelIsSubjectsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeViewModelIsSystemHeaderVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelCumPerformance((androidx.databinding.ObservableField<com.garritec.bean.CumPerformanceResultKotlin>) object, fieldId);
            case 10 :
                return onChangeViewModelIsLevelOfPreparednessVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeChanceOfPassingLayout((com.garritec.databinding.ChanceOfPassingBinding) object, fieldId);
            case 12 :
                return onChangeAnswerChangesInclude((com.garritec.databinding.OverallPerformanceStandardDataBlockBinding) object, fieldId);
            case 13 :
                return onChangeTabLayoutMaster((com.garritec.databinding.TabLayoutBinding) object, fieldId);
            case 14 :
                return onChangeViewModelIsDifficultyLevelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelSelectedReportsTypeId((androidx.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeViewModelIsClientNeedsHeaderVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeViewModelIsClientNeedsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // For an unknown slot nothing is marked and no rebind follows.
        return false;
    }
    /**
     * Every handler below reacts only to a whole-object notification, BR._all, and then ORs in the
     * slot's bit, which is 1 shifted left by the slot number: slot 0 gives 0x1 and slot 9 gives
     * 0x200. ObservableBoolean, ObservableInt and ObservableField send BR._all from set(). Any
     * other field id returns false and changes nothing.
     */
    private boolean onChangeQuestionPerformanceInclude(com.garritec.databinding.NgnSimOverallPerformanceStandardDataBlockBinding QuestionPerformanceInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSystemsVisible(androidx.databinding.ObservableBoolean ViewModelIsSystemsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeYourScoreInclude(com.garritec.databinding.OverallPerformanceStandardDataBlockBinding YourScoreInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSubjectHeaderVisible(androidx.databinding.ObservableBoolean ViewModelIsSubjectHeaderVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayView(androidx.databinding.ObservableBoolean ViewModelDisplayView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutAnswerChanges(com.garritec.databinding.OverallPerformanceStandardDataBlockBinding LayoutAnswerChanges, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40, drives the CAT figures: the difficulty value and message, the percentile,
     * and the level-of-preparedness message, value and colour.
     */
    private boolean onChangeViewModelCatPerformance(androidx.databinding.ObservableField<com.garritec.bean.CatPerformanceKotlin> ViewModelCatPerformance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSubjectsVisible(androidx.databinding.ObservableBoolean ViewModelIsSubjectsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSystemHeaderVisible(androidx.databinding.ObservableBoolean ViewModelIsSystemHeaderVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200, drives the answer counts, others' average, the written-communication
     * check and the adaptive-analysis visibilities.
     */
    private boolean onChangeViewModelCumPerformance(androidx.databinding.ObservableField<com.garritec.bean.CumPerformanceResultKotlin> ViewModelCumPerformance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLevelOfPreparednessVisible(androidx.databinding.ObservableBoolean ViewModelIsLevelOfPreparednessVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChanceOfPassingLayout(com.garritec.databinding.ChanceOfPassingBinding ChanceOfPassingLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnswerChangesInclude(com.garritec.databinding.OverallPerformanceStandardDataBlockBinding AnswerChangesInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabLayoutMaster(com.garritec.databinding.TabLayoutBinding TabLayoutMaster, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsDifficultyLevelVisible(androidx.databinding.ObservableBoolean ViewModelIsDifficultyLevelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 is in the mask of every section whose visibility depends on whether the
     * client-needs report is selected (0x288002, 0x288008, 0x288080, 0x288100, 0x298000 and
     * 0x2c8000). Switching the report type therefore reruns all of them.
     */
    private boolean onChangeViewModelSelectedReportsTypeId(androidx.databinding.ObservableInt ViewModelSelectedReportsTypeId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsClientNeedsHeaderVisible(androidx.databinding.ObservableBoolean ViewModelIsClientNeedsHeaderVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17, bit 0x20000, controls only the progress bar's visibility.
     */
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsClientNeedsVisible(androidx.databinding.ObservableBoolean ViewModelIsClientNeedsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags_1;
        // Both words are taken and zeroed under the lock. A change that arrives while this pass
        // runs sets fresh bits and is handled by the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // The view model is read once, so the whole pass works on one object. With a null view
        // model each triggered section still runs, leaving booleans false, counts 0 and texts
        // null. For example, the progress bar goes GONE and each count shows "0".
        TestAnalysisViewModelKotlin viewModel = mViewModel;
        // A section that doesn't run leaves its view as it was instead of writing these defaults,
        // because each view write below uses the same mask as the section that computes its value.
        float avgDifficultyMultiplier = 0f;
        float scaledAvgDifficultyMultiplier = 0f;
        String difficultyLevelMessage = null;
        boolean subjectHeaderVisibleValue = false;
        boolean systemHeaderVisibleValue = false;
        boolean levelOfPreparednessVisibleValue = false;
        boolean clientNeedsHeaderVisibleValue = false;
        boolean clientNeedsVisibleValue = false;
        boolean subjectsVisibleValue = false;
        boolean systemsVisibleValue = false;
        boolean displayViewValue = false;
        CumPerformanceResultKotlin cumPerformanceResult = null;
        ObservableField<CumPerformanceResultKotlin> cumPerformance = null;
        int percentileValueColor = 0;
        int levelOfPreparednessValueColor = 0;
        String avgDifficultyMultiplierText = null;
        String levelOfPreparednessValueText = null;
        Spanned levelOfPreparednessMessage = null;
        Spanned formattedPercentileRank = null;
        String superDivisionArrow = null;
        String subDivisionArrow = null;
        String levelOfPreparednessArrow = null;
        String difficultyLevelArrow = null;
        String clientNeedsArrow = null;
        String catSuffix = null;
        String correctCountText = null;
        String incorrectCountText = null;
        String omittedCountText = null;
        String othersAverageText = null;
        QbankEnumsKotlin.TopLevelProduct topLevelProduct = null;
        QbankEnumsKotlin.CpaTestType testType = null;
        boolean adaptiveTest = false;
        boolean lowDifficultyMultiplier = false;
        int progressVisibility = 0;
        int wcShowNoViewVisibility = 0;
        int difficultyLevelContentVisibility = 0;
        int pointsScoredVisibility = 0;

        // 0x2fc7da is the union of the input bits of every section below: slots 1, 3, 4, 6 to 10
        // and 14 to 18, plus the view-model and full-refresh bits. If none is set, no view of this
        // layout is written and only the includes are executed.
        if ((dirtyFlags & 0x2fc7daL) != 0) {
            // isNgn and topLevelProduct come from plain getters, not registered observables.
            // Points-scored visibility therefore changes only when a view model is set or
            // everything is invalidated.
            if ((dirtyFlags & 0x280000L) != 0) {
                boolean isNgn = false;
                if (viewModel != null) {
                    // read viewModel.isNgn()
                    isNgn = viewModel.isNgn();
                    // read viewModel.topLevelProduct
                    topLevelProduct = viewModel.getTopLevelProduct();
                }

                // CommonUtils.showPointsScored decides from the NGN flag and the product. The same
                // visibility is later written to both the points-scored and question-performance
                // texts.
                boolean showPointsScored = CommonUtils.showPointsScored(isNgn, topLevelProduct);
                if ((dirtyFlags & 0x280000L) != 0) {
                    dirtyFlags |= showPointsScored ? 0x8000000000000L : 0x4000000000000L;
                }
                pointsScoredVisibility = showPointsScored ? View.VISIBLE : View.GONE;
            }
            // This section also runs for the report-type bit 0x8000, because the systems scroll
            // view below depends on it. The arrow text needs only 0x280002.
            if ((dirtyFlags & 0x288002L) != 0) {
                ObservableBoolean isSystemsVisible = null;
                if (viewModel != null) {
                    // read viewModel.isSystemsVisible
                    isSystemsVisible = viewModel.isSystemsVisible();
                }
                // Ties this observable to slot 1 and drops the listener on any earlier one. A null
                // observable only removes the listener, and the value stays false.
                updateRegistration(1, isSystemsVisible);

                if (isSystemsVisible != null) {
                    systemsVisibleValue = isSystemsVisible.get();
                }
                if ((dirtyFlags & 0x288002L) != 0) {
                    // A true value sets bit 0x80000000 in the local word. The report-type block
                    // below checks that bit so that it reads selectedReportsTypeId only when some
                    // header or list is visible.
                    dirtyFlags |= systemsVisibleValue ? 0x80000000L : 0x40000000L;
                }
                if ((dirtyFlags & 0x280002L) != 0) {
                    dirtyFlags |= systemsVisibleValue ? 0x200000000000000L : 0x100000000000000L;
                }
                if ((dirtyFlags & 0x280002L) != 0) {
                    // The arrow is the fa_up_arrow string while the systems list is open and
                    // fa_down_arrow while it is closed. The same rule is used for every other
                    // arrow in this method.
                    subDivisionArrow = subDivisionUpDownImage.getResources()
                            .getString(systemsVisibleValue ? R.string.fa_up_arrow : R.string.fa_down_arrow);
                }
            }
            if ((dirtyFlags & 0x288008L) != 0) {
                ObservableBoolean isSubjectHeaderVisible = null;
                if (viewModel != null) {
                    // read viewModel.isSubjectHeaderVisible
                    isSubjectHeaderVisible = viewModel.isSubjectHeaderVisible();
                }
                updateRegistration(3, isSubjectHeaderVisible);

                if (isSubjectHeaderVisible != null) {
                    subjectHeaderVisibleValue = isSubjectHeaderVisible.get();
                }
                if ((dirtyFlags & 0x288008L) != 0) {
                    // Bit 0x2000000000000000 marks a visible subject header for the report-type
                    // block.
                    dirtyFlags |= subjectHeaderVisibleValue ? 0x2000000000000000L : 0x1000000000000000L;
                }
            }
            if ((dirtyFlags & 0x280210L) != 0) {
                ObservableBoolean displayView = null;
                if (viewModel != null) {
                    // read viewModel.getDisplayView()
                    displayView = viewModel.getDisplayView();
                }
                updateRegistration(4, displayView);

                if (displayView != null) {
                    displayViewValue = displayView.get();
                }
                if ((dirtyFlags & 0x280210L) != 0) {
                    // Bit 0x200000000, for displayView true, is the only case in which
                    // notWrittenCommunication is computed further down. Otherwise the performance
                    // layout stays hidden and the test type isn't needed.
                    dirtyFlags |= displayViewValue ? 0x200000000L : 0x100000000L;
                }
            }
            // Both performance fields are fetched and registered together because the values below
            // mix them: adaptiveTest comes from cumPerformance and the difficulty multiplier from
            // catPerformance.
            if ((dirtyFlags & 0x280240L) != 0) {
                ObservableField<CatPerformanceKotlin> catPerformance = null;
                if (viewModel != null) {
                    // read viewModel.catPerformance
                    catPerformance = viewModel.getCatPerformance();
                    // read viewModel.cumPerformance
                    cumPerformance = viewModel.getCumPerformance();
                }
                // catPerformance is observed on slot 6 and cumPerformance on slot 9. Both are
                // registered again on every pass of this section.
                updateRegistration(6, catPerformance);
                updateRegistration(9, cumPerformance);

                CatPerformanceKotlin catPerformanceResult = null;
                if (catPerformance != null) {
                    catPerformanceResult = catPerformance.get();
                }
                if (cumPerformance != null) {
                    cumPerformanceResult = cumPerformance.get();
                }
                // A missing CAT result leaves the multiplier at 0, which counts as low difficulty
                // below.
                if (catPerformanceResult != null) {
                    avgDifficultyMultiplier = catPerformanceResult.getAvgDifficultyMultiplier();
                }
                if (cumPerformanceResult != null) {
                    adaptiveTest = cumPerformanceResult.isAdaptiveTest();
                }
                // Runs only when cumPerformance, the view model or everything changed. An adaptive
                // test sets bit 0x8000000 in the second word, which lets isNclex be computed. A
                // non-adaptive test sets 0x10000000000, which lets nclexAndNotSim be computed.
                if ((dirtyFlags & 0x280200L) != 0) {
                    if (adaptiveTest) {
                        dirtyFlags |= 0x20000000000L;
                        dirtyFlags_1 |= 0x8000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000000L;
                        dirtyFlags_1 |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0x280240L) != 0) {
                    dirtyFlags |= adaptiveTest ? 0x8000000000000000L : 0x4000000000000000L;
                }

                // Threshold example: 0.70 is low and later yields the lower text. 0.71 is not low
                // and goes on to the 1.2 check.
                lowDifficultyMultiplier = avgDifficultyMultiplier <= 0.7f;
                // The leading space lets the suffix be placed directly into the difficulty
                // message: " CAT" for an adaptive test and an empty string otherwise.
                catSuffix = adaptiveTest ? " CAT" : "";
                if ((dirtyFlags & 0x280240L) != 0) {
                    // Bit 0x1000000 of the second word means not low. It is what allows the
                    // medium-or-higher text to be chosen further down; the low case is set after
                    // that.
                    dirtyFlags_1 |= lowDifficultyMultiplier ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0x280040L) != 0) {
                    // String.format uses the default locale. For example, 1.234 becomes "1.23", or
                    // "1,23" in a locale with a decimal comma.
                    avgDifficultyMultiplierText = String.format("%.2f", avgDifficultyMultiplier);

                    // adjPercentileRank stays 0 when there is no CAT result, which counts as a low
                    // rank. The value then shows needs_improvement in red, and the percentile text
                    // stays null.
                    int adjPercentileRank = 0;
                    if (catPerformanceResult != null) {
                        formattedPercentileRank = catPerformanceResult.getFormattedPercentileRank();
                        scaledAvgDifficultyMultiplier = catPerformanceResult.getScaledAvgDifficultyMultiplier();
                        adjPercentileRank = catPerformanceResult.getAdjPercentileRank();
                    }
                    // a percentile rank of 39 or below counts as needing improvement
                    boolean lowPercentileRank = adjPercentileRank <= 39;
                    if ((dirtyFlags & 0x280040L) != 0) {
                        if (lowPercentileRank) {
                            dirtyFlags |= 0xa000000L;
                            dirtyFlags_1 |= 0x200080000L;
                        }
                        else {
                            dirtyFlags |= 0x5000000L;
                            dirtyFlags_1 |= 0x100040000L;
                        }
                    }
                    // Both texts share one colour rule. A rank of 39 gives red_d4533b and
                    // needs_improvement; a rank of 40 gives green_229b8d and on_track.
                    percentileValueColor = getColorFromResource(tvPercentileValue,
                            lowPercentileRank ? R.color.red_d4533b : R.color.green_229b8d);
                    levelOfPreparednessValueColor = getColorFromResource(tvLevelOfPreparednessValue,
                            lowPercentileRank ? R.color.red_d4533b : R.color.green_229b8d);

                    String levelOfPreparednessMessageHtml;
                    if (lowPercentileRank) {
                        // The needs-improvement message is a format string filled with the CAT
                        // current-test start text. The on-track case uses a single string.
                        levelOfPreparednessMessageHtml = tvLevelOfPreparednessMessage.getResources().getString(
                                R.string.needs_improvement_message_common_text,
                                tvLevelOfPreparednessMessage.getResources()
                                        .getString(R.string.cat_needs_improvement_current_test_start_text));
                    }
                    else {
                        levelOfPreparednessMessageHtml = tvLevelOfPreparednessMessage.getResources()
                                .getString(R.string.adaptive_test_on_track_message);
                    }
                    // The resource text is parsed as HTML so that its markup shows as styled text
                    // in the message view.
                    levelOfPreparednessMessage = Html.fromHtml(levelOfPreparednessMessageHtml);
                    levelOfPreparednessValueText = tvLevelOfPreparednessValue.getResources()
                            .getString(lowPercentileRank ? R.string.needs_improvement : R.string.on_track);
                }
                if ((dirtyFlags & 0x280200L) != 0) {
                    // The counts default to 0 when there is no cumulative result, so the views
                    // show "0" and "Other's Avg. 0%".
                    int averagePercentage = 0;
                    int omittedCount = 0;
                    int incorrectCount = 0;
                    int correctCount = 0;
                    if (cumPerformanceResult != null) {
                        averagePercentage = cumPerformanceResult.getAveragePercentage();
                        testType = cumPerformanceResult.getTestType();
                        omittedCount = cumPerformanceResult.getOmittedCount();
                        incorrectCount = cumPerformanceResult.getIncorrectCount();
                        correctCount = cumPerformanceResult.getCorrectCount();
                    }
                    omittedCountText = String.valueOf(omittedCount);
                    incorrectCountText = String.valueOf(incorrectCount);
                    correctCountText = String.valueOf(correctCount);

                    int testTypeId = 0;
                    if (testType != null) {
                        testTypeId = testType.getTestTypeId();
                    }
                    // For example, an average of 72 shows "Other's Avg. 72%". This text is built
                    // here and not taken from resources.
                    othersAverageText = "Other's Avg. " + averagePercentage + "%";

                    // The test type is compared by id, so a missing test type gives id 0. That
                    // counts as written communication only if WRITTEN_COMMUNICATION's own id is 0.
                    boolean writtenCommunication = testTypeId == QbankEnumsKotlin.CpaTestType.WRITTEN_COMMUNICATION.getTestTypeId();
                    if ((dirtyFlags & 0x280200L) != 0) {
                        dirtyFlags |= writtenCommunication ? 0x20000000L : 0x10000000L;
                    }
                    // The written-communication view is shown only for that test type and hidden
                    // for every other.
                    wcShowNoViewVisibility = writtenCommunication ? View.VISIBLE : View.GONE;
                }
            }
            // The subjects section also runs on report-type changes because its scroll view
            // depends on them. The arrow text needs only 0x280080.
            if ((dirtyFlags & 0x288080L) != 0) {
                ObservableBoolean isSubjectsVisible = null;
                if (viewModel != null) {
                    // read viewModel.isSubjectsVisible
                    isSubjectsVisible = viewModel.isSubjectsVisible();
                }
                updateRegistration(7, isSubjectsVisible);

                if (isSubjectsVisible != null) {
                    subjectsVisibleValue = isSubjectsVisible.get();
                }
                if ((dirtyFlags & 0x280080L) != 0) {
                    dirtyFlags |= subjectsVisibleValue ? 0x800000L : 0x400000L;
                }
                if ((dirtyFlags & 0x288080L) != 0) {
                    // Bit 0x800000000000 marks an open subjects list for the report-type block.
                    dirtyFlags |= subjectsVisibleValue ? 0x800000000000L : 0x400000000000L;
                }
                if ((dirtyFlags & 0x280080L) != 0) {
                    superDivisionArrow = superDivisionUpDownImage.getResources()
                            .getString(subjectsVisibleValue ? R.string.fa_up_arrow : R.string.fa_down_arrow);
                }
            }
            if ((dirtyFlags & 0x288100L) != 0) {
                ObservableBoolean isSystemHeaderVisible = null;
                if (viewModel != null) {
                    // read viewModel.isSystemHeaderVisible
                    isSystemHeaderVisible = viewModel.isSystemHeaderVisible();
                }
                updateRegistration(8, isSystemHeaderVisible);

                if (isSystemHeaderVisible != null) {
                    systemHeaderVisibleValue = isSystemHeaderVisible.get();
                }
                if ((dirtyFlags & 0x288100L) != 0) {
                    // The system header's true state goes to bit 0x20000 of the second word. The
                    // report-type block checks that bit alongside the first word.
                    dirtyFlags_1 |= systemHeaderVisibleValue ? 0x20000L : 0x10000L;
                }
            }
            if ((dirtyFlags & 0x280400L) != 0) {
                ObservableBoolean isLevelOfPreparednessVisible = null;
                if (viewModel != null) {
                    // read viewModel.isLevelOfPreparednessVisible
                    isLevelOfPreparednessVisible = viewModel.isLevelOfPreparednessVisible();
                }
                updateRegistration(10, isLevelOfPreparednessVisible);

                if (isLevelOfPreparednessVisible != null) {
                    levelOfPreparednessVisibleValue = isLevelOfPreparednessVisible.get();
                }
                if ((dirtyFlags & 0x280400L) != 0) {
                    // A visible section sets bit 0x2 in the second word, which lets isNclex be
                    // computed for the content group.
                    if (levelOfPreparednessVisibleValue) {
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags_1 |= 0x2L;
                    }
                    else {
                        dirtyFlags |= 0x400000000L;
                        dirtyFlags_1 |= 0x1L;
                    }
                }
                levelOfPreparednessArrow = tvLevelOfPreparednessUpDownImage.getResources()
                        .getString(levelOfPreparednessVisibleValue ? R.string.fa_up_arrow : R.string.fa_down_arrow);
            }
            // The difficulty content is shown only while its flag is true. Unlike the list
            // sections, it doesn't depend on the report type.
            if ((dirtyFlags & 0x284000L) != 0) {
                ObservableBoolean isDifficultyLevelVisible = null;
                if (viewModel != null) {
                    // read viewModel.isDifficultyLevelVisible
                    isDifficultyLevelVisible = viewModel.isDifficultyLevelVisible();
                }
                updateRegistration(14, isDifficultyLevelVisible);

                boolean difficultyLevelVisibleValue = false;
                if (isDifficultyLevelVisible != null) {
                    difficultyLevelVisibleValue = isDifficultyLevelVisible.get();
                }
                if ((dirtyFlags & 0x284000L) != 0) {
                    dirtyFlags_1 |= difficultyLevelVisibleValue ? 0xA0000000L : 0x50000000L;
                }
                difficultyLevelArrow = tvDifficultyLevelUpDownImage.getResources()
                        .getString(difficultyLevelVisibleValue ? R.string.fa_up_arrow : R.string.fa_down_arrow);
                difficultyLevelContentVisibility = difficultyLevelVisibleValue ? View.VISIBLE : View.GONE;
            }
            // The client-needs header flag feeds two things. The header's own visibility depends
            // on the report type; the capsule layout does not, and uses mask 0x290000.
            if ((dirtyFlags & 0x298000L) != 0) {
                ObservableBoolean isClientNeedsHeaderVisible = null;
                if (viewModel != null) {
                    // read viewModel.isClientNeedsHeaderVisible
                    isClientNeedsHeaderVisible = viewModel.isClientNeedsHeaderVisible();
                }
                updateRegistration(16, isClientNeedsHeaderVisible);

                if (isClientNeedsHeaderVisible != null) {
                    clientNeedsHeaderVisibleValue = isClientNeedsHeaderVisible.get();
                }
                if ((dirtyFlags & 0x290000L) != 0) {
                    // A hidden header sets 0x40000000000, the only case in which the view model's
                    // showCapsule is read further down.
                    dirtyFlags |= clientNeedsHeaderVisibleValue ? 0x80000000000L : 0x40000000000L;
                }
                if ((dirtyFlags & 0x298000L) != 0) {
                    dirtyFlags |= clientNeedsHeaderVisibleValue ? 0x800000000000000L : 0x400000000000000L;
                }
            }
            // The progress bar is VISIBLE while loading and GONE otherwise, including when
            // isLoading is null.
            if ((dirtyFlags & 0x2a0000L) != 0) {
                ObservableBoolean isLoading = null;
                if (viewModel != null) {
                    // read viewModel.isLoading
                    isLoading = viewModel.isLoading();
                }
                updateRegistration(17, isLoading);

                boolean loadingValue = false;
                if (isLoading != null) {
                    loadingValue = isLoading.get();
                }
                if ((dirtyFlags & 0x2a0000L) != 0) {
                    dirtyFlags_1 |= loadingValue ? 0x800000L : 0x400000L;
                }
                progressVisibility = loadingValue ? View.VISIBLE : View.GONE;
            }
            // The client-needs scroll view depends on the report type. Its arrow text depends only
            // on this flag, through mask 0x2c0000.
            if ((dirtyFlags & 0x2c8000L) != 0) {
                ObservableBoolean isClientNeedsVisible = null;
                if (viewModel != null) {
                    // read viewModel.isClientNeedsVisible
                    isClientNeedsVisible = viewModel.isClientNeedsVisible();
                }
                updateRegistration(18, isClientNeedsVisible);

                if (isClientNeedsVisible != null) {
                    clientNeedsVisibleValue = isClientNeedsVisible.get();
                }
                if ((dirtyFlags & 0x2c8000L) != 0) {
                    // Bit 0x2000000000 marks an open client-needs list for the report-type block.
                    dirtyFlags |= clientNeedsVisibleValue ? 0x2000000000L : 0x1000000000L;
                }
                if ((dirtyFlags & 0x2c0000L) != 0) {
                    dirtyFlags |= clientNeedsVisibleValue ? 0x20000000000000L : 0x10000000000000L;
                }
                if ((dirtyFlags & 0x2c0000L) != 0) {
                    clientNeedsArrow = clientNeedsUpDownImage.getResources()
                            .getString(clientNeedsVisibleValue ? R.string.fa_up_arrow : R.string.fa_down_arrow);
                }
            }
        }

        // read viewModel.topLevelProduct == TopLevelProduct.NCLEX
        boolean isNclex = (dirtyFlags_1 & 0x8000002L) != 0
                && (viewModel != null ? viewModel.getTopLevelProduct() : topLevelProduct) == QbankEnumsKotlin.TopLevelProduct.NCLEX;

        // isNclex above is computed only when the second word holds 0x8000000 (an adaptive test)
        // or 0x2 (level of preparedness open), the two places where it is ANDed in. Otherwise it
        // is false. nclexAndNotSim is likewise computed only when 0x10000000000 marks a
        // non-adaptive test, since it matters only in adaptiveTest || nclexAndNotSim.
        boolean nclexAndNotSim = false;
        if ((dirtyFlags & 0x10000000000L) != 0) {
            int qbankId = 0;
            int formId = 0;
            if (viewModel != null) {
                qbankId = viewModel.getQbankId();
                formId = viewModel.getFormId();
            }
            // For a non-adaptive test, CommonUtils.isNclexAndNotSim decides from the view model's
            // qbank and form ids. With a null view model both ids are 0.
            nclexAndNotSim = CommonUtils.isNclexAndNotSim(qbankId, formId);
        }

        boolean showCapsule = false;
        // showCapsule is read only when the client-needs header is hidden. When the header is
        // visible, the capsule is forced on below.
        if ((dirtyFlags & 0x40000000000L) != 0 && viewModel != null) {
            showCapsule = viewModel.getShowCapsule();
        }

        String difficultyLevelText = null;
        // Runs only when the multiplier is not low, signalled by bit 0x1000000 from the CAT
        // section. A value of 1.2 or below gives medium and anything above gives higher; for
        // example, 1.0 gives medium and 1.3 gives higher.
        if ((dirtyFlags_1 & 0x1000000L) != 0) {
            boolean mediumDifficulty = avgDifficultyMultiplier <= 1.2f;
            if ((dirtyFlags_1 & 0x1000000L) != 0) {
                dirtyFlags |= mediumDifficulty ? 0x2000000000000L : 0x1000000000000L;
            }
            difficultyLevelText = tvDifficultyLevelMessage.getResources()
                    .getString(mediumDifficulty ? R.string.medium : R.string.higher);
        }

        boolean notWrittenCommunication = false;
        // Runs only when displayView is true. Otherwise the performance layout is hidden and the
        // test type isn't needed.
        if ((dirtyFlags & 0x200000000L) != 0) {
            // Fetches cumPerformance again from the view model and registers it on slot 9 again.
            // An existing listener on the same field stays in place.
            ObservableField<CumPerformanceResultKotlin> cumPerformanceField = viewModel != null
                    ? viewModel.getCumPerformance() : cumPerformance;
            updateRegistration(9, cumPerformanceField);
            if (cumPerformanceField != null) {
                cumPerformanceResult = cumPerformanceField.get();
            }
            // A null result falls back to testType, which is also null then. Null differs from
            // WRITTEN_COMMUNICATION, so a missing result counts as not written communication.
            notWrittenCommunication = (cumPerformanceResult != null ? cumPerformanceResult.getTestType() : testType)
                    != QbankEnumsKotlin.CpaTestType.WRITTEN_COMMUNICATION;
        }

        boolean clientNeedsReport = false;
        boolean notClientNeedsReport = false;
        // Runs only if the local words show at least one of these as visible: the subject header,
        // subjects list, systems list, system header, client-needs header or client-needs list.
        // With all of them hidden, every dependent visibility is GONE anyway, so the report type
        // isn't read.
        if ((dirtyFlags & 0x2800802080000000L) != 0 || (dirtyFlags_1 & 0x20000L) != 0) {
            ObservableInt selectedReportsTypeId = null;
            if (viewModel != null) {
                // read viewModel.selectedReportsTypeId
                selectedReportsTypeId = viewModel.getSelectedReportsTypeId();
            }
            updateRegistration(15, selectedReportsTypeId);

            int selectedReportsTypeIdValue = 0;
            if (selectedReportsTypeId != null) {
                selectedReportsTypeIdValue = selectedReportsTypeId.get();
            }
            // clientNeedsReport is true only if the client-needs header or list is visible and
            // CLIENT_NEEDS is selected. notClientNeedsReport is true only if a subject or system
            // header or list is visible and another report is selected. For example, with
            // CLIENT_NEEDS selected the client-needs views can show and every subject and system
            // view goes GONE.
            clientNeedsReport = (dirtyFlags & 0x800002000000000L) != 0
                    && selectedReportsTypeIdValue == QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS.getId();
            notClientNeedsReport = ((dirtyFlags & 0x2000800080000000L) != 0 || (dirtyFlags_1 & 0x20000L) != 0)
                    && selectedReportsTypeIdValue != QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS.getId();
        }

        int systemsScrollviewVisibility = 0;
        if ((dirtyFlags & 0x288002L) != 0) {
            // The systems list shows only when it is open and a report other than client needs is
            // selected.
            systemsScrollviewVisibility = (systemsVisibleValue && notClientNeedsReport) ? View.VISIBLE : View.GONE;
        }

        int performanceLayoutVisibility = 0;
        if ((dirtyFlags & 0x280210L) != 0) {
            // The performance layout needs displayView and a test that isn't written
            // communication. A written-communication test hides it even when displayView is true.
            boolean showPerformanceLayout = displayViewValue && notWrittenCommunication;
            if ((dirtyFlags & 0x280210L) != 0) {
                dirtyFlags |= showPerformanceLayout ? 0x80000000000000L : 0x40000000000000L;
            }
            performanceLayoutVisibility = showPerformanceLayout ? View.VISIBLE : View.GONE;
        }

        int clientNeedsScrollviewVisibility = 0;
        if ((dirtyFlags & 0x2c8000L) != 0) {
            clientNeedsScrollviewVisibility = (clientNeedsVisibleValue && clientNeedsReport) ? View.VISIBLE : View.GONE;
        }

        int adaptiveTestAnalysisVisibility = 0;
        int levelOfPreparednessHeaderVisibility = 0;
        if ((dirtyFlags & 0x280200L) != 0) {
            // The adaptive analysis shows for any adaptive test, or for a non-adaptive one when
            // nclexAndNotSim holds. The level-of-preparedness header needs both adaptiveTest and
            // isNclex.
            adaptiveTestAnalysisVisibility = (adaptiveTest || nclexAndNotSim) ? View.VISIBLE : View.GONE;
            levelOfPreparednessHeaderVisibility = (adaptiveTest && isNclex) ? View.VISIBLE : View.GONE;
        }

        int capsuleLayoutVisibility = 0;
        if ((dirtyFlags & 0x290000L) != 0) {
            // A visible client-needs header forces the capsule on. Otherwise the view model's
            // showCapsule decides, and with a null view model the capsule stays hidden.
            if (clientNeedsHeaderVisibleValue) {
                showCapsule = true;
            }
            if ((dirtyFlags & 0x290000L) != 0) {
                dirtyFlags |= showCapsule ? 0x8000000000L : 0x4000000000L;
            }
            capsuleLayoutVisibility = showCapsule ? View.VISIBLE : View.GONE;
        }

        int subjectsScrollviewVisibility = 0;
        if ((dirtyFlags & 0x288080L) != 0) {
            boolean showSubjects = subjectsVisibleValue && notClientNeedsReport;
            if ((dirtyFlags & 0x288080L) != 0) {
                dirtyFlags |= showSubjects ? 0x200000000000L : 0x100000000000L;
            }
            subjectsScrollviewVisibility = showSubjects ? View.VISIBLE : View.GONE;
        }

        int clientNeedsHeaderVisibility = 0;
        if ((dirtyFlags & 0x298000L) != 0) {
            // The client-needs header shows only when its flag is true and CLIENT_NEEDS is the
            // selected report.
            clientNeedsHeaderVisibility = (clientNeedsHeaderVisibleValue && clientNeedsReport) ? View.VISIBLE : View.GONE;
        }

        int superDivisionHeaderVisibility = 0;
        if ((dirtyFlags & 0x288008L) != 0) {
            superDivisionHeaderVisibility = (subjectHeaderVisibleValue && notClientNeedsReport) ? View.VISIBLE : View.GONE;
        }

        int levelOfPreparednessContentVisibility = 0;
        // The level-of-preparedness content needs its flag open and isNclex true.
        if ((dirtyFlags & 0x280400L) != 0) {
            levelOfPreparednessContentVisibility = (levelOfPreparednessVisibleValue && isNclex) ? View.VISIBLE : View.GONE;
        }

        int subDivisionHeaderVisibility = 0;
        if ((dirtyFlags & 0x288100L) != 0) {
            subDivisionHeaderVisibility = (systemHeaderVisibleValue && notClientNeedsReport) ? View.VISIBLE : View.GONE;
        }

        // Sets the final difficulty text. A low multiplier replaces difficultyLevelText with
        // lower; otherwise the medium or higher text from above stays. For example, 0.6 gives
        // lower, 1.0 gives medium and 1.5 gives higher. The message format is then filled with
        // catSuffix and that word.
        if ((dirtyFlags & 0x280240L) != 0) {
            if (lowDifficultyMultiplier) {
                difficultyLevelText = tvDifficultyLevelMessage.getResources().getString(R.string.lower);
            }
            difficultyLevelMessage = tvDifficultyLevelMessage.getResources()
                    .getString(R.string.adaptive_test_questions_difficulty_level_message, catSuffix, difficultyLevelText);
        }

        // View writes start here. Each block uses the same mask as the values it writes, so a view
        // whose inputs didn't change isn't touched.
        if ((dirtyFlags & 0x280200L) != 0) {
            this.adaptiveTestAnalysisContainer.setVisibility(adaptiveTestAnalysisVisibility);
            TextViewBindingAdapter.setText(this.correctValue, correctCountText);
            this.groupLevelOfPreparednessHeader.setVisibility(levelOfPreparednessHeaderVisibility);
            TextViewBindingAdapter.setText(this.incorrectValue, incorrectCountText);
            TextViewBindingAdapter.setText(this.omittedValue, omittedCountText);
            TextViewBindingAdapter.setText(this.othersAverage, othersAverageText);
            this.wcShowNoViewTV.setVisibility(wcShowNoViewVisibility);
        }
        if ((dirtyFlags & 0x290000L) != 0) {
            this.analysisTypeSelectorCapsuleLayout.setVisibility(capsuleLayoutVisibility);
        }
        if ((dirtyFlags & 0x298000L) != 0) {
            this.clientNeedsHeader.setVisibility(clientNeedsHeaderVisibility);
        }
        if ((dirtyFlags & 0x2c8000L) != 0) {
            this.clientNeedsScrollview.setVisibility(clientNeedsScrollviewVisibility);
        }
        if ((dirtyFlags & 0x2c0000L) != 0) {
            TextViewBindingAdapter.setText(this.clientNeedsUpDownImage, clientNeedsArrow);
        }
        if ((dirtyFlags & 0x284000L) != 0) {
            this.groupDifficultyLevelContent.setVisibility(difficultyLevelContentVisibility);
            TextViewBindingAdapter.setText(this.tvDifficultyLevelUpDownImage, difficultyLevelArrow);
        }
        if ((dirtyFlags & 0x280400L) != 0) {
            this.groupLevelOfPreparednessContent.setVisibility(levelOfPreparednessContentVisibility);
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessUpDownImage, levelOfPreparednessArrow);
        }
        if ((dirtyFlags & 0x280210L) != 0) {
            this.mboundView3.setVisibility(performanceLayoutVisibility);
        }
        // Both texts share one visibility, taken from CommonUtils.showPointsScored.
        if ((dirtyFlags & 0x280000L) != 0) {
            this.pointsScoredTextView.setVisibility(pointsScoredVisibility);
            this.qPerformanceTextView.setVisibility(pointsScoredVisibility);
        }
        if ((dirtyFlags & 0x2a0000L) != 0) {
            this.progress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x288100L) != 0) {
            this.subDivisionHeader.setVisibility(subDivisionHeaderVisibility);
        }
        if ((dirtyFlags & 0x280002L) != 0) {
            TextViewBindingAdapter.setText(this.subDivisionUpDownImage, subDivisionArrow);
        }
        if ((dirtyFlags & 0x288080L) != 0) {
            this.subjectsScrollview.setVisibility(subjectsScrollviewVisibility);
        }
        if ((dirtyFlags & 0x288008L) != 0) {
            this.superDivisionHeader.setVisibility(superDivisionHeaderVisibility);
        }
        if ((dirtyFlags & 0x280080L) != 0) {
            TextViewBindingAdapter.setText(this.superDivisionUpDownImage, superDivisionArrow);
        }
        if ((dirtyFlags & 0x288002L) != 0) {
            this.systemsScrollview.setVisibility(systemsScrollviewVisibility);
        }
        // These labels depend on nothing observed, so they are written only on a full refresh, bit
        // 0x200000 alone. The range ends show "1.50" and "0.50", formatted in the default locale.
        if ((dirtyFlags & 0x200000L) != 0) {
            TextViewBindingAdapter.setText(this.tvDifficultyLevelLabel,
                    tvDifficultyLevelLabel.getResources().getString(R.string.difficulty_level, ""));
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessLabel,
                    tvLevelOfPreparednessLabel.getResources().getString(R.string.level_of_preparedness, ""));
            TextViewBindingAdapter.setText(this.tvPercentileLabel,
                    tvPercentileLabel.getResources().getString(R.string.percentile, ":"));
            TextViewBindingAdapter.setText(this.tvProgressMax, String.format("%.2f", 1.5f));
            TextViewBindingAdapter.setText(this.tvProgressMin, String.format("%.2f", 0.5f));
        }
        if ((dirtyFlags & 0x280240L) != 0) {
            TextViewBindingAdapter.setText(this.tvDifficultyLevelMessage, difficultyLevelMessage);
        }
        // CAT values: the difficulty text is set, and the scaled multiplier goes to
        // CustomBindingAdapter.setLayoutConstraintHorizontalBias. Then the message, value and
        // percentile are set, with the red or green colour chosen above.
        if ((dirtyFlags & 0x280040L) != 0) {
            TextViewBindingAdapter.setText(this.tvDifficultyLevelValue, avgDifficultyMultiplierText);
            CustomBindingAdapter.setLayoutConstraintHorizontalBias(this.tvDifficultyLevelValue, scaledAvgDifficultyMultiplier);
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessMessage, levelOfPreparednessMessage);
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessValue, levelOfPreparednessValueText);
            this.tvLevelOfPreparednessValue.setTextColor(levelOfPreparednessValueColor);
            TextViewBindingAdapter.setText(this.tvPercentileValue, formattedPercentileRank);
            this.tvPercentileValue.setTextColor(percentileValueColor);
        }
        // The included bindings are executed after this layout's own views on every pass.
        executeBindingsOn(tabLayoutMaster);
        executeBindingsOn(chanceOfPassingLayout);
    }
}
