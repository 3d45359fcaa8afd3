/*
 * Binds the sw600dp landscape variant of the performance subject-picker layout to its view model.
 * The view model's division-count map feeds the RecyclerView's adapter, and its showErrorMessage
 * ObservableBoolean makes the error icon and message VISIBLE or GONE. Setters and the observable
 * callback only set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits under the lock and refreshes only what each bit covers. 0x1 is an error-flag
 * change, 0x2 a new view model and 0x4 a full invalidation.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CreateTestSubjectsForPerformanceFragmentBindingSw600dpLandImpl extends CreateTestSubjectsForPerformanceFragmentBinding  {

    /**
     * Null since the layout includes no other bound layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id its slot in the bindings array. Slot 0 is the root, and slots 1 to 11
     * must follow the order of the casts in the private constructor's super call.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.backLinearLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.backTextView, 2);
        sViewsWithIds.put(com.garritec.R.id.closeBtn, 3);
        sViewsWithIds.put(com.garritec.R.id.divisionTextView, 4);
        sViewsWithIds.put(com.garritec.R.id.errorIcon, 5);
        sViewsWithIds.put(com.garritec.R.id.errorMessage, 6);
        sViewsWithIds.put(com.garritec.R.id.headerTextView, 7);
        sViewsWithIds.put(com.garritec.R.id.leftArrowIcon, 8);
        sViewsWithIds.put(com.garritec.R.id.nextButton, 9);
        sViewsWithIds.put(com.garritec.R.id.questionPoolListView, 10);
        sViewsWithIds.put(com.garritec.R.id.systemsTextView, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 12 slots cover the root and the eleven ids above. A new view needs a new id entry, a higher
     * count and a matching cast.
     */
    public CreateTestSubjectsForPerformanceFragmentBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CreateTestSubjectsForPerformanceFragmentBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watchable observable fields. Only local field 0,
        // showErrorMessage, is registered.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root view so it can be found from that view.
        setRootTag(root);
        // Swaps the all-ones start value for the full-invalidation bit, so the first pass fills
        // every bound view.
        invalidateAll();
    }

    /**
     * Assigns instead of ORing, because 0x4 by itself passes both the 0x7 and the 0x6 checks in
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is set: after construction, and after each setter or
     * observable change, until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the view-model id is recognised. Other ids return false with no change, and a value of
     * another type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.createTestSubjectsForPerformanceViewModel == variableId) {
            setCreateTestSubjectsForPerformanceViewModel((com.garritec.viewmodel.CreateTestSubjectsForPerformanceViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x2 is set, so the requested rebind sees the new object. A
     * null view model hides the error views and gives the adapter a null map.
     */
    public void setCreateTestSubjectsForPerformanceViewModel(@Nullable com.garritec.viewmodel.CreateTestSubjectsForPerformanceViewModelKotlin CreateTestSubjectsForPerformanceViewModel) {
        this.mCreateTestSubjectsForPerformanceViewModel = CreateTestSubjectsForPerformanceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.createTestSubjectsForPerformanceViewModel);
        super.requestRebind();
    }

    /**
     * Local field 0 is the showErrorMessage observable registered during executeBindings. Any
     * other id yields false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCreateTestSubjectsForPerformanceViewModelShowErrorMessage((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Changes from ObservableBoolean arrive as BR._all and set bit 0x1. Other field ids return
     * false and leave the flags as they were.
     */
    private boolean onChangeCreateTestSubjectsForPerformanceViewModelShowErrorMessage(androidx.databinding.ObservableBoolean CreateTestSubjectsForPerformanceViewModelShowErrorMessage, int fieldId) {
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
        // Reading and zeroing under the setters' lock means a change made during the view updates
        // leaves new bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.CreateTestSubjectsForPerformanceViewModelKotlin createTestSubjectsForPerformanceViewModel = mCreateTestSubjectsForPerformanceViewModel;
        java.util.Map<java.lang.Integer, com.garritec.bean.DivisionSelectionCount> createTestSubjectsForPerformanceViewModelSubjectDivisionSelectionCountMap = null;
        androidx.databinding.ObservableBoolean createTestSubjectsForPerformanceViewModelShowErrorMessage = null;
        boolean createTestSubjectsForPerformanceViewModelShowErrorMessageGet = false;

        // Every bit re-reads the error flag. A lone 0x1 from an observable toggle passes 0x7 but
        // fails 0x6, so the map is skipped.
        if ((dirtyFlags & 0x7L) != 0) {


            // The map is fetched only when the view model changed (0x2) or everything was
            // invalidated (0x4).
            if ((dirtyFlags & 0x6L) != 0) {

                    if (createTestSubjectsForPerformanceViewModel != null) {
                        // read createTestSubjectsForPerformanceViewModel.subjectDivisionSelectionCountMap
                        createTestSubjectsForPerformanceViewModelSubjectDivisionSelectionCountMap = createTestSubjectsForPerformanceViewModel.getSubjectDivisionSelectionCountMap();
                    }
            }

                if (createTestSubjectsForPerformanceViewModel != null) {
                    // read createTestSubjectsForPerformanceViewModel.showErrorMessage
                    createTestSubjectsForPerformanceViewModelShowErrorMessage = createTestSubjectsForPerformanceViewModel.getShowErrorMessage();
                }
                // Re-registers local field 0 on the current ObservableBoolean, so after a
                // view-model swap only the new observable drives onFieldChange.
                updateRegistration(0, createTestSubjectsForPerformanceViewModelShowErrorMessage);

                // Without a view model or observable the flag keeps its false default, and both
                // error views become GONE.
                if (createTestSubjectsForPerformanceViewModelShowErrorMessage != null) {
                    // read createTestSubjectsForPerformanceViewModel.showErrorMessage.get()
                    createTestSubjectsForPerformanceViewModelShowErrorMessageGet = createTestSubjectsForPerformanceViewModelShowErrorMessage.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // the error starts hidden; Next with nothing checked shows it
            this.errorIcon.setVisibility((createTestSubjectsForPerformanceViewModelShowErrorMessageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // Same flag as the icon, so icon and message always share visibility.
            this.errorMessage.setVisibility((createTestSubjectsForPerformanceViewModelShowErrorMessageGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, a new view model sets 0x2, which passes this check and the previous one.
        // The list gets the current map, even if it is null, along with the visibility refresh.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            com.garritec.recycleradapters.CommonCheckboxItemRecyclerAdapterKotlin.setData(this.questionPoolListView, createTestSubjectsForPerformanceViewModelSubjectDivisionSelectionCountMap);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
