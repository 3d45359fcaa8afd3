/*
 * Connects twenty-one views of a layout to three inputs: a view model, an isAssignment flag and an
 * observable error flag. The setters record which input changed as one bit of mDirtyFlags (0x1,
 * 0x2, 0x4), and invalidateAll records 0x8; each then asks for a rebind. In executeBindings the
 * bits are taken and reset under the object's lock and tested against two masks: 0xa drives
 * whether the timed and tutor switches are enabled, and 0xc drives the alpha of nextButton. The
 * error flag is observed through listener slot 0, so setting it from anywhere marks bit 0x4 again.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

/**
 * Concrete binding for the abstract base; the variable fields used below, except mDirtyFlags, come
 * from that base.
 */
public class FragmentCreateTestForPerformanceBindingSw600dpImpl extends FragmentCreateTestForPerformanceBinding  {

    /**
     * No included sub-layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Tells mapBindings at which array index to put the view with each R.id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Index 0 is reserved for the root LinearLayout, which has no id entry; the numbers here
        // must line up with the casts in the private constructor.
        sViewsWithIds.put(com.garritec.R.id.DivisionTextView, 1);
        sViewsWithIds.put(com.garritec.R.id.closeBtn, 2);
        sViewsWithIds.put(com.garritec.R.id.errorIcon, 3);
        sViewsWithIds.put(com.garritec.R.id.errorIconForQuestionSource, 4);
        sViewsWithIds.put(com.garritec.R.id.errorMessage, 5);
        sViewsWithIds.put(com.garritec.R.id.errorMessageForQuestionSource, 6);
        sViewsWithIds.put(com.garritec.R.id.nextButton, 7);
        sViewsWithIds.put(com.garritec.R.id.questionPoolIcon, 8);
        sViewsWithIds.put(com.garritec.R.id.questionPoolList, 9);
        sViewsWithIds.put(com.garritec.R.id.questionSourceCheckBox, 10);
        sViewsWithIds.put(com.garritec.R.id.questionSourceId, 11);
        sViewsWithIds.put(com.garritec.R.id.questionSourceInfoIcon, 12);
        sViewsWithIds.put(com.garritec.R.id.questionSourceTextView, 13);
        sViewsWithIds.put(com.garritec.R.id.questionTypeId, 14);
        sViewsWithIds.put(com.garritec.R.id.questionTypeInfoIcon, 15);
        sViewsWithIds.put(com.garritec.R.id.questionTypeRadioButtons, 16);
        sViewsWithIds.put(com.garritec.R.id.testModeInfoIcon, 17);
        sViewsWithIds.put(com.garritec.R.id.testModeLayout, 18);
        sViewsWithIds.put(com.garritec.R.id.timedSwitchButton, 19);
        sViewsWithIds.put(com.garritec.R.id.tutorSwitchButton, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCreateTestForPerformanceBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 21 entries: the root at 0 and twenty views with ids at 1 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentCreateTestForPerformanceBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One listener slot is reserved; slot 0 carries the showErrorMessage observable. A cast
        // that does not match the layout's view type throws ClassCastException while the binding
        // is built.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.appcompat.widget.SwitchCompat) bindings[19]
            , (androidx.appcompat.widget.SwitchCompat) bindings[20]
            );
        // The root needs its own field because the base constructor takes only the id-mapped
        // views.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the lookup tag from the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be retrieved from it.
        setRootTag(root);
        // Queues the first pass; mDirtyFlags goes from all ones to 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to no setter but is in both masks (0xa and 0xc), so one invalidation
                // updates the switches and the button alpha.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, even 0x1, which executeBindings never tests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known BR id goes to its setter; other ids change nothing and yield false.
        if (BR.createTestForPerformanceViewModel == variableId) {
            setCreateTestForPerformanceViewModel((com.garritec.viewmodel.CreateTestForPerformanceViewModelKotlin) variable);
        }
        else if (BR.isAssignment == variableId) {
            // Casting Object to boolean unboxes it, so null throws NullPointerException and a
            // non-Boolean throws ClassCastException.
            setIsAssignment((boolean) variable);
        }
        else if (BR.showErrorMessage == variableId) {
            setShowErrorMessage((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCreateTestForPerformanceViewModel(@Nullable com.garritec.viewmodel.CreateTestForPerformanceViewModelKotlin CreateTestForPerformanceViewModel) {
        this.mCreateTestForPerformanceViewModel = CreateTestForPerformanceViewModel;
        synchronized(this) {
            // Neither mask in executeBindings contains 0x1, so calling only this setter leaves
            // every view as it was.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.createTestForPerformanceViewModel);
        // The pass runs later, not during this call, and works on all bits set by then.
        super.requestRebind();
    }

    public void setIsAssignment(boolean IsAssignment) {
        this.mIsAssignment = IsAssignment;
        synchronized(this) {
            // Example: only this setter called gives dirty 0x2; 0x2 & 0xa is nonzero, so the
            // switches update, and 0x2 & 0xc is zero, so the alpha is left alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isAssignment);
        super.requestRebind();
    }

    public void setShowErrorMessage(@Nullable androidx.databinding.ObservableBoolean ShowErrorMessage) {
        // updateRegistration moves slot 0's listener from the old observable to the new one before
        // the field changes; with null no observable is watched.
        updateRegistration(0, ShowErrorMessage);
        this.mShowErrorMessage = ShowErrorMessage;
        synchronized(this) {
            // Bit 0x4 falls in mask 0xc, so the next pass rereads the flag; a null observable then
            // reads as false.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showErrorMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from updateRegistration; anything other than slot 0 returns false and
        // asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeShowErrorMessage((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowErrorMessage(androidx.databinding.ObservableBoolean ShowErrorMessage, int fieldId) {
        // ObservableBoolean signals a set with BR._all; true tells the base class to rebind, and
        // other field ids are ignored.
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
        // Taking and resetting the bits under the setters' lock means a setter that runs during
        // this pass marks bits for the next pass rather than losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the pass consistent if a field changes mid-pass.
        boolean isAssignment = mIsAssignment;
        androidx.databinding.ObservableBoolean showErrorMessage = mShowErrorMessage;
        boolean showErrorMessageGet = false;

        // When neither 0x4 nor 0x8 is set the flag is not read, and the alpha block below is
        // skipped under the same mask.
        if ((dirtyFlags & 0xcL) != 0) {

                if (showErrorMessage != null) {
                    // read showErrorMessage.get()
                    showErrorMessageGet = showErrorMessage.get();
                }
        }
        // batch finished
        // createTestForPerformanceViewModel: the layout reads only its showErrorMessage, which the callers hand in on its own.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            // an assignment's test mode is set for it
            this.timedSwitchButton.setEnabled(!isAssignment);
            // A true isAssignment disables both switches and a false one enables them; 0x8 from
            // invalidateAll also reaches this block, because 0x8 & 0xa = 0x8.
            this.tutorSwitchButton.setEnabled(!isAssignment);
        }
        // Alpha is 0.6f when the flag is true and 1.0f when it is false or the observable is null.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            // Next stays dimmed while nothing it needs is picked; tapping it then shows the error
            this.nextButton.setAlpha((showErrorMessageGet) ? (0.6f) : (1.0f));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
