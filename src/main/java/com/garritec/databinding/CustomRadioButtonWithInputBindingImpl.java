/*
 * Pushes five values into a radio button, a label and a text field through bit flags. Each setter
 * records its value, sets its own bit in mDirtyFlags and asks for a rebind. The two observable
 * values are also registered in listener slots 0 and 1, so a later change of their content sets
 * the same bits through onFieldChange. executeBindings takes and clears the flags under the lock,
 * works out which views are affected, computes their values and writes only those. invalidateAll
 * sets the full-rebind bit, which is part of every mask, so the next pass writes every view.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;

public class CustomRadioButtonWithInputBindingImpl extends CustomRadioButtonWithInputBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public CustomRadioButtonWithInputBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No view ids are listed; mapBindings fills four slots, which the constructor reads as 0
        // root layout, 1 radio button, 2 label and 3 input.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CustomRadioButtonWithInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.RadioButton) bindings[1]
            );
        this.input.setTag(null);
        this.inputLabel.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit; every mask tested in executeBindings includes it,
                // so each view is written on the next pass.
                mDirtyFlags = 0x20L;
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
        // Ids the layout does not use return false, so the caller can tell the variable was not
        // taken.
        if (BR.inputValue == variableId) {
            setInputValue((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.isChecked == variableId) {
            setIsChecked((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isDisabled == variableId) {
            setIsDisabled((Boolean) variable);
        }
        else if (BR.radioButtonText == variableId) {
            setRadioButtonText((String) variable);
        }
        else if (BR.inputLabel == variableId) {
            setInputLabel((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInputValue(@Nullable androidx.databinding.ObservableInt InputValue) {
        // Moves listener slot 0 from the old observable to the new one before storing it, so
        // changes of the replaced object no longer mark this binding dirty.
        updateRegistration(0, InputValue);
        this.mInputValue = InputValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.inputValue);
        super.requestRebind();
    }
    @Override
    public void setIsChecked(@Nullable androidx.databinding.ObservableBoolean IsChecked) {
        updateRegistration(1, IsChecked);
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isChecked);
        super.requestRebind();
    }
    @Override
    public void setIsDisabled(@Nullable Boolean IsDisabled) {
        // Plain values have no listener slot; only calling the setter again triggers a rebind.
        this.mIsDisabled = IsDisabled;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isDisabled);
        super.requestRebind();
    }
    @Override
    public void setRadioButtonText(@Nullable String RadioButtonText) {
        this.mRadioButtonText = RadioButtonText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.radioButtonText);
        super.requestRebind();
    }
    @Override
    public void setInputLabel(@Nullable String InputLabel) {
        this.mInputLabel = InputLabel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.inputLabel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 for the input value, 1 for the
        // checked state.
        switch (localFieldId) {
            case 0 :
                return onChangeInputValue((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeIsChecked((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInputValue(androidx.databinding.ObservableInt InputValue, int fieldId) {
        // ObservableInt reports a new value with BR._all, so this marks bit 0x1; returning true
        // makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsChecked(androidx.databinding.ObservableBoolean IsChecked, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt inputValue = mInputValue;
        ObservableBoolean isChecked = mIsChecked;
        Boolean isDisabled = mIsDisabled;
        String radioButtonText = mRadioButtonText;
        String inputLabel = mInputLabel;
        boolean isCheckedGet = false;
        float radioButtonAlpha = 0f;
        boolean radioButtonEnabled = false;
        boolean inputLabelHasText = false;
        boolean inputLabelIsNull = false;
        int inputVisibility = 0;
        int inputValueGet = 0;
        boolean inputValuePositive = false;
        boolean showInputValue = false;
        String inputValueText = null;
        String inputText = null;

        // Mask 0x23 means the input value, the checked state or a full rebind is pending; a null
        // isChecked counts as unchecked, and bit 0x200 or 0x100 records the result for the steps
        // below.
        if ((dirtyFlags & 0x23L) != 0) {
            if (isChecked != null) {
                isCheckedGet = isChecked.get();
            }
            if (isCheckedGet) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // safeUnbox turns null into false, so a null isDisabled leaves the button enabled.
            boolean enabled = !ViewDataBinding.safeUnbox(isDisabled);
            if (enabled) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            // a disabled radio button is drawn faded
            radioButtonAlpha = enabled ? 1.0f : 0.4f;
            radioButtonEnabled = enabled;
        }
        // Mask 0x32 covers both the checked state and the label because the input's enabled state
        // depends on both; a label of only spaces counts as empty, e.g. " " trims to length 0.
        if ((dirtyFlags & 0x32L) != 0) {
            String inputLabelTrim = inputLabel != null ? inputLabel.trim() : null;
            inputLabelHasText = (inputLabelTrim != null ? inputLabelTrim.length() : 0) > 0;

            if ((dirtyFlags & 0x30L) != 0) {
                if (inputLabelHasText) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (inputLabelHasText) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {
                // The input is shown only beside a non-blank label.
                inputVisibility = inputLabelHasText ? View.VISIBLE : View.GONE;
                inputLabelIsNull = inputLabel == null;
                if (inputLabelIsNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // Bit 0x8000 means the label has text; the checked state is read again here because a
        // label-only change skips the read above yet still needs it for inputEnabled.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (isChecked != null) {
                isCheckedGet = isChecked.get();
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (isCheckedGet) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // A null label is written as an empty string; outside mask 0x30 the label is not
            // written at all.
            if (inputLabelIsNull) {
                inputLabel = "";
            }
        }
        else {
            inputLabel = null;
        }
        // Parses as (mask and label has text) ? checked : false, so the input is editable only
        // when the label is non-blank and the button is checked.
        boolean inputEnabled = (dirtyFlags & 0x32L) != 0 && inputLabelHasText ? isCheckedGet : false;
        // The value is read only when the button is checked; a null observable counts as 0.
        if ((dirtyFlags & 0x200L) != 0) {
            if (inputValue != null) {
                inputValueGet = inputValue.get();
            }
            inputValuePositive = inputValueGet > 0;
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // For example, checked with value 5 gives input text "5", while value 0 or an
            // unchecked button gives an empty text.
            showInputValue = isCheckedGet ? inputValuePositive : false;
            if (showInputValue) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            inputValueText = "" + (inputValue != null ? inputValue.get() : inputValueGet);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            inputText = showInputValue ? inputValueText : "";
        }

        if ((dirtyFlags & 0x32L) != 0) {
            this.input.setEnabled(inputEnabled);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.input, inputText);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.input.setVisibility(inputVisibility);
            TextViewBindingAdapter.setText(this.inputLabel, inputLabel);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // setAlpha exists from API 11, so older builds skip the fade.
            if (getBuildSdkInt() >= 11) {
                this.radioButton.setAlpha(radioButtonAlpha);
            }
            this.radioButton.setEnabled(radioButtonEnabled);
        }
        // Mask 0x22 writes the checked state only when it or the full-rebind bit changed; an
        // input-value change alone leaves it untouched.
        if ((dirtyFlags & 0x22L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.radioButton, isCheckedGet);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.radioButton, radioButtonText);
        }
    }
    // dirty flag: bits 0-4 track the variables, bit 5 forces a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
