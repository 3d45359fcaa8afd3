/*
 * Binds the study planner calendar task list layout to a StudyPlannerViewModel, keeping the filter
 * icon, filter text and a loading LinearLayout in step with two ObservableBoolean values. A long
 * of dirty bits records what changed: 0x1 for the filters-applied observable, 0x2 for the loading
 * observable, 0x4 for a new view model and 0x8 for a full invalidation. Setters, invalidation and
 * observable callbacks mark bits rather than touching views. executeBindings later takes and
 * clears the bits, reads the view model, re-registers both observables and writes only the views
 * whose mask overlaps the taken bits.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;

public class FragmentStudyPlannerCalendarTasksListBindingImpl extends FragmentStudyPlannerCalendarTasksListBinding {

    /**
     * No included layouts exist in this layout, so this stays null and is passed as such to
     * mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expressions to their slots in the bindings array;
     * slots 0 to 4 are left for the root and the four bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 5);
        sViewsWithIds.put(R.id.expand_collapse_month_view, 6);
        sViewsWithIds.put(R.id.current_month_year, 7);
        sViewsWithIds.put(R.id.expand_collapse_icon, 8);
        sViewsWithIds.put(R.id.calendarIcon, 9);
        sViewsWithIds.put(R.id.calendarDate, 10);
        sViewsWithIds.put(R.id.mainLayout, 11);
        sViewsWithIds.put(R.id.week_days_header_layout, 12);
        sViewsWithIds.put(R.id.calendar_week_recycler_view, 13);
        sViewsWithIds.put(R.id.calendar_month_recycler_view, 14);
        sViewsWithIds.put(R.id.tasks_recyclerview, 15);
        sViewsWithIds.put(R.id.addTaskBtn, 16);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The LinearLayout at slot 4, whose visibility follows the loading observable.
     */
    private final android.widget.LinearLayout mboundView4;
    // dirty flags
    private long mDirtyFlags = -1L;

    public FragmentStudyPlannerCalendarTasksListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 17 covers every slot from 0 to 16, the highest index put into
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentStudyPlannerCalendarTasksListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding tracks, matching registration ids
        // 0 and 1 used in executeBindings; each later argument casts a slot of the mapped array to
        // the view type the base class expects.
        super(bindingComponent, root, 2
                , (android.widget.LinearLayout) bindings[16]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
                , (android.widget.LinearLayout) bindings[6]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[11]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (android.widget.LinearLayout) bindings[12]
        );
        // Clears the tag that marked each bound view once it has been mapped into the array.
        this.filterIcon.setTag(null);
        this.filterIconContainer.setTag(null);
        this.filterText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Forces a first pass so the views get their initial state even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: 0x8 is part of both the 0xd and 0xe masks, so every bound view
            // is refreshed on the next pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.StudyPlannerViewModel) variable);
        }
        else {
            // Unknown variable ids return false, so callers can tell the variable does not belong
            // to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garritec.viewmodel.StudyPlannerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 lies in both masks, so a new view model makes both observables be read again and
            // re-registered.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the ids given to updateRegistration: 0 for filters applied, 1 for
        // loading.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAreFiltersApplied((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAreFiltersApplied(androidx.databinding.ObservableBoolean ViewModelAreFiltersApplied, int fieldId) {
        // Only a change reported for the whole object marks the bit; returning true tells the
        // caller a rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the bits under the lock means a change arriving during this pass
            // sets fresh bits and is handled by the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAreFiltersAppliedGetViewModelAreFiltersAppliedfalseFaCheckViewModelGetAreFiltersAppliedFaSliderFilter = null;
        com.garritec.viewmodel.StudyPlannerViewModel viewModel = mViewModel;
        boolean viewModelIsLoadingGetViewVISIBLEGONE = false;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        int viewModelIsLoadingViewVISIBLEGONE = 0;
        int colorFromResourceFilterIconIsSelectedBlue0040ABlackColorFromResourceFilterIconIsSelectedBlue0040ABlack = 0;
        androidx.databinding.ObservableBoolean viewModelAreFiltersApplied = null;
        int colorFromResourceFilterTextIsSelectedBlue0040ABlackColorFromResourceFilterTextIsSelectedBlue0040ABlack = 0;
        boolean viewModelAreFiltersAppliedGetViewModelAreFiltersApplied = false;

        // 0xf covers all four change sources; with none set, no value is read and nothing below is
        // written.
        if ((dirtyFlags & 0xfL) != 0) {


                // Runs when the filters observable changed, the view model changed or everything
                // was invalidated; a loading-only change (0x2) skips it.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.areFiltersApplied
                        viewModelAreFiltersApplied = viewModel.getAreFiltersApplied();
                    }
                    // Registers the current observable under id 0; when the view model is null
                    // this passes null and drops the earlier registration.
                    updateRegistration(0, viewModelAreFiltersApplied);

                    // With no observable the flag stays false, so a missing view model shows the
                    // slider-filter glyph in black.
                    if(viewModelAreFiltersApplied != null) {
                        // read viewModel.areFiltersApplied.get()
                        viewModelAreFiltersAppliedGetViewModelAreFiltersApplied = viewModelAreFiltersApplied.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelAreFiltersAppliedGetViewModelAreFiltersApplied) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read viewModel.areFiltersApplied.get() ? @string/fa_check : @string/fa_slider_filter
                    viewModelAreFiltersAppliedGetViewModelAreFiltersAppliedfalseFaCheckViewModelGetAreFiltersAppliedFaSliderFilter = ((viewModelAreFiltersAppliedGetViewModelAreFiltersApplied) ? (filterIcon.getResources().getString(R.string.fa_check)) : (filterIcon.getResources().getString(R.string.fa_slider_filter)));
                    // read viewModel.areFiltersApplied.get() ? @color/blue_0040A1 : @color/black
                    colorFromResourceFilterIconIsSelectedBlue0040ABlackColorFromResourceFilterIconIsSelectedBlue0040ABlack = getColorFromResource(filterIcon, viewModelAreFiltersAppliedGetViewModelAreFiltersApplied ? R.color.blue_0040A1 : R.color.black);
                    // read viewModel.areFiltersApplied.get() ? @color/blue_0040A1 : @color/black
                    colorFromResourceFilterTextIsSelectedBlue0040ABlackColorFromResourceFilterTextIsSelectedBlue0040ABlack = getColorFromResource(filterText, viewModelAreFiltersAppliedGetViewModelAreFiltersApplied ? R.color.blue_0040A1 : R.color.black);
                }


                    // Mirrors the filters block for the loading observable, tracked under id 1,
                    // for any of the bits 0x2, 0x4 or 0x8.
                    if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading();
                        }
                        updateRegistration(1, viewModelIsLoading);

                        if(viewModelIsLoading != null) {
                            // read viewModel.isLoading.get()
                            viewModelIsLoadingGetViewVISIBLEGONE = viewModelIsLoading.get();
                        }
    if((dirtyFlags & 0xeL) != 0) {
                if(viewModelIsLoadingGetViewVISIBLEGONE) {
                        dirtyFlags |= 0x800L;
                }
else {
                        dirtyFlags |= 0x400L;
                }
            }

                        // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                        viewModelIsLoadingViewVISIBLEGONE = ((viewModelIsLoadingGetViewVISIBLEGONE) ? (View.VISIBLE) : (View.GONE));
                    }
        }

        // Writes happen only after all reads, and only for views whose inputs changed.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterIcon, viewModelAreFiltersAppliedGetViewModelAreFiltersAppliedfalseFaCheckViewModelGetAreFiltersAppliedFaSliderFilter);
            this.filterIcon.setTextColor(colorFromResourceFilterIconIsSelectedBlue0040ABlackColorFromResourceFilterIconIsSelectedBlue0040ABlack);
            // Receives the observable itself rather than its boolean value.
            com.garritec.adapters.MedicalLibraryBindingAdaptersKt.setIsSelected(this.filterIconContainer, viewModelAreFiltersApplied);
            this.filterText.setTextColor(colorFromResourceFilterTextIsSelectedBlue0040ABlackColorFromResourceFilterTextIsSelectedBlue0040ABlack);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The loading layout is left alone when only the filters bit (0x1) was set.
            this.mboundView4.setVisibility(viewModelIsLoadingViewVISIBLEGONE);
        }
    }
}
