/*
 * Binds a TestAnalysisViewModelKotlin to an inflated test-analysis layout. The model's loading
 * flag switches between two containers: one is visible only while not loading and the other only
 * while loading. The isSubjectsVisible and isSystemsVisible flags each show or hide a section and
 * set an up or down arrow string on a text view. The constructor gathers the views with
 * mapBindings, passes them to the base class and calls invalidateAll. setViewModel and the three
 * ObservableBoolean listeners only set bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings later takes and clears those bits, reads the model, re-registers
 * listeners and updates only the affected views.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;

/**
 * Bit meanings in mDirtyFlags: 0x1 is isSystemsVisible, 0x2 is loading, 0x4 is isSubjectsVisible,
 * 0x8 is a new view model and 0x10 is a full invalidation. The masks 0x19, 0x1a and 0x1c each pair
 * one observable bit with 0x8 and 0x10.
 */
public class UserTestAnalysisFragmentNclexSimBindingSw600dpImpl extends UserTestAnalysisFragmentNclexSimBinding  {

    /**
     * Null because no included layouts are passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps a view id to its bindings-array slot. Slots 7 to 36 are views located only by id,
        // and slots 0 to 6 are views that take part in bindings. A new entry needs a slot above 36
        // and a larger array size in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.overAllPercentageTv, 7);
        sViewsWithIds.put(R.id.pieChartView, 8);
        sViewsWithIds.put(R.id.txtCorrectQuestions, 9);
        sViewsWithIds.put(R.id.txtIncorrectQuestions, 10);
        sViewsWithIds.put(R.id.txtOmmittedQuestions, 11);
        sViewsWithIds.put(R.id.nclexSimScoreLayout, 12);
        sViewsWithIds.put(R.id.averagePercentageTv, 13);
        sViewsWithIds.put(R.id.tableRow1, 14);
        sViewsWithIds.put(R.id.lowScoreImgView, 15);
        sViewsWithIds.put(R.id.borderLineScoreImgView, 16);
        sViewsWithIds.put(R.id.highScoreImgView, 17);
        sViewsWithIds.put(R.id.veryHighScoreImgView, 18);
        sViewsWithIds.put(R.id.tableRow2, 19);
        sViewsWithIds.put(R.id.lowScoreTv, 20);
        sViewsWithIds.put(R.id.borderLineScoreTv, 21);
        sViewsWithIds.put(R.id.highScoreTv, 22);
        sViewsWithIds.put(R.id.veryHighScoreTv, 23);
        sViewsWithIds.put(R.id.chancesofPassing, 24);
        sViewsWithIds.put(R.id.superDivisionHeader, 25);
        sViewsWithIds.put(R.id.nameTV, 26);
        sViewsWithIds.put(R.id.percentileTv, 27);
        sViewsWithIds.put(R.id.correctCountTv, 28);
        sViewsWithIds.put(R.id.incorrectCountTv, 29);
        sViewsWithIds.put(R.id.omittedCountTv, 30);
        sViewsWithIds.put(R.id.subDivisionHeader, 31);
        sViewsWithIds.put(R.id.systemTV, 32);
        sViewsWithIds.put(R.id.percentileTextView, 33);
        sViewsWithIds.put(R.id.correctCountTextView, 34);
        sViewsWithIds.put(R.id.incorrectCountTextView, 35);
        sViewsWithIds.put(R.id.omittedCountTextView, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container shown only while loading is false; it is bindings slot 1.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Container shown only while loading is true; it is bindings slot 6. With mboundView1 it forms
     * a pair where exactly one is VISIBLE after any pass that touches loading.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView6;

    public UserTestAnalysisFragmentNclexSimBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the bindings array length, covering slots 0 through 36. It must remain one above
        // the highest slot used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private UserTestAnalysisFragmentNclexSimBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observable slots, matching cases 0 to 2 in onFieldChange. This layout
        // supplies a view for more base parameters than slots 0 to 6 alone would give. The two
        // null arguments leave those base fields empty, so callers reading them must allow for
        // null.
        super(bindingComponent, root, 3
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[21]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[24]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[34]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[28]
            , (android.widget.ImageView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[22]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[35]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[29]
            , (android.widget.ImageView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[20]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[26]
            , (android.widget.LinearLayout) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[36]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[30]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[33]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[27]
            , (com.garritec.customcontrol.draw.OverallPerformancePieChartKotlin) bindings[8]
            , (android.widget.LinearLayout) bindings[31]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[32]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.TableRow) bindings[14]
            , (android.widget.TableRow) bindings[19]
            , (android.widget.LinearLayout) null
                , (com.garritec.customcontrol.customviews.CustomTextView) null
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[23]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The three bound containers have their tags cleared once mapBindings has found them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        // These views receive literal show or hide tags rather than null, so any tag-reading code
        // starts from these strings.
        this.subjectTrayUpDownImg.setTag("show");
        this.superDivLayout.setTag("hide");
        this.systemDivLayout.setTag("hide");
        this.systemTrayUpDownImg.setTag("show");
        // Tagging the root with this binding and then calling invalidateAll means the first frame
        // is bound even before a view model is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 replaces the all-ones initial value. This is sufficient because
                // 0x10 sits in every block mask, so the next pass recomputes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from the moment a bit is set until executeBindings has taken it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is recognised and other ids return false. A non-matching object type
        // fails the cast.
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
        // With a null model, the next pass unregisters all three listeners and treats every flag
        // as false. mboundView1 then becomes VISIBLE while mboundView6 and both sections become
        // GONE, and both arrows show fa_down_arrow.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 are the same numbers used in the updateRegistration calls. An unmatched
        // slot returns false and triggers no rebind.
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
        // Only whole-object change notifications (BR._all) set bit 0x1 and ask for a rebind. Any
        // other field id returns false.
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
                    // Bit 0x2 reaches only the 0x1a block, which drives both loading containers.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSubjectsVisible(androidx.databinding.ObservableBoolean ViewModelIsSubjectsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 reaches only the 0x1c block for the subjects section and arrow.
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
            // The bits are read and zeroed under the lock, so a notification arriving mid-pass
            // sets new bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.TestAnalysisViewModelKotlin viewModel = mViewModel;
        java.lang.String viewModelIsSubjectsVisibleSubjectTrayUpDownImgAndroidStringFaUpArrowViewModelIsSubjectsVisibleSubjectTrayUpDownImgAndroidStringFaUpArrowSubjectTrayUpDownImgAndroidStringFaDownArrow = null;
        int viewModelIsSystemsVisibleViewVISIBLEViewGONE = 0;
        int viewModelLoadingViewGONEViewVISIBLE = 0;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        int viewModelIsSubjectsVisibleViewVISIBLEViewGONE = 0;
        java.lang.String viewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowViewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowSystemTrayUpDownImgAndroidStringFaDownArrow = null;
        boolean viewModelIsSystemsVisibleGet = false;
        boolean viewModelLoadingGet = false;
        boolean viewModelIsSubjectsVisibleGet = false;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableBoolean viewModelIsSubjectsVisible = null;
        androidx.databinding.ObservableBoolean viewModelIsSystemsVisible = null;

        // 0x1f covers all five known bits. Without any of them, nothing is read or written,
        // because every write mask below is contained in 0x1f.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is systems, view model or full invalidation. For example, after setViewModel
            // the word is 0x8, and 0x8 & 0x19 = 0x8, so this block runs; 0x1a and 0x1c match as
            // well, so all three groups refresh.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isSystemsVisible
                        viewModelIsSystemsVisible = viewModel.isSystemsVisible();
                    }
                    // Registering on each pass keeps the listener attached to the observable of
                    // the current model. Null removes the previous listener.
                    updateRegistration(0, viewModelIsSystemsVisible);


                    if (viewModelIsSystemsVisible != null) {
                        // read viewModel.isSystemsVisible.get()
                        viewModelIsSystemsVisibleGet = viewModelIsSystemsVisible.get();
                    }
                    // When the flag is true, it yields VISIBLE and fa_up_arrow; when false or
                    // missing, it yields GONE and fa_down_arrow.
                    if((dirtyFlags & 0x19L) != 0) {
                                if(viewModelIsSystemsVisibleGet) {
                                        dirtyFlags |= 0x1000L;
                                        dirtyFlags |= 0x4000L;
                                }
                                else {
                                        dirtyFlags |= 0x800L;
                                        dirtyFlags |= 0x2000L;
                                }
                    }
                        // read viewModel.isSystemsVisible.get() ? View.VISIBLE : View.GONE
                        viewModelIsSystemsVisibleViewVISIBLEViewGONE = ((viewModelIsSystemsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read viewModel.isSystemsVisible.get() ? @string/fa_up_arrow : @string/fa_down_arrow
                        viewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowViewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowSystemTrayUpDownImgAndroidStringFaDownArrow = ((viewModelIsSystemsVisibleGet) ? (systemTrayUpDownImg.getResources().getString(R.string.fa_up_arrow)) : (systemTrayUpDownImg.getResources().getString(R.string.fa_down_arrow)));
            }
            // 0x1a is loading, view model or full invalidation. A lone loading change (0x2) fails
            // the 0x19 and 0x1c tests, so only the two containers are touched.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.isLoading();
                    }
                    // Slot 1 is the loading observable, routed through onFieldChange to
                    // onChangeViewModelLoading.
                    updateRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                    // The two visibility values are computed as opposites from one flag. For
                    // example, loading true gives mboundView1 GONE and mboundView6 VISIBLE, and
                    // loading false gives the reverse.
                    if((dirtyFlags & 0x1aL) != 0) {
                                if(viewModelLoadingGet) {
                                        dirtyFlags |= 0x10000L;
                                        dirtyFlags |= 0x40L;
                                }
                                else {
                                        dirtyFlags |= 0x8000L;
                                        dirtyFlags |= 0x20L;
                                }
                    }
                        // read viewModel.loading.get() ? View.GONE : View.VISIBLE
                        viewModelLoadingViewGONEViewVISIBLE = ((viewModelLoadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                        viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x1c is subjects, view model or full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isSubjectsVisible
                        viewModelIsSubjectsVisible = viewModel.isSubjectsVisible();
                    }
                    // Slot 2 ties later subject changes to onChangeViewModelIsSubjectsVisible.
                    updateRegistration(2, viewModelIsSubjectsVisible);


                    if (viewModelIsSubjectsVisible != null) {
                        // read viewModel.isSubjectsVisible.get()
                        viewModelIsSubjectsVisibleGet = viewModelIsSubjectsVisible.get();
                    }
                    // The arrow string is loaded from the Resources of subjectTrayUpDownImg on
                    // each pass that reaches this block.
                    if((dirtyFlags & 0x1cL) != 0) {
                                if(viewModelIsSubjectsVisibleGet) {
                                        dirtyFlags |= 0x400L;
                                        dirtyFlags |= 0x100L;
                                }
                                else {
                                        dirtyFlags |= 0x200L;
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

            // Both containers are written in the same block from the same loading value, so they
            // never disagree. They are skipped when the 0x1a block did not run, which keeps the
            // default 0 from being applied.
            this.mboundView1.setVisibility(viewModelLoadingViewGONEViewVISIBLE);
            this.mboundView6.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The arrow text and the section visibility share one flag and one mask, so they
            // always change together.
            TextViewBindingAdapter.setText(this.subjectTrayUpDownImg, viewModelIsSubjectsVisibleSubjectTrayUpDownImgAndroidStringFaUpArrowViewModelIsSubjectsVisibleSubjectTrayUpDownImgAndroidStringFaUpArrowSubjectTrayUpDownImgAndroidStringFaDownArrow);
            this.superDivLayout.setVisibility(viewModelIsSubjectsVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The write mask is the same as the 0x19 block that computed these values; the systems
            // section and its arrow update only in passes where that block ran.
            this.systemDivLayout.setVisibility(viewModelIsSystemsVisibleViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.systemTrayUpDownImg, viewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowViewModelIsSystemsVisibleSystemTrayUpDownImgAndroidStringFaUpArrowSystemTrayUpDownImgAndroidStringFaDownArrow);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
