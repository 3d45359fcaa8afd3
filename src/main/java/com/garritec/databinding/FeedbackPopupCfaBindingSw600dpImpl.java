/*
 * Binds the sw600dp feedback popup layout to a FeedbackViewModelKotlin. viewModel.isTechnicalIssue
 * and the technical-issue checkbox mirror each other, viewModel.hasFeedbackContent controls
 * whether the checkbox is enabled, and every change to the feedback text is passed to the view
 * model. setViewModel, invalidateAll and the two observable callbacks set bits in mDirtyFlags;
 * executeBindings reads and clears them and refreshes only the views those bits cover. The
 * constructor's invalidateAll makes the first pass install the listeners. Every view field of
 * FeedbackPopupCfaBinding is filled from the layout, with no nulls passed.
 */
package com.garritec.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class FeedbackPopupCfaBindingSw600dpImpl extends FeedbackPopupCfaBinding  implements com.garritec.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 11 come from these ids. Slots 0 to 2 hold the root, the edit text and the
        // checkbox, which are found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feedbackPopupTitleTv, 3);
        sViewsWithIds.put(R.id.feedbackTv, 4);
        sViewsWithIds.put(R.id.closeFeedBackPopup, 5);
        sViewsWithIds.put(R.id.ratingbar_textview, 6);
        sViewsWithIds.put(R.id.ratingbar, 7);
        sViewsWithIds.put(R.id.feedbackEditTxtLayout, 8);
        sViewsWithIds.put(R.id.feedbackPopupFooter, 9);
        sViewsWithIds.put(R.id.nbomeSubmitLayout, 10);
        sViewsWithIds.put(R.id.submitFeedBack, 11);
    }
    /**
     * Text-change callback for feedbackEditTxt, built in the constructor with source id 1 and
     * installed during a full rebind.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback59;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener feedbackTechnicalCheckBoxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes a user toggle of the checkbox back into viewModel.isTechnicalIssue, and skips the
        // write when the view model or the observable is null. The write triggers onFieldChange
        // for slot 1, which marks bit 0x2 and schedules a pass that sets the checked state again.
        @Override
        public void onChange() {
            // Inverse of viewModel.isTechnicalIssue
            //         is viewModel.isTechnicalIssue.set((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = feedbackTechnicalCheckBox.isChecked();
            // localize variables for thread safety
            // viewModel
            com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
            // viewModel.isTechnicalIssue
            androidx.databinding.ObservableBoolean viewModelIsTechnicalIssue = null;

            if (viewModel != null) {
                viewModelIsTechnicalIssue = viewModel.isTechnicalIssue();
                if (viewModelIsTechnicalIssue != null) {
                    // viewModel.isTechnicalIssue.set((java.lang.Boolean) callbackArg_0)
                    viewModelIsTechnicalIssue.set((boolean) (callbackArg_0));
                }
            }
        }
    };
    // Structure of data binds:
    // 0 - viewModel.hasFeedbackContent:ObservableBoolean = null

    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 12-slot array, matching the three tagged views plus the nine ids
     * registered above.
     */
    public FeedbackPopupCfaBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    @SuppressLint("RestrictedApi")
    private FeedbackPopupCfaBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 2 covers observable slots 0 and 1. Every view argument is taken
        // from the bindings array, so none of the base-class view fields is null here.
        super(bindingComponent, root, 2
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.CheckBox) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (android.widget.RatingBar) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            );
        // Clears the tags used to locate these three views during mapping.
        this.feedbackEditTxt.setTag(null);
        this.feedbackPopupHeader.setTag(null);
        this.feedbackTechnicalCheckBox.setTag(null);
        // Attaches this binding to the root view so it can be found from it later.
        setRootTag(root);
        // listeners
        mCallback59 = new com.garritec.generated.callback.OnTextChanged(this, 1);
        // Replaces the starting -1 with 0x8 so the first executeBindings runs every block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask that executeBindings tests, so this one bit forces a
                // refresh of all bound views and a fresh listener setup.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value, including the initial -1, means changes are waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only BR.viewModel; other ids return false and change nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.garritec.viewmodel.FeedbackViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.garritec.viewmodel.FeedbackViewModelKotlin ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: with only 0x4 set, 0x4 & 0xe and 0x4 & 0xd are nonzero but 0x4 & 0x8 is
            // zero. Both observables are therefore re-read while the listeners are left as they
            // are.
            mDirtyFlags |= 0x4L;
        }
        // Lets observers of this binding's viewModel property react before the rebind runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot number given to updateRegistration. Any other slot is ignored and
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasFeedbackContent((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelIsTechnicalIssue((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasFeedbackContent(androidx.databinding.ObservableBoolean ViewModelHasFeedbackContent, int fieldId) {
        // Only BR._all, which reports a new value of the ObservableBoolean, marks bit 0x1. Other
        // field ids return false and schedule nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTechnicalIssue(androidx.databinding.ObservableBoolean ViewModelIsTechnicalIssue, int fieldId) {
        // Bit 0x2 is covered by 0xe alone, so the following pass updates the checked state and
        // leaves the enabled state as it was.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under the lock keeps changes that land during this
            // pass as new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fallback values used when no view model or observable is present: unchecked and
        // disabled.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsTechnicalIssueGet = false;
        boolean viewModelHasFeedbackContentGet = false;
        com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsTechnicalIssue = null;
        androidx.databinding.ObservableBoolean viewModelHasFeedbackContent = null;

        // Mask 0xe means any of these: isTechnicalIssue changed (0x2), a new view model was set
        // (0x4), or a full invalidate happened (0x8).
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.isTechnicalIssue
                    viewModelIsTechnicalIssue = viewModel.isTechnicalIssue();
                }
                // Moves observation in slot 1 to the current observable; with null, the slot stops
                // observing anything.
                updateRegistration(1, viewModelIsTechnicalIssue);
                if (viewModelIsTechnicalIssue != null) {
                    // read viewModel.isTechnicalIssue.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsTechnicalIssueGet = viewModelIsTechnicalIssue.get();
                }
        }
        // Mask 0xd means hasFeedbackContent changed (0x1), a new view model was set (0x4), or a
        // full invalidate happened (0x8).
        if ((dirtyFlags & 0xdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.hasFeedbackContent
                    viewModelHasFeedbackContent = viewModel.getHasFeedbackContent();
                }
                // Keeps slot 0 pointed at the current hasFeedbackContent so its later changes
                // arrive in onFieldChange.
                updateRegistration(0, viewModelHasFeedbackContent);
                if (viewModelHasFeedbackContent != null) {
                    // read viewModel.hasFeedbackContent.get()
                    viewModelHasFeedbackContentGet = viewModelHasFeedbackContent.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Listener setup happens only on a full invalidate. Because both listeners fetch
            // mViewModel when called, a new view model reuses them.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.feedbackEditTxt, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback59, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.feedbackTechnicalCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener) null, feedbackTechnicalCheckBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Pushes the observable's value into the checkbox. When the value came from the
            // checkbox itself, this sets the state it already shows.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.feedbackTechnicalCheckBox, androidxDatabindingViewDataBindingSafeUnboxViewModelIsTechnicalIssueGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Enables the checkbox only while hasFeedbackContent holds true.
            this.feedbackTechnicalCheckBox.setEnabled(viewModelHasFeedbackContentGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        // viewModel
        com.garritec.viewmodel.FeedbackViewModelKotlin viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Text changes with no view model set are ignored. Otherwise only the new text is passed
        // on, and sourceId and the three counts go unused.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onFeedbackEditTextChanged(callbackArg_0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.hasFeedbackContent
        flag 1 (0x2L): viewModel.isTechnicalIssue
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
