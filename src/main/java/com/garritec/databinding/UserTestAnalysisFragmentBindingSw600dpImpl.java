/*
 * Binds the test-analysis screen's sw600dp layout. It resolves 37 view slots from the inflated
 * tree, then turns two variables, a cumulative performance result and a test-analysis view model,
 * into text and visibility on those views. Setters and observable callbacks only OR bits into the
 * shared mDirtyFlags word under a lock and request a rebind. executeBindings later snapshots and
 * clears that word and updates only the views whose bits are set. The view model's three
 * ObservableBooleans are watched through local slots 0 to 2 and the included tab row through slot
 * 3; that include is invalidated, given the lifecycle owner and executed together with this
 * binding.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

/**
 * Slot layout used by the methods below: 0, 1, 2 and 9 are bound views kept privately here, 3 to 8
 * are bound views handed to the base class, 10 is the included tab row, and 11 to 36 are views
 * looked up by id.
 */
public class UserTestAnalysisFragmentBindingSw600dpImpl extends UserTestAnalysisFragmentBinding  {

    /**
     * Describes the single include: the view in slot 1 contains a tab_layout include whose binding
     * lands in slot 10. The 37 is the total slot count and must match the count passed to
     * mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot, 11 to 36. These views carry no expressions of their own; they
     * are located only so the base class can expose them as fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(37);
        sIncludes.setIncludes(1, 
            new String[] {"tab_layout"},
            new int[] {10},
            new int[] {com.garritec.R.layout.tab_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.testAnalysisNotAvailableLayout, 11);
        sViewsWithIds.put(com.garritec.R.id.testAnalysisnotAvailableTV, 12);
        sViewsWithIds.put(com.garritec.R.id.testAnalysisLayout, 13);
        sViewsWithIds.put(com.garritec.R.id.test_analysis_layout, 14);
        sViewsWithIds.put(com.garritec.R.id.overAllPercentageTv, 15);
        sViewsWithIds.put(com.garritec.R.id.avgScoreMaster, 16);
        sViewsWithIds.put(com.garritec.R.id.correctPerformanceCircle, 17);
        sViewsWithIds.put(com.garritec.R.id.txtCorrectQuestions, 18);
        sViewsWithIds.put(com.garritec.R.id.textView14, 19);
        sViewsWithIds.put(com.garritec.R.id.incorrectPerformanceCircle, 20);
        sViewsWithIds.put(com.garritec.R.id.txtIncorrectQuestions, 21);
        sViewsWithIds.put(com.garritec.R.id.omittedPerformanceCircle, 22);
        sViewsWithIds.put(com.garritec.R.id.txtOmmittedQuestions, 23);
        sViewsWithIds.put(com.garritec.R.id.textView15, 24);
        sViewsWithIds.put(com.garritec.R.id.superDivisionHeader, 25);
        sViewsWithIds.put(com.garritec.R.id.nameTV, 26);
        sViewsWithIds.put(com.garritec.R.id.percentileTv, 27);
        sViewsWithIds.put(com.garritec.R.id.correctCountTv, 28);
        sViewsWithIds.put(com.garritec.R.id.incorrectCountTv, 29);
        sViewsWithIds.put(com.garritec.R.id.omittedCountTv, 30);
        sViewsWithIds.put(com.garritec.R.id.subDivisionHeader, 31);
        sViewsWithIds.put(com.garritec.R.id.systemTV, 32);
        sViewsWithIds.put(com.garritec.R.id.percentileTextView, 33);
        sViewsWithIds.put(com.garritec.R.id.correctCountTextView, 34);
        sViewsWithIds.put(com.garritec.R.id.incorrectCountTextView, 35);
        sViewsWithIds.put(com.garritec.R.id.omittedCountTextView, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 is shown only while not loading and mboundView9 only while loading;
     * executeBindings swaps them together.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Receives nothing but the all-caps setting, and only on a full rebind.
     */
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    /**
     * mapBindings walks root once and fills a 37-slot array from binding tags, the include table
     * and the id table; the private constructor then casts each slot to its view type.
     */
    public UserTestAnalysisFragmentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 is the number of observable slots (0 to 3) used by updateRegistration and
     * onFieldChange. The fourth view argument and the last two are passed as null because this
     * layout supplies no view for them, so those base fields stay null here.
     */
    private UserTestAnalysisFragmentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[34]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[28]
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[35]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[26]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[36]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[30]
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[33]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[27]
            , (android.widget.LinearLayout) bindings[31]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[32]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (com.garritec.databinding.TabLayoutBinding) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , null
            , null
            );
        // Clears the tags that held binding markers, which must happen only after the slots have
        // been read from the bindings array.
        this.averagePercentageTv.setTag(null);
        this.avgScoreConstantTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        // The tray views get fixed string tags instead of cleared ones, so getTag() on them
        // returns "show" or "hide" from the start.
        this.subjectTrayUpDownImg.setTag("show");
        this.superDivLayout.setTag("hide");
        this.systemDivLayout.setTag("hide");
        this.systemTrayUpDownImg.setTag("show");
        // setRootTag links root to this binding so a later lookup on that view finds it;
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x40, the full-rebind bit that every branch in executeBindings
     * includes in its mask, so one pass refreshes all views. The include keeps its own flags, so
     * it is invalidated separately.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        testTabRow.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in either this binding or the tab row means the next executeBindings would
     * change views, so both are checked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (testTabRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a value by its BR id to the typed setter and returns false for any other id so the
     * caller knows it was not taken. A value of the wrong type fails at the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.cumPerformance == variableId) {
            setCumPerformance((com.garritec.bean.CumPerformanceResultKotlin) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.TestAnalysisViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before marking 0x10 so the rebind reads the new object; null is accepted
     * and renders as "0%".
     */
    @Override
    public void setCumPerformance(@Nullable com.garritec.bean.CumPerformanceResultKotlin CumPerformance) {
        this.mCumPerformance = CumPerformance;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.cumPerformance);
        super.requestRebind();
    }
    /**
     * Marking 0x20 makes executeBindings re-read all three observables and move the slot 0 to 2
     * listeners onto the new view model's fields, dropping those on the old one.
     */
    @Override
    public void setViewModel(@Nullable com.garritec.viewmodel.TestAnalysisViewModelKotlin ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The include is a separate binding, so it must be handed the owner explicitly.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        testTabRow.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change by the slot the observable was registered in through updateRegistration,
     * so the case numbers must stay in step with those calls. Returning true means a bit was set
     * and a rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSystemsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsSubjectsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeTestTabRow((com.garritec.databinding.TabLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, the id an ObservableBoolean reports when its value is set, marks bit 0x1;
     * other property ids are ignored.
     */
    private boolean onChangeViewModelIsSystemsVisible(androidx.databinding.ObservableBoolean ViewModelIsSystemsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the loading flag, bit 0x2.
     */
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the subjects flag, bit 0x4.
     */
    private boolean onChangeViewModelIsSubjectsVisible(androidx.databinding.ObservableBoolean ViewModelIsSubjectsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 0x8 on any whole change of the include. No mask in executeBindings includes 0x8,
     * since executeBindingsOn runs on the include at the end of every pass anyway.
     */
    private boolean onChangeTestTabRow(com.garritec.databinding.TabLayoutBinding TestTabRow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock so changes arriving mid-pass set fresh bits for
     * the next pass. Each mask joins the full-rebind bit with its inputs, for example 0x62 is
     * 0x40, 0x20 (view model replaced) and 0x2 (loading changed). A missing source leaves 0, false
     * or null, so a null view model hides both divisions, shows down arrows, shows mboundView1 and
     * hides mboundView9.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int cumPerformanceAveragePercentage = 0;
        com.garritec.bean.CumPerformanceResultKotlin cumPerformance = mCumPerformance;
        java.lang.String cumPerformanceAveragePercentageJavaLangStringPercent = null;
        androidx.databinding.ObservableBoolean viewModelIsSystemsVisible = null;
        boolean viewModelIsSystemsVisibleGet = false;
        com.garritec.viewmodel.TestAnalysisViewModelKotlin viewModel = mViewModel;
        java.lang.String viewModelIsSystemsVisibleFaUpArrowViewModelIsSystemsVisibleFaDownArrow = null;
        int viewModelIsSystemsVisibleVisibleViewModelIsSystemsVisibleGone = 0;
        boolean viewModelLoadingGet = false;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        int viewModelLoadingGONEViewModelLoadingVISIBLE = 0;
        int viewModelLoadingVISIBLEViewModelLoadingGONE = 0;
        java.lang.String viewModelIsSubjectsVisibleFaUpArrowViewModelIsSubjectsVisibleFaDownArrow = null;
        boolean viewModelIsSubjectsVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelIsSubjectsVisible = null;
        int viewModelIsSubjectsVisibleVisibleViewModelIsSubjectsVisibleGone = 0;

        // 0x50 means a full rebind or a new cumPerformance. An averagePercentage of 72 gives
        // "72%"; a null cumPerformance leaves 0 and gives "0%".
        if ((dirtyFlags & 0x50L) != 0) {

                if (cumPerformance != null) {
                    // read cumPerformance.averagePercentage
                    cumPerformanceAveragePercentage = cumPerformance.getAveragePercentage();
                }

                // read (cumPerformance.averagePercentage) + ("%")
                cumPerformanceAveragePercentageJavaLangStringPercent = ((cumPerformanceAveragePercentage) + ("%"));
        }
        // 0x67 covers the full rebind, a new view model and any of the three observables, but not
        // the tab row bit 0x8 or the cumPerformance bit 0x10.
        if ((dirtyFlags & 0x67L) != 0) {


            // updateRegistration runs even with a null observable, which removes the old listener
            // from slot 0, and a missing value reads as false. True yields fa_up_arrow and VISIBLE
            // for systemDivLayout; false yields fa_down_arrow and GONE.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSystemsVisible
                        viewModelIsSystemsVisible = viewModel.isSystemsVisible();
                    }
                    updateRegistration(0, viewModelIsSystemsVisible);


                    if (viewModelIsSystemsVisible != null) {
                        // read viewModel.isSystemsVisible.get()
                        viewModelIsSystemsVisibleGet = viewModelIsSystemsVisible.get();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelIsSystemsVisibleGet) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.isSystemsVisible.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                    viewModelIsSystemsVisibleFaUpArrowViewModelIsSystemsVisibleFaDownArrow = viewModelIsSystemsVisibleGet ? systemTrayUpDownImg.getResources().getString(R.string.fa_up_arrow) : systemTrayUpDownImg.getResources().getString(R.string.fa_down_arrow);



                    // read viewModel.isSystemsVisible.get() ? View.VISIBLE : View.GONE
                    viewModelIsSystemsVisibleVisibleViewModelIsSystemsVisibleGone = ((viewModelIsSystemsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Loading true gives GONE for mboundView1 and VISIBLE for mboundView9; false gives the
            // reverse, so exactly one of the two is shown.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.isLoading();
                    }
                    updateRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.loading.get() ? View.GONE : View.VISIBLE
                    viewModelLoadingGONEViewModelLoadingVISIBLE = ((viewModelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read !viewModel.loading.get() ? View.GONE : View.VISIBLE
                    viewModelLoadingVISIBLEViewModelLoadingGONE = ((!viewModelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mirrors the systems branch on slot 2, producing the arrow text for
            // subjectTrayUpDownImg and the visibility of superDivLayout.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSubjectsVisible
                        viewModelIsSubjectsVisible = viewModel.isSubjectsVisible();
                    }
                    updateRegistration(2, viewModelIsSubjectsVisible);


                    if (viewModelIsSubjectsVisible != null) {
                        // read viewModel.isSubjectsVisible.get()
                        viewModelIsSubjectsVisibleGet = viewModelIsSubjectsVisible.get();
                    }
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelIsSubjectsVisibleGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.isSubjectsVisible.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                    viewModelIsSubjectsVisibleFaUpArrowViewModelIsSubjectsVisibleFaDownArrow = viewModelIsSubjectsVisibleGet ? subjectTrayUpDownImg.getResources().getString(R.string.fa_up_arrow) : subjectTrayUpDownImg.getResources().getString(R.string.fa_down_arrow);



                    // read viewModel.isSubjectsVisible.get() ? View.VISIBLE : View.GONE
                    viewModelIsSubjectsVisibleVisibleViewModelIsSubjectsVisibleGone = ((viewModelIsSubjectsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // TextViewBindingAdapter.setText skips the update when the new text equals the current
        // one.
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.averagePercentageTv, cumPerformanceAveragePercentageJavaLangStringPercent);
        }
        // All-caps depends on no variable, so it is applied only on a full rebind; the SDK check
        // guards setAllCaps, which exists from API 14.
        if ((dirtyFlags & 0x40L) != 0) {

            if (getBuildSdkInt() >= 14) {
                this.avgScoreConstantTv.setAllCaps(true);
                this.mboundView2.setAllCaps(true);
            }
        }
        // Both views take their value from the same loading read, so they always switch together.
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView1.setVisibility(viewModelLoadingGONEViewModelLoadingVISIBLE);
            this.mboundView9.setVisibility(viewModelLoadingVISIBLEViewModelLoadingGONE);
        }
        // Arrow text and division visibility come from one read of isSubjectsVisible, so they
        // cannot disagree.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectTrayUpDownImg, viewModelIsSubjectsVisibleFaUpArrowViewModelIsSubjectsVisibleFaDownArrow);
            this.superDivLayout.setVisibility(viewModelIsSubjectsVisibleVisibleViewModelIsSubjectsVisibleGone);
        }
        // Same pairing for the systems division and its arrow.
        if ((dirtyFlags & 0x61L) != 0) {

            this.systemDivLayout.setVisibility(viewModelIsSystemsVisibleVisibleViewModelIsSystemsVisibleGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemTrayUpDownImg, viewModelIsSystemsVisibleFaUpArrowViewModelIsSystemsVisibleFaDownArrow);
        }
        // Runs the include's pending bindings in the same pass so the tab row never lags behind
        // this binding.
        executeBindingsOn(testTabRow);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
