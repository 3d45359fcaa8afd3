/*
 * Binds a test-analysis screen to a TestAnalysisViewModelKotlin and to six included layout
 * bindings. Two static tables tell mapBindings where each view and each include goes in a 62-slot
 * array, and the constructor casts those slots into the base class's fields. Changes reach this
 * class through setViewModel, invalidateAll or onFieldChange, which OR bits into mDirtyFlags under
 * the instance lock and then request a rebind. executeBindings then takes a snapshot of the flags
 * and clears them, recomputes only the values whose masks are dirty, writes those values to the
 * views, and finally runs the pending bindings of every include.
 */
package com.garritec.databinding;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.adapters.CustomBindingAdapter;
import com.garritec.bean.CatPerformanceKotlin;
import com.garritec.bean.CumPerformanceResultKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.TestAnalysisViewModelKotlin;

/**
 * Adds dirty-flag bookkeeping and binding logic to FragmentTestAnalysisBinding. The base
 * constructor receives the view references, and this subclass decides when and how those views are
 * updated.
 */
public class FragmentTestAnalysisBindingSw600dpImpl extends FragmentTestAnalysisBinding  {

    /**
     * Says which parent slots host included layouts, what each include's layout resource is and
     * which slot receives each include's binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 62 matches the count passed to mapBindings, so include slots (34–39) and
        // id-only slots (31–33, 40–61) all fall within indices 0–61.
        sIncludes = new ViewDataBinding.IncludedLayouts(62);
        // The parent at slot 1, which becomes mboundView1, hosts the tab layout include. The
        // include's binding lands in slot 34, and the constructor casts that slot to
        // TabLayoutBinding.
        sIncludes.setIncludes(1, 
            new String[] {"tab_layout"},
            new int[] {34},
            new int[] {R.layout.tab_layout});
        // The parent at slot 6 contains two instances of the same block layout. Slots 35 and 36
        // hold them, and the constructor passes each to a different base field of type
        // OverallPerformanceStandardDataBlockBinding.
        sIncludes.setIncludes(6, 
            new String[] {"overall_performance_standard_data_block", "overall_performance_standard_data_block"},
            new int[] {35, 36},
            new int[] {R.layout.overall_performance_standard_data_block, R.layout.overall_performance_standard_data_block});
        // The block included under slot 9 is a different layout from the others, so the
        // constructor casts its slot 37 to NgnSimOverallPerformanceStandardDataBlockBinding.
        sIncludes.setIncludes(9, 
            new String[] {"ngn_sim_overall_performance_standard_data_block"},
            new int[] {37},
            new int[] {R.layout.ngn_sim_overall_performance_standard_data_block});
        // Slot 10 is cast to ConstraintLayout by the constructor, and it also hosts a block
        // include whose binding sits in slot 38.
        sIncludes.setIncludes(10, 
            new String[] {"overall_performance_standard_data_block"},
            new int[] {38},
            new int[] {R.layout.overall_performance_standard_data_block});
        // The parent at slot 22 (a LinearLayout) hosts the chance_of_passing include, whose
        // binding is stored at slot 39.
        sIncludes.setIncludes(22, 
            new String[] {"chance_of_passing"},
            new int[] {39},
            new int[] {R.layout.chance_of_passing});
        // Maps resource ids to slots, so mapBindings can place views that it finds by id. The
        // constructor reads those slots by the same numbers, so an entry here and its cast there
        // must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subjectsScrollview, 31);
        sViewsWithIds.put(R.id.systemsScrollview, 32);
        sViewsWithIds.put(R.id.clientNeedsScrollview, 33);
        sViewsWithIds.put(R.id.actionRequiredBannerLayout, 40);
        sViewsWithIds.put(R.id.actionRequiredIcon, 41);
        sViewsWithIds.put(R.id.txtActionRequired, 42);
        sViewsWithIds.put(R.id.pieChartLayout, 43);
        sViewsWithIds.put(R.id.pieChart, 44);
        sViewsWithIds.put(R.id.pointsScoredTv, 45);
        sViewsWithIds.put(R.id.percentileTv, 46);
        sViewsWithIds.put(R.id.score_constraint_layout, 47);
        sViewsWithIds.put(R.id.scorePerformanceBar, 48);
        sViewsWithIds.put(R.id.tvDifficultyLevelInfo, 49);
        sViewsWithIds.put(R.id.adaptiveTextProgressBar, 50);
        sViewsWithIds.put(R.id.barrier, 51);
        sViewsWithIds.put(R.id.tvLevelOfPreparednessInfo, 52);
        sViewsWithIds.put(R.id.tvRefreshCatPerformance, 53);
        sViewsWithIds.put(R.id.tvPercentileInfo, 54);
        sViewsWithIds.put(R.id.tvLevelOfPreparednessMeasuringCriteriaMessage, 55);
        sViewsWithIds.put(R.id.superDivisionTitle, 56);
        sViewsWithIds.put(R.id.subjectDividerLine, 57);
        sViewsWithIds.put(R.id.subDivisionTitle, 58);
        sViewsWithIds.put(R.id.clientNeedsTitle, 59);
        sViewsWithIds.put(R.id.bottomCapsuleLinearLayout, 60);
        sViewsWithIds.put(R.id.bottomCapsuleLayout, 61);
    }
    // dirty flags
    private long mDirtyFlags = -1L;
    /**
     * Holds the second 64-bit word of dirty bits. The constructor's invalidateAll resets it to
     * zero, and nothing afterwards writes a non-zero value into it. As a result, every bit that
     * executeBindings tests in its local copy was set earlier in the same pass.
     */
    private long mDirtyFlags_1 = -1L;
    // views
    private final android.widget.RelativeLayout mboundView1;
    /**
     * Slot 3 is the only one of these views whose visibility is bound. It is shown only when the
     * display-view flag is true and the test type is not WRITTEN_COMMUNICATION.
     */
    private final android.widget.LinearLayout mboundView3;
    /**
     * These parents host the included blocks. Their tags are cleared, but no bound value is ever
     * written to them here.
     */
    private final android.widget.LinearLayout mboundView6;
    private final android.widget.LinearLayout mboundView9;
    /**
     * The root view, at slot 0 of the bindings array.
     */
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the root hierarchy and fills a 62-element array, using sIncludes and
     * sViewsWithIds to decide where each view or include binding goes.
     */
    public FragmentTestAnalysisBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    private FragmentTestAnalysisBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 17 passed to the base class is the number of local observable ids, 0 to 16, which
        // matches the cases in onFieldChange. Null arguments leave those base fields without a
        // view in this layout.
        super(bindingComponent, root, 17
            , (LinearLayout) bindings[40]
            , (CustomTextView) bindings[41]
            , (ConstraintLayout) bindings[10]
            , (ProgressBar) bindings[50]
            , (LinearLayout) bindings[23]
            , (OverallPerformanceStandardDataBlockBinding) bindings[36]
            , (CustomTextView) bindings[8]
            , (View) bindings[51]
            , (LinearLayout) bindings[61]
            , (RelativeLayout) bindings[60]
            , (ChanceOfPassingBinding) bindings[39]
            , (ConstraintLayout) bindings[28]
            , (View) bindings[33]
            , (AppCompatTextView) bindings[59]
            , (CustomTextView) bindings[29]
            , null
            , null
            , null
            , null
            , null
            , null
            , (Group) bindings[21]
            , null
            , null
            , (OverallPerformanceStandardDataBlockBinding) bindings[38]
            , null
            , (LinearLayout) bindings[22]
            , null
            , null
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[46]
            , (OverallPerformancePieChartKotlin) bindings[44]
            , (LinearLayout) bindings[43]
            , null
            , (CustomTextView) bindings[45]
            , (ProgressBar) bindings[30]
            , null
            , (NgnSimOverallPerformanceStandardDataBlockBinding) bindings[37]
            , (ConstraintLayout) bindings[47]
            , (ProgressBar) bindings[48]
            , (ConstraintLayout) bindings[26]
            , (AppCompatTextView) bindings[58]
            , (CustomTextView) bindings[27]
            , (View) bindings[57]
            , (View) bindings[31]
            , (ConstraintLayout) bindings[24]
            , (AppCompatTextView) bindings[56]
            , (CustomTextView) bindings[25]
            , (View) bindings[32]
            , (TabLayoutBinding) bindings[34]
            , (View) bindings[4]
            , (LinearLayout) bindings[7]
            , (CustomTextView) bindings[49]
            , (CustomTextView) bindings[11]
            , (CustomTextView) bindings[15]
            , null
            , (CustomTextView) bindings[13]
            , (CustomTextView) bindings[52]
            , (CustomTextView) bindings[16]
            , (CustomTextView) bindings[55]
            , (CustomTextView) bindings[20]
            , null
            , (CustomTextView) bindings[17]
            , (CustomTextView) bindings[54]
            , (CustomTextView) bindings[18]
            , (CustomTextView) bindings[19]
            , (CustomTextView) bindings[14]
            , (CustomTextView) bindings[12]
            , (CustomTextView) bindings[53]
            , (CustomTextView) bindings[42]
            , (CustomTextView) bindings[2]
            , (OverallPerformanceStandardDataBlockBinding) bindings[35]
            );
        // Each bound view's tag is cleared once mapBindings has located it, so the marker tags
        // from the layout do not stay on the views.
        this.adaptiveTestAnalysisContainer.setTag(null);
        this.analysisTypeSelectorCapsuleLayout.setTag(null);
        // Registers each include as a child of this binding. Its pending work is then driven by
        // executeBindingsOn at the end of executeBindings.
        setContainedBinding(this.answerChangesInclude);
        this.avgScoreTvBox.setTag(null);
        setContainedBinding(this.chanceOfPassingLayout);
        this.clientNeedsHeader.setTag(null);
        this.clientNeedsUpDownImage.setTag(null);
        this.groupLevelOfPreparednessViews.setTag(null);
        setContainedBinding(this.layoutAnswerChanges);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.nclexSimScoreLayout.setTag(null);
        this.othersAverage.setTag(null);
        this.progress.setTag(null);
        setContainedBinding(this.questionPerformanceInclude);
        this.subDivisionHeader.setTag(null);
        this.subDivisionUpDownImage.setTag(null);
        this.superDivisionHeader.setTag(null);
        this.superDivisionUpDownImage.setTag(null);
        setContainedBinding(this.tabLayoutMaster);
        this.testAnalysisMainLayout.setTag(null);
        this.testAnalysisMainLayoutForNgnSim.setTag(null);
        this.tvDifficultyLevelLabel.setTag(null);
        this.tvDifficultyLevelMessage.setTag(null);
        this.tvDifficultyLevelValue.setTag(null);
        this.tvLevelOfPreparednessLabel.setTag(null);
        this.tvLevelOfPreparednessMessage.setTag(null);
        this.tvLevelOfPreparednessValue.setTag(null);
        this.tvPercentileLabel.setTag(null);
        this.tvPercentileValue.setTag(null);
        this.tvProgressMax.setTag(null);
        this.tvProgressMin.setTag(null);
        this.wcShowNoViewTV.setTag(null);
        setContainedBinding(this.yourScoreInclude);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings, so the views show values
        // even before any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Takes the same lock that the setters, the onChange handlers and executeBindings use, so
        // none of them can lose a flag update.
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x80000 is part of every mask in executeBindings,
                // for example 0xa0000 is 0x80000 plus 0x20000, so this single bit recomputes every
                // value. It is also the only bit that sets the constant label texts.
                mDirtyFlags = 0x80000L;
                mDirtyFlags_1 = 0x0L;
        }
        // The includes are invalidated outside the lock. Each include keeps its own flags, so this
        // binding does not hold its lock while calling into them.
        tabLayoutMaster.invalidateAll();
        yourScoreInclude.invalidateAll();
        answerChangesInclude.invalidateAll();
        questionPerformanceInclude.invalidateAll();
        layoutAnswerChanges.invalidateAll();
        chanceOfPassingLayout.invalidateAll();
        // Schedules executeBindings rather than running it now, so several invalidations in a row
        // lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks both of this binding's own flag words under the lock, then asks each include in
        // turn. Any pending include makes this method return true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (tabLayoutMaster.hasPendingBindings()) {
            return true;
        }
        if (yourScoreInclude.hasPendingBindings()) {
            return true;
        }
        if (answerChangesInclude.hasPendingBindings()) {
            return true;
        }
        if (questionPerformanceInclude.hasPendingBindings()) {
            return true;
        }
        if (layoutAnswerChanges.hasPendingBindings()) {
            return true;
        }
        if (chanceOfPassingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for an id that this layout does not declare. Callers can use that to tell
        // a variable that was applied from one that was ignored.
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
    public void setViewModel(com.garritec.viewmodel.TestAnalysisViewModelKotlin ViewModel) {
        // The field is stored before the flag is raised, so a pass that sees bit 0x20000 always
        // reads the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20000 appears in every combined mask, so a new view model makes each value be
            // recomputed. It also makes each observable be re-registered against the new instance.
            mDirtyFlags |= 0x20000L;
        }
        // Notifies listeners registered on this binding for BR.viewModel, then schedules the
        // rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setPerformanceDiv(com.garritec.bean.PerformanceDivKotlin PerformanceDiv) {
        this.mPerformanceDiv = PerformanceDiv;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner to all six includes, so lifecycle-aware data in them
        // follows the same owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        tabLayoutMaster.setLifecycleOwner(lifecycleOwner);
        yourScoreInclude.setLifecycleOwner(lifecycleOwner);
        answerChangesInclude.setLifecycleOwner(lifecycleOwner);
        questionPerformanceInclude.setLifecycleOwner(lifecycleOwner);
        layoutAnswerChanges.setLifecycleOwner(lifecycleOwner);
        chanceOfPassingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id given at registration. Ids 1, 3, 4, 6, 7, 8, 9, 13, 14, 15
        // and 16 come from updateRegistration in executeBindings, and ids 0, 2, 5, 10, 11 and 12
        // are the included bindings. Each handler sets bit 1<<id. A true result makes the base
        // class request a rebind.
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
                return onChangeChanceOfPassingLayout((com.garritec.databinding.ChanceOfPassingBinding) object, fieldId);
            case 11 :
                return onChangeAnswerChangesInclude((com.garritec.databinding.OverallPerformanceStandardDataBlockBinding) object, fieldId);
            case 12 :
                return onChangeTabLayoutMaster((com.garritec.databinding.TabLayoutBinding) object, fieldId);
            case 13 :
                return onChangeViewModelSelectedReportsTypeId((androidx.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeViewModelIsClientNeedsHeaderVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 16 :
                return onChangeViewModelIsClientNeedsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) raises bit 0x1. Include bits 0x1, 0x4, 0x20, 0x400,
     * 0x800 and 0x1000 appear in no mask in executeBindings. They only make hasPendingBindings
     * true and start a pass that ends in executeBindingsOn.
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
    /**
     * Setting an ObservableBoolean notifies with BR._all, so each set() reaches this branch and
     * raises bit 0x2. The same holds for the other observable handlers below.
     */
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
     * Bit 0x40 selects the catPerformance-only values: the difficulty text, the percentile and the
     * level of preparedness. It also feeds mask 0xa0240, which it shares with cumPerformance.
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
     * Bit 0x200 covers the values derived from cumPerformance: adaptive-test visibility, the
     * others' average and the written-communication checks.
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
    private boolean onChangeChanceOfPassingLayout(com.garritec.databinding.ChanceOfPassingBinding ChanceOfPassingLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAnswerChangesInclude(com.garritec.databinding.OverallPerformanceStandardDataBlockBinding AnswerChangesInclude, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabLayoutMaster(com.garritec.databinding.TabLayoutBinding TabLayoutMaster, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 is in every mask whose visibility also depends on the selected report type, such
     * as 0xa2002, 0xa2080 and 0xb2000.
     */
    private boolean onChangeViewModelSelectedReportsTypeId(androidx.databinding.ObservableInt ViewModelSelectedReportsTypeId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsClientNeedsHeaderVisible(androidx.databinding.ObservableBoolean ViewModelIsClientNeedsHeaderVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsClientNeedsVisible(androidx.databinding.ObservableBoolean ViewModelIsClientNeedsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Takes a snapshot of both words and zeroes them under the lock. A change that arrives
        // while this pass runs sets fresh bits and leads to another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Reads the view model once, so one pass never mixes values from two view models if
        // setViewModel runs at the same time.
        TestAnalysisViewModelKotlin viewModel = mViewModel;
        QbankEnumsKotlin.TopLevelProduct viewModelTopLevelProduct = null;
        // The defaults of 0 equal View.VISIBLE. Each visibility is written to a view only under
        // the same mask that computes it, so a default never reaches a view unless that mask is
        // dirty.
        int avgScoreTvBoxVisibility = 0;
        int testAnalysisMainLayoutVisibility = 0;
        int testAnalysisMainLayoutForNgnSimVisibility = 0;
        boolean viewModelIsSystemsVisibleGet = false;
        String subDivisionUpDownImageText = null;
        boolean viewModelIsSubjectHeaderVisibleGet = false;
        boolean viewModelDisplayViewGet = false;
        ObservableField<CumPerformanceResultKotlin> viewModelCumPerformance = null;
        CumPerformanceResultKotlin cumPerformanceGet = null;
        float avgDifficultyMultiplier = 0.0F;
        boolean adaptiveTest = false;
        boolean lowDifficulty = false;
        String catSuffix = null;
        String tvDifficultyLevelValueText = null;
        int layoutAnswerChangesVisibility = 0;
        Spanned formattedPercentileRank = null;
        float scaledAvgDifficultyMultiplier = 0.0F;
        int tvPercentileValueColor = 0;
        int tvLevelOfPreparednessValueColor = 0;
        Spanned tvLevelOfPreparednessMessageText = null;
        String tvLevelOfPreparednessValueText = null;
        QbankEnumsKotlin.CpaTestType testType = null;
        String othersAverageText = null;
        int wcShowNoViewTVVisibility = 0;
        boolean viewModelIsSubjectsVisibleGet = false;
        String superDivisionUpDownImageText = null;
        boolean viewModelIsSystemHeaderVisibleGet = false;
        boolean viewModelIsClientNeedsHeaderVisibleGet = false;
        int progressVisibility = 0;
        boolean viewModelIsClientNeedsVisibleGet = false;
        String clientNeedsUpDownImageText = null;

        // each branch below also records in the dirty flags which way its condition went
        if ((dirtyFlags & 0xbe3daL) != 0) {
            // The product flags come from plain getters, not observables. They therefore refresh
            // only on a new view model (0x20000) or a full invalidate (0x80000).
            if ((dirtyFlags & 0xa0000L) != 0) {
                boolean viewModelIsNgn = false;
                boolean viewModelIsSimAndNclex = false;
                if (viewModel != null) {
                    viewModelIsNgn = viewModel.isNgn();
                    viewModelTopLevelProduct = viewModel.getTopLevelProduct();
                    viewModelIsSimAndNclex = viewModel.isSimAndNclex();
                }
                if ((dirtyFlags & 0xa0000L) != 0) {
                    if (viewModelIsSimAndNclex) {
                        dirtyFlags_1 |= 0x800L;
                    }
                    else {
                        dirtyFlags_1 |= 0x400L;
                    }
                }
                // Exactly one of the two main layouts is shown. When points are scored, the NgnSim
                // layout is VISIBLE and the other is GONE; otherwise the two are reversed.
                boolean viewModelShowPointsScored = CommonUtils.showPointsScored(viewModelIsNgn, viewModelTopLevelProduct);
                // INVISIBLE rather than GONE keeps the box's space in the layout when the
                // sim-and-nclex case is false.
                avgScoreTvBoxVisibility = viewModelIsSimAndNclex ? View.VISIBLE : View.INVISIBLE;
                if ((dirtyFlags & 0xa0000L) != 0) {
                    if (viewModelShowPointsScored) {
                        dirtyFlags |= 0x800000000000L;
                        dirtyFlags_1 |= 0x2000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000000000L;
                        dirtyFlags_1 |= 0x1000000L;
                    }
                }
                testAnalysisMainLayoutForNgnSimVisibility = viewModelShowPointsScored ? View.VISIBLE : View.GONE;
                testAnalysisMainLayoutVisibility = viewModelShowPointsScored ? View.GONE : View.VISIBLE;
            }
            // The mask includes 0x2000 because the systems scroll view's visibility also depends
            // on the selected report type.
            if ((dirtyFlags & 0xa2002L) != 0) {
                ObservableBoolean viewModelIsSystemsVisible = null;
                if (viewModel != null) {
                    viewModelIsSystemsVisible = viewModel.isSystemsVisible();
                }
                // Re-registers local id 1 on the current observable and replaces any earlier one.
                // If the view model or its observable is null, no listener is kept and the flag
                // reads false.
                updateRegistration(1, viewModelIsSystemsVisible);
                if (viewModelIsSystemsVisible != null) {
                    viewModelIsSystemsVisibleGet = viewModelIsSystemsVisible.get();
                }
                if ((dirtyFlags & 0xa2002L) != 0) {
                    if (viewModelIsSystemsVisibleGet) {
                        dirtyFlags |= 0x20000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                // The arrow text depends only on the systems flag, so it uses the narrower mask
                // 0xa0002 without the report-type bit.
                if ((dirtyFlags & 0xa0002L) != 0) {
                    if (viewModelIsSystemsVisibleGet) {
                        dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000000000L;
                    }
                }
                if ((dirtyFlags & 0xa0002L) != 0) {
                    // Shows the up arrow while the section is expanded and the down arrow while it
                    // is collapsed.
                    subDivisionUpDownImageText = viewModelIsSystemsVisibleGet ? subDivisionUpDownImage.getResources().getString(R.string.fa_up_arrow) : subDivisionUpDownImage.getResources().getString(R.string.fa_down_arrow);
                }
            }
            if ((dirtyFlags & 0xa2008L) != 0) {
                ObservableBoolean viewModelIsSubjectHeaderVisible = null;
                if (viewModel != null) {
                    viewModelIsSubjectHeaderVisible = viewModel.isSubjectHeaderVisible();
                }
                updateRegistration(3, viewModelIsSubjectHeaderVisible);
                if (viewModelIsSubjectHeaderVisible != null) {
                    viewModelIsSubjectHeaderVisibleGet = viewModelIsSubjectHeaderVisible.get();
                }
                if ((dirtyFlags & 0xa2008L) != 0) {
                    if (viewModelIsSubjectHeaderVisibleGet) {
                        dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0xa0210L) != 0) {
                ObservableBoolean viewModelDisplayView = null;
                if (viewModel != null) {
                    viewModelDisplayView = viewModel.getDisplayView();
                }
                updateRegistration(4, viewModelDisplayView);
                if (viewModelDisplayView != null) {
                    viewModelDisplayViewGet = viewModelDisplayView.get();
                }
                if ((dirtyFlags & 0xa0210L) != 0) {
                    if (viewModelDisplayViewGet) {
                        dirtyFlags |= 0x80000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
            }
            // Both observables are fetched and re-registered together (ids 6 and 9) whenever
            // either of them, the view model or the full-invalidate bit is dirty.
            if ((dirtyFlags & 0xa0240L) != 0) {
                ObservableField<CatPerformanceKotlin> viewModelCatPerformance = null;
                if (viewModel != null) {
                    viewModelCatPerformance = viewModel.getCatPerformance();
                    viewModelCumPerformance = viewModel.getCumPerformance();
                }
                updateRegistration(6, viewModelCatPerformance);
                updateRegistration(9, viewModelCumPerformance);
                CatPerformanceKotlin catPerformanceGet = null;
                if (viewModelCatPerformance != null) {
                    catPerformanceGet = viewModelCatPerformance.get();
                }
                if (viewModelCumPerformance != null) {
                    cumPerformanceGet = viewModelCumPerformance.get();
                }
                // With no cat performance the multiplier stays 0.0, which falls into
                // lowDifficulty. With no cum performance, adaptiveTest stays false.
                if (catPerformanceGet != null) {
                    avgDifficultyMultiplier = catPerformanceGet.getAvgDifficultyMultiplier();
                }
                if (cumPerformanceGet != null) {
                    adaptiveTest = cumPerformanceGet.isAdaptiveTest();
                }
                if ((dirtyFlags & 0xa0200L) != 0) {
                    if (adaptiveTest) {
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags_1 |= 0xa00000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags_1 |= 0x500000L;
                    }
                }
                if ((dirtyFlags & 0xa0240L) != 0) {
                    if (adaptiveTest) {
                        dirtyFlags |= 0x800000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000000000000L;
                    }
                }
                // Difficulty bands: a value up to 0.7 is lower, up to 1.2 is medium, and anything
                // above is higher. For example, 0.7 gives lower, 0.95 gives medium and 1.3 gives
                // higher.
                lowDifficulty = avgDifficultyMultiplier <= 0.7F;
                catSuffix = adaptiveTest ? " CAT" : "";
                if ((dirtyFlags & 0xa0240L) != 0) {
                    if (lowDifficulty) {
                        dirtyFlags_1 |= 0x80000L;
                    }
                    else {
                        dirtyFlags_1 |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0xa0040L) != 0) {
                    // The number is formatted to two decimals in the default locale. For example,
                    // 1.234 shows as "1.23".
                    tvDifficultyLevelValueText = String.format("%.2f", avgDifficultyMultiplier);
                }
                layoutAnswerChangesVisibility = ((dirtyFlags & 0xa0200L) != 0 && adaptiveTest) ? View.GONE : View.VISIBLE;
                if ((dirtyFlags & 0xa0040L) != 0) {
                    // The rank stays 0 when cat performance is null, so that case counts as needs
                    // improvement.
                    int adjPercentileRank = 0;
                    if (catPerformanceGet != null) {
                        formattedPercentileRank = catPerformanceGet.getFormattedPercentileRank();
                        scaledAvgDifficultyMultiplier = catPerformanceGet.getScaledAvgDifficultyMultiplier();
                        adjPercentileRank = catPerformanceGet.getAdjPercentileRank();
                    }
                    // A rank of 39 or less is treated as needs improvement (red), and 40 or more
                    // as on track (green). So 39 gives red "needs improvement" and 40 gives green
                    // "on track".
                    boolean needsImprovement = adjPercentileRank <= 39;
                    if ((dirtyFlags & 0xa0040L) != 0) {
                        if (needsImprovement) {
                            dirtyFlags |= 0x2800000L;
                            dirtyFlags_1 |= 0x8002000L;
                        }
                        else {
                            dirtyFlags |= 0x1400000L;
                            dirtyFlags_1 |= 0x4001000L;
                        }
                    }
                    tvPercentileValueColor = needsImprovement ? getColorFromResource(tvPercentileValue, R.color.red_d4533b) : getColorFromResource(tvPercentileValue, R.color.green_229b8d);
                    tvLevelOfPreparednessValueColor = getColorFromResource(tvLevelOfPreparednessValue, needsImprovement ? R.color.red_d4533b : R.color.green_229b8d);
                    String levelOfPreparednessMessage;
                    if (needsImprovement) {
                        Resources resources = tvLevelOfPreparednessMessage.getResources();
                        // The common needs-improvement string is formatted with a second string
                        // resource as its argument.
                        levelOfPreparednessMessage = resources.getString(R.string.needs_improvement_message_common_text, tvLevelOfPreparednessMessage.getResources().getString(R.string.cat_needs_improvement_current_test_start_text));
                    }
                    else {
                        levelOfPreparednessMessage = tvLevelOfPreparednessMessage.getResources().getString(R.string.adaptive_test_on_track_message);
                    }
                    // Parses the chosen string as HTML, so markup inside the resource becomes
                    // styled spans on the message view.
                    tvLevelOfPreparednessMessageText = Html.fromHtml(levelOfPreparednessMessage);
                    tvLevelOfPreparednessValueText = tvLevelOfPreparednessValue.getResources().getString(needsImprovement ? R.string.needs_improvement : R.string.on_track);
                }
                if ((dirtyFlags & 0xa0200L) != 0) {
                    // The average stays 0 without cum performance. A value of 62 produces "Other's
                    // Avg. 62%".
                    int averagePercentage = 0;
                    if (cumPerformanceGet != null) {
                        averagePercentage = cumPerformanceGet.getAveragePercentage();
                        testType = cumPerformanceGet.getTestType();
                    }
                    othersAverageText = "Other's Avg. " + averagePercentage + "%";
                    // A missing test type gives id 0. That id is compared with
                    // WRITTEN_COMMUNICATION's own id, not with an enum reference.
                    int testTypeId = testType != null ? testType.getTestTypeId() : 0;
                    boolean writtenCommunication = testTypeId == QbankEnumsKotlin.CpaTestType.WRITTEN_COMMUNICATION.getTestTypeId();
                    if ((dirtyFlags & 0xa0200L) != 0) {
                        if (writtenCommunication) {
                            dirtyFlags |= 0x8000000L;
                        }
                        else {
                            dirtyFlags |= 0x4000000L;
                        }
                    }
                    // The no-view text is shown only for the written-communication test type.
                    wcShowNoViewTVVisibility = writtenCommunication ? View.VISIBLE : View.GONE;
                }
            }
            // Follows the same pattern as the systems block: the flag is recorded for the
            // report-type read, and the arrow uses the narrower mask 0xa0080.
            if ((dirtyFlags & 0xa2080L) != 0) {
                ObservableBoolean viewModelIsSubjectsVisible = null;
                if (viewModel != null) {
                    viewModelIsSubjectsVisible = viewModel.isSubjectsVisible();
                }
                updateRegistration(7, viewModelIsSubjectsVisible);
                if (viewModelIsSubjectsVisible != null) {
                    viewModelIsSubjectsVisibleGet = viewModelIsSubjectsVisible.get();
                }
                if ((dirtyFlags & 0xa0080L) != 0) {
                    if (viewModelIsSubjectsVisibleGet) {
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xa2080L) != 0) {
                    if (viewModelIsSubjectsVisibleGet) {
                        dirtyFlags |= 0x80000000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                if ((dirtyFlags & 0xa0080L) != 0) {
                    superDivisionUpDownImageText = viewModelIsSubjectsVisibleGet ? superDivisionUpDownImage.getResources().getString(R.string.fa_up_arrow) : superDivisionUpDownImage.getResources().getString(R.string.fa_down_arrow);
                }
            }
            if ((dirtyFlags & 0xa2100L) != 0) {
                ObservableBoolean viewModelIsSystemHeaderVisible = null;
                if (viewModel != null) {
                    viewModelIsSystemHeaderVisible = viewModel.isSystemHeaderVisible();
                }
                updateRegistration(8, viewModelIsSystemHeaderVisible);
                if (viewModelIsSystemHeaderVisible != null) {
                    viewModelIsSystemHeaderVisibleGet = viewModelIsSystemHeaderVisible.get();
                }
                if ((dirtyFlags & 0xa2100L) != 0) {
                    if (viewModelIsSystemHeaderVisibleGet) {
                        dirtyFlags_1 |= 0x200L;
                    }
                    else {
                        dirtyFlags_1 |= 0x100L;
                    }
                }
            }
            if ((dirtyFlags & 0xa6000L) != 0) {
                ObservableBoolean viewModelIsClientNeedsHeaderVisible = null;
                if (viewModel != null) {
                    viewModelIsClientNeedsHeaderVisible = viewModel.isClientNeedsHeaderVisible();
                }
                updateRegistration(14, viewModelIsClientNeedsHeaderVisible);
                if (viewModelIsClientNeedsHeaderVisible != null) {
                    viewModelIsClientNeedsHeaderVisibleGet = viewModelIsClientNeedsHeaderVisible.get();
                }
                if ((dirtyFlags & 0xa4000L) != 0) {
                    if (viewModelIsClientNeedsHeaderVisibleGet) {
                        dirtyFlags |= 0x8000000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                if ((dirtyFlags & 0xa6000L) != 0) {
                    if (viewModelIsClientNeedsHeaderVisibleGet) {
                        dirtyFlags |= 0x80000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0xa8000L) != 0) {
                ObservableBoolean viewModelIsLoading = null;
                if (viewModel != null) {
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateRegistration(15, viewModelIsLoading);
                boolean viewModelIsLoadingGet = false;
                if (viewModelIsLoading != null) {
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                }
                if ((dirtyFlags & 0xa8000L) != 0) {
                    if (viewModelIsLoadingGet) {
                        dirtyFlags_1 |= 0x20000L;
                    }
                    else {
                        dirtyFlags_1 |= 0x10000L;
                    }
                }
                // The progress view is shown only while the loading flag is true.
                progressVisibility = viewModelIsLoadingGet ? View.VISIBLE : View.GONE;
            }
            // The mask 0xb2000 includes 0x10000 for the flag itself and 0x2000 for the selected
            // report type.
            if ((dirtyFlags & 0xb2000L) != 0) {
                ObservableBoolean viewModelIsClientNeedsVisible = null;
                if (viewModel != null) {
                    viewModelIsClientNeedsVisible = viewModel.isClientNeedsVisible();
                }
                updateRegistration(16, viewModelIsClientNeedsVisible);
                if (viewModelIsClientNeedsVisible != null) {
                    viewModelIsClientNeedsVisibleGet = viewModelIsClientNeedsVisible.get();
                }
                if ((dirtyFlags & 0xb2000L) != 0) {
                    if (viewModelIsClientNeedsVisibleGet) {
                        dirtyFlags |= 0x200000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                if ((dirtyFlags & 0xb0000L) != 0) {
                    if (viewModelIsClientNeedsVisibleGet) {
                        dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                if ((dirtyFlags & 0xb0000L) != 0) {
                    clientNeedsUpDownImageText = clientNeedsUpDownImage.getResources().getString(viewModelIsClientNeedsVisibleGet ? R.string.fa_up_arrow : R.string.fa_down_arrow);
                }
            }
        }

        boolean isNclexProduct = false;
        if ((dirtyFlags_1 & 0x200000L) != 0) {
            QbankEnumsKotlin.TopLevelProduct topLevelProduct = viewModel != null ? viewModel.getTopLevelProduct() : viewModelTopLevelProduct;
            isNclexProduct = topLevelProduct == QbankEnumsKotlin.TopLevelProduct.NCLEX;
        }

        boolean isNclexAndNotSim = false;
        if ((dirtyFlags & 0x1000000000L) != 0) {
            int viewModelQbankId = 0;
            int viewModelFormId = 0;
            if (viewModel != null) {
                viewModelQbankId = viewModel.getQbankId();
                viewModelFormId = viewModel.getFormId();
            }
            isNclexAndNotSim = CommonUtils.isNclexAndNotSim(viewModelQbankId, viewModelFormId);
        }

        boolean viewModelShowCapsule = false;
        if ((dirtyFlags & 0x4000000000L) != 0 && viewModel != null) {
            viewModelShowCapsule = viewModel.getShowCapsule();
        }

        String difficultyLevelText = null;
        // Runs only for values above 0.7. For example, 1.0 gives medium and 1.5 gives higher.
        if ((dirtyFlags_1 & 0x40000L) != 0) {
            boolean mediumDifficulty = avgDifficultyMultiplier <= 1.2F;
            if ((dirtyFlags_1 & 0x40000L) != 0) {
                if (mediumDifficulty) {
                    dirtyFlags |= 0x200000000000L;
                }
                else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
            difficultyLevelText = tvDifficultyLevelMessage.getResources().getString(mediumDifficulty ? R.string.medium : R.string.higher);
        }

        boolean notWrittenCommunication = false;
        // Runs only when the display flag is true. It re-registers id 9 and falls back to the
        // earlier test type. A null test type counts as not written communication.
        if ((dirtyFlags & 0x80000000L) != 0) {
            ObservableField<CumPerformanceResultKotlin> cumPerformance = viewModel != null ? viewModel.getCumPerformance() : viewModelCumPerformance;
            updateRegistration(9, cumPerformance);
            if (cumPerformance != null) {
                cumPerformanceGet = cumPerformance.get();
            }
            QbankEnumsKotlin.CpaTestType cumPerformanceTestType = cumPerformanceGet != null ? cumPerformanceGet.getTestType() : testType;
            notWrittenCommunication = cumPerformanceTestType != QbankEnumsKotlin.CpaTestType.WRITTEN_COMMUNICATION;
        }

        boolean clientNeedsSelected = false;
        boolean clientNeedsNotSelected = false;
        // The selected report id is read only if some branch recorded a positive flag. When every
        // header and section flag is false, the read and registration 13 are skipped, and both
        // booleans stay false.
        if ((dirtyFlags & 0x280080220000000L) != 0 || (dirtyFlags_1 & 0x200L) != 0) {
            ObservableInt viewModelSelectedReportsTypeId = null;
            if (viewModel != null) {
                viewModelSelectedReportsTypeId = viewModel.getSelectedReportsTypeId();
            }
            updateRegistration(13, viewModelSelectedReportsTypeId);
            int viewModelSelectedReportsTypeIdGet = 0;
            if (viewModelSelectedReportsTypeId != null) {
                viewModelSelectedReportsTypeIdGet = viewModelSelectedReportsTypeId.get();
            }
            // True only if the client-needs header or section flag was positive and the selected
            // report id equals CLIENT_NEEDS.
            clientNeedsSelected = (dirtyFlags & 0x80000200000000L) != 0
                    && viewModelSelectedReportsTypeIdGet == QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS.getId();
            // True only if a subjects, systems or subject-header flag was positive, or dirty_1
            // 0x200 was set, and the report id is not CLIENT_NEEDS.
            clientNeedsNotSelected = ((dirtyFlags & 0x200080020000000L) != 0 || (dirtyFlags_1 & 0x200L) != 0)
                    && viewModelSelectedReportsTypeIdGet != QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS.getId();
        }

        int systemsScrollviewVisibility = 0;
        if ((dirtyFlags & 0xa2002L) != 0) {
            // The systems scroll view is shown only when its flag is set and client needs is not
            // the selected report. For example, systems visible with CLIENT_NEEDS selected gives
            // GONE.
            boolean showSystems = viewModelIsSystemsVisibleGet && clientNeedsNotSelected;
            if ((dirtyFlags & 0xa2002L) != 0) {
                if (showSystems) {
                    dirtyFlags |= 0x2000000000000000L;
                }
                else {
                    dirtyFlags |= 0x1000000000000000L;
                }
            }
            systemsScrollviewVisibility = showSystems ? View.VISIBLE : View.GONE;
        }

        int mboundView3Visibility = 0;
        if ((dirtyFlags & 0xa0210L) != 0) {
            // The display-view container needs both the flag and a test type other than written
            // communication.
            boolean showDisplayView = viewModelDisplayViewGet && notWrittenCommunication;
            if ((dirtyFlags & 0xa0210L) != 0) {
                if (showDisplayView) {
                    dirtyFlags |= 0x8000000000000L;
                }
                else {
                    dirtyFlags |= 0x4000000000000L;
                }
            }
            mboundView3Visibility = showDisplayView ? View.VISIBLE : View.GONE;
        }

        // Starts VISIBLE, but is written to the view only under 0xb2000, the same mask that can
        // switch it to GONE. The result is visible exactly when the flag is true and client needs
        // is selected.
        int clientNeedsScrollviewVisibility = View.VISIBLE;
        if ((dirtyFlags & 0xb2000L) != 0 && !(viewModelIsClientNeedsVisibleGet && clientNeedsSelected)) {
            clientNeedsScrollviewVisibility = View.GONE;
        }

        int groupLevelOfPreparednessViewsVisibility = 0;
        int adaptiveTestAnalysisContainerVisibility = 0;
        if ((dirtyFlags & 0xa0200L) != 0) {
            // The level-of-preparedness group needs both an adaptive test and the NCLEX top-level
            // product. The container needs either an adaptive test or a true isNclexAndNotSim.
            groupLevelOfPreparednessViewsVisibility = (adaptiveTest && isNclexProduct) ? View.VISIBLE : View.GONE;
            adaptiveTestAnalysisContainerVisibility = (adaptiveTest || isNclexAndNotSim) ? View.VISIBLE : View.GONE;
        }

        int analysisTypeSelectorCapsuleLayoutVisibility = 0;
        if ((dirtyFlags & 0xa4000L) != 0) {
            // A visible client-needs header always shows the capsule, whatever getShowCapsule
            // returned or whether it was read at all.
            if (viewModelIsClientNeedsHeaderVisibleGet) {
                viewModelShowCapsule = true;
            }
            if ((dirtyFlags & 0xa4000L) != 0) {
                if (viewModelShowCapsule) {
                    dirtyFlags |= 0x800000000L;
                }
                else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            analysisTypeSelectorCapsuleLayoutVisibility = viewModelShowCapsule ? View.VISIBLE : View.GONE;
        }

        int subjectsScrollviewVisibility = 0;
        if ((dirtyFlags & 0xa2080L) != 0) {
            // The subjects scroll view follows the systems rule: its flag must be set and client
            // needs must not be selected.
            boolean showSubjects = viewModelIsSubjectsVisibleGet && clientNeedsNotSelected;
            if ((dirtyFlags & 0xa2080L) != 0) {
                if (showSubjects) {
                    dirtyFlags |= 0x20000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            subjectsScrollviewVisibility = showSubjects ? View.VISIBLE : View.GONE;
        }

        int clientNeedsHeaderVisibility = 0;
        if ((dirtyFlags & 0xa6000L) != 0) {
            // The client-needs header is the opposite of the subject headers: it shows only when
            // client needs is the selected report.
            clientNeedsHeaderVisibility = (viewModelIsClientNeedsHeaderVisibleGet && clientNeedsSelected) ? View.VISIBLE : View.GONE;
        }

        int superDivisionHeaderVisibility = 0;
        if ((dirtyFlags & 0xa2008L) != 0) {
            superDivisionHeaderVisibility = (viewModelIsSubjectHeaderVisibleGet && clientNeedsNotSelected) ? View.VISIBLE : View.GONE;
        }

        int subDivisionHeaderVisibility = 0;
        if ((dirtyFlags & 0xa2100L) != 0) {
            boolean showSubDivisionHeader = viewModelIsSystemHeaderVisibleGet && clientNeedsNotSelected;
            if ((dirtyFlags & 0xa2100L) != 0) {
                if (showSubDivisionHeader) {
                    dirtyFlags |= 0x8000000000000000L;
                }
                else {
                    dirtyFlags |= 0x4000000000000000L;
                }
            }
            subDivisionHeaderVisibility = showSubDivisionHeader ? View.VISIBLE : View.GONE;
        }

        String tvDifficultyLevelMessageText = null;
        if ((dirtyFlags & 0xa0240L) != 0) {
            // A low multiplier replaces the medium-or-higher text with "lower". For example, 0.5
            // gives the message formatted with catSuffix and the lower string.
            if (lowDifficulty) {
                difficultyLevelText = tvDifficultyLevelMessage.getResources().getString(R.string.lower);
            }
            tvDifficultyLevelMessageText = tvDifficultyLevelMessage.getResources().getString(R.string.adaptive_test_questions_difficulty_level_message, catSuffix, difficultyLevelText);
        }

        // The apply phase writes to each view only under the mask that computed its value, so
        // views whose inputs did not change are left untouched.
        if ((dirtyFlags & 0xa0200L) != 0) {
            this.adaptiveTestAnalysisContainer.setVisibility(adaptiveTestAnalysisContainerVisibility);
            this.groupLevelOfPreparednessViews.setVisibility(groupLevelOfPreparednessViewsVisibility);
            // Visibility is set on the include's root, because the included binding is not itself
            // a view.
            this.layoutAnswerChanges.getRoot().setVisibility(layoutAnswerChangesVisibility);
            TextViewBindingAdapter.setText(this.othersAverage, othersAverageText);
            this.wcShowNoViewTV.setVisibility(wcShowNoViewTVVisibility);
        }
        if ((dirtyFlags & 0xa4000L) != 0) {
            this.analysisTypeSelectorCapsuleLayout.setVisibility(analysisTypeSelectorCapsuleLayoutVisibility);
        }
        if ((dirtyFlags & 0xa0000L) != 0) {
            this.avgScoreTvBox.setVisibility(avgScoreTvBoxVisibility);
            ((RelativeLayout) this.testAnalysisMainLayout).setVisibility(testAnalysisMainLayoutVisibility);
            this.testAnalysisMainLayoutForNgnSim.setVisibility(testAnalysisMainLayoutForNgnSimVisibility);
        }
        if ((dirtyFlags & 0xa6000L) != 0) {
            this.clientNeedsHeader.setVisibility(clientNeedsHeaderVisibility);
        }
        if ((dirtyFlags & 0xb2000L) != 0) {
            this.clientNeedsScrollview.setVisibility(clientNeedsScrollviewVisibility);
        }
        if ((dirtyFlags & 0xb0000L) != 0) {
            TextViewBindingAdapter.setText(this.clientNeedsUpDownImage, clientNeedsUpDownImageText);
        }
        if ((dirtyFlags & 0xa0210L) != 0) {
            this.mboundView3.setVisibility(mboundView3Visibility);
        }
        if ((dirtyFlags & 0xa8000L) != 0) {
            this.progress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xa2100L) != 0) {
            this.subDivisionHeader.setVisibility(subDivisionHeaderVisibility);
        }
        if ((dirtyFlags & 0xa0002L) != 0) {
            TextViewBindingAdapter.setText(this.subDivisionUpDownImage, subDivisionUpDownImageText);
        }
        if ((dirtyFlags & 0xa2080L) != 0) {
            this.subjectsScrollview.setVisibility(subjectsScrollviewVisibility);
        }
        if ((dirtyFlags & 0xa2008L) != 0) {
            this.superDivisionHeader.setVisibility(superDivisionHeaderVisibility);
        }
        if ((dirtyFlags & 0xa0080L) != 0) {
            TextViewBindingAdapter.setText(this.superDivisionUpDownImage, superDivisionUpDownImageText);
        }
        if ((dirtyFlags & 0xa2002L) != 0) {
            this.systemsScrollview.setVisibility(systemsScrollviewVisibility);
        }
        // Only invalidateAll raises 0x80000 on its own, so these constant label and scale texts
        // are written once per full invalidate. The scale ends show "1.50" and "0.50" in the same
        // format as the value.
        if ((dirtyFlags & 0x80000L) != 0) {
            TextViewBindingAdapter.setText(this.tvDifficultyLevelLabel, tvDifficultyLevelLabel.getResources().getString(R.string.difficulty_level, ""));
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessLabel, tvLevelOfPreparednessLabel.getResources().getString(R.string.level_of_preparedness, ""));
            TextViewBindingAdapter.setText(this.tvPercentileLabel, tvPercentileLabel.getResources().getString(R.string.percentile, ":"));
            TextViewBindingAdapter.setText(this.tvProgressMax, String.format("%.2f", 1.5F));
            TextViewBindingAdapter.setText(this.tvProgressMin, String.format("%.2f", 0.5F));
        }
        if ((dirtyFlags & 0xa0240L) != 0) {
            TextViewBindingAdapter.setText(this.tvDifficultyLevelMessage, tvDifficultyLevelMessageText);
        }
        if ((dirtyFlags & 0xa0040L) != 0) {
            TextViewBindingAdapter.setText(this.tvDifficultyLevelValue, tvDifficultyLevelValueText);
            // Passes the scaled multiplier to CustomBindingAdapter as the value label's horizontal
            // constraint bias. It stays 0.0 when cat performance is null.
            CustomBindingAdapter.setLayoutConstraintHorizontalBias(this.tvDifficultyLevelValue, scaledAvgDifficultyMultiplier);
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessMessage, tvLevelOfPreparednessMessageText);
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessValue, tvLevelOfPreparednessValueText);
            this.tvLevelOfPreparednessValue.setTextColor(tvLevelOfPreparednessValueColor);
            // The formatted percentile is null when there is no cat performance.
            TextViewBindingAdapter.setText(this.tvPercentileValue, formattedPercentileRank);
            this.tvPercentileValue.setTextColor(tvPercentileValueColor);
        }
        // The includes are executed last, after this binding's own views are set. Each include
        // does work only if it has pending bindings.
        executeBindingsOn(tabLayoutMaster);
        executeBindingsOn(yourScoreInclude);
        executeBindingsOn(answerChangesInclude);
        executeBindingsOn(questionPerformanceInclude);
        executeBindingsOn(layoutAnswerChanges);
        executeBindingsOn(chanceOfPassingLayout);
    }
}
