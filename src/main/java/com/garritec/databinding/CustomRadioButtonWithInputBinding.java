/*
 * Declares the binding for the radio button with input layout. The three views are fixed at
 * construction, and five bindable variables are stored in protected fields that the implementation
 * fills through the abstract setters. The static inflate overloads create the layout with the
 * default or a given component, and bind wraps a view that was already inflated from it; the
 * getters only return what was last set.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;

/**
 * This class is extend from {@link androidx.databinding.ViewDataBinding}.
 * This will help to mapping views of the custom_radio_button_with_input layout.
 */
public abstract class CustomRadioButtonWithInputBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.EditText input;
    @NonNull
    public final com.garritec.customcontrol.customviews.CustomTextView inputLabel;
    @NonNull
    public final android.widget.RadioButton radioButton;
    @Bindable
    protected String mRadioButtonText;
    @Bindable
    protected String mInputLabel;
    /**
     * Held as observables so the implementation can listen on them and rebind when their values
     * change, not only when a new object is set.
     */
    @Bindable
    protected androidx.databinding.ObservableInt mInputValue;
    @Bindable
    protected androidx.databinding.ObservableBoolean mIsChecked;
    /**
     * May be null; the implementation treats null as not disabled.
     */
    @Bindable
    protected Boolean mIsDisabled;

    /**
     * The field count is the number of observable slots the base class tracks; the implementation
     * passes 2, one each for the input value and the checked state.
     */
    protected CustomRadioButtonWithInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.EditText input
        , com.garritec.customcontrol.customviews.CustomTextView inputLabel
        , android.widget.RadioButton radioButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.input = input;
        this.inputLabel = inputLabel;
        this.radioButton = radioButton;
    }
    /**
     * Setters are abstract so the implementation can mark its dirty bits and schedule a rebind
     * along with storing the value.
     */
    public abstract void setRadioButtonText(@Nullable String RadioButtonText);
    @Nullable
    public String getRadioButtonText() {
        return mRadioButtonText;
    }
    public abstract void setInputLabel(@Nullable String InputLabel);
    @Nullable
    public String getInputLabel() {
        return mInputLabel;
    }
    public abstract void setInputValue(@Nullable androidx.databinding.ObservableInt InputValue);
    @Nullable
    public androidx.databinding.ObservableInt getInputValue() {
        return mInputValue;
    }
    public abstract void setIsChecked(@Nullable androidx.databinding.ObservableBoolean IsChecked);
    @Nullable
    public androidx.databinding.ObservableBoolean getIsChecked() {
        return mIsChecked;
    }
    public abstract void setIsDisabled(@Nullable Boolean IsDisabled);
    @Nullable
    public Boolean getIsDisabled() {
        return mIsDisabled;
    }

    @NonNull
    public static CustomRadioButtonWithInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CustomRadioButtonWithInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout into root, attaching it only when attachToRoot is true.
        return androidx.databinding.ViewDataBinding.<CustomRadioButtonWithInputBinding>inflateInternal(inflater, R.layout.custom_radio_button_with_input, root, attachToRoot, component);
    }
    @NonNull
    public static CustomRadioButtonWithInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static CustomRadioButtonWithInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is inflated detached.
        return androidx.databinding.ViewDataBinding.<CustomRadioButtonWithInputBinding>inflateInternal(inflater, R.layout.custom_radio_button_with_input, null, false, component);
    }
    public static CustomRadioButtonWithInputBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static CustomRadioButtonWithInputBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from this layout.
        return (CustomRadioButtonWithInputBinding)bind(component, view, R.layout.custom_radio_button_with_input);
    }
}
