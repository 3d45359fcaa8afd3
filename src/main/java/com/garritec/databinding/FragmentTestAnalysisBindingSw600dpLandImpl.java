/*
 * Connects a TestAnalysisViewModelKotlin to an inflated performance-report view tree and keeps the
 * views' visibility, texts and colors in step with the view model's observable values. The
 * constructor locates every view and included layout through mapBindings, hands them to the
 * superclass, and then calls invalidateAll. A view model setter or an observable change ORs bits
 * into two long dirty masks and asks for a rebind. executeBindings then takes a snapshot of the
 * masks, clears them, recomputes only the expressions whose masks overlap the snapshot, writes
 * those views, and finally runs the six included bindings. The masks are shared state and are read
 * and written only inside synchronized(this).
 */
package com.garritec.databinding;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.adapters.CustomBindingAdapter;
import com.garritec.bean.CatPerformanceKotlin;
import com.garritec.bean.CumPerformanceResultKotlin;
import com.garritec.util.CommonUtils;
import com.garritec.util.QbankEnumsKotlin;
import com.garritec.viewmodel.TestAnalysisViewModelKotlin;

/**
 * Takes its view references from the FragmentTestAnalysisBinding constructor and adds the
 * dirty-bit tracking and the expression evaluation for this layout variant.
 */
public class FragmentTestAnalysisBindingSw600dpLandImpl extends FragmentTestAnalysisBinding   {

