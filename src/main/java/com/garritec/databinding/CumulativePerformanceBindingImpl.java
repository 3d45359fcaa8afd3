/*
 * Keeps the views of the cumulative performance report in step with a reports view model and a
 * shared header click listener, using a long bitmask of pending work. Setters and observable
 * callbacks only set bits and ask for a rebind. executeBindings later snapshots and clears the
 * mask, reads each ObservableBoolean whose bit is set, re-registers it for change callbacks, and
 * applies GONE or VISIBLE plus up or down arrow text to the matching views. The included tab
 * layout binding is invalidated, checked for pending work, given the lifecycle owner and executed
 * alongside this one. Every read or write of the mask happens inside synchronized(this), so
 * callbacks can mark work while a pass runs.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.garritec.BR;
import com.garritec.R;

/**
 * Binds the cumulative performance screen to a ReportsViewModelKotlin. Eight
 * ObservableBoolean fields drive section visibility and the expand/collapse arrow text, one click
 * listener serves four headers, and an included tab layout is bound alongside.
 */
public class CumulativePerformanceBindingImpl extends CumulativePerformanceBinding  {

    /**
     * Layout description for mapBindings: 42 view slots in total, and one include entry.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(42);
        // The three arrays are parallel, one entry per include: the view in slot 1 holds the
        // tab_layout include, and its binding is placed in slot 17.
        sIncludes.setIncludes(1, 
            new String[] {"tab_layout"},
            new int[] {17},
            new int[] {R.layout.tab_layout});
        // Views found by layout id go into slots 18 to 41. mapBindings fills the lower slots from
        // the layout's binding tags and from the include entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.performanceLayout, 18);
        sViewsWithIds.put(R.id.overAllPercentileLayout, 19);
        sViewsWithIds.put(R.id.yourScoreLayout, 20);
        sViewsWithIds.put(R.id.scoreTv, 21);
        sViewsWithIds.put(R.id.overallPercentileLayout, 22);
        sViewsWithIds.put(R.id.overAllPercentileTV, 23);
        sViewsWithIds.put(R.id.overallCorrectLayout, 24);
        sViewsWithIds.put(R.id.correctPerformanceCircle, 25);
        sViewsWithIds.put(R.id.txtCorrectQuestions, 26);
        sViewsWithIds.put(R.id.correctQ, 27);
        sViewsWithIds.put(R.id.overallIncorrectLayout, 28);
        sViewsWithIds.put(R.id.incorrectPerformanceCircle, 29);
        sViewsWithIds.put(R.id.txtIncorrectQuestions, 30);
        sViewsWithIds.put(R.id.inCorrectQ, 31);
        sViewsWithIds.put(R.id.overallOmittedLayout, 32);
        sViewsWithIds.put(R.id.omittedPerformanceCircle, 33);
        sViewsWithIds.put(R.id.txtOmmittedQuestions, 34);
        sViewsWithIds.put(R.id.omittedQ, 35);
        sViewsWithIds.put(R.id.subjectSystemLayout, 36);
        sViewsWithIds.put(R.id.testModeTV, 37);
        sViewsWithIds.put(R.id.avgTimeSpentTV, 38);
        sViewsWithIds.put(R.id.nameTV, 39);
        sViewsWithIds.put(R.id.systemTV, 40);
        sViewsWithIds.put(R.id.noDataTextView, 41);
    }
    /**
     * Bits follow the flag mapping at the end of the class. The all-ones start value does not
     * survive, because the constructor's call to invalidateAll assigns 0x800 over it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView16;

    /**
     * mapBindings walks root once and fills a 42-slot array using sIncludes and sViewsWithIds. The
     * private constructor then casts those slots into typed fields.
     */
    public CumulativePerformanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed to super is the number of observable slots, matching localFieldId 0 to 8 in
     * onFieldChange. The view arguments are positional and must follow the base constructor's
     * parameter order, so changing a slot index or moving an argument casts the wrong view into a
     * field.
     */
    private CumulativePerformanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (android.widget.LinearLayout) bindings[4]
            , null
            , (android.widget.LinearLayout) bindings[2]
            , null
            , null
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , null
            , null
            , null
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[38]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , null
            , null
            , null
            , null
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[25]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[27]
            , (android.widget.LinearLayout) bindings[0]
            , (com.garritec.customcontrol.webview.CustomWebView16Above) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[31]
            , null
            , null
            , null
            , null
            , null
            , null
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[29]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[39]
            , (android.widget.LinearLayout) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[41]
            , null
            , null
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[33]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[35]
            , (android.widget.LinearLayout) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[32]
            , null
            , (android.widget.LinearLayout) bindings[22]
            , null
            , null
            , null
            , null
            , null
            , null
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (com.garritec.databinding.TabLayoutBinding) bindings[17]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[36]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[40]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[37]
            , null
            , null
            , null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[26]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[30]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[34]
            , null
            , null
            , null
            , null
            , null
            , null
            , (android.widget.LinearLayout) bindings[20]
            );
        // After mapping, each tagged view's tag is reset. Plain views get null, while the four
        // headers, the arrows and the two division layouts get fixed strings, so any code reading
        // getTag() on them sees those values instead of binding tags.
        this.answerChangeLayout.setTag(null);
        this.answerChangesHeader.setTag("ANSWER_CHANGES");
        this.answerChangesUpDownArrow.setTag("show");
        this.avgTimeSpentHeader.setTag("AVG_TIME_SPENT");
        this.avgTimeSpentLayout.setTag(null);
        this.avgTimeSpentUpDownArrow.setTag("show");
        this.cumPerformMasterLayout.setTag(null);
        this.cumPerformanceWebView.setTag(null);
        // The loading progress bar in slot 16 has no field in the base class, so it is held here.
        // Its visibility is later set from the view model's isLoading() observable.
        this.mboundView16 = (android.widget.ProgressBar) bindings[16];
        this.mboundView16.setTag(null);
        this.noDataLayout.setTag(null);
        this.performanceDataLayout.setTag(null);
        this.subDivisionHeader.setTag("SYSTEM_DIVISION_HEADER");
        this.subjectTrayUpDownArrow.setTag("show");
        this.superDivLayout.setTag("hide");
        this.superDivisionHeader.setTag("NAME_DIVISION_HEADER");
        this.systemDivLayout.setTag("hide");
        this.systemTrayUpDownArrow.setTag("show");
        // setRootTag attaches this binding to root so it can be found from the view. The
        // invalidateAll call after it schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x800 rather than OR-ing it in. Every mask in executeBindings contains that bit, so
     * the next pass rewrites all views whatever else was pending. The included tab layout is
     * invalidated too before the rebind request.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        sectionTabLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if any bit is set here or if the included tab layout reports its own
        // pending work. The lock guards only this binding's mask; the included binding is asked
        // outside it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id. An unknown id returns false and changes nothing, while a value
        // of the wrong type for a known id throws ClassCastException at the cast.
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

    @Override
    public void setHeaderOnClickListener(@Nullable android.view.View.OnClickListener HeaderOnClickListener) {
        this.mHeaderOnClickListener = HeaderOnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.headerOnClickListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.garritec.viewmodel.ReportsViewModelKotlin ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sectionTabLayout.setLifecycleOwner(lifecycleOwner);
    }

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
                return onChangeViewModelIsMobileAvgTimeSpentLayoutVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks bit 0x1, which is what ObservableBoolean reports
     * when set. Any other field id returns false and causes no rebind.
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
    /**
     * Bit 0x2 reruns the 0xc02 block, which sets answer-changes layout visibility and its arrow
     * text.
     */
    private boolean onChangeViewModelIsAnswerChangesLayoutVisible(androidx.databinding.ObservableBoolean ViewModelIsAnswerChangesLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives only the no-data layout's visibility.
     */
    private boolean onChangeViewModelIsNoDataLayoutVisible(androidx.databinding.ObservableBoolean ViewModelIsNoDataLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives systemDivLayout and systemTrayUpDownArrow together.
     */
    private boolean onChangeViewModelIsSystemsLayoutVisible(androidx.databinding.ObservableBoolean ViewModelIsSystemsLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives both superDivLayout and subjectTrayUpDownArrow from the one subjects flag.
     */
    private boolean onChangeViewModelIsSubjectsLayoutVisible(androidx.databinding.ObservableBoolean ViewModelIsSubjectsLayoutVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives only the web view's visibility.
     */
    private boolean onChangeViewModelIsWebViewVisible(androidx.databinding.ObservableBoolean ViewModelIsWebViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 comes from the observable that isLoading() returns and drives the progress bar.
     */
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
     * Bit 0x80 marks the included tab layout. That binding is executed at the end of every pass,
     * whatever bits are set.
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
     * Bit 0x100 drives avgTimeSpentLayout and avgTimeSpentUpDownArrow, so its mask is 0xd00, which
     * is 0x800 | 0x400 | 0x100.
     */
    private boolean onChangeViewModelIsMobileAvgTimeSpentLayoutVisible(androidx.databinding.ObservableBoolean ViewModelIsMobileAvgTimeSpentLayoutVisible, int fieldId) {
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
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked step. A change that lands during the pass sets
        // fresh bits and schedules another pass instead of being wiped by a late clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both fields are copied once, so a setter that runs mid-pass cannot mix two listeners or
        // two view models within one pass.
        android.view.View.OnClickListener HeaderOnClickListener = mHeaderOnClickListener;
        com.garritec.viewmodel.ReportsViewModelKotlin ViewModel = mViewModel;
        java.lang.String viewModelIsSubjectsLayoutVisibleStringFaUpArrowString = null;
        java.lang.String viewModelIsAnswerChangesLayoutVisibleStringFaUpArrowString = null;
        int viewModelIsNoDataLayoutVisibleVISIBLE = 0;
        java.lang.String viewModelIsSystemsLayoutVisibleStringFaUpArrowString = null;
        boolean viewModelIsLoadingVisible = false;
        boolean viewModelIsAnswerChangesLayoutVisible = false;
        boolean viewModelIsSubjectsLayoutVisible = false;
        boolean viewModelIsPerformanceViewVisible = false;
        int viewModelIsSystemsLayoutVisibleVISIBLE0 = 0;
        int viewModelIsLoadingVisibleVISIBLE8 = 0;
        int viewModelIsAnswerChangesLayoutVisibleVISIBLE = 0;
        boolean viewModelIsWebViewVisible = false;
        boolean viewModelIsNoDataLayoutVisible = false;
        boolean viewModelIsSystemsLayoutVisible = false;
        int viewModelIsSubjectsLayoutVisibleVISIBLE0 = 0;
        boolean viewModelIsMobileAvgTimeSpentLayoutVisible = false;
        int viewModelIsWebViewVisibleVISIBLE8 = 0;
        int viewModelIsAvgTimeSpentLayoutVisibleVISIBLE0 = 0;
        androidx.databinding.ObservableBoolean ViewModelIsPerformanceViewVisible = null;
        androidx.databinding.ObservableBoolean ViewModelIsAnswerChangesLayoutVisible = null;
        androidx.databinding.ObservableBoolean ViewModelIsNoDataLayoutVisible = null;
        androidx.databinding.ObservableBoolean ViewModelIsSystemsLayoutVisible = null;
        androidx.databinding.ObservableBoolean ViewModelIsSubjectsLayoutVisible = null;
        int viewModelIsPerformanceViewVisibleVISIBLE0 = 0;
        androidx.databinding.ObservableBoolean ViewModelIsWebViewVisible = null;
        androidx.databinding.ObservableBoolean ViewModelIsLoadingVisible = null;
        androidx.databinding.ObservableBoolean ViewModelIsMobileAvgTimeSpentLayoutVisible = null;
        java.lang.String viewModelIsMobileAvgTimeSpentLayoutVisibleStringFaUpArrowString = null;

        // 0xd7f is every bit up to 0x800 except 0x200 and 0x80. A pass started only by the
        // listener or the tab layout therefore skips all view-model reads.
        if ((dirtyFlags & 0xd7fL) != 0) {


            // The eight blocks share one pattern: fetch the observable, register it in its slot,
            // read it, and map true to VISIBLE and false or missing to GONE. Example: with only
            // bit 0x1 set, 0x1 & 0xc01 is nonzero, so this block runs, while 0x1 & 0xc02 is zero
            // and the answer-changes block is skipped.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.isPerformanceViewVisible
                        ViewModelIsPerformanceViewVisible = ViewModel.isPerformanceViewVisible();
                    }
                    // Registration runs even when the observable is null. That unregisters slot 0,
                    // so an earlier view model's observable stops triggering rebinds here.
                    updateRegistration(0, ViewModelIsPerformanceViewVisible);


                    if (ViewModelIsPerformanceViewVisible != null) {
                        // read ViewModel.isPerformanceViewVisible.get()
                        viewModelIsPerformanceViewVisible = ViewModelIsPerformanceViewVisible.get();
                    }
                if((dirtyFlags & 0xc01L) != 0) {
                    if(viewModelIsPerformanceViewVisible) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
                    // read ViewModel.isPerformanceViewVisible ? View.VISIBLE : View.GONE
                    viewModelIsPerformanceViewVisibleVISIBLE0 = ((viewModelIsPerformanceViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 1 drives answer-changes visibility and arrow text. The arrow text is chosen
            // between two string resources, both looked up through the arrow view's own resources.
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.isAnswerChangesLayoutVisible
                        ViewModelIsAnswerChangesLayoutVisible = ViewModel.isAnswerChangesLayoutVisible();
                    }
                    updateRegistration(1, ViewModelIsAnswerChangesLayoutVisible);


                    if (ViewModelIsAnswerChangesLayoutVisible != null) {
                        // read ViewModel.isAnswerChangesLayoutVisible.get()
                        viewModelIsAnswerChangesLayoutVisible = ViewModelIsAnswerChangesLayoutVisible.get();
                    }
                if((dirtyFlags & 0xc02L) != 0) {
                    if(viewModelIsAnswerChangesLayoutVisible) {
                            dirtyFlags |= 0x20000000L;
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                            dirtyFlags |= 0x40000000L;
                    }
                }
                    // read ViewModel.isAnswerChangesLayoutVisible ? View.VISIBLE : View.GONE
                    viewModelIsAnswerChangesLayoutVisibleVISIBLE = ((viewModelIsAnswerChangesLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.isAnswerChangesLayoutVisible ? @string/fa_up_arrow : @string/fa_down_arrow
                    viewModelIsAnswerChangesLayoutVisibleStringFaUpArrowString = ((viewModelIsAnswerChangesLayoutVisible) ? 
                            (this.answerChangesUpDownArrow.getResources().getString(R.string.fa_up_arrow)) :
                                (this.answerChangesUpDownArrow.getResources().getString(R.string.fa_down_arrow)));
            }
            // Slot 2 feeds only the no-data layout. It is independent of the performance flag, so
            // both layouts can show at once if the view model sets both.
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.isNoDataLayoutVisible
                        ViewModelIsNoDataLayoutVisible = ViewModel.isNoDataLayoutVisible();
                    }
                    updateRegistration(2, ViewModelIsNoDataLayoutVisible);


                    if (ViewModelIsNoDataLayoutVisible != null) {
                        // read ViewModel.isNoDataLayoutVisible.get()
                        viewModelIsNoDataLayoutVisible = ViewModelIsNoDataLayoutVisible.get();
                    }
                if((dirtyFlags & 0xc04L) != 0) {
                    if(viewModelIsNoDataLayoutVisible) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                    // read ViewModel.isNoDataLayoutVisible ? View.VISIBLE : View.GONE
                    viewModelIsNoDataLayoutVisibleVISIBLE = ((viewModelIsNoDataLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 3 drives systemDivLayout's visibility and the systems arrow's text from one
            // boolean, so the two stay consistent: open shows fa_up_arrow, closed shows
            // fa_down_arrow.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.isSystemsLayoutVisible
                        ViewModelIsSystemsLayoutVisible = ViewModel.isSystemsLayoutVisible();
                    }
                    updateRegistration(3, ViewModelIsSystemsLayoutVisible);


                    if (ViewModelIsSystemsLayoutVisible != null) {
                        // read ViewModel.isSystemsLayoutVisible.get()
                        viewModelIsSystemsLayoutVisible = ViewModelIsSystemsLayoutVisible.get();
                    }
                if((dirtyFlags & 0xc08L) != 0) {
                    if(viewModelIsSystemsLayoutVisible) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000000L;
                    }
                }
                    // read ViewModel.isSystemsLayoutVisible ? View.VISIBLE : View.GONE
                    viewModelIsSystemsLayoutVisibleVISIBLE0 = ((viewModelIsSystemsLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.isSystemsLayoutVisible ? @string/fa_up_arrow : @string/fa_down_arrow
                    viewModelIsSystemsLayoutVisibleStringFaUpArrowString = ((viewModelIsSystemsLayoutVisible) ? 
                            (this.systemTrayUpDownArrow.getResources().getString(R.string.fa_up_arrow)) :
                                (this.systemTrayUpDownArrow.getResources().getString(R.string.fa_down_arrow)));
            }
            // Slot 4 drives the subjects arrow, and its visibility value goes to superDivLayout.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.isSubjectsLayoutVisible
                        ViewModelIsSubjectsLayoutVisible = ViewModel.isSubjectsLayoutVisible();
                    }
                    updateRegistration(4, ViewModelIsSubjectsLayoutVisible);


                    if (ViewModelIsSubjectsLayoutVisible != null) {
                        // read ViewModel.isSubjectsLayoutVisible.get()
                        viewModelIsSubjectsLayoutVisible = ViewModelIsSubjectsLayoutVisible.get();
                    }
                if((dirtyFlags & 0xc10L) != 0) {
                    if(viewModelIsSubjectsLayoutVisible) {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x1000000L;
                    }
                }
                    // read ViewModel.isSubjectsLayoutVisible ? @string/fa_up_arrow : @string/fa_down_arrow
                    viewModelIsSubjectsLayoutVisibleStringFaUpArrowString = ((viewModelIsSubjectsLayoutVisible) ? 
                            (this.subjectTrayUpDownArrow.getResources().getString(R.string.fa_up_arrow)) :
                                (this.subjectTrayUpDownArrow.getResources().getString(R.string.fa_down_arrow)));
                    // read ViewModel.isSubjectsLayoutVisible ? View.VISIBLE : View.GONE
                    viewModelIsSubjectsLayoutVisibleVISIBLE0 = ((viewModelIsSubjectsLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 5 feeds only the web view's visibility, using GONE rather than INVISIBLE, so
            // the hidden web view takes no layout space.
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.isWebViewVisible
                        ViewModelIsWebViewVisible = ViewModel.isWebViewVisible();
                    }
                    updateRegistration(5, ViewModelIsWebViewVisible);


                    if (ViewModelIsWebViewVisible != null) {
                        // read ViewModel.isWebViewVisible.get()
                        viewModelIsWebViewVisible = ViewModelIsWebViewVisible.get();
                    }
                if((dirtyFlags & 0xc20L) != 0) {
                    if(viewModelIsWebViewVisible) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read ViewModel.isWebViewVisible ? View.VISIBLE : View.GONE
                    viewModelIsWebViewVisibleVISIBLE8 = ((viewModelIsWebViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 6 reads isLoading(), and the resulting visibility goes to the progress bar held
            // in mboundView16.
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.isLoading
                        ViewModelIsLoadingVisible = ViewModel.isLoading();
                    }
                    updateRegistration(6, ViewModelIsLoadingVisible);


                    if (ViewModelIsLoadingVisible != null) {
                        // read ViewModel.isLoading.get()
                        viewModelIsLoadingVisible = ViewModelIsLoadingVisible.get();
                    }
                if((dirtyFlags & 0xc40L) != 0) {
                    if(viewModelIsLoadingVisible) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                    // read ViewModel.isLoading ? View.VISIBLE : View.GONE
                    viewModelIsLoadingVisibleVISIBLE8 = ((viewModelIsLoadingVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The avg-time-spent section registers in slot 8 because slot 7 belongs to the tab
            // layout. Its mask is 0xd00, and the arrow text follows the same up/down choice as the
            // other trays.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (ViewModel != null) {
                        // read ViewModel.isMobileAvgTimeSpentLayoutVisible
                        ViewModelIsMobileAvgTimeSpentLayoutVisible = ViewModel.isMobileAvgTimeSpentLayoutVisible();
                    }
                    updateRegistration(8, ViewModelIsMobileAvgTimeSpentLayoutVisible);


                    if (ViewModelIsMobileAvgTimeSpentLayoutVisible != null) {
                        // read ViewModel.isMobileAvgTimeSpentLayoutVisible.get()
                        viewModelIsMobileAvgTimeSpentLayoutVisible = ViewModelIsMobileAvgTimeSpentLayoutVisible.get();
                    }
                if((dirtyFlags & 0xd00L) != 0) {
                    if(viewModelIsMobileAvgTimeSpentLayoutVisible) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // read ViewModel.isMobileAvgTimeSpentLayoutVisible ? View.VISIBLE : View.GONE
                    viewModelIsAvgTimeSpentLayoutVisibleVISIBLE0 = ((viewModelIsMobileAvgTimeSpentLayoutVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read ViewModel.isMobileAvgTimeSpentLayoutVisible ? @string/fa_up_arrow : @string/fa_down_arrow
                    viewModelIsMobileAvgTimeSpentLayoutVisibleStringFaUpArrowString = ((viewModelIsMobileAvgTimeSpentLayoutVisible) ? 
                            (this.avgTimeSpentUpDownArrow.getResources().getString(R.string.fa_up_arrow)) :
                                (this.avgTimeSpentUpDownArrow.getResources().getString(R.string.fa_down_arrow)));
            }
        }
        // Each write runs only under the same mask as the read that filled its locals. Views
        // outside this pass keep their current values, and the default locals are never written
        // out.
        if ((dirtyFlags & 0xc02L) != 0) {

            this.answerChangeLayout.setVisibility(viewModelIsAnswerChangesLayoutVisibleVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerChangesUpDownArrow, viewModelIsAnswerChangesLayoutVisibleStringFaUpArrowString);
        }
        // 0xa00 is the listener bit plus full refresh. One listener instance serves all four
        // headers, and the tags set in the constructor differ between them.
        if ((dirtyFlags & 0xa00L) != 0) {

            this.answerChangesHeader.setOnClickListener(HeaderOnClickListener);
            this.avgTimeSpentHeader.setOnClickListener(HeaderOnClickListener);
            this.subDivisionHeader.setOnClickListener(HeaderOnClickListener);
            this.superDivisionHeader.setOnClickListener(HeaderOnClickListener);
        }
        // Runs under 0xd00, so a listener-only pass (0x200) leaves this section alone.
        if ((dirtyFlags & 0xd00L) != 0) {

            this.avgTimeSpentLayout.setVisibility(viewModelIsAvgTimeSpentLayoutVisibleVISIBLE0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.avgTimeSpentUpDownArrow, viewModelIsMobileAvgTimeSpentLayoutVisibleStringFaUpArrowString);
        }
        // Web view visibility, written only when slot 5, the view model or a full refresh is
        // pending.
        if ((dirtyFlags & 0xc20L) != 0) {

            this.cumPerformanceWebView.setVisibility(viewModelIsWebViewVisibleVISIBLE8);
        }
        // The progress bar shows only while the loading observable is true, and it is hidden when
        // the view model is null.
        if ((dirtyFlags & 0xc40L) != 0) {

            this.mboundView16.setVisibility(viewModelIsLoadingVisibleVISIBLE8);
        }
        // No-data layout visibility from slot 2.
        if ((dirtyFlags & 0xc04L) != 0) {

            this.noDataLayout.setVisibility(viewModelIsNoDataLayoutVisibleVISIBLE);
        }
        // performanceDataLayout visibility from slot 0.
        if ((dirtyFlags & 0xc01L) != 0) {

            this.performanceDataLayout.setVisibility(viewModelIsPerformanceViewVisibleVISIBLE0);
        }
        // Subjects: the arrow text and superDivLayout visibility are written together, so both
        // always match the same boolean.
        if ((dirtyFlags & 0xc10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectTrayUpDownArrow, viewModelIsSubjectsLayoutVisibleStringFaUpArrowString);
            this.superDivLayout.setVisibility(viewModelIsSubjectsLayoutVisibleVISIBLE0);
        }
        // Systems: systemDivLayout visibility and its arrow text are written together from slot 3.
        if ((dirtyFlags & 0xc08L) != 0) {

            this.systemDivLayout.setVisibility(viewModelIsSystemsLayoutVisibleVISIBLE0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemTrayUpDownArrow, viewModelIsSystemsLayoutVisibleStringFaUpArrowString);
        }
        // The included tab layout is executed after this binding's own views on every pass,
        // whatever bits were set.
        executeBindingsOn(sectionTabLayout);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.isPerformanceViewVisible
        flag 1 (0x2L): viewModel.isAnswerChangesLayoutVisible
        flag 2 (0x4L): viewModel.isNoDataLayoutVisible
        flag 3 (0x8L): viewModel.isSystemsLayoutVisible
        flag 4 (0x10L): viewModel.isSubjectsLayoutVisible
        flag 5 (0x20L): viewModel.isWebViewVisible
        flag 6 (0x40L): viewModel.isLoadingVisible
        flag 7 (0x80L): sectionTabLayout
        flag 8 (0x100L): viewModel.isMobileAvgTimeSpentLayoutVisible
        flag 9 (0x200L): headerOnClickListener
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
