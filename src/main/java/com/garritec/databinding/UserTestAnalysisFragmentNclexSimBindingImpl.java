/*
 * Binds a TestAnalysisViewModelKotlin to an inflated test-analysis layout. It shows one container
 * only while the model's loading flag is true. It also shows or hides two sections and sets
 * matching up or down arrow text on two text views. The constructor gathers the views with
 * mapBindings, passes them to the base class, then calls invalidateAll to schedule the first pass.
 * setViewModel and the three ObservableBoolean listeners only set bits in mDirtyFlags under the
 * object lock and request a rebind. executeBindings later takes and clears those bits, reads the
 * model, re-registers the listeners and writes only the views whose inputs changed.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;

/**
 * Each instance owns one dirty-bit word. Bit 0x1 marks isSystemsVisible, 0x2 marks loading, 0x4
 * marks isSubjectsVisible, 0x8 marks a new view model reference and 0x10 marks a full
 * invalidation. Every write block in executeBindings tests a mask that includes 0x8 and 0x10, so
 * either of those bits refreshes everything.
 */
public class UserTestAnalysisFragmentNclexSimBindingImpl extends UserTestAnalysisFragmentNclexSimBinding  {

    /**
     * Null because this layout passes no included layouts to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its slot in the bindings array that mapBindings fills. Slots 6 to 28
        // are views found only by id. Slots 0 to 5 are views that take part in bindings, so any
        // new id entry must use a slot above 28 and raise the array size passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.testAnalysisNclexSimLinearLayout, 6);
        sViewsWithIds.put(R.id.pieChartView, 7);
        sViewsWithIds.put(R.id.txtCorrectQuestions, 8);
        sViewsWithIds.put(R.id.txtIncorrectQuestions, 9);
        sViewsWithIds.put(R.id.txtOmmittedQuestions, 10);
        sViewsWithIds.put(R.id.nclexSimScoreLayout, 11);
        sViewsWithIds.put(R.id.averagePercentageTv, 12);
        sViewsWithIds.put(R.id.tableRow1, 13);
        sViewsWithIds.put(R.id.lowScoreImgView, 14);
        sViewsWithIds.put(R.id.borderLineScoreImgView, 15);
        sViewsWithIds.put(R.id.highScoreImgView, 16);
        sViewsWithIds.put(R.id.veryHighScoreImgView, 17);
        sViewsWithIds.put(R.id.tableRow2, 18);
        sViewsWithIds.put(R.id.lowScoreTv, 19);
        sViewsWithIds.put(R.id.borderLineScoreTv, 20);
        sViewsWithIds.put(R.id.highScoreTv, 21);
        sViewsWithIds.put(R.id.veryHighScoreTv, 22);
        sViewsWithIds.put(R.id.chancesofPassing, 23);
        sViewsWithIds.put(R.id.textView2, 24);
        sViewsWithIds.put(R.id.superDivisionHeader, 25);
        sViewsWithIds.put(R.id.nameTV, 26);
        sViewsWithIds.put(R.id.subDivisionHeader, 27);
        sViewsWithIds.put(R.id.systemTV, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container whose visibility follows viewModel.loading; it is bindings slot 5 and is kept here
     * for executeBindings to update.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;

    public UserTestAnalysisFragmentNclexSimBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the bindings array length, covering slots 0 through 28. It must stay one above the
        // highest slot in sViewsWithIds, or mapBindings has no room for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private UserTestAnalysisFragmentNclexSimBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots this binding tracks, matching cases 0 to 2 in
        // onFieldChange. Base-class view parameters given null have no view in this layout, so
        // code reading those base fields must allow for null.
        super(bindingComponent, root, 3
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            , null
            , null
            , (android.widget.ImageView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) null
            , null
            , (android.widget.ImageView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[26]
            , (android.widget.LinearLayout) bindings[11]
            , null
            , null
            , null
            , null
            , null
            , (com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin) bindings[7]
            , (android.widget.LinearLayout) bindings[27]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[28]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.TableRow) bindings[13]
            , (android.widget.TableRow) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root and the loading container have their tags cleared once mapBindings has located
        // them.
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        // These four views are given literal tag strings rather than null, so any code that reads
        // their tags starts from show or hide.
        this.subjectTrayUpDownImg.setTag("show");
        this.superDivLayout.setTag("hide");
        this.systemDivLayout.setTag("hide");
        this.systemTrayUpDownImg.setTag("show");
        // The root is tagged with this binding, and then invalidateAll ensures the first frame is
        // bound before any model is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, is enough because 0x10 is in every mask (0x19, 0x1a,
                // 0x1c). A pass started from 0x10 alone still recomputes all three groups. This
                // also replaces the all-ones initial value of the field.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set. That covers the window between setViewModel or a listener
        // firing and the next executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted, and any other id returns false so the caller knows the
        // variable is not part of this layout. A value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.TestAnalysisViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garritec.viewmodel.TestAnalysisViewModelKotlin ViewModel) {
        // The reference is stored before the bit is set, so the pass that follows reads the new
        // model. A null model makes the next pass read no observables and unregister all three
        // listeners. Every flag then falls back to false, which means both sections and the
        // loading container go GONE and both arrows use fa_down_arrow.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here match the first argument of each updateRegistration call in
        // executeBindings: 0 is systems, 1 is loading and 2 is subjects. An unknown slot returns
        // false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSystemsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsSubjectsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSystemsVisible(androidx.databinding.ObservableBoolean ViewModelIsSystemsVisible, int fieldId) {
        // Only a whole-object notification (BR._all) marks bit 0x1 and returns true to request a
        // rebind. Any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 feeds the mask 0x1a, so a loading change touches only the loading
                    // container.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSubjectsVisible(androidx.databinding.ObservableBoolean ViewModelIsSubjectsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 feeds the mask 0x1c, which drives the subjects section and its arrow
                    // text.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared inside the lock. A change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.TestAnalysisViewModelKotlin viewModel = mViewModel;
        java.lang.String viewModelIsSubjectsVisibleSubjectTrayUpDownImgAndroidStringFaUpArrowViewModelIsSubjectsVisibleSubjectTrayUpDownImgAndroidStringFaUpArrowSubjectTrayUpDownImgAndroidStringFaDownArrow = null;
        int viewModelIsSubjectsVisibleViewVISIBLEViewGONE = 0;
        int viewModelIsSystemsVisibleViewVISIBLEViewGONE = 0;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        java.lang.String viewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowViewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowSystemTrayUpDownImgAndroidStringFaDownArrow = null;
        boolean viewModelIsSystemsVisibleGet = false;
        boolean viewModelLoadingGet = false;
        boolean viewModelIsSubjectsVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableBoolean viewModelIsSubjectsVisible = null;
        androidx.databinding.ObservableBoolean viewModelIsSystemsVisible = null;

        // 0x1f is the union of the five known bits. If none is set, no model reads happen, and the
        // write blocks below also skip because each of their masks is a subset of 0x1f.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means systems, view model or full invalidation. For example, a listener firing
            // for isSystemsVisible leaves only 0x1, and 0x1 & 0x19 = 0x1, so this block runs. The
            // loading block skips because 0x1 & 0x1a = 0, and the subjects block skips for the
            // same reason.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isSystemsVisible
                        viewModelIsSystemsVisible = viewModel.isSystemsVisible();
                    }
                    // The listener is re-registered on each pass so it follows whichever
                    // ObservableBoolean the current model returns. Passing null drops the old
                    // listener.
                    updateRegistration(0, viewModelIsSystemsVisible);


                    // A null model or null observable leaves the flag at false, which selects GONE
                    // and the down-arrow string.
                    if (viewModelIsSystemsVisible != null) {
                        // read viewModel.isSystemsVisible.get()
                        viewModelIsSystemsVisibleGet = viewModelIsSystemsVisible.get();
                    }
                    if((dirtyFlags & 0x19L) != 0) {
                                if(viewModelIsSystemsVisibleGet) {
                                        dirtyFlags |= 0x400L;
                                        dirtyFlags |= 0x1000L;
                                }
                                else {
                                        dirtyFlags |= 0x200L;
                                        dirtyFlags |= 0x800L;
                                }
                    }
                        // read viewModel.isSystemsVisible.get() ? View.VISIBLE : View.GONE
                        viewModelIsSystemsVisibleViewVISIBLEViewGONE = ((viewModelIsSystemsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.isSystemsVisible.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                        viewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowViewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowSystemTrayUpDownImgAndroidStringFaDownArrow = ((viewModelIsSystemsVisibleGet) ? (systemTrayUpDownImg.getResources().getString(R.string.fa_up_arrow)) : (systemTrayUpDownImg.getResources().getString(R.string.fa_down_arrow)));
            }
            // 0x1a means loading, view model or full invalidation. When only loading changes (bit
            // 0x2), the other two blocks are skipped and only the container in slot 5 is written.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.isLoading();
                    }
                    // This uses slot 1, which ties loading changes back to
                    // onChangeViewModelLoading through onFieldChange.
                    updateRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                    if((dirtyFlags & 0x1aL) != 0) {
                                if(viewModelLoadingGet) {
                                        dirtyFlags |= 0x4000L;
                                }
                                else {
                                        dirtyFlags |= 0x2000L;
                                }
                    }
                        // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                        viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c means subjects, view model or full invalidation. When true, the flag yields
            // VISIBLE and fa_up_arrow; when false, it yields GONE and fa_down_arrow.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isSubjectsVisible
                        viewModelIsSubjectsVisible = viewModel.isSubjectsVisible();
                    }
                    // This uses slot 2, which routes later subject changes to
                    // onChangeViewModelIsSubjectsVisible.
                    updateRegistration(2, viewModelIsSubjectsVisible);


                    if (viewModelIsSubjectsVisible != null) {
                        // read viewModel.isSubjectsVisible.get()
                        viewModelIsSubjectsVisibleGet = viewModelIsSubjectsVisible.get();
                    }
                    if((dirtyFlags & 0x1cL) != 0) {
                                if(viewModelIsSubjectsVisibleGet) {
                                        dirtyFlags |= 0x40L;
                                        dirtyFlags |= 0x100L;
                                }
                                else {
                                        dirtyFlags |= 0x20L;
                                        dirtyFlags |= 0x80L;
                                }
                    }
                        // read viewModel.isSubjectsVisible.get() ? View.VISIBLE : View.GONE
                        viewModelIsSubjectsVisibleViewVISIBLEViewGONE = ((viewModelIsSubjectsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.isSubjectsVisible.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                        viewModelIsSubjectsVisibleSubjectTrayUpDownImgAndroidStringFaUpArrowViewModelIsSubjectsVisibleSubjectTrayUpDownImgAndroidStringFaUpArrowSubjectTrayUpDownImgAndroidStringFaDownArrow = ((viewModelIsSubjectsVisibleGet) ? (subjectTrayUpDownImg.getResources().getString(R.string.fa_up_arrow)) : (subjectTrayUpDownImg.getResources().getString(R.string.fa_down_arrow)));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // The mask is the same as the block that computed the value. A view is written only in
            // a pass that recomputed its input, so it is never reset to the default 0 when that
            // group was skipped.
            this.mboundView5.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The arrow text and the section visibility come from the same flag, so they always
            // change together.
            TextViewBindingAdapter.setText(this.subjectTrayUpDownImg, viewModelIsSubjectsVisibleSubjectTrayUpDownImgAndroidStringFaUpArrowViewModelIsSubjectsVisibleSubjectTrayUpDownImgAndroidStringFaUpArrowSubjectTrayUpDownImgAndroidStringFaDownArrow);
            this.superDivLayout.setVisibility(viewModelIsSubjectsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // This pairs with the 0x19 block above; the systems section and its arrow are written
            // only when that block ran.
            this.systemDivLayout.setVisibility(viewModelIsSystemsVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.systemTrayUpDownImg, viewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowViewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowSystemTrayUpDownImgAndroidStringFaDownArrow);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
