/*
 * Wires the user_test_analysis_fragment views into the base class fields and keeps them in step
 * with the cumulative performance result and the view model's loading, subjects and systems
 * ObservableBooleans. Each input sets a bit in mDirtyFlags and leads to a rebind request: the
 * setters set 0x10 and 0x20, the observer callbacks set 0x1, 0x2, 0x4 and 0x8, and invalidateAll
 * sets 0x40. executeBindings takes and clears the mask under the object lock, recomputes only the
 * value groups whose bits are present, and writes them to the views. It then runs the included tab
 * row binding, which also receives this binding's invalidations and lifecycle owner.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;

public class UserTestAnalysisFragmentBindingImpl extends UserTestAnalysisFragmentBinding {

    /**
     * Describes the include inside this layout, so that mapBindings creates the child binding and
     * stores it in the bindings array instead of a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 27 is the size of the bindings array. Indexes 0 to 10 hold tagged views with binding
        // expressions, index 11 holds the include, and indexes 12 to 26 hold views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        // The view at index 1 contains one include, tab_layout. Its binding is stored at index 11
        // and comes from R.layout.tab_layout.
        sIncludes.setIncludes(1, 
            new String[] {"tab_layout"},
            new int[] {11},
            new int[] {com.garritec.R.layout.tab_layout});
        // Views that need a field but have no binding expression are found by id and stored at the
        // index given here. For example, testAnalysisNotAvailableLayout lands at index 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.testAnalysisNotAvailableLayout, 12);
        sViewsWithIds.put(R.id.testAnalysisnotAvailableTV, 13);
        sViewsWithIds.put(R.id.testAnalysisLayout, 14);
        sViewsWithIds.put(R.id.yourScoreMaster, 15);
        sViewsWithIds.put(R.id.avgScoreMaster, 16);
        sViewsWithIds.put(R.id.correctPerformanceCircle, 17);
        sViewsWithIds.put(R.id.txtCorrectQuestions, 18);
        sViewsWithIds.put(R.id.incorrectPerformanceCircle, 19);
        sViewsWithIds.put(R.id.txtIncorrectQuestions, 20);
        sViewsWithIds.put(R.id.omittedPerformanceCircle, 21);
        sViewsWithIds.put(R.id.txtOmmittedQuestions, 22);
        sViewsWithIds.put(R.id.superDivisionHeader, 23);
        sViewsWithIds.put(R.id.nameTV, 24);
        sViewsWithIds.put(R.id.subDivisionHeader, 25);
        sViewsWithIds.put(R.id.systemTV, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This container and the one at index 10 have their visibility driven by loading, and neither
     * has a public field. Index 0 is the root.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView10;

    /**
     * mapBindings walks the root once and fills a 27-slot array using the tags, the include table
     * and the id table. The private constructor then takes views out of that array.
     */
    public UserTestAnalysisFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    /**
     * The literal 4 is the number of listener slots: 0 to 2 for the three ObservableBooleans and 3
     * for testTabRow, matching the cases in onFieldChange. Each argument's array index must match
     * the base constructor's parameter order, with null passed for fields this layout does not
     * fill.
     */
    private UserTestAnalysisFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (android.widget.LinearLayout) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.draw.PerformanceCircleKotlin) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (android.widget.LinearLayout) bindings[25]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[26]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) null
            , (android.widget.LinearLayout) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.databinding.TabLayoutBinding) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            );
        // Clears the binding tags left on the views once mapping is done.
        this.averagePercentageTv.setTag(null);
        this.avgScoreTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.overAllPercentageTv.setTag(null);
        // These four views get the strings "show" and "hide" as their tags instead of null, and
        // any code that reads them sees these values from here on.
        this.subjectTrayUpDownImg.setTag("show");
        this.superDivLayout.setTag("hide");
        this.systemDivLayout.setTag("hide");
        this.systemTrayUpDownImg.setTag("show");
        this.yourScoreConstantTv.setTag(null);
        // Ties this binding to the root view, so that a later bind on the same root can find it.
        setRootTag(root);
        // Schedules the first full bind. Until it runs, the views still show the layout's static
        // content.
        invalidateAll();
    }

    /**
     * Assigns 0x40 instead of ORing it in, which drops earlier bits, including the all-ones
     * starting value of the field. 0x40 is part of every group mask in executeBindings (0x50,
     * 0x61, 0x62, 0x64, 0x40), so the next pass recomputes everything.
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
     * Returns true while this binding has any dirty bit or the tab row still has pending work, so
     * one check covers both.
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
     * Dispatches by BR id and returns false for ids this layout does not declare. A non-null value
     * of the wrong type throws ClassCastException at the cast.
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
     * Only the flag update is locked; the field write happens before it. Bit 0x10 selects just the
     * two percentage texts on the next pass.
     */
    public void setCumPerformance(@Nullable com.garritec.bean.CumPerformanceResultKotlin Performance) {
        this.mCumPerformance = Performance;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.cumPerformance);
        super.requestRebind();
    }
    /**
     * Does not touch listeners itself. Bit 0x20 is part of the 0x61, 0x62 and 0x64 masks, so the
     * next pass rereads all three observables and moves the listeners onto the new model's
     * instances.
     */
    public void setViewModel(@Nullable com.garritec.viewmodel.TestAnalysisViewModelKotlin ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the include as well, so both bindings follow the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        testTabRow.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot the observable was registered under. A true result makes the base
     * class request a rebind, and false ignores the event.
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
     * Only a whole-object notification counts. ObservableBoolean.set reports a changed value with
     * BR._all, so each real change to isSystemsVisible marks 0x1.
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
     * Same pattern for loading, which marks 0x2 and so recomputes only the two container
     * visibilities.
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
     * Same pattern for isSubjectsVisible, which marks 0x4 and so recomputes the subjects arrow and
     * superDivLayout.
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
     * Copies and clears the mask inside one synchronized block, so a change that arrives during
     * the pass sets fresh bits and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.bean.CumPerformanceResultKotlin cumPerformance = mCumPerformance;
        int systemsVisibilityviewModelIsSystemsVisibleGoneViewModelIsSystemsVisibleVisible = 0;
        java.lang.String cumPerformanceAveragePercentageStringValueOfCumPerformanceAveragePercentage = null;
        com.garritec.viewmodel.TestAnalysisViewModelKotlin viewModel = mViewModel;
        java.lang.String cumPerformanceCorrectPercentStringValueOfCumPerformanceCorrectPercent = null;
        int viewModelLoadingBooleanFalseViewModelLoadingViewGONEViewVISIBLE = 0;
        int viewModelLoadingBooleanFalseViewModelLoadingViewVISIBLEViewGONE = 0;
        int cumPerformanceAveragePercentage = 0;
        float cumPerformanceCorrectPercent = 0f;
        java.lang.String viewModelIsSubjectsVisibleBooleanTrueViewModelIsSubjectsVisibleFaUpArrowFaDownArrow = null;
        androidx.databinding.ObservableBoolean viewModelIsSystemsVisible = null;
        int viewModelIsSubjectsVisibleViewGONEViewVISIBLE = 0;
        boolean viewModelLoading = false;
        androidx.databinding.ObservableBoolean viewModelLoading1 = null;
        java.lang.String viewModelIsSystemsVisibleBooleanTrueViewModelIsSystemsVisibleFaUpArrowFaDownArrow = null;
        boolean viewModelIsSubjectsVisible1 = false;
        androidx.databinding.ObservableBoolean viewModelIsSubjectsVisible = null;
        boolean viewModelIsSystemsVisible1 = false;

        // 0x50 is cumPerformance (0x10) or a full invalidation (0x40).
        if ((dirtyFlags & 0x50L) != 0) {



                // Example: correctPercent 72.5f and averagePercentage 64 give "72.5%" and "64%".
                // With cumPerformance null, the defaults give "0.0%" and "0%".
                if (cumPerformance != null) {
                    // read cumPerformance.correctPercent
                    cumPerformanceCorrectPercent = cumPerformance.getCorrectPercent();
                    // read cumPerformance.averagePercentage
                    cumPerformanceAveragePercentage = cumPerformance.getAveragePercentage();
                }


                // read String.valueOf(cumPerformance.correctPercent)
                cumPerformanceCorrectPercentStringValueOfCumPerformanceCorrectPercent = java.lang.String.valueOf(cumPerformanceCorrectPercent);
                // read String.valueOf(cumPerformance.averagePercentage)
                cumPerformanceAveragePercentageStringValueOfCumPerformanceAveragePercentage = java.lang.String.valueOf(cumPerformanceAveragePercentage);


                // read (String.valueOf(cumPerformance.correctPercent)) + ("%")
                cumPerformanceCorrectPercentStringValueOfCumPerformanceCorrectPercent = (cumPerformanceCorrectPercentStringValueOfCumPerformanceCorrectPercent) + ("%");
                // read (String.valueOf(cumPerformance.averagePercentage)) + ("%")
                cumPerformanceAveragePercentageStringValueOfCumPerformanceAveragePercentage = (cumPerformanceAveragePercentageStringValueOfCumPerformanceAveragePercentage) + ("%");
        }
        // 0x67 is the union of the three view-model group masks, so the whole block is skipped
        // when neither the model nor any of its observables changed.
        if ((dirtyFlags & 0x67L) != 0) {


                // 0x61 is isSystemsVisible (0x1), a new view model (0x20) or a full invalidation
                // (0x40).
                if ((dirtyFlags & 0x61L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.isSystemsVisible
                            viewModelIsSystemsVisible = viewModel.isSystemsVisible();
                        }
                        // Moves the slot-0 listener onto the observable just read and drops any
                        // listener on the previous one; with null it only unregisters. Without
                        // this step, later set calls on a new model would never reach
                        // onFieldChange.
                        updateRegistration(0, viewModelIsSystemsVisible);


                        // A null model or null observable leaves the flag false, which hides
                        // systemDivLayout and shows the down arrow.
                        if (viewModelIsSystemsVisible != null) {
                            // read ViewModel.isSystemsVisible.get()
                            viewModelIsSystemsVisible1 = viewModelIsSystemsVisible.get();
                        }
                    if((dirtyFlags & 0x61L) != 0) {
                        if(viewModelIsSystemsVisible1) {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                                dirtyFlags |= 0x8000L;
                        }
                    }


                        // read ViewModel.isSystemsVisible.get() ? View.VISIBLE : View.GONE
                        systemsVisibilityviewModelIsSystemsVisibleGoneViewModelIsSystemsVisibleVisible = ((viewModelIsSystemsVisible1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                        // read ViewModel.isSystemsVisible.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                        viewModelIsSystemsVisibleBooleanTrueViewModelIsSystemsVisibleFaUpArrowFaDownArrow = ((viewModelIsSystemsVisible1) ? (systemTrayUpDownImg.getResources().getString(R.string.fa_up_arrow)) : (systemTrayUpDownImg.getResources().getString(R.string.fa_down_arrow)));
                }
                // Example: loading true makes mboundView1 GONE and mboundView10 VISIBLE, and false
                // does the reverse, so this binding shows exactly one of the two.
                if ((dirtyFlags & 0x62L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.loading
                            viewModelLoading1 = viewModel.isLoading();
                        }
                        updateRegistration(1, viewModelLoading1);


                        if (viewModelLoading1 != null) {
                            // read ViewModel.loading.get()
                            viewModelLoading = viewModelLoading1.get();
                        }
                    if((dirtyFlags & 0x62L) != 0) {
                        if(viewModelLoading) {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x20000L;
                        }
                    }


                        // read ViewModel.loading.get() ? View.GONE : View.VISIBLE
                        viewModelLoadingBooleanFalseViewModelLoadingViewGONEViewVISIBLE = ((viewModelLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read ViewModel.loading.get() ? View.VISIBLE : View.GONE
                        viewModelLoadingBooleanFalseViewModelLoadingViewVISIBLEViewGONE = ((viewModelLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // Same steps for subjects in slot 2: a true flag shows superDivLayout and the up
                // arrow, and a false or missing flag hides it and shows the down arrow.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read ViewModel.isSubjectsVisible
                            viewModelIsSubjectsVisible = viewModel.isSubjectsVisible();
                        }
                        updateRegistration(2, viewModelIsSubjectsVisible);


                        if (viewModelIsSubjectsVisible != null) {
                            // read ViewModel.isSubjectsVisible.get()
                            viewModelIsSubjectsVisible1 = viewModelIsSubjectsVisible.get();
                        }
                    if((dirtyFlags & 0x64L) != 0) {
                        if(viewModelIsSubjectsVisible1) {
                                dirtyFlags |= 0x400L;
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read ViewModel.isSubjectsVisible.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                        viewModelIsSubjectsVisibleBooleanTrueViewModelIsSubjectsVisibleFaUpArrowFaDownArrow = ((viewModelIsSubjectsVisible1) ? (subjectTrayUpDownImg.getResources().getString(R.string.fa_up_arrow)) : (subjectTrayUpDownImg.getResources().getString(R.string.fa_down_arrow)));
                        // read ViewModel.isSubjectsVisible.get() ? View.VISIBLE : View.GONE
                        viewModelIsSubjectsVisibleViewGONEViewVISIBLE = ((viewModelIsSubjectsVisible1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Writes the texts built above; a null cumPerformance still writes the zero strings rather
        // than leaving old text in place.
        if ((dirtyFlags & 0x50L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.averagePercentageTv, cumPerformanceAveragePercentageStringValueOfCumPerformanceAveragePercentage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.overAllPercentageTv, cumPerformanceCorrectPercentStringValueOfCumPerformanceCorrectPercent);
        }
        // Only invalidateAll sets 0x40, so this runs on the first bind and after each full
        // invalidation but not on data changes. The SDK check guards setAllCaps, which exists from
        // API 14 onward.
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 14

            if (getBuildSdkInt() >= 14) {
                avgScoreTv.setAllCaps(true);
                yourScoreConstantTv.setAllCaps(true);
            }
        }
        // Applies both loading visibilities together, so the two containers never come from
        // different loading values.
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView1.setVisibility(viewModelLoadingBooleanFalseViewModelLoadingViewGONEViewVISIBLE);
            this.mboundView10.setVisibility(viewModelLoadingBooleanFalseViewModelLoadingViewVISIBLEViewGONE);
        }
        // Updates the arrow text and the section visibility from the same flag, so they change
        // together.
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectTrayUpDownImg, viewModelIsSubjectsVisibleBooleanTrueViewModelIsSubjectsVisibleFaUpArrowFaDownArrow);
            this.superDivLayout.setVisibility(viewModelIsSubjectsVisibleViewGONEViewVISIBLE);
        }
        // Same pairing for the systems section: visibility and arrow come from one read of
        // isSystemsVisible.
        if ((dirtyFlags & 0x61L) != 0) {

            this.systemDivLayout.setVisibility(systemsVisibilityviewModelIsSystemsVisibleGoneViewModelIsSystemsVisibleVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.systemTrayUpDownImg, viewModelIsSystemsVisibleBooleanTrueViewModelIsSystemsVisibleFaUpArrowFaDownArrow);
        }
        // Runs the tab row's pending bindings in the same pass, after this binding's own view
        // writes.
        executeBindingsOn(testTabRow);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
