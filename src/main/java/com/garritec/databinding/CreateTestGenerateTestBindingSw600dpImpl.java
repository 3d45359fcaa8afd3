/*
 * Gives the sw600dp resource variant of create_test_generate_test the same binding behaviour: its
 * progress bar tracks the isLoading flag of the CreateTestViewModelKotlin. Three bits in
 * mDirtyFlags record what changed: 0x1 for the observed flag, 0x2 for a newly set view model and
 * 0x4 for a full invalidation. Each change sets its bit under the object lock and calls
 * requestRebind. The later executeBindings pass takes the bits, refreshes the listener and the
 * value, and shows or hides the progress bar.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class CreateTestGenerateTestBindingSw600dpImpl extends CreateTestGenerateTestBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 4 of the bindings array come from these ids; the root fills slot 0 and the
        // progress bar slot 5 without a listed id.
        sViewsWithIds.put(com.garritec.R.id.createTestGenerateTest, 1);
        sViewsWithIds.put(com.garritec.R.id.noOfQuestions, 2);
        sViewsWithIds.put(com.garritec.R.id.questionCountTextTv, 3);
        sViewsWithIds.put(com.garritec.R.id.generateTestBtn, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView5;

    public CreateTestGenerateTestBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array has 6 entries: the root, four views with ids and the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CreateTestGenerateTestBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of watched observables; local field 0 is the isLoading flag.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.widget.Button) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ProgressBar) bindings[5];
        // Removes the tag the view carried for lookup while mapping views.
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Starts with every bit dirty so the first pass sets the progress bar at once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes 0x4 directly; executeBindings treats any bit within 0x7 the same way, so
                // no other bit needs keeping.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including before the first binding pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the result false; a value of the wrong type fails the cast.
        if (BR.createTestViewModel == variableId) {
            setCreateTestViewModel((com.garritec.viewmodel.CreateTestViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCreateTestViewModel(@Nullable com.garritec.viewmodel.CreateTestViewModelKotlin CreateTestViewModel) {
        this.mCreateTestViewModel = CreateTestViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass read isLoading from the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.createTestViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the isLoading object that executeBindings registers with
                // updateRegistration(0, ...).
                return onChangeCreateTestViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCreateTestViewModelIsLoading(androidx.databinding.ObservableBoolean CreateTestViewModelIsLoading, int fieldId) {
        // Only BR._all, sent by ObservableBoolean.set, sets bit 0x1; true tells the superclass to
        // schedule executeBindings.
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
            // Taking and zeroing the flags under one lock means a change that lands during this
            // pass leaves its own bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.CreateTestViewModelKotlin createTestViewModel = mCreateTestViewModel;
        androidx.databinding.ObservableBoolean createTestViewModelIsLoading = null;
        boolean createTestViewModelIsLoadingGet = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (createTestViewModel != null) {
                    // read createTestViewModel.isLoading
                    createTestViewModelIsLoading = createTestViewModel.isLoading();
                }
                // Listens to the current model's isLoading and stops listening to a replaced
                // model's flag; a null object leaves slot 0 unwatched.
                updateRegistration(0, createTestViewModelIsLoading);

                // A missing model or flag leaves the value false, which hides the progress bar.
                if (createTestViewModelIsLoading != null) {
                    // read createTestViewModel.isLoading.get()
                    createTestViewModelIsLoadingGet = createTestViewModelIsLoading.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            // generateNewTest switches isLoading on by hand while the test is made and fetched
            this.mboundView5.setVisibility((createTestViewModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