    /**
     * Describes which binding-array slots hold included layouts. mapBindings uses it to inflate
     * each include's binding into the slot named here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots, so that mapBindings stores each view that has an id at
     * a fixed index of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixty-two slots are used: 0 to 30 for views located by tag, 31 to 33 and 40 to 61 for
        // views located by id, and 34 to 39 for included bindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(62);
        // The include inside slot 1 (mboundView1, a RelativeLayout) is bound into slot 34.
        sIncludes.setIncludes(1, 
            new String[] {"tab_layout"},
            new int[] {34},
            new int[] {com.garritec.R.layout.tab_layout});
        // Slot 6 (mboundView6) includes the same data-block layout twice, so two separate bindings
        // of one type end up in slots 35 and 36.
        sIncludes.setIncludes(6, 
            new String[] {"overall_performance_standard_data_block", "overall_performance_standard_data_block"},
            new int[] {35, 36},
            new int[] {com.garritec.R.layout.overall_performance_standard_data_block,
                com.garritec.R.layout.overall_performance_standard_data_block});
        // The include inside slot 9 (mboundView9) goes into slot 37. That binding is a different
        // type from the other data blocks.
        sIncludes.setIncludes(9, 
            new String[] {"ngn_sim_overall_performance_standard_data_block"},
            new int[] {37},
            new int[] {com.garritec.R.layout.ngn_sim_overall_performance_standard_data_block});
        // The include inside slot 10 goes into slot 38.
        sIncludes.setIncludes(10, 
            new String[] {"chance_of_passing"},
            new int[] {38},
            new int[] {com.garritec.R.layout.chance_of_passing});
        // The include inside slot 11, a ConstraintLayout passed to the superclass, goes into slot
        // 39.
        sIncludes.setIncludes(11, 
            new String[] {"overall_performance_standard_data_block"},
            new int[] {39},
            new int[] {com.garritec.R.layout.overall_performance_standard_data_block});
        // Every slot listed here must match the index that the constructor casts out of bindings.
        // If the two disagree, a view lands in the wrong field or a ClassCastException is thrown.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 31 to 33 hold the three scroll views whose visibility executeBindings sets from
        // the view model's visibility flags and the selected report type.
        sViewsWithIds.put(com.garritec.R.id.subjectsScrollview, 31);
        sViewsWithIds.put(com.garritec.R.id.systemsScrollview, 32);
        sViewsWithIds.put(com.garritec.R.id.clientNeedsScrollview, 33);
        // Slots 40 to 61 hold views that the constructor passes to the superclass but that
        // executeBindings never writes.
        sViewsWithIds.put(com.garritec.R.id.actionRequiredBannerLayout, 40);
        sViewsWithIds.put(com.garritec.R.id.actionRequiredIcon, 41);
        sViewsWithIds.put(com.garritec.R.id.txtActionRequired, 42);
        sViewsWithIds.put(com.garritec.R.id.pieChartLayout, 43);
        sViewsWithIds.put(com.garritec.R.id.pieChart, 44);
        sViewsWithIds.put(com.garritec.R.id.pointsScoredTv, 45);
        sViewsWithIds.put(com.garritec.R.id.percentileTv, 46);
        sViewsWithIds.put(com.garritec.R.id.score_constraint_layout, 47);
        sViewsWithIds.put(com.garritec.R.id.scorePerformanceBar, 48);
        sViewsWithIds.put(com.garritec.R.id.tvDifficultyLevelInfo, 49);
        sViewsWithIds.put(com.garritec.R.id.adaptiveTextProgressBar, 50);
        sViewsWithIds.put(com.garritec.R.id.barrier, 51);
        sViewsWithIds.put(com.garritec.R.id.tvLevelOfPreparednessInfo, 52);
        sViewsWithIds.put(com.garritec.R.id.tvRefreshCatPerformance, 53);
        sViewsWithIds.put(com.garritec.R.id.tvPercentileInfo, 54);
        sViewsWithIds.put(com.garritec.R.id.tvLevelOfPreparednessMeasuringCriteriaMessage, 55);
        sViewsWithIds.put(com.garritec.R.id.superDivisionTitle, 56);
        sViewsWithIds.put(com.garritec.R.id.subjectDividerLine, 57);
        sViewsWithIds.put(com.garritec.R.id.subDivisionTitle, 58);
        sViewsWithIds.put(com.garritec.R.id.clientNeedsTitle, 59);
        sViewsWithIds.put(com.garritec.R.id.bottomCapsuleLinearLayout, 60);
        sViewsWithIds.put(com.garritec.R.id.bottomCapsuleLayout, 61);
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll call replaces this with the single
     * full-refresh bit before the first pass runs. Bits 0x1 to 0x10000 mirror the local field ids
     * 0 to 16, 0x20000 marks a new view model, and 0x80000 marks a full invalidation. Higher bits
     * are set only during executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Second mask for the same pass. Only executeBindings sets bits in it, and invalidateAll
     * resets it to zero.
     */
    private long mDirtyFlags_1 = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    /**
     * Public entry point. It lets mapBindings walk root and fill a 62-element array according to
     * sIncludes and sViewsWithIds, and then delegates to the private constructor.
     */
    public FragmentTestAnalysisBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    /**
     * Runs after mapBindings has filled the array. Every cast below depends on the slot layout
     * declared in the static block.
     */
    private FragmentTestAnalysisBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 17 is the number of local observable fields this binding tracks, and it matches
        // cases 0 to 16 in onFieldChange. The null arguments fill superclass view parameters that
        // do not exist in this layout variant. Code that uses those superclass fields must allow
        // for null here.
        super(bindingComponent, root, 17
            , (android.widget.LinearLayout) bindings[40]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[41]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.ProgressBar) bindings[50]
            , (android.widget.LinearLayout) bindings[23]
            , (com.garritec.databinding.OverallPerformanceStandardDataBlockBinding) bindings[36]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.view.View) bindings[51]
            , (android.widget.LinearLayout) bindings[61]
            , (android.widget.RelativeLayout) bindings[60]
            , (com.garritec.databinding.ChanceOfPassingBinding) bindings[38]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.view.View) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[59]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , null
            , null
            , null
            , null
            , null
            , null
            , (androidx.constraintlayout.widget.Group) bindings[22]
            , null
            , null
            , (com.garritec.databinding.OverallPerformanceStandardDataBlockBinding) bindings[39]
            , null
            , (android.widget.LinearLayout) bindings[10]
            , null
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[46]
            , (com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin) bindings[44]
            , (android.widget.LinearLayout) bindings[43]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[45]
            , (android.widget.ProgressBar) bindings[30]
            , null
            , (com.garritec.databinding.NgnSimOverallPerformanceStandardDataBlockBinding) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (android.widget.ProgressBar) bindings[48]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[58]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[27]
            , (android.view.View) bindings[57]
            , (android.view.View) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[56]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[25]
            , (android.view.View) bindings[32]
            , (com.garritec.databinding.TabLayoutBinding) bindings[34]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[49]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[52]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[55]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[54]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[53]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[42]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.databinding.OverallPerformanceStandardDataBlockBinding) bindings[35]
            );
        // Clears the tag on each bound view, because the tag served only to locate the view during
        // mapBindings.
        this.adaptiveTestAnalysisContainer.setTag(null);
        this.analysisTypeSelectorCapsuleLayout.setTag(null);
        // Registers each included binding as a child, so that its change notifications reach
        // onFieldChange under local ids 0, 2, 5, 10, 11 and 12.
        setContainedBinding(this.answerChangesInclude);
        this.avgScoreTvBox.setTag(null);
        setContainedBinding(this.chanceOfPassingLayout);
        this.clientNeedsHeader.setTag(null);
        this.clientNeedsUpDownImage.setTag(null);
        this.groupLevelOfPreparednessViews.setTag(null);
        setContainedBinding(this.layoutAnswerChanges);
        // The five mboundView fields exist only in this class; the superclass has no field for
        // these container views. Their visibility is set directly in executeBindings, mboundView3
        // for example.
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
        // Links root to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Forces the first executeBindings pass to compute every expression, including the static
        // label texts, which are written only on a full invalidation.
        invalidateAll();
    }

    /**
     * Schedules a full recompute of this layout and of all six included layouts.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x80000 is included in every evaluation mask in executeBindings, so setting
                // it alone makes each expression recompute. The static labels behind mask 0x80000
                // are written only on this path.
                mDirtyFlags = 0x80000L;
                // Nothing external sets the second mask, so clearing it here is enough.
                // executeBindings fills it again during the pass.
                mDirtyFlags_1 = 0x0L;
        }
        // Children are invalidated outside the lock, so a child's own locking never nests inside
        // this object's monitor.
        tabLayoutMaster.invalidateAll();
        yourScoreInclude.invalidateAll();
        answerChangesInclude.invalidateAll();
        questionPerformanceInclude.invalidateAll();
        chanceOfPassingLayout.invalidateAll();
        layoutAnswerChanges.invalidateAll();
        // Asks the library to schedule executeBindings. Repeated calls before that pass runs still
        // produce a single pass.
        requestRebind();
    }

    /**
     * Reports true if this binding or any included binding still has dirty bits. The flags are
     * read under the lock, and children are checked one by one and short-circuit on the first
     * true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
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
        if (chanceOfPassingLayout.hasPendingBindings()) {
            return true;
        }
        if (layoutAnswerChanges.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable set by id to the matching typed setter. It returns false for any other id,
     * so the caller can tell the variable does not belong to this layout. An object of the wrong
     * type for a known id throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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

    /**
     * Stores the new view model, marks bit 0x20000 and notifies listeners. Every
     * view-model-dependent mask in executeBindings contains 0x20000, so the next pass re-reads
     * every observable from the new model and moves the registrations onto them.
     */
    @Override
    public void setViewModel(@Nullable com.garritec.viewmodel.TestAnalysisViewModelKotlin ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The flag is set under the same lock that executeBindings uses, so a view model set
            // during a pass lands in the next snapshot instead of being lost.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(BR.viewModel);
        // With a null view model, the next pass falls back to false, 0 or null for every value and
        // unregisters the old observables.
        super.requestRebind();
    }
    /**
     * Only stores the reference. No dirty bit is set and no rebind is requested here.
     */
    @Override
    public void setPerformanceDiv(@Nullable com.garritec.bean.PerformanceDivKotlin PerformanceDiv) {
        this.mPerformanceDiv = PerformanceDiv;
    }

    /**
     * Passes the owner on to the six included bindings so they observe with the same lifecycle as
     * this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        tabLayoutMaster.setLifecycleOwner(lifecycleOwner);
        yourScoreInclude.setLifecycleOwner(lifecycleOwner);
        answerChangesInclude.setLifecycleOwner(lifecycleOwner);
        questionPerformanceInclude.setLifecycleOwner(lifecycleOwner);
        chanceOfPassingLayout.setLifecycleOwner(lifecycleOwner);
        layoutAnswerChanges.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable or included binding reports a change. localFieldId is
     * the id that was passed to setContainedBinding or updateRegistration, and a true result makes
     * the library schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The included-binding ids (0, 2, 5, 10, 11 and 12) set bits that no evaluation
                // mask in executeBindings contains. A child change therefore only triggers a pass,
                // in which executeBindingsOn refreshes that child.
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
        // An unknown local id leaves the flags untouched and requests no rebind.
        return false;
    }
    /**
     * Each handler follows the same pattern: only a fieldId equal to BR._all sets the handler's
     * bit. Any other fieldId returns false, so no rebind follows from it.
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
     * Bit 0x2 takes part in masks 0xa2002 and 0xa0002. These govern the systems scroll view and
     * its arrow text.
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
    /**
     * Bit 0x8 takes part in mask 0xa2008, which drives the super-division header's visibility.
     */
    private boolean onChangeViewModelIsSubjectHeaderVisible(androidx.databinding.ObservableBoolean ViewModelIsSubjectHeaderVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 takes part in mask 0xa0210, which drives mboundView3's visibility.
     */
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
     * Bit 0x40 takes part in masks 0xa0240 and 0xa0040. These drive the difficulty and percentile
     * views.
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
     * Bit 0x200 takes part in masks 0xa0200 and 0xa0240. These drive the adaptive container, the
     * others'-average text and the written-communication views.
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
     * Bit 0x2000 enters every mask that depends on the selected report type, such as 0xa2002 and
     * 0xb2000. A change in the selection therefore re-evaluates all header and scroll view
     * visibilities.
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
    /**
     * Bit 0x8000 takes part in mask 0xa8000, which controls only the progress view.
     */
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 takes part in masks 0xb2000 and 0xb0000. These control the client-needs scroll
     * view and its arrow.
     */
    private boolean onChangeViewModelIsClientNeedsVisible(androidx.databinding.ObservableBoolean ViewModelIsClientNeedsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes only the expressions whose dirty masks overlap the snapshot, then writes those
     * views, then runs the included bindings. Values follow a fixed order: view model reads, then
     * derived booleans, then visibilities, then view writes. Several locals are overwritten
     * midway, so the order of steps matters.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // Takes the snapshot and clears the flags under the lock. A change that arrives during the
        // pass sets fresh bits and schedules another pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // The view model is read once into a local so the whole pass works on one instance, even
        // if setViewModel runs concurrently.
        TestAnalysisViewModelKotlin viewModel = mViewModel;
        boolean viewModelIsSubjectHeaderVisibleGet;
        float catPerformanceAvgDifficultyMultiplier;
        QbankEnumsKotlin.TopLevelProduct viewModelTopLevelProduct;
        QbankEnumsKotlin.CpaTestType cumPerformanceTestType;
        CumPerformanceResultKotlin viewModelCumPerformanceGet;
        boolean viewModelIsSubjectsVisibleGet;
        boolean viewModelIsSystemHeaderVisibleGet;
        boolean viewModelIsClientNeedsHeaderVisibleGet;
        boolean viewModelIsClientNeedsVisibleGet;
        String levelOfPreparednessValueText;
        ObservableField<CumPerformanceResultKotlin> viewModelCumPerformance;
        int percentileValueTextColor;
        Spanned catPerformanceFormattedPercentileRank;
        Spanned levelOfPreparednessMessage;
        int levelOfPreparednessValueTextColor;
        int layoutAnswerChangesVisibility;
        boolean isLowDifficulty;
        int wcShowNoViewVisibility;
        float catPerformanceScaledAvgDifficultyMultiplier;
        boolean viewModelDisplayViewGet;
        String adaptiveTestSuffix;
        boolean cumPerformanceIsAdaptiveTest;
        boolean viewModelIsSystemsVisibleGet;
        int avgScoreTvBoxVisibility;
        int testAnalysisMainLayoutVisibility;
        int testAnalysisMainLayoutForNgnSimVisibility;
        String avgDifficultyMultiplierText;
        String othersAverageText;
        String superDivisionArrowText;
        String subDivisionArrowText;
        int progressVisibility;
        String clientNeedsArrowText;

        // 0xbe3da is the union of every view-model-related bit (0x2 through 0x80000, leaving out
        // the included-binding bits). If only a child binding changed, this whole block is skipped
        // and the defaults at the else branch apply.
        if ((dirtyFlags & 0xbe3daL) != 0) {
            // 0xa0000 means a full invalidation or a new view model. The product values read here
            // (isNgn, getTopLevelProduct, isSimAndNclex) are plain getters with no listener, so
            // they refresh only on those two events.
            if ((dirtyFlags & 0xa0000L) != 0) {
                boolean viewModelIsNgn;
                boolean viewModelIsSimAndNclex;
                if (viewModel != null) {
                    // read viewModel.isNgn()
                    viewModelIsNgn = viewModel.isNgn();
                    // read viewModel.getTopLevelProduct()
                    viewModelTopLevelProduct = viewModel.getTopLevelProduct();
                    // read viewModel.isSimAndNclex()
                    viewModelIsSimAndNclex = viewModel.isSimAndNclex();
                } else {
                    viewModelIsSimAndNclex = false;
                    viewModelIsNgn = false;
                    viewModelTopLevelProduct = null;
                }
                if((dirtyFlags & 0xa0000L) != 0) {
                    if(viewModelIsSimAndNclex) {
                            dirtyFlags_1 |= 0x800L;
                    }
                    else {
                            dirtyFlags_1 |= 0x400L;
                    }
                }

                // CommonUtils.showPointsScored decides which of the two main layouts is shown.
                // With a null view model it receives false and null.
                boolean showPointsScored = CommonUtils.showPointsScored(viewModelIsNgn, viewModelTopLevelProduct);

                // read isSimAndNclex ? View.VISIBLE : View.INVISIBLE
                avgScoreTvBoxVisibility = ((viewModelIsSimAndNclex) ? (View.VISIBLE) : (View.INVISIBLE));
                if((dirtyFlags & 0xa0000L) != 0) {
                    if(showPointsScored) {
                            // These high bits record which branch was taken for later stages of
                            // the pass. In this file the later stages never test these particular
                            // bits.
                            dirtyFlags |= 0x800000000000L;
                            dirtyFlags_1 |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                            dirtyFlags_1 |= 0x1000000L;
                    }
                }

                // read showPointsScored ? View.VISIBLE : View.GONE
                testAnalysisMainLayoutForNgnSimVisibility = ((showPointsScored) ? (View.VISIBLE) : (View.GONE));
                // read showPointsScored ? View.GONE : View.VISIBLE
                testAnalysisMainLayoutVisibility = ((showPointsScored) ? (View.GONE) : (View.VISIBLE));
            } else {
                // The zero defaults equal View.VISIBLE, but they are never applied, because the
                // matching setVisibility calls sit behind the same mask that skipped this
                // computation.
                testAnalysisMainLayoutForNgnSimVisibility = 0;
                avgScoreTvBoxVisibility = 0;
                testAnalysisMainLayoutVisibility = 0;
                viewModelTopLevelProduct = null;
            }
            if ((dirtyFlags & 0xa2002L) != 0) {
                ObservableBoolean viewModelIsSystemsVisible;
                if (viewModel != null) {
                    // read viewModel.isSystemsVisible()
                    viewModelIsSystemsVisible = viewModel.isSystemsVisible();
                } else {
                    viewModelIsSystemsVisible = null;
                }
                // Attaches a listener on local id 1 to the current ObservableBoolean, replacing
                // any earlier registration for that id. A null value removes the listener, so a
                // swapped view model stops notifying through its old observables.
                updateRegistration(1, viewModelIsSystemsVisible);

                if (viewModelIsSystemsVisible != null) {
                    // read viewModel.isSystemsVisible().get()
                    viewModelIsSystemsVisibleGet = viewModelIsSystemsVisible.get();
                } else {
                    viewModelIsSystemsVisibleGet = false;
                }
                if((dirtyFlags & 0xa2002L) != 0) {
                    if(viewModelIsSystemsVisibleGet) {
                            // The true branch sets 0x20000000, one of the bits that later allows
                            // the selected report type to be read. If systems are hidden, that
                            // read is skipped, because the systems result is false anyway.
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0xa0002L) != 0) {
                    if(viewModelIsSystemsVisibleGet) {
                            dirtyFlags |= 0x20000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000000L;
                    }
                }

                // read isSystemsVisible ? fa_up_arrow : fa_down_arrow
                if ((dirtyFlags & 0xa0002L) != 0) {
                    // The arrow points up while the systems section is expanded and down while it
                    // is collapsed. The string comes from the arrow view's own resources.
                    subDivisionArrowText = ((viewModelIsSystemsVisibleGet) ? (subDivisionUpDownImage.getResources().getString(R.string.fa_up_arrow)) : (subDivisionUpDownImage.getResources().getString(R.string.fa_down_arrow)));
                } else {
                    subDivisionArrowText = null;
                }
            } else {
                viewModelIsSystemsVisibleGet = false;
                subDivisionArrowText = null;
            }
            if ((dirtyFlags & 0xa2008L) != 0) {
                ObservableBoolean viewModelIsSubjectHeaderVisible;
                if (viewModel != null) {
                    // read viewModel.isSubjectHeaderVisible()
                    viewModelIsSubjectHeaderVisible = viewModel.isSubjectHeaderVisible();
                } else {
                    viewModelIsSubjectHeaderVisible = null;
                }
                updateRegistration(3, viewModelIsSubjectHeaderVisible);

                if (viewModelIsSubjectHeaderVisible != null) {
                    // read viewModel.isSubjectHeaderVisible().get()
                    viewModelIsSubjectHeaderVisibleGet = viewModelIsSubjectHeaderVisible.get();
                } else {
                    viewModelIsSubjectHeaderVisibleGet = false;
                }
                if((dirtyFlags & 0xa2008L) != 0) {
                    if(viewModelIsSubjectHeaderVisibleGet) {
                            // 0x200000000000000 is set only when the subject header flag is true.
                            // It is one of the bits that later allows the selected report type to
                            // be read.
                            dirtyFlags |= 0x200000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000000L;
                    }
                }
            } else {
                viewModelIsSubjectHeaderVisibleGet = false;
            }
            if ((dirtyFlags & 0xa0210L) != 0) {
                ObservableBoolean viewModelDisplayView;
                if (viewModel != null) {
                    // read viewModel.getDisplayView()
                    viewModelDisplayView = viewModel.getDisplayView();
                } else {
                    viewModelDisplayView = null;
                }
                updateRegistration(4, viewModelDisplayView);

                if (viewModelDisplayView != null) {
                    // read viewModel.getDisplayView().get()
                    viewModelDisplayViewGet = viewModelDisplayView.get();
                } else {
                    viewModelDisplayViewGet = false;
                }
                if((dirtyFlags & 0xa0210L) != 0) {
                    if(viewModelDisplayViewGet) {
                            // 0x80000000 is set only when displayView is true. It makes the pass
                            // look up the test type later, and that result decides whether
                            // mboundView3 is shown.
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
            } else {
                viewModelDisplayViewGet = false;
            }
            if ((dirtyFlags & 0xa0240L) != 0) {
                ObservableField<CatPerformanceKotlin> viewModelCatPerformance;
                if (viewModel != null) {
                    // read viewModel.getCatPerformance()
                    viewModelCatPerformance = viewModel.getCatPerformance();
                    // read viewModel.getCumPerformance()
                    viewModelCumPerformance = viewModel.getCumPerformance();
                } else {
                    viewModelCatPerformance = null;
                    viewModelCumPerformance = null;
                }
                // Registers both performance fields even though this block was entered for only
                // one of their bits, so both stay observed after a new view model arrives.
                updateRegistration(6, viewModelCatPerformance);
                updateRegistration(9, viewModelCumPerformance);

                CatPerformanceKotlin viewModelCatPerformanceGet;
                if (viewModelCatPerformance != null) {
                    // read viewModel.getCatPerformance().get()
                    viewModelCatPerformanceGet = viewModelCatPerformance.get();
                } else {
                    viewModelCatPerformanceGet = null;
                }
                if (viewModelCumPerformance != null) {
                    // read viewModel.getCumPerformance().get()
                    viewModelCumPerformanceGet = viewModelCumPerformance.get();
                } else {
                    viewModelCumPerformanceGet = null;
                }

                if (viewModelCatPerformanceGet != null) {
                    // read viewModel.getCatPerformance().get().getAvgDifficultyMultiplier()
                    catPerformanceAvgDifficultyMultiplier = viewModelCatPerformanceGet.getAvgDifficultyMultiplier();
                } else {
                    // With no CAT performance object, the multiplier is 0.0. That counts as low
                    // difficulty and is formatted as "0.00".
                    catPerformanceAvgDifficultyMultiplier = 0.0f;
                }
                if (viewModelCumPerformanceGet != null) {
                    // read viewModel.getCumPerformance().get().isAdaptiveTest()
                    cumPerformanceIsAdaptiveTest = viewModelCumPerformanceGet.isAdaptiveTest();
                } else {
                    cumPerformanceIsAdaptiveTest = false;
                }
                if((dirtyFlags & 0xa0200L) != 0) {
                    if(cumPerformanceIsAdaptiveTest) {
                            // The adaptive branch sets dirtyFlags_1 0x200000, so the NCLEX check
                            // runs later. The non-adaptive branch sets 0x1000000000, so
                            // isNclexAndNotSim runs later instead. This way only the operand that
                            // the ternary at the container-visibility step actually needs is
                            // computed.
                            dirtyFlags |= 0x2000000000L;
                            dirtyFlags_1 |= 0xa00000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                            dirtyFlags_1 |= 0x500000L;
                    }
                }
                if((dirtyFlags & 0xa0240L) != 0) {
                    if(cumPerformanceIsAdaptiveTest) {
                            dirtyFlags |= 0x800000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000000L;
                    }
                }

                // read avgDifficultyMultiplier <= 0.7f
                isLowDifficulty = catPerformanceAvgDifficultyMultiplier <= 0.7f;

                // read isAdaptiveTest ? " CAT" : ""
                adaptiveTestSuffix = ((cumPerformanceIsAdaptiveTest) ? (" CAT") : (""));
                if((dirtyFlags & 0xa0240L) != 0) {
                    if(isLowDifficulty) {
                            // The low-difficulty branch skips the medium/higher lookup entirely.
                            // The non-low branch sets dirtyFlags_1 0x40000, which turns that
                            // lookup on later in the pass.
                            dirtyFlags_1 |= 0x80000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x40000L;
                    }
                }

                // read String.format("%.2f", avgDifficultyMultiplier)
                if ((dirtyFlags & 0xa0040L) != 0) {
                    // String.format without a Locale uses the default locale, so the decimal
                    // separator follows device settings. For example, 1.234 becomes "1.23".
                    avgDifficultyMultiplierText = String.format("%.2f", catPerformanceAvgDifficultyMultiplier);
                } else {
                    avgDifficultyMultiplierText = null;
                }

                // read isAdaptiveTest ? View.GONE : View.VISIBLE
                if ((dirtyFlags & 0xa0200L) != 0 && cumPerformanceIsAdaptiveTest) {
                    layoutAnswerChangesVisibility = View.GONE;
                } else {
                    layoutAnswerChangesVisibility = View.VISIBLE;
                }

                if ((dirtyFlags & 0xa0040L) != 0) {
                    int catPerformanceAdjPercentileRank;
                    if (viewModelCatPerformanceGet != null) {
                        catPerformanceFormattedPercentileRank = viewModelCatPerformanceGet.getFormattedPercentileRank();
                        catPerformanceScaledAvgDifficultyMultiplier = viewModelCatPerformanceGet.getScaledAvgDifficultyMultiplier();
                        catPerformanceAdjPercentileRank = viewModelCatPerformanceGet.getAdjPercentileRank();
                    } else {
                        // A null CAT performance object gives rank 0, which falls into the
                        // needs-improvement branch, so the labels turn red.
                        catPerformanceAdjPercentileRank = 0;
                        catPerformanceScaledAvgDifficultyMultiplier = 0.0f;
                        catPerformanceFormattedPercentileRank = null;
                    }

                    // read adjPercentileRank <= 39
                    boolean needsImprovement = catPerformanceAdjPercentileRank <= 39;
                    if((dirtyFlags & 0xa0040L) != 0) {
                        if(needsImprovement) {
                                dirtyFlags |= 0x2800000L;
                                dirtyFlags_1 |= 0x8002000L;
                        }
                        else {
                                dirtyFlags |= 0x1400000L;
                                dirtyFlags_1 |= 0x4001000L;
                        }
                    }

                    // Both value labels share one color rule, so the percentile and the
                    // level-of-preparedness values always turn red or green together.
                    percentileValueTextColor = getColorFromResource(tvPercentileValue, needsImprovement ? R.color.red_d4533b : R.color.green_229b8d);
                    levelOfPreparednessValueTextColor = getColorFromResource(tvLevelOfPreparednessValue, needsImprovement ? R.color.red_d4533b : R.color.green_229b8d);
                    String levelOfPreparednessMessageText;
                    if (needsImprovement) {
                        Resources messageResources = tvLevelOfPreparednessMessage.getResources();
                        // The common needs-improvement string takes a second string as its format
                        // argument. The combined text is then parsed as HTML.
                        levelOfPreparednessMessageText = messageResources.getString(R.string.needs_improvement_message_common_text,
                                tvLevelOfPreparednessMessage.getResources().getString(R.string.cat_needs_improvement_current_test_start_text));
                    } else {
                        levelOfPreparednessMessageText = tvLevelOfPreparednessMessage.getResources().getString(R.string.adaptive_test_on_track_message);
                    }
                    // Html.fromHtml turns markup in the string resource into a styled Spanned,
                    // which is why the message is a Spanned and not a String.
                    levelOfPreparednessMessage = Html.fromHtml(levelOfPreparednessMessageText);
                    levelOfPreparednessValueText = tvLevelOfPreparednessValue.getResources().getString(needsImprovement ? R.string.needs_improvement : R.string.on_track);
                } else {
                    percentileValueTextColor = 0;
                    levelOfPreparednessValueTextColor = 0;
                    levelOfPreparednessMessage = null;
                    levelOfPreparednessValueText = null;
                    catPerformanceScaledAvgDifficultyMultiplier = 0.0f;
                    catPerformanceFormattedPercentileRank = null;
                }

                if ((dirtyFlags & 0xa0200L) != 0) {
                    int cumPerformanceAveragePercentage;
                    if (viewModelCumPerformanceGet != null) {
                        cumPerformanceAveragePercentage = viewModelCumPerformanceGet.getAveragePercentage();
                        cumPerformanceTestType = viewModelCumPerformanceGet.getTestType();
                    } else {
                        cumPerformanceAveragePercentage = 0;
                        cumPerformanceTestType = null;
                    }
                    // For example, an average of 72 produces "Other's Avg. 72%". A null result
                    // object produces "Other's Avg. 0%".
                    String othersAveragePrefix = "Other's Avg. " + cumPerformanceAveragePercentage;
                    // A null test type maps to id 0 before the comparison, so it never equals the
                    // written-communication id unless that id is itself 0.
                    int testTypeId = cumPerformanceTestType != null ? cumPerformanceTestType.getTestTypeId() : 0;
                    othersAverageText = othersAveragePrefix + "%";

                    // read testTypeId == CpaTestType.WRITTEN_COMMUNICATION.testTypeId
                    boolean isWrittenCommunication = testTypeId == QbankEnumsKotlin.CpaTestType.WRITTEN_COMMUNICATION.getTestTypeId();
                    if((dirtyFlags & 0xa0200L) != 0) {
                        if(isWrittenCommunication) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                    // The written-communication notice is shown only when the test type id
                    // matches; otherwise it is GONE.
                    wcShowNoViewVisibility = ((isWrittenCommunication) ? (View.VISIBLE) : (View.GONE));
                } else {
                    wcShowNoViewVisibility = 0;
                    othersAverageText = null;
                    cumPerformanceTestType = null;
                }
            } else {
                // Defaults for when no performance-related bit is dirty. None of them reach a view
                // in that case, because each write is guarded by the mask that would have computed
                // it.
                wcShowNoViewVisibility = 0;
                layoutAnswerChangesVisibility = 0;
                cumPerformanceIsAdaptiveTest = false;
                isLowDifficulty = false;
                percentileValueTextColor = 0;
                levelOfPreparednessValueTextColor = 0;
                othersAverageText = null;
                viewModelCumPerformanceGet = null;
                levelOfPreparednessValueText = null;
                avgDifficultyMultiplierText = null;
                viewModelCumPerformance = null;
                catPerformanceScaledAvgDifficultyMultiplier = 0.0f;
                catPerformanceAvgDifficultyMultiplier = 0.0f;
                adaptiveTestSuffix = null;
                catPerformanceFormattedPercentileRank = null;
                cumPerformanceTestType = null;
                levelOfPreparednessMessage = null;
            }
            if ((dirtyFlags & 0xa2080L) != 0) {
                ObservableBoolean viewModelIsSubjectsVisible;
                if (viewModel != null) {
                    // read viewModel.isSubjectsVisible()
                    viewModelIsSubjectsVisible = viewModel.isSubjectsVisible();
                } else {
                    viewModelIsSubjectsVisible = null;
                }
                updateRegistration(7, viewModelIsSubjectsVisible);

                if (viewModelIsSubjectsVisible != null) {
                    // read viewModel.isSubjectsVisible().get()
                    viewModelIsSubjectsVisibleGet = viewModelIsSubjectsVisible.get();
                } else {
                    viewModelIsSubjectsVisibleGet = false;
                }
                // The arrow mask 0xa0080 leaves out the selected-report bit 0x2000, so a change of
                // report type alone does not re-read the arrow text.
                if((dirtyFlags & 0xa0080L) != 0) {
                    if(viewModelIsSubjectsVisibleGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                if((dirtyFlags & 0xa2080L) != 0) {
                    if(viewModelIsSubjectsVisibleGet) {
                            // 0x80000000000 is set only when subjects are visible, which allows
                            // the selected report type to be read for the subjects scroll view.
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }

                // read isSubjectsVisible ? fa_up_arrow : fa_down_arrow
                if ((dirtyFlags & 0xa0080L) != 0) {
                    superDivisionArrowText = ((viewModelIsSubjectsVisibleGet) ? (superDivisionUpDownImage.getResources().getString(R.string.fa_up_arrow)) : (superDivisionUpDownImage.getResources().getString(R.string.fa_down_arrow)));
                } else {
                    superDivisionArrowText = null;
                }
            } else {
                viewModelIsSubjectsVisibleGet = false;
                superDivisionArrowText = null;
            }
            if ((dirtyFlags & 0xa2100L) != 0) {
                ObservableBoolean viewModelIsSystemHeaderVisible;
                if (viewModel != null) {
                    // read viewModel.isSystemHeaderVisible()
                    viewModelIsSystemHeaderVisible = viewModel.isSystemHeaderVisible();
                } else {
                    viewModelIsSystemHeaderVisible = null;
                }
                updateRegistration(8, viewModelIsSystemHeaderVisible);

                if (viewModelIsSystemHeaderVisible != null) {
                    // read viewModel.isSystemHeaderVisible().get()
                    viewModelIsSystemHeaderVisibleGet = viewModelIsSystemHeaderVisible.get();
                } else {
                    viewModelIsSystemHeaderVisibleGet = false;
                }
                if((dirtyFlags & 0xa2100L) != 0) {
                    if(viewModelIsSystemHeaderVisibleGet) {
                            // dirtyFlags_1 0x200 is set only when the system header is visible. It
                            // is the one bit from the second mask that allows the selected report
                            // type to be read.
                            dirtyFlags_1 |= 0x200L;
                    }
                    else {
                            dirtyFlags_1 |= 0x100L;
                    }
                }
            } else {
                viewModelIsSystemHeaderVisibleGet = false;
            }
            if ((dirtyFlags & 0xa6000L) != 0) {
                ObservableBoolean viewModelIsClientNeedsHeaderVisible;
                if (viewModel != null) {
                    // read viewModel.isClientNeedsHeaderVisible()
                    viewModelIsClientNeedsHeaderVisible = viewModel.isClientNeedsHeaderVisible();
                } else {
                    viewModelIsClientNeedsHeaderVisible = null;
                }
                updateRegistration(14, viewModelIsClientNeedsHeaderVisible);

                if (viewModelIsClientNeedsHeaderVisible != null) {
                    // read viewModel.isClientNeedsHeaderVisible().get()
                    viewModelIsClientNeedsHeaderVisibleGet = viewModelIsClientNeedsHeaderVisible.get();
                } else {
                    viewModelIsClientNeedsHeaderVisibleGet = false;
                }
                if((dirtyFlags & 0xa4000L) != 0) {
                    if(viewModelIsClientNeedsHeaderVisibleGet) {
                            // When the client-needs header flag is false, 0x4000000000 is set so
                            // getShowCapsule is read later. When it is true, the capsule is shown
                            // without that read.
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                if((dirtyFlags & 0xa6000L) != 0) {
                    if(viewModelIsClientNeedsHeaderVisibleGet) {
                            // 0x80000000000000 (header visible) feeds the isClientNeedsSelected
                            // test used for the client-needs header.
                            dirtyFlags |= 0x80000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000000L;
                    }
                }
            } else {
                viewModelIsClientNeedsHeaderVisibleGet = false;
            }
            if ((dirtyFlags & 0xa8000L) != 0) {
                ObservableBoolean viewModelIsLoading;
                if (viewModel != null) {
                    // read viewModel.isLoading()
                    viewModelIsLoading = viewModel.isLoading();
                } else {
                    viewModelIsLoading = null;
                }
                updateRegistration(15, viewModelIsLoading);

                boolean viewModelIsLoadingGet;
                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading().get()
                    viewModelIsLoadingGet = viewModelIsLoading.get();
                } else {
                    viewModelIsLoadingGet = false;
                }
                if((dirtyFlags & 0xa8000L) != 0) {
                    if(viewModelIsLoadingGet) {
                            dirtyFlags_1 |= 0x20000L;
                    }
                    else {
                            dirtyFlags_1 |= 0x10000L;
                    }
                }

                // read isLoading ? View.VISIBLE : View.GONE
                progressVisibility = ((viewModelIsLoadingGet) ? (View.VISIBLE) : (View.GONE));
            } else {
                progressVisibility = 0;
            }
            if ((dirtyFlags & 0xb2000L) != 0) {
                ObservableBoolean viewModelIsClientNeedsVisible;
                if (viewModel != null) {
                    // read viewModel.isClientNeedsVisible()
                    viewModelIsClientNeedsVisible = viewModel.isClientNeedsVisible();
                } else {
                    viewModelIsClientNeedsVisible = null;
                }
                updateRegistration(16, viewModelIsClientNeedsVisible);

                if (viewModelIsClientNeedsVisible != null) {
                    // read viewModel.isClientNeedsVisible().get()
                    viewModelIsClientNeedsVisibleGet = viewModelIsClientNeedsVisible.get();
                } else {
                    viewModelIsClientNeedsVisibleGet = false;
                }
                if((dirtyFlags & 0xb2000L) != 0) {
                    if(viewModelIsClientNeedsVisibleGet) {
                            // 0x200000000 (client needs expanded) allows the selected report type
                            // to be read for the client-needs scroll view.
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                if((dirtyFlags & 0xb0000L) != 0) {
                    if(viewModelIsClientNeedsVisibleGet) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }

                // read isClientNeedsVisible ? fa_up_arrow : fa_down_arrow
                if ((dirtyFlags & 0xb0000L) != 0) {
                    // Same up/down rule as the other two section arrows, applied to the
                    // client-needs section.
                    clientNeedsArrowText = clientNeedsUpDownImage.getResources().getString(viewModelIsClientNeedsVisibleGet ? R.string.fa_up_arrow : R.string.fa_down_arrow);
                } else {
                    clientNeedsArrowText = null;
                }
            } else {
                viewModelIsClientNeedsVisibleGet = false;
                clientNeedsArrowText = null;
            }
        } else {
            // With no view-model bit dirty, every derived value falls back to a default. The later
            // stages still run, but their dirty tests fail, so no view is written except through
            // executeBindingsOn.
            viewModelIsClientNeedsVisibleGet = false;
            progressVisibility = 0;
            wcShowNoViewVisibility = 0;
            testAnalysisMainLayoutVisibility = 0;
            testAnalysisMainLayoutForNgnSimVisibility = 0;
            layoutAnswerChangesVisibility = 0;
            avgScoreTvBoxVisibility = 0;
            viewModelDisplayViewGet = false;
            viewModelIsSubjectsVisibleGet = false;
            viewModelIsSubjectHeaderVisibleGet = false;
            viewModelIsSystemsVisibleGet = false;
            cumPerformanceIsAdaptiveTest = false;
            isLowDifficulty = false;
            viewModelIsSystemHeaderVisibleGet = false;
            viewModelIsClientNeedsHeaderVisibleGet = false;
            percentileValueTextColor = 0;
            levelOfPreparednessValueTextColor = 0;
            othersAverageText = null;
            superDivisionArrowText = null;
            clientNeedsArrowText = null;
            adaptiveTestSuffix = null;
            subDivisionArrowText = null;
            viewModelCumPerformance = null;
            levelOfPreparednessValueText = null;
            catPerformanceAvgDifficultyMultiplier = 0.0f;
            catPerformanceScaledAvgDifficultyMultiplier = 0.0f;
            avgDifficultyMultiplierText = null;
            viewModelTopLevelProduct = null;
            cumPerformanceTestType = null;
            viewModelCumPerformanceGet = null;
            catPerformanceFormattedPercentileRank = null;
            levelOfPreparednessMessage = null;
        }

        // read topLevelProduct == TopLevelProduct.NCLEX
        boolean isNclex;
        // Runs only when dirtyFlags_1 0x200000 was set by the adaptive branch. The product is read
        // again from the view model, or taken from the local value (null) when there is no view
        // model.
        if ((dirtyFlags_1 & 0x200000L) != 0 && (viewModel != null ? viewModel.getTopLevelProduct() : viewModelTopLevelProduct)
                == QbankEnumsKotlin.TopLevelProduct.NCLEX) {
            isNclex = true;
        } else {
            isNclex = false;
        }
        boolean nclexAndNotSim;
        // Runs only when the test is not adaptive (bit 0x1000000000). With a null view model,
        // qbank and form ids of 0 are passed to CommonUtils.isNclexAndNotSim.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            int viewModelQbankId;
            int viewModelFormId;
            if (viewModel != null) {
                viewModelQbankId = viewModel.getQbankId();
                viewModelFormId = viewModel.getFormId();
            } else {
                viewModelFormId = 0;
                viewModelQbankId = 0;
            }
            nclexAndNotSim = CommonUtils.isNclexAndNotSim(viewModelQbankId, viewModelFormId);
        } else {
            nclexAndNotSim = false;
        }
        boolean showCapsule;
        // Reads the view model's capsule preference only when the client-needs header is hidden.
        // Otherwise the later step forces showCapsule true without calling it.
        if ((dirtyFlags & 0x4000000000L) != 0 && viewModel != null) {
            // read viewModel.getShowCapsule()
            showCapsule = viewModel.getShowCapsule();
        } else {
            showCapsule = false;
        }
        String difficultyLevelText;
        // Runs only for multipliers above 0.7. The 0.7-or-less case fills difficultyLevelText
        // later with the "lower" string instead.
        if ((dirtyFlags_1 & 0x40000L) != 0) {
            // read avgDifficultyMultiplier <= 1.2f ? medium : higher
            boolean isMediumDifficulty = catPerformanceAvgDifficultyMultiplier <= 1.2f;
            if((dirtyFlags_1 & 0x40000L) != 0) {
                if(isMediumDifficulty) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }
            difficultyLevelText = tvDifficultyLevelMessage.getResources().getString(isMediumDifficulty ? R.string.medium : R.string.higher);
        } else {
            difficultyLevelText = null;
        }
        boolean isNotWrittenCommunication;
        // Runs only when displayView is true. The field is re-read and registered on local id 9
        // again so that the test type reflects the current performance result.
        if ((dirtyFlags & 0x80000000L) != 0) {
            ObservableField<CumPerformanceResultKotlin> cumPerformance = viewModel != null ? viewModel.getCumPerformance() : viewModelCumPerformance;
            updateRegistration(9, cumPerformance);
            if (cumPerformance != null) {
                viewModelCumPerformanceGet = cumPerformance.get();
            }

            // read testType != CpaTestType.WRITTEN_COMMUNICATION
            isNotWrittenCommunication = (viewModelCumPerformanceGet != null ? viewModelCumPerformanceGet.getTestType() : cumPerformanceTestType) != QbankEnumsKotlin.CpaTestType.WRITTEN_COMMUNICATION;
        } else {
            isNotWrittenCommunication = false;
        }
        boolean isNotClientNeedsSelected;
        boolean isClientNeedsSelected;
        // The selected report type is read only if at least one section flag, among systems,
        // subjects, subject header, client-needs header and client-needs visible, is true in this
        // pass. When all are false, both derived booleans stay false, so every header and scroll
        // view that depends on them resolves to GONE.
        if ((dirtyFlags & 0x280080220000000L) == 0 && (dirtyFlags_1 & 0x200L) == 0) {
            isNotClientNeedsSelected = false;
            isClientNeedsSelected = false;
        } else {
            ObservableInt viewModelSelectedReportsTypeId;
            if (viewModel != null) {
                // read viewModel.getSelectedReportsTypeId()
                viewModelSelectedReportsTypeId = viewModel.getSelectedReportsTypeId();
            } else {
                viewModelSelectedReportsTypeId = null;
            }
            // Registers local id 13 here instead of in the earlier block, so the listener exists
            // only while some section that depends on the selection is in play.
            updateRegistration(13, viewModelSelectedReportsTypeId);

            int viewModelSelectedReportsTypeIdGet;
            if (viewModelSelectedReportsTypeId != null) {
                // read viewModel.getSelectedReportsTypeId().get()
                viewModelSelectedReportsTypeIdGet = viewModelSelectedReportsTypeId.get();
            } else {
                // A null observable gives 0, which counts as client needs selected only if the
                // CLIENT_NEEDS id is 0.
                viewModelSelectedReportsTypeIdGet = 0;
            }

            // read selectedReportsTypeId == QuestionCategory.CLIENT_NEEDS.id
            isClientNeedsSelected = (dirtyFlags & 0x80000200000000L) != 0
                    && viewModelSelectedReportsTypeIdGet == QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS.getId();
            isNotClientNeedsSelected = ((dirtyFlags & 0x200080020000000L) != 0 || (dirtyFlags_1 & 0x200L) != 0)
                    && viewModelSelectedReportsTypeIdGet != QbankEnumsKotlin.QuestionCategory.CLIENT_NEEDS.getId();
        }
        int systemsScrollviewVisibility;
        if ((dirtyFlags & 0xa2002L) != 0) {
            // The systems scroll view shows only when systems are expanded and the selected report
            // type is not client needs. For example, expanded with client needs selected gives
            // GONE.
            boolean showSystems = viewModelIsSystemsVisibleGet ? isNotClientNeedsSelected : false;
            if((dirtyFlags & 0xa2002L) != 0) {
                if(showSystems) {
                        dirtyFlags |= 0x2000000000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000000000L;
                }
            }
            systemsScrollviewVisibility = showSystems ? View.VISIBLE : View.GONE;
        } else {
            systemsScrollviewVisibility = 0;
        }
        int mboundView3Visibility;
        if ((dirtyFlags & 0xa0210L) != 0) {
            // Overwrites the shared local. mboundView3 shows only when displayView is true and the
            // test type is not written communication.
            if (!viewModelDisplayViewGet) {
                isNotWrittenCommunication = false;
            }
            if((dirtyFlags & 0xa0210L) != 0) {
                if(isNotWrittenCommunication) {
                        dirtyFlags |= 0x8000000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000000L;
                }
            }
            mboundView3Visibility = isNotWrittenCommunication ? View.VISIBLE : View.GONE;
        } else {
            mboundView3Visibility = 0;
        }
        int clientNeedsScrollviewVisibility;
        // Starts from VISIBLE and switches to GONE unless client needs is both expanded and the
        // selected type. The value is written only under the same 0xb2000 mask.
        if ((dirtyFlags & 0xb2000L) != 0 && !(viewModelIsClientNeedsVisibleGet ? isClientNeedsSelected : false)) {
            clientNeedsScrollviewVisibility = View.GONE;
        } else {
            clientNeedsScrollviewVisibility = View.VISIBLE;
        }
        int groupLevelOfPreparednessVisibility;
        int adaptiveTestAnalysisContainerVisibility;
        if ((dirtyFlags & 0xa0200L) != 0) {
            // The level-of-preparedness group needs an adaptive test on the NCLEX product. The
            // adaptive container shows for any adaptive test, or for a non-adaptive one that
            // isNclexAndNotSim accepts.
            groupLevelOfPreparednessVisibility = (cumPerformanceIsAdaptiveTest ? isNclex : false) ? View.VISIBLE : View.GONE;
            adaptiveTestAnalysisContainerVisibility = (cumPerformanceIsAdaptiveTest ? true : nclexAndNotSim) ? View.VISIBLE : View.GONE;
        } else {
            groupLevelOfPreparednessVisibility = 0;
            adaptiveTestAnalysisContainerVisibility = 0;
        }
        int analysisTypeSelectorCapsuleVisibility;
        if ((dirtyFlags & 0xa4000L) != 0) {
            // The capsule selector is visible when the client-needs header is visible, or
            // otherwise when the view model's getShowCapsule returns true.
            if (viewModelIsClientNeedsHeaderVisibleGet) {
                showCapsule = true;
            }
            if((dirtyFlags & 0xa4000L) != 0) {
                if(showCapsule) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            analysisTypeSelectorCapsuleVisibility = showCapsule ? View.VISIBLE : View.GONE;
        } else {
            analysisTypeSelectorCapsuleVisibility = 0;
        }
        int subjectsScrollviewVisibility;
        if ((dirtyFlags & 0xa2080L) != 0) {
            // Same rule as for systems: subjects expanded and client needs not selected.
            boolean showSubjects = viewModelIsSubjectsVisibleGet ? isNotClientNeedsSelected : false;
            if((dirtyFlags & 0xa2080L) != 0) {
                if(showSubjects) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }
            subjectsScrollviewVisibility = showSubjects ? View.VISIBLE : View.GONE;
        } else {
            subjectsScrollviewVisibility = 0;
        }
        int clientNeedsHeaderVisibility;
        if ((dirtyFlags & 0xa6000L) != 0) {
            // The client-needs header shows only when its flag is true and client needs is the
            // selected report type.
            clientNeedsHeaderVisibility = (viewModelIsClientNeedsHeaderVisibleGet ? isClientNeedsSelected : false) ? View.VISIBLE : View.GONE;
        } else {
            clientNeedsHeaderVisibility = 0;
        }
        // The super-division header shows when the subject header flag is true and client needs is
        // not selected.
        int superDivisionHeaderVisibility = (dirtyFlags & 0xa2008L) != 0
                ? ((viewModelIsSubjectHeaderVisibleGet ? isNotClientNeedsSelected : false) ? View.VISIBLE : View.GONE) : 0;
        int subDivisionHeaderVisibility;
        if ((dirtyFlags & 0xa2100L) != 0) {
            // Overwrites isNotClientNeedsSelected. This step must stay after the systems, subjects
            // and super-division steps, which read the value before it is changed here.
            if (!viewModelIsSystemHeaderVisibleGet) {
                isNotClientNeedsSelected = false;
            }
            if((dirtyFlags & 0xa2100L) != 0) {
                if(isNotClientNeedsSelected) {
                        dirtyFlags |= 0x8000000000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000000000L;
                }
            }
            subDivisionHeaderVisibility = isNotClientNeedsSelected ? View.VISIBLE : View.GONE;
        } else {
            subDivisionHeaderVisibility = 0;
        }
        String difficultyLevelMessageText;
        if ((dirtyFlags & 0xa0240L) != 0) {
            // Replaces the null left by the skipped medium/higher lookup with "lower" for
            // multipliers of 0.7 or less.
            if (isLowDifficulty) {
                difficultyLevelText = tvDifficultyLevelMessage.getResources().getString(R.string.lower);
            }
            // Builds the difficulty message from the adaptive suffix and the tier word. For
            // example, an adaptive test with multiplier 0.5 passes " CAT" and the "lower" string.
            difficultyLevelMessageText = tvDifficultyLevelMessage.getResources()
                    .getString(R.string.adaptive_test_questions_difficulty_level_message, adaptiveTestSuffix, difficultyLevelText);
        } else {
            difficultyLevelMessageText = null;
        }

        // The view writes follow, each under the same mask that computed its value. That keeps the
        // defaults from unevaluated branches off the views.
        if ((dirtyFlags & 0xa0200L) != 0) {
            this.adaptiveTestAnalysisContainer.setVisibility(adaptiveTestAnalysisContainerVisibility);
            this.groupLevelOfPreparednessViews.setVisibility(groupLevelOfPreparednessVisibility);
            // The include's visibility is set on its root view, because the included binding
            // object is not itself a view.
            this.layoutAnswerChanges.getRoot().setVisibility(layoutAnswerChangesVisibility);
            TextViewBindingAdapter.setText(this.othersAverage, othersAverageText);
            this.wcShowNoViewTV.setVisibility(wcShowNoViewVisibility);
        }
        if ((dirtyFlags & 0xa4000L) != 0) {
            this.analysisTypeSelectorCapsuleLayout.setVisibility(analysisTypeSelectorCapsuleVisibility);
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
            TextViewBindingAdapter.setText(this.clientNeedsUpDownImage, clientNeedsArrowText);
        }
        // Mask 0x80000 is set only by invalidateAll, so these labels and the fixed 0.50 to 1.50
        // scale ends are written on a full invalidation and not on a view model change.
        if ((dirtyFlags & 0x80000L) != 0) {
            // The answer-changes include gets its header text through its own setter, so it is
            // rendered by that binding's next pass, which runs at the end of this method.
            this.layoutAnswerChanges.setHeader(getRoot().getResources().getString(R.string.performance_answer_changes_header));
            TextViewBindingAdapter.setText(this.tvDifficultyLevelLabel,
                    tvDifficultyLevelLabel.getResources().getString(R.string.difficulty_level, ""));
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessLabel,
                    tvLevelOfPreparednessLabel.getResources().getString(R.string.level_of_preparedness, ":"));
            TextViewBindingAdapter.setText(this.tvPercentileLabel,
                    tvPercentileLabel.getResources().getString(R.string.percentile, ":"));
            // Formats with the default locale, as the multiplier value above does, so the scale
            // ends and the value share the same decimal separator.
            TextViewBindingAdapter.setText(this.tvProgressMax, String.format("%.2f", 1.5f));
            TextViewBindingAdapter.setText(this.tvProgressMin, String.format("%.2f", 0.5f));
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
            TextViewBindingAdapter.setText(this.subDivisionUpDownImage, subDivisionArrowText);
        }
        if ((dirtyFlags & 0xa2080L) != 0) {
            this.subjectsScrollview.setVisibility(subjectsScrollviewVisibility);
        }
        if ((dirtyFlags & 0xa2008L) != 0) {
            this.superDivisionHeader.setVisibility(superDivisionHeaderVisibility);
        }
        if ((dirtyFlags & 0xa0080L) != 0) {
            TextViewBindingAdapter.setText(this.superDivisionUpDownImage, superDivisionArrowText);
        }
        if ((dirtyFlags & 0xa2002L) != 0) {
            this.systemsScrollview.setVisibility(systemsScrollviewVisibility);
        }
        if ((dirtyFlags & 0xa0240L) != 0) {
            TextViewBindingAdapter.setText(this.tvDifficultyLevelMessage, difficultyLevelMessageText);
        }
        if ((dirtyFlags & 0xa0040L) != 0) {
            TextViewBindingAdapter.setText(this.tvDifficultyLevelValue, avgDifficultyMultiplierText);
            // Passes the scaled multiplier (0.0 when there is no CAT data) as the horizontal
            // constraint bias of the value label.
            CustomBindingAdapter.setLayoutConstraintHorizontalBias(this.tvDifficultyLevelValue, catPerformanceScaledAvgDifficultyMultiplier);
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessMessage, levelOfPreparednessMessage);
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessValue, levelOfPreparednessValueText);
            this.tvLevelOfPreparednessValue.setTextColor(levelOfPreparednessValueTextColor);
            TextViewBindingAdapter.setText(this.tvPercentileValue, catPerformanceFormattedPercentileRank);
            this.tvPercentileValue.setTextColor(percentileValueTextColor);
        }
        // The included bindings run on every pass, after this layout's own writes, so the header
        // set on the answer-changes include is already in place when that binding executes.
        executeBindingsOn(tabLayoutMaster);
        executeBindingsOn(yourScoreInclude);
        executeBindingsOn(answerChangesInclude);
        executeBindingsOn(questionPerformanceInclude);
        executeBindingsOn(chanceOfPassingLayout);
        executeBindingsOn(layoutAnswerChanges);
    }
}
