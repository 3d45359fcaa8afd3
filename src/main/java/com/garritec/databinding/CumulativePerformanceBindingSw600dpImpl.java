/*
 * Binds the sw600dp variant of a cumulative-performance screen to a ReportsViewModelKotlin and a
 * header click listener. It turns eight ObservableBoolean flags into view visibility and up/down
 * arrow text. Setters and observable-change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the instance lock and reapplies
 * only the views whose bits are set. Setting the view model or invalidating everything recomputes
 * every flag, while the header listener has a bit of its own. An included tab_layout binding is
 * kept in step: invalidation, pending checks, the lifecycle owner and each binding pass are all
 * forwarded to it.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;

/**
 * Concrete binding that fills the view fields of CumulativePerformanceBinding from one inflated
 * tree and keeps them in step with its two variables and the observables read from the view model.
 */
public class CumulativePerformanceBindingSw600dpImpl extends CumulativePerformanceBinding {

    /**
     * Describes the layout includes for all 69 binding slots; only one include is registered, so
     * every other slot holds a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to the binding slot that view is stored in. Slots 16 to 68 are filled this
     * way; slots 0 to 15 are absent from this map.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 69 here must equal the count passed to mapBindings, since both size the same slot
        // array, indexed 0 to 68.
        sIncludes = new ViewDataBinding.IncludedLayouts(69);
        // The view in slot 1 holds the tab_layout include. The include's own binding lands in slot
        // 15 and reaches the superclass cast to TabLayoutBinding.
        sIncludes.setIncludes(1,
                new String[]{"tab_layout"},
                new int[]{15},
                new int[]{R.layout.tab_layout});
        // A new entry needs a slot number not already used and below 69, or mapBindings has
        // nowhere in the array to put the view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.answerChangesTV, 16);
        sViewsWithIds.put(R.id.performanceLayout, 17);
        sViewsWithIds.put(R.id.overAllPercentileLayout, 18);
        sViewsWithIds.put(R.id.yourScoreLayout, 19);
        sViewsWithIds.put(R.id.scoreTv, 20);
        sViewsWithIds.put(R.id.overallPercentileLayout, 21);
        sViewsWithIds.put(R.id.overAllPercentileTV, 22);
        sViewsWithIds.put(R.id.percentileGraphsAndAnswerChangesLayoutSp, 23);
        sViewsWithIds.put(R.id.performanceCircleLayout, 24);
        sViewsWithIds.put(R.id.overallCorrectLayout, 25);
        sViewsWithIds.put(R.id.correctPerformanceCircle, 26);
        sViewsWithIds.put(R.id.txtCorrectQuestions, 27);
        sViewsWithIds.put(R.id.correctQ, 28);
        sViewsWithIds.put(R.id.overallIncorrectLayout, 29);
        sViewsWithIds.put(R.id.incorrectPerformanceCircle, 30);
        sViewsWithIds.put(R.id.txtIncorrectQuestions, 31);
        sViewsWithIds.put(R.id.inCorrectQ, 32);
        sViewsWithIds.put(R.id.overallOmittedLayout, 33);
        sViewsWithIds.put(R.id.omittedPerformanceCircle, 34);
        sViewsWithIds.put(R.id.txtOmmittedQuestions, 35);
        sViewsWithIds.put(R.id.omittedQ, 36);
        sViewsWithIds.put(R.id.answerChangesLayoutSp, 37);
        sViewsWithIds.put(R.id.textViewSp, 38);
        sViewsWithIds.put(R.id.corrToIncTvSp, 39);
        sViewsWithIds.put(R.id.incToCorrTvSp, 40);
        sViewsWithIds.put(R.id.incToIncTvSp, 41);
        sViewsWithIds.put(R.id.answerChangeandTimeSpentLayout, 42);
        sViewsWithIds.put(R.id.textView8, 43);
        sViewsWithIds.put(R.id.corrToIncTv, 44);
        sViewsWithIds.put(R.id.incToCorrTv, 45);
        sViewsWithIds.put(R.id.incToIncTv, 46);
        sViewsWithIds.put(R.id.averageTimeSpentTable, 47);
        sViewsWithIds.put(R.id.overallRow, 48);
        sViewsWithIds.put(R.id.textView4, 49);
        sViewsWithIds.put(R.id.overallTv, 50);
        sViewsWithIds.put(R.id.overallOthersTv, 51);
        sViewsWithIds.put(R.id.withCalcRow, 52);
        sViewsWithIds.put(R.id.withCalcTv, 53);
        sViewsWithIds.put(R.id.withCalcOthersTv, 54);
        sViewsWithIds.put(R.id.withoutCalcRow, 55);
        sViewsWithIds.put(R.id.withoutCalTv, 56);
        sViewsWithIds.put(R.id.withoutCalOthersTv, 57);
        sViewsWithIds.put(R.id.subjectSystemLayout, 58);
        sViewsWithIds.put(R.id.nameTV, 59);
        sViewsWithIds.put(R.id.percentileTv, 60);
        sViewsWithIds.put(R.id.correctCountTv, 61);
        sViewsWithIds.put(R.id.incorrectCountTv, 62);
        sViewsWithIds.put(R.id.omittedCountTv, 63);
        sViewsWithIds.put(R.id.systemTV, 64);
        sViewsWithIds.put(R.id.percentileTextView, 65);
        sViewsWithIds.put(R.id.correctCountTextView, 66);
        sViewsWithIds.put(R.id.incorrectCountTextView, 67);
        sViewsWithIds.put(R.id.omittedCountTextView, 68);
    }

    // Bits 0-8: observed view-model fields and the tab layout, 9: headerOnClickListener,
    // 10: viewModel, 11: invalidate all; higher bits record which branch each field took.
    private long mDirtyFlags = -1L;
    /**
     * ProgressBar from slot 14 that has no superclass field, so this class keeps it. Its
     * visibility follows viewModel.isLoading.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView14;

    /**
     * mapBindings walks root and returns an array indexed by slot, using sIncludes and
     * sViewsWithIds to decide where each view goes; the private constructor then hands the entries
     * to the superclass.
     */
    public CumulativePerformanceBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed to super is the number of local field ids (0 to 8) that updateRegistration and
     * onFieldChange use. The casts must keep the superclass parameter order. Each null is a
     * superclass view absent from this layout, so that field stays null in this configuration.
     */
    private CumulativePerformanceBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , null
            , (android.widget.LinearLayout) bindings[42]
            , null
            , (android.widget.TableLayout) bindings[5]
            , (android.widget.TableLayout) bindings[37]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , null
            , (android.widget.LinearLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.TableLayout) bindings[47]
            , null
            , null
            , null
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[44]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[39]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[66]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[61]
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[26]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[28]
            , (android.widget.LinearLayout) bindings[0]
            , (com.garritec.customcontrol.webview.CustomWebView16Above) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[32]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[45]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[40]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[46]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[41]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[67]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[62]
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[30]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[59]
            , (android.widget.LinearLayout) bindings[13]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[68]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[63]
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[34]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[36]
            , (android.widget.LinearLayout) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[33]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[51]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TableRow) bindings[48]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[50]
            , (android.widget.LinearLayout) bindings[23]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[65]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[60]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ScrollView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.databinding.TabLayoutBinding) bindings[15]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[58]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[64]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[49]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[43]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[38]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[27]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[35]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[54]
            , (android.widget.TableRow) bindings[52]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[53]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[57]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[56]
            , (android.widget.TableRow) bindings[55]
            , (android.widget.LinearLayout) bindings[19]
            );
        // Setting the tag to null clears the marker that mapBindings read for this view, so
        // getTag() returns null afterwards.
        this.answerChangesLayout.setTag(null);
        // The three headers all get headerOnClickListener, so these fixed string tags let one
        // listener tell them apart through getTag().
        this.answerHeader.setTag("ANSWER_CHANGES_HEADER");
        // "show" and "hide" are starting tags on the arrows and tray layouts. No binding pass in
        // this class changes them later.
        this.answerHeaderUpDownArrow.setTag("show");
        this.cumPerformMasterLayout.setTag(null);
        this.cumPerformanceWebView.setTag(null);
        // Assigned here because the superclass constructor does not take this view; it must be set
        // before the first pass uses it.
        this.mboundView14 = (android.widget.ProgressBar) bindings[14];
        this.mboundView14.setTag(null);
        this.noDataLayout.setTag(null);
        this.performanceDataLayout.setTag(null);
        this.performanceMasterLayout.setTag(null);
        this.subDivisionHeader.setTag("SYSTEM_DIVISION_HEADER");
        this.subjectTrayUpDownArrow.setTag("show");
        this.superDivLayout.setTag("hide");
        this.superDivisionHeader.setTag("NAME_DIVISION_HEADER");
        this.systemDivLayout.setTag("hide");
        this.systemTrayUpDownArrow.setTag("show");
        // Links the root view to this binding so the binding can be found again from the view.
        setRootTag(root);
        // Runs last, after every field is assigned. It replaces the initial -1 flags with the
        // invalidate-all bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of OR-ing: 0x800 alone is enough, because every mask tested in
        // executeBindings includes that bit.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // The included tab binding is invalidated too, so the next executeBindingsOn call redoes
        // all of its work.
        sectionTabLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the setters use. Pending is true if any bit is set here or the
        // included binding still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sectionTabLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only for the two ids this layout declares, and false so a caller knows the id
     * is not a variable here. A value of the wrong type throws ClassCastException, while null
     * passes the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.headerOnClickListener == variableId) {
            setHeaderOnClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.ReportsViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener before setting bit 0x200. That bit matches only the 0xa00 mask, so the
     * pass reapplies the three header listeners and reads no observable again.
     */
    @Override
    public void setHeaderOnClickListener(@Nullable android.view.View.OnClickListener HeaderOnClickListener) {
        this.mHeaderOnClickListener = HeaderOnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of this binding's own property, then schedules the pass that applies
        // the new listener.
        notifyPropertyChanged(BR.headerOnClickListener);
        super.requestRebind();
    }
    /**
     * Bit 0x400 is part of every flag-block mask (0xc01 through 0xd00). A new model therefore
     * re-reads all eight observables and moves the listener registrations onto them. A null model
     * turns every flagged view GONE and every arrow to fa_down_arrow.
     */
    @Override
    public void setViewModel(@Nullable com.garritec.viewmodel.ReportsViewModelKotlin ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The included tab binding gets the same owner, so any LiveData it observes follows the same
     * lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sectionTabLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 to 6 and 8 are view-model
     * observables, and 7 is the tab layout. Returning true tells the base class that dirty bits
     * were set and a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPerformanceViewVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsAnswerChangesLayoutVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsNoDataLayoutVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsSystemsLayoutVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsSubjectsLayoutVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelIsWebViewVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelIsLoadingVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeSectionTabLayout((com.garritec.databinding.TabLayoutBinding) object, fieldId);
            case 8 :
                return onChangeViewModelIsAnswerLayoutVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An unknown slot marks nothing, so no pass is scheduled for it.
        return false;
    }
    /**
     * The bit is 1 shifted left by the slot number, so slot 0 gives 0x1. Only BR._all counts,
     * which is the id ObservableBoolean reports when its value is set. Any other field id returns
     * false and marks nothing.
     */
    private boolean onChangeViewModelIsPerformanceViewVisible(androidx.databinding.ObservableBoolean ViewModelIsPerformanceViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsAnswerChangesLayoutVisible(androidx.databinding.ObservableBoolean ViewModelIsAnswerChangesLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsNoDataLayoutVisible(androidx.databinding.ObservableBoolean ViewModelIsNoDataLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSystemsLayoutVisible(androidx.databinding.ObservableBoolean ViewModelIsSystemsLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSubjectsLayoutVisible(androidx.databinding.ObservableBoolean ViewModelIsSubjectsLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsWebViewVisible(androidx.databinding.ObservableBoolean ViewModelIsWebViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoadingVisible(androidx.databinding.ObservableBoolean ViewModelIsLoadingVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is in none of the masks tested in executeBindings. It only causes a pass, and the
     * work on the include is done by executeBindingsOn at the end of that pass.
     */
    private boolean onChangeSectionTabLayout(com.garritec.databinding.TabLayoutBinding SectionTabLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 gives bit 0x100, which executeBindings tests through the mask 0xd00.
     */
    private boolean onChangeViewModelIsAnswerLayoutVisible(androidx.databinding.ObservableBoolean ViewModelIsAnswerLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A change that arrives during the
        // pass sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults are null or 0, where 0 equals View.VISIBLE. Each local is applied only under
        // the same mask that computes it, so a default is never written to a view.
        java.lang.String viewModelIsAnswerLayoutVisibleFaUpArrowFaDownArrow = null;
        int viewModelIsSubjectsLayoutVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelIsSystemsLayoutVisibleFaUpArrowFaDownArrow = null;
        int viewModelIsSystemsLayoutVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsWebViewVisibleViewVISIBLEViewGONE = 0;
        // The listener and the model are read once into locals, so the whole pass works from one
        // pair even if a setter runs meanwhile.
        android.view.View.OnClickListener headerOnClickListener = mHeaderOnClickListener;
        java.lang.String viewModelIsSubjectsLayoutVisibleFaUpArrowFaDownArrow = null;
        int viewModelIsNoDataLayoutVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsAnswerLayoutVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsPerformanceViewVisibleViewVISIBLEViewGONE = 0;
        com.garritec.viewmodel.ReportsViewModelKotlin viewModel = mViewModel;
        int viewModelIsAnswerChangesLayoutVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsLoadingVisibleViewVISIBLEViewGONE = 0;

        // 0xd7f covers bits 0 to 6, 8, 10 and 11. It leaves out 7 (tab layout) and 9 (listener),
        // since neither needs an observable read. With only the listener changed, 0x200 & 0xd7f is
        // 0, so this whole block is skipped and only the 0xa00 apply step runs.
        if ((dirtyFlags & 0xd7fL) != 0) {


            // 0xc01 is this flag's own bit 0x1 plus 0x400 (view model) and 0x800 (invalidate all).
            // Each block below has the same shape, with its own bit.
            if ((dirtyFlags & 0xc01L) != 0) {

                    androidx.databinding.ObservableBoolean viewModelIsPerformanceViewVisible = null;
                    boolean viewModelIsPerformanceViewVisibleGet = false;
                    if (viewModel != null) {
                        // read viewModel.isPerformanceViewVisible
                        viewModelIsPerformanceViewVisible = viewModel.isPerformanceViewVisible();
                    }
                    // Moves the slot-0 listener from the previous observable to this one. Passing
                    // null drops the registration, so an old model stops scheduling passes.
                    updateRegistration(0, viewModelIsPerformanceViewVisible);
                    // A null model or null observable leaves the value false, which gives
                    // View.GONE.
                    if (viewModelIsPerformanceViewVisible != null) {
                        viewModelIsPerformanceViewVisibleGet = viewModelIsPerformanceViewVisible.get();
                    }
                if((dirtyFlags & 0xc01L) != 0) {
                    if(viewModelIsPerformanceViewVisibleGet) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }

                // read viewModel.isPerformanceViewVisible.get() ? View.VISIBLE : View.GONE
                viewModelIsPerformanceViewVisibleViewVISIBLEViewGONE = ((viewModelIsPerformanceViewVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Drives answerChangesLayout visibility, with dirty bit 0x2 from slot 1.
            if ((dirtyFlags & 0xc02L) != 0) {

                    androidx.databinding.ObservableBoolean viewModelIsAnswerChangesLayoutVisible = null;
                    boolean viewModelIsAnswerChangesLayoutVisibleGet = false;
                    if (viewModel != null) {
                        // read viewModel.isAnswerChangesLayoutVisible
                        viewModelIsAnswerChangesLayoutVisible = viewModel.isAnswerChangesLayoutVisible();
                    }
                    updateRegistration(1, viewModelIsAnswerChangesLayoutVisible);
                    if (viewModelIsAnswerChangesLayoutVisible != null) {
                        viewModelIsAnswerChangesLayoutVisibleGet = viewModelIsAnswerChangesLayoutVisible.get();
                    }
                if((dirtyFlags & 0xc02L) != 0) {
                    if(viewModelIsAnswerChangesLayoutVisibleGet) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }

                // read viewModel.isAnswerChangesLayoutVisible.get() ? View.VISIBLE : View.GONE
                viewModelIsAnswerChangesLayoutVisibleViewVISIBLEViewGONE = ((viewModelIsAnswerChangesLayoutVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Drives noDataLayout visibility, with dirty bit 0x4 from slot 2.
            if ((dirtyFlags & 0xc04L) != 0) {

                    androidx.databinding.ObservableBoolean viewModelIsNoDataLayoutVisible = null;
                    boolean viewModelIsNoDataLayoutVisibleGet = false;
                    if (viewModel != null) {
                        // read viewModel.isNoDataLayoutVisible
                        viewModelIsNoDataLayoutVisible = viewModel.isNoDataLayoutVisible();
                    }
                    updateRegistration(2, viewModelIsNoDataLayoutVisible);
                    if (viewModelIsNoDataLayoutVisible != null) {
                        viewModelIsNoDataLayoutVisibleGet = viewModelIsNoDataLayoutVisible.get();
                    }
                if((dirtyFlags & 0xc04L) != 0) {
                    if(viewModelIsNoDataLayoutVisibleGet) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }

                // read viewModel.isNoDataLayoutVisible.get() ? View.VISIBLE : View.GONE
                viewModelIsNoDataLayoutVisibleViewVISIBLEViewGONE = ((viewModelIsNoDataLayoutVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // One flag drives two outputs: systemDivLayout visibility and the
            // systemTrayUpDownArrow text. The arrow string is read through that view's own
            // resources.
            if ((dirtyFlags & 0xc08L) != 0) {

                    androidx.databinding.ObservableBoolean viewModelIsSystemsLayoutVisible = null;
                    boolean viewModelIsSystemsLayoutVisibleGet = false;
                    if (viewModel != null) {
                        // read viewModel.isSystemsLayoutVisible
                        viewModelIsSystemsLayoutVisible = viewModel.isSystemsLayoutVisible();
                    }
                    updateRegistration(3, viewModelIsSystemsLayoutVisible);
                    if (viewModelIsSystemsLayoutVisible != null) {
                        viewModelIsSystemsLayoutVisibleGet = viewModelIsSystemsLayoutVisible.get();
                    }
                if((dirtyFlags & 0xc08L) != 0) {
                    if(viewModelIsSystemsLayoutVisibleGet) {
                            dirtyFlags = dirtyFlags | 0x20000L | 0x20000000L;
                    }
                    else {
                            dirtyFlags = dirtyFlags | 0x10000L | 0x10000000L;
                    }
                }

                // read viewModel.isSystemsLayoutVisible.get() ? View.VISIBLE : View.GONE
                viewModelIsSystemsLayoutVisibleViewVISIBLEViewGONE = ((viewModelIsSystemsLayoutVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isSystemsLayoutVisible.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                viewModelIsSystemsLayoutVisibleFaUpArrowFaDownArrow = ((viewModelIsSystemsLayoutVisibleGet) ? (systemTrayUpDownArrow.getResources().getString(R.string.fa_up_arrow)) : (systemTrayUpDownArrow.getResources().getString(R.string.fa_down_arrow)));
            }
            // Drives superDivLayout visibility and the subjectTrayUpDownArrow text from the
            // subjects flag (bit 0x10, slot 4). For example, true gives VISIBLE and fa_up_arrow.
            if ((dirtyFlags & 0xc10L) != 0) {

                    androidx.databinding.ObservableBoolean viewModelIsSubjectsLayoutVisible = null;
                    boolean viewModelIsSubjectsLayoutVisibleGet = false;
                    if (viewModel != null) {
                        // read viewModel.isSubjectsLayoutVisible
                        viewModelIsSubjectsLayoutVisible = viewModel.isSubjectsLayoutVisible();
                    }
                    updateRegistration(4, viewModelIsSubjectsLayoutVisible);
                    if (viewModelIsSubjectsLayoutVisible != null) {
                        viewModelIsSubjectsLayoutVisibleGet = viewModelIsSubjectsLayoutVisible.get();
                    }
                if((dirtyFlags & 0xc10L) != 0) {
                    if(viewModelIsSubjectsLayoutVisibleGet) {
                            dirtyFlags = dirtyFlags | 0x2000000L | 0x800000L;
                    }
                    else {
                            dirtyFlags = dirtyFlags | 0x1000000L | 0x400000L;
                    }
                }

                // read viewModel.isSubjectsLayoutVisible.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                viewModelIsSubjectsLayoutVisibleFaUpArrowFaDownArrow = ((viewModelIsSubjectsLayoutVisibleGet) ? (subjectTrayUpDownArrow.getResources().getString(R.string.fa_up_arrow)) : (subjectTrayUpDownArrow.getResources().getString(R.string.fa_down_arrow)));
                // read viewModel.isSubjectsLayoutVisible.get() ? View.VISIBLE : View.GONE
                viewModelIsSubjectsLayoutVisibleViewVISIBLEViewGONE = ((viewModelIsSubjectsLayoutVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Drives cumPerformanceWebView visibility, with dirty bit 0x20 from slot 5.
            if ((dirtyFlags & 0xc20L) != 0) {

                    androidx.databinding.ObservableBoolean viewModelIsWebViewVisible = null;
                    boolean viewModelIsWebViewVisibleGet = false;
                    if (viewModel != null) {
                        // read viewModel.isWebViewVisible
                        viewModelIsWebViewVisible = viewModel.isWebViewVisible();
                    }
                    updateRegistration(5, viewModelIsWebViewVisible);
                    if (viewModelIsWebViewVisible != null) {
                        viewModelIsWebViewVisibleGet = viewModelIsWebViewVisible.get();
                    }
                if((dirtyFlags & 0xc20L) != 0) {
                    if(viewModelIsWebViewVisibleGet) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // read viewModel.isWebViewVisible.get() ? View.VISIBLE : View.GONE
                viewModelIsWebViewVisibleViewVISIBLEViewGONE = ((viewModelIsWebViewVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Reads viewModel.isLoading; the result sets the progress bar in slot 14, with dirty
            // bit 0x40 from slot 6.
            if ((dirtyFlags & 0xc40L) != 0) {

                    androidx.databinding.ObservableBoolean viewModelIsLoadingVisible = null;
                    boolean viewModelIsLoadingVisibleGet = false;
                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoadingVisible = viewModel.isLoading();
                    }
                    updateRegistration(6, viewModelIsLoadingVisible);
                    if (viewModelIsLoadingVisible != null) {
                        viewModelIsLoadingVisibleGet = viewModelIsLoadingVisible.get();
                    }
                if((dirtyFlags & 0xc40L) != 0) {
                    if(viewModelIsLoadingVisibleGet) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoadingVisibleViewVISIBLEViewGONE = ((viewModelIsLoadingVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xd00 is 0x100 plus 0x400 and 0x800. Registration uses slot 8 because slot 7 already
            // belongs to the tab layout.
            if ((dirtyFlags & 0xd00L) != 0) {

                    androidx.databinding.ObservableBoolean viewModelIsAnswerLayoutVisible = null;
                    boolean viewModelIsAnswerLayoutVisibleGet = false;
                    if (viewModel != null) {
                        // read viewModel.isAnswerLayoutVisible
                        viewModelIsAnswerLayoutVisible = viewModel.isAnswerLayoutVisible();
                    }
                    // Slot 8 must match the case 8 branch in onFieldChange, or changes to this
                    // flag would mark the wrong bit.
                    updateRegistration(8, viewModelIsAnswerLayoutVisible);
                    if (viewModelIsAnswerLayoutVisible != null) {
                        viewModelIsAnswerLayoutVisibleGet = viewModelIsAnswerLayoutVisible.get();
                    }
                if((dirtyFlags & 0xd00L) != 0) {
                    if(viewModelIsAnswerLayoutVisibleGet) {
                            dirtyFlags = dirtyFlags | 0x80000L | 0x200000000L;
                    }
                    else {
                            dirtyFlags = dirtyFlags | 0x40000L | 0x100000000L;
                    }
                }

                // read viewModel.isAnswerLayoutVisible.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                viewModelIsAnswerLayoutVisibleFaUpArrowFaDownArrow = ((viewModelIsAnswerLayoutVisibleGet) ? (answerHeaderUpDownArrow.getResources().getString(R.string.fa_up_arrow)) : (answerHeaderUpDownArrow.getResources().getString(R.string.fa_down_arrow)));
                // read viewModel.isAnswerLayoutVisible.get() ? View.VISIBLE : View.GONE
                viewModelIsAnswerLayoutVisibleViewVISIBLEViewGONE = ((viewModelIsAnswerLayoutVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Each apply step repeats the mask of its compute block, so a view is touched only when
        // its input may have changed. For example, if isWebViewVisible alone flips to true, the
        // flags are 0x20, only the 0xc20 steps run, and cumPerformanceWebView becomes VISIBLE.
        if ((dirtyFlags & 0xc02L) != 0) {

            this.answerChangesLayout.setVisibility(viewModelIsAnswerChangesLayoutVisibleViewVISIBLEViewGONE);
        }
        // Runs for a new listener (0x200) or a full invalidation (0x800). A null listener is
        // passed on as null to all three headers.
        if ((dirtyFlags & 0xa00L) != 0) {

            this.answerHeader.setOnClickListener(headerOnClickListener);
            this.subDivisionHeader.setOnClickListener(headerOnClickListener);
            this.superDivisionHeader.setOnClickListener(headerOnClickListener);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // The answer-layout flag sets both this arrow and performanceMasterLayout visibility.
            // TextViewBindingAdapter.setText leaves the text alone when the content is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerHeaderUpDownArrow, viewModelIsAnswerLayoutVisibleFaUpArrowFaDownArrow);
            this.performanceMasterLayout.setVisibility(viewModelIsAnswerLayoutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            this.cumPerformanceWebView.setVisibility(viewModelIsWebViewVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // Shows the progress bar from slot 14 while isLoading is true; otherwise it is GONE.
            this.mboundView14.setVisibility(viewModelIsLoadingVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            this.noDataLayout.setVisibility(viewModelIsNoDataLayoutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            this.performanceDataLayout.setVisibility(viewModelIsPerformanceViewVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectTrayUpDownArrow, viewModelIsSubjectsLayoutVisibleFaUpArrowFaDownArrow);
            // superDivLayout follows the subjects flag computed above, paired with the subject
            // arrow text.
            this.superDivLayout.setVisibility(viewModelIsSubjectsLayoutVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // systemDivLayout and its arrow change together, because both come from the single
            // systems flag.
            this.systemDivLayout.setVisibility(viewModelIsSystemsLayoutVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemTrayUpDownArrow, viewModelIsSystemsLayoutVisibleFaUpArrowFaDownArrow);
        }
        // Runs on every pass whatever the bits, so pending changes in the included tab binding are
        // applied along with this binding's own.
        executeBindingsOn(sectionTabLayout);
    }
}
