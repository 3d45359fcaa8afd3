/*
 * Exposes the views of the color_picker_popup layout: a cancel Button, a RecyclerView and a save
 * Button. Static inflate overloads call ViewDataBinding.inflateInternal with this layout's id, and
 * bind overloads wrap an existing root. The overloads without a component use DataBindingUtil's
 * default one. A concrete subclass supplies the three views through the protected constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;

/**
 * Holds the views of the color_picker_popup layout.
 */
public abstract class ColorPickerPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button saveButton;

  /**
   * Views arrive in the order cancelButton, recyclerView, saveButton. cancelButton and saveButton
   * share a type, so swapping them would still compile.
   */
  protected ColorPickerPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton,
      RecyclerView recyclerView,
      Button saveButton) {
    // The parent records the component, root and observed-field count before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
  }

  @NonNull
  public static ColorPickerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ColorPickerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's parent and attachToRoot decide whether the root receives the parent's layout
    // params and is added to it.
    return ViewDataBinding.<ColorPickerPopupBinding>inflateInternal(inflater, R.layout.color_picker_popup, root, attachToRoot, component);
  }

  @NonNull
  public static ColorPickerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ColorPickerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached root, left for the caller to place.
    return ViewDataBinding.<ColorPickerPopupBinding>inflateInternal(inflater, R.layout.color_picker_popup, null, false, component);
  }

  /**
   * view must be the root of an inflated color_picker_popup layout.
   */
  public static ColorPickerPopupBinding bind(@NonNull View view) {
    // Fills in the default component and passes the view to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColorPickerPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of color_picker_popup, as the comment on the one-argument
    // bind requires.
    return (ColorPickerPopupBinding)bind(component, view, R.layout.color_picker_popup);
  }
}
