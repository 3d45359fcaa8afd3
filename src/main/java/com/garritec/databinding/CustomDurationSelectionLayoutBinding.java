/*
 * Provides typed fields for a duration chooser layout with hour and minute NumberPickers and
 * negative and positive action buttons, plus the static ways to create the binding. Every inflate
 * overload reaches inflateInternal with this layout's resource id, and the versions without a
 * component pass DataBindingUtil's default. bind wraps an existing view. The four views are
 * located by the concrete subclass and stored by the protected constructor in final fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the custom_duration_selection_layout layout.
 */
public abstract class CustomDurationSelectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.NumberPicker hourPicker;

  @NonNull
  public final android.widget.NumberPicker minutesPicker;

  @NonNull
  public final Button negativeActionButton;

  @NonNull
  public final Button positiveActionButton;

  /**
   * The views arrive in a fixed order: hour picker, minutes picker, negative button, then positive
   * button. The subclass must pass them in that order, and _localFieldCount as 0 since nothing is
   * observed.
   */
  protected CustomDurationSelectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.NumberPicker hourPicker,
      android.widget.NumberPicker minutesPicker,
      Button negativeActionButton,
      Button positiveActionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hourPicker = hourPicker;
    this.minutesPicker = minutesPicker;
    this.negativeActionButton = negativeActionButton;
    this.positiveActionButton = positiveActionButton;
  }

  /**
   * The parent gives the root its layout params. Only when attachToRoot is true is the root also
   * added as a child of it.
   */
  @NonNull
  public static CustomDurationSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomDurationSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id determines the concrete binding that inflateInternal returns, typed here as
    // this abstract class.
    return ViewDataBinding.<CustomDurationSelectionLayoutBinding>inflateInternal(inflater, R.layout.custom_duration_selection_layout, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root does not receive layout params from a container.
   */
  @NonNull
  public static CustomDurationSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomDurationSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false keeps the new root detached, leaving the caller to add it, for
    // example to a dialog.
    return ViewDataBinding.<CustomDurationSelectionLayoutBinding>inflateInternal(inflater, R.layout.custom_duration_selection_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_duration_selection_layout layout.
   */
  public static CustomDurationSelectionLayoutBinding bind(@NonNull View view) {
    // Uses the default component so callers can bind with the view alone.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomDurationSelectionLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast works only when the layout id resolves to this binding. The component is forwarded
    // as is, null included.
    return (CustomDurationSelectionLayoutBinding)bind(component, view, R.layout.custom_duration_selection_layout);
  }
}
