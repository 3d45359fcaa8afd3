/*
 * Wires flashcard_filter_popup to its view model, so that a loading panel shows while the model's
 * loading flag is true and is hidden otherwise. Construction maps the view tree into a 20-slot
 * array, stores the views and calls invalidateAll so the first pass runs. Two things set a bit in
 * mDirtyFlags and ask for a rebind: setting the model, and a change of its ObservableBoolean
 * loading flag reported through onFieldChange. executeBindings then takes and clears those bits,
 * re-registers on the current loading flag and writes the panel's visibility.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin;

public class FlashcardFilterPopupBindingImpl extends FlashcardFilterPopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids fill slots 2 to 19. Slot 0 is the root and slot 1 is the loading panel, which has no
        // id and is found by its binding tag, so the array size passed to mapBindings is 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filterTextHeader, 2);
        sViewsWithIds.put(R.id.clearFilter, 3);
        sViewsWithIds.put(R.id.doneFilter, 4);
        sViewsWithIds.put(R.id.sectionTextHeader, 5);
        sViewsWithIds.put(R.id.sectionText, 6);
        sViewsWithIds.put(R.id.subjectTextHeader, 7);
        sViewsWithIds.put(R.id.subjectText, 8);
        sViewsWithIds.put(R.id.systemTextHeader, 9);
        sViewsWithIds.put(R.id.subDivisionTV, 10);
        sViewsWithIds.put(R.id.systemText, 11);
        sViewsWithIds.put(R.id.modeTextHeader, 12);
        sViewsWithIds.put(R.id.modeList, 13);
        sViewsWithIds.put(R.id.shuffleHeader, 14);
        sViewsWithIds.put(R.id.shuffleSwitch, 15);
        sViewsWithIds.put(R.id.filterItemLayout, 16);
        sViewsWithIds.put(R.id.itemHeader, 17);
        sViewsWithIds.put(R.id.filterBack, 18);
        sViewsWithIds.put(R.id.filterItemList, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout loadingLayout;

    public FlashcardFilterPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The casts must match the slots above; for instance, filterTextHeader comes from bindings[2]
     * as a RelativeLayout. The 1 passed to super reserves local field slot 0 for the loading flag.
     */
    private FlashcardFilterPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ListView) bindings[19]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (android.widget.ListView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.appcompat.widget.SwitchCompat) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.filterPopupView.setTag(null);
        this.loadingLayout = (android.widget.LinearLayout) bindings[1];
        this.loadingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means refresh everything. It falls inside the 0x7 mask that
                // executeBindings tests, so the next pass rereads the model and its loading flag.
                mDirtyFlags = 0x4L;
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
        // Only the flashCardFilterViewModel id is accepted. A value of another type under that id
        // fails the cast with ClassCastException, and any other id returns false without touching
        // the binding.
        if (BR.flashCardFilterViewModel == variableId) {
            setFlashCardFilterViewModel((FlashcardFiltersForTestViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFlashCardFilterViewModel(@Nullable FlashcardFiltersForTestViewModelKotlin FlashCardFilterViewModel) {
        // The field is written before bit 0x2 is set, so a pass triggered by the rebind request
        // sees the new model. notifyPropertyChanged lets listeners on this binding observe the
        // swap.
        this.mFlashCardFilterViewModel = FlashCardFilterViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.flashCardFilterViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFlashCardFilterViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlashCardFilterViewModelLoading(androidx.databinding.ObservableBoolean FlashCardFilterViewModelLoading, int fieldId) {
        // Only a whole-value change of the ObservableBoolean, reported as BR._all, marks bit 0x1;
        // returning true tells the base class a rebind is needed. Other field ids are ignored.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags together means a change arriving during this pass sets
            // fresh bits and triggers another pass rather than being lost.
            mDirtyFlags = 0;
        }
        int flashCardFilterViewModelLoadingViewVISIBLEViewGONE = 0x0;
        boolean flashCardFilterViewModelLoadingGet = false;
        com.garritec.viewmodel.FlashcardFiltersForTestViewModelKotlin flashCardFilterViewModel = mFlashCardFilterViewModel;
        androidx.databinding.ObservableBoolean flashCardFilterViewModelLoading = null;

        if ((dirtyFlags & 0x7L) != 0) {


                if (flashCardFilterViewModel != null) {
                    // read flashCardFilterViewModel.loading
                    flashCardFilterViewModelLoading = flashCardFilterViewModel.isLoading();
                }
                // Moves the listener in slot 0 to the current loading flag, or drops it when the
                // model or its flag is null, so changes from a replaced model stop reaching this
                // binding.
                updateRegistration(0, flashCardFilterViewModelLoading);


                // With no model or no flag the value stays false, so the panel is hidden.
                if (flashCardFilterViewModelLoading != null) {
                    // read flashCardFilterViewModel.loading.get()
                    flashCardFilterViewModelLoadingGet = flashCardFilterViewModelLoading.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(flashCardFilterViewModelLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read flashCardFilterViewModel.loading.get() ? View.VISIBLE : View.GONE
                flashCardFilterViewModelLoadingViewVISIBLEViewGONE = ((flashCardFilterViewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, if loading.get() returns true the panel gets View.VISIBLE. Once set(false)
        // is called on the flag, bit 0x1 is set, the next pass reads false and the panel gets
        // View.GONE, which also removes its space from the layout.
        if ((dirtyFlags & 0x7L) != 0) {

            this.loadingLayout.setVisibility(flashCardFilterViewModelLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): flashCardFilterViewModel.loading
        flag 1 (0x2L): flashCardFilterViewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): flashCardFilterViewModel.loading.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): flashCardFilterViewModel.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
