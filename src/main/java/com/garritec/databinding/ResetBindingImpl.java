/*
 * Binds the reset screen's button and error message to seven variables, and routes button clicks
 * to the fragment. Setters store the value, register observable ones in slots 0 to 3, set a dirty
 * bit and request a rebind. Changes inside a registered observable arrive through onFieldChange
 * and set that same bit. executeBindings takes and clears the bits under a lock, then updates only
 * the views whose mask matches. A full invalidation sets 0x80, which every mask includes. The
 * click listener is attached whenever 0x80 is pending, and the fragment is read at click time.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ResetBindingImpl extends ResetBinding implements com.garritec.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 hold the views with ids that go to the parent. Slots 4 and 5 have no id
        // entry: they are the error text and the reset button kept here.
        sViewsWithIds.put(com.garritec.R.id.resetMsg, 1);
        sViewsWithIds.put(com.garritec.R.id.resetOptionsLayout, 2);
        sViewsWithIds.put(com.garritec.R.id.tabLayout, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // the error message under the options
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;
    // the reset button
    @NonNull
    private final android.widget.Button mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ResetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, views with ids at 1 to 3, the error text at 4, and the reset
        // button at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ResetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observables: 0 resetButtonEnabling, 1 resetButtonVisibility, 2 errMessageVisibility,
        // 3 resetErrorMessage.
        super(bindingComponent, root, 4
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.garritec.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bits: 0x1 resetButtonEnabling, 0x2 resetButtonVisibility, 0x4 errMessageVisibility,
        // 0x8 resetErrorMessage, 0x10 resetViewModel, 0x20 resetFragment, 0x40 resetButtonText,
        // 0x80 all.
        synchronized(this) {
                // Replaces the all-ones starting value with just the all bit. Because every mask
                // in executeBindings includes 0x80, the next pass updates each bound view and
                // attaches the click listener.
                mDirtyFlags = 0x80L;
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
        // Maps each BR id to its typed setter. An unknown id returns false without touching state,
        // and a value of the wrong type throws ClassCastException at the cast.
        if (BR.errMessageVisibility == variableId) {
            setErrMessageVisibility((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.resetButtonEnabling == variableId) {
            setResetButtonEnabling((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.resetButtonText == variableId) {
            setResetButtonText((String) variable);
        }
        else if (BR.resetButtonVisibility == variableId) {
            setResetButtonVisibility((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.resetErrorMessage == variableId) {
            setResetErrorMessage((androidx.databinding.ObservableField) variable);
        }
        else if (BR.resetFragment == variableId) {
            setResetFragment((com.garritec.ui.fragment.ResetFragmentKotlin) variable);
        }
        else if (BR.resetViewModel == variableId) {
            setResetViewModel((com.garritec.viewmodel.ResetViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setErrMessageVisibility(@Nullable androidx.databinding.ObservableBoolean ErrMessageVisibility) {
        // Moves slot 2's listener to the new observable, or removes it for null, so only the
        // current flag's changes mark bit 0x4. A null flag later reads as hidden.
        updateRegistration(2, ErrMessageVisibility);
        this.mErrMessageVisibility = ErrMessageVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.errMessageVisibility);
        super.requestRebind();
    }
    public void setResetButtonEnabling(@Nullable androidx.databinding.ObservableBoolean ResetButtonEnabling) {
        // Slot 0, bit 0x1. A null flag later leaves the button disabled.
        updateRegistration(0, ResetButtonEnabling);
        this.mResetButtonEnabling = ResetButtonEnabling;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.resetButtonEnabling);
        super.requestRebind();
    }
    public void setResetButtonText(@Nullable String ResetButtonText) {
        // No registration, so only another call to this setter updates the button text.
        this.mResetButtonText = ResetButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.resetButtonText);
        super.requestRebind();
    }
    public void setResetButtonVisibility(@Nullable androidx.databinding.ObservableBoolean ResetButtonVisibility) {
        // Slot 1, bit 0x2. A null flag later hides the button with GONE.
        updateRegistration(1, ResetButtonVisibility);
        this.mResetButtonVisibility = ResetButtonVisibility;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.resetButtonVisibility);
        super.requestRebind();
    }
    public void setResetErrorMessage(@Nullable androidx.databinding.ObservableField ResetErrorMessage) {
        // Slot 3, bit 0x8. A null field later clears the message text.
        updateRegistration(3, ResetErrorMessage);
        this.mResetErrorMessage = ResetErrorMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.resetErrorMessage);
        super.requestRebind();
    }
    public void setResetFragment(@Nullable com.garritec.ui.fragment.ResetFragmentKotlin ResetFragment) {
        // The click handler reads this field at click time, so a fragment set after the last
        // rebind still receives clicks.
        this.mResetFragment = ResetFragment;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.resetFragment);
        super.requestRebind();
    }
    public void setResetViewModel(@Nullable com.garritec.viewmodel.ResetViewModelKotlin ResetViewModel) {
        this.mResetViewModel = ResetViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.resetViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each observable reports its changes under BR._all; the slot picks its dirty bit.
        if (fieldId != BR._all) {
            // Property-specific notifications are ignored; only BR._all marks a bit.
            return false;
        }
        long bit;
        // The slot number matches the registration in each setter. Example: the error-visibility
        // flag was registered in slot 2, so its set() arrives here as localFieldId 2 and marks
        // 0x4. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                bit = 0x1L;
                break;
            case 1 :
                bit = 0x2L;
                break;
            case 2 :
                bit = 0x4L;
                break;
            case 3 :
                bit = 0x8L;
                break;
            default :
                return false;
        }
        synchronized(this) {
                mDirtyFlags |= bit;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits inside the lock means a bit set at the same moment by a
        // setter or a field change is not lost. That bit stays for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean resetButtonEnabling = mResetButtonEnabling;
        androidx.databinding.ObservableBoolean resetButtonVisibility = mResetButtonVisibility;
        androidx.databinding.ObservableBoolean errMessageVisibility = mErrMessageVisibility;
        androidx.databinding.ObservableField resetErrorMessage = mResetErrorMessage;
        String resetButtonText = mResetButtonText;

        // Each mask is one variable's bit plus 0x80. Example: resetButtonVisibility.set(true)
        // marks 0x2, so only the 0x82 test passes; the button becomes VISIBLE, and its enabled
        // state and text stay as they were.
        if ((dirtyFlags & 0x81L) != 0) {
            // read resetButtonEnabling.get()
            this.mboundView5.setEnabled((resetButtonEnabling != null) ? resetButtonEnabling.get() : false);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            // read resetButtonVisibility.get() ? View.VISIBLE : View.GONE
            boolean visible = (resetButtonVisibility != null) ? resetButtonVisibility.get() : false;
            this.mboundView5.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0xc0 is the text bit 0x40 plus 0x80. A null text leaves the button label empty.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.mboundView5.setText(resetButtonText);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            // read errMessageVisibility.get() ? View.VISIBLE : View.GONE
            boolean visible = (errMessageVisibility != null) ? errMessageVisibility.get() : false;
            this.mboundView4.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // get() on the raw field returns Object, so toString produces the text. A null field or
        // null value gives setText(null), which shows nothing.
        if ((dirtyFlags & 0x88L) != 0) {
            // read resetErrorMessage.get()
            Object message = (resetErrorMessage != null) ? resetErrorMessage.get() : null;
            this.mboundView4.setText(message != null ? message.toString() : null);
        }
        // Attached only on a full rebind, since mCallback1 is final and never changes.
        if ((dirtyFlags & 0x80L) != 0) {
            this.mboundView5.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // resetFragment.onClickReset(view)
        com.garritec.ui.fragment.ResetFragmentKotlin resetFragment = mResetFragment;
        // With no fragment set, the click is dropped. sourceId is not checked because this binding
        // creates only one listener.
        if (resetFragment != null) {
            resetFragment.onClickReset(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
