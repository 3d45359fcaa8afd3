/*
 * Implements FragmentUnitListBinding by recording which inputs changed in a bit mask and then
 * applying only the matching view updates on the next rebind. Each setter stores its value, ORs in
 * its bit and requests a rebind. A change on the view model's isLoading observable sets bit 0x1
 * through onFieldChange. executeBindings takes a copy of the mask and clears it under the lock,
 * then uses that copy to update the completion text, the progress bar range and value, and the
 * loading visibility. The constructor's invalidateAll call makes the first pass write every view.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;

public class FragmentUnitListBindingImpl extends FragmentUnitListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. The id table gives views that have resource ids their
        // slots 4 to 9, while slots 0 to 3 are found by tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchView, 4);
        sViewsWithIds.put(R.id.book_progress_layout, 5);
        sViewsWithIds.put(R.id.book_progress, 6);
        sViewsWithIds.put(R.id.continue_lesson, 7);
        sViewsWithIds.put(R.id.unit_recyclerview, 8);
        sViewsWithIds.put(R.id.tvNoSearchResults, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public FragmentUnitListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // This maps the view hierarchy into 10 slots, one for each bound view, before the private
        // constructor casts them into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentUnitListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable registration, slot 0, which is used for
        // viewModel.isLoading.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (androidx.appcompat.widget.SearchView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            );
        // This clears the tags that mapBindings used to find these views, which have no ids.
        this.bookProgressbar.setTag(null);
        this.lessonComplete.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // This makes the first executeBindings update every view, because every update mask
        // includes 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // It assigns rather than ORs, because 0x10 alone is enough: 0x16, 0x19, 0x12 and
                // 0x14 all contain it, so 0x10 & 0x12 = 0x10 and the maximum is set.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These are unboxing casts, so a null or non-Integer value for totalLessons or
        // completedLessons throws. Unknown ids return false.
        if (BR.totalLessons == variableId) {
            setTotalLessons((int) variable);
        }
        else if (BR.completedLessons == variableId) {
            setCompletedLessons((int) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.SyllabusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTotalLessons(int TotalLessons) {
        this.mTotalLessons = TotalLessons;
        synchronized(this) {
            // Bit 0x2 triggers both the 0x12 progress maximum block and the 0x16 completion text
            // block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.totalLessons);
        super.requestRebind();
    }

    @Override
    public void setCompletedLessons(int CompletedLessons) {
        this.mCompletedLessons = CompletedLessons;
        synchronized(this) {
            // Bit 0x4 triggers both the 0x14 progress value block and the 0x16 completion text
            // block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.completedLessons);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.garritec.viewmodel.SyllabusViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 falls within mask 0x19, so a new view model makes the next pass re-read
            // isLoading and re-register its observable.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Only whole-object notifications set the isLoading bit. Any other field id returns false,
        // so no rebind happens.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the mask is copied and zeroed under the lock, a setter that runs in the meantime
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int totalLessons = mTotalLessons;
        int completedLessons = mCompletedLessons;
        com.garritec.viewmodel.SyllabusViewModel viewModel = mViewModel;
        java.lang.String viewModelLessonCompleteAndlessonsComplete1 = null;
        androidx.databinding.ObservableBoolean viewModelIsLoading = null;
        boolean viewModelIsLoadingGet = false;
        int viewModelIsLoadingViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x16L) != 0) {

                // With completedLessons 3 and totalLessons 10, this builds "3/10 Lessons
                // Complete".
                viewModelLessonCompleteAndlessonsComplete1 = ("" + completedLessons + "/") + totalLessons + " Lessons Complete";
        }


        // If the view model or its observable is null, this yields false, so the loading container
        // in slot 3 is set to GONE.
        if ((dirtyFlags & 0x19L) != 0) {


                // read viewModel.isLoading
                viewModelIsLoading = viewModel != null ? viewModel.isLoading() : null;
                // This moves the slot 0 listener onto the current observable, or removes it when
                // the observable is null, so that later set calls reach onFieldChange.
                updateRegistration(0, viewModelIsLoading);


                // read viewModel.isLoading.get()
                viewModelIsLoadingGet = viewModelIsLoading != null ? viewModelIsLoading.get() : false;
            if((dirtyFlags & 0x19L) != 0) {
                if(viewModelIsLoadingGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read viewModel.isLoading.get() ? View.VISIBLE : View.GONE
                viewModelIsLoadingViewVISIBLEViewGONE = viewModelIsLoadingGet ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.bookProgressbar.setMax(totalLessons);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.bookProgressbar.setProgress(completedLessons);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lessonComplete, viewModelLessonCompleteAndlessonsComplete1);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView3.setVisibility(viewModelIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading
        flag 1 (0x2L): totalLessons
        flag 2 (0x4L): completedLessons
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isLoading.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.isLoading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
