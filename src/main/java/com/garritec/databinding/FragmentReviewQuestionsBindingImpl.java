/*
 * Binds the review-questions layout to its view model. setViewModel records bit 0x1 and requests a
 * rebind. executeBindings then reads the model's showErrorMessage ObservableBoolean, re-registers
 * it in observable slot 0, and uses its value to enable or dim the review button. The observable
 * is registered during binding rather than in the setter, so replacing the view model moves the
 * observer to the new model's flag on the next pass. After that, flips of the flag set bit 0x4
 * through onFieldChange.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentReviewQuestionsBindingImpl extends FragmentReviewQuestionsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices 1 to 4 are looked up by id; index 0 is the root LinearLayout.
        sViewsWithIds.put(com.garritec.R.id.closeBtn, 1);
        sViewsWithIds.put(com.garritec.R.id.questionModeInfoIcon, 2);
        sViewsWithIds.put(com.garritec.R.id.questionPoolLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.reviewButton, 4);
    }
    // Flags: 0x1 viewModel, 0x2 all (first pass), 0x4 viewModel.showErrorMessage.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentReviewQuestionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentReviewQuestionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, filled with showErrorMessage during executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting 0x2 makes the first pass compute the button state even if no view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops any earlier bits, but 0x2 alone still passes the 0x7 test
                // in executeBindings.
                mDirtyFlags = 0x2L;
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
        // Any other variable id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.ReviewQuestionsViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.garritec.viewmodel.ReviewQuestionsViewModelKotlin ViewModel) {
        // No observer is registered here; executeBindings does that once it reads showErrorMessage
        // from this model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only slot, and executeBindings fills it with the view model's
                // showErrorMessage.
                return onChangeViewModelShowErrorMessage((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelShowErrorMessage(androidx.databinding.ObservableBoolean ViewModelShowErrorMessage, int fieldId) {
        // Only a whole-object notification from the ObservableBoolean sets bit 0x4 and asks for a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing together means any bits set while the views below are updated
            // start a new pass.
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.ReviewQuestionsViewModelKotlin viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShowErrorMessage = null;
        boolean viewModelShowErrorMessageGet = false;

        // The 0x7 mask covers all three flags, so a new view model, a first pass, or a changed
        // showErrorMessage each recompute the button.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showErrorMessage
                    viewModelShowErrorMessage = viewModel.getShowErrorMessage();
                }
                // When the model or its flag is absent, this passes null and clears slot 0, so a
                // previous model's flag stops triggering rebinds.
                updateRegistration(0, viewModelShowErrorMessage);

                // A missing view model or flag leaves the value false, which keeps the button
                // enabled at full opacity.
                if (viewModelShowErrorMessage != null) {
                    // read viewModel.showErrorMessage.get()
                    viewModelShowErrorMessageGet = viewModelShowErrorMessage.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // Review is enabled while at least one question pool is checked (enableNextButton)
            this.reviewButton.setEnabled(!viewModelShowErrorMessageGet);
            // Example: showErrorMessage true gives setEnabled(false) and alpha 0.5; false gives
            // setEnabled(true) and alpha 1.0.
            this.reviewButton.setAlpha((viewModelShowErrorMessageGet) ? (0.5f) : (1.0f));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
