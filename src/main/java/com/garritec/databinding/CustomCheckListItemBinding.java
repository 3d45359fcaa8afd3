/*
 * Holds the two checkboxes of the custom_check_list_item layout and offers static factories. The
 * layout declares no variables, so the binding only exposes views. The inflate overloads build a
 * new tree and the bind overloads attach to an existing one, each passing this layout's id to the
 * library.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the custom_check_list_item layout.
 */
public abstract class CustomCheckListItemBinding extends ViewDataBinding {
  /**
   * This checkbox is exposed by id and filled from the array the library builds.
   */
  @NonNull
  public final CheckBox checkboxLabel;

  /**
   * This second checkbox is exposed by id and filled the same way.
   */
  @NonNull
  public final CheckBox filtersCheckBox;

  /**
   * _localFieldCount is the number of observable slots that the concrete binding reserves.
   */
  protected CustomCheckListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkboxLabel,
      CheckBox filtersCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkboxLabel = checkboxLabel;
    this.filtersCheckBox = filtersCheckBox;
  }

  @NonNull
  public static CustomCheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the overload falls back to DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomCheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new tree is added to root. With false, root only supplies layout
    // params.
    return ViewDataBinding.<CustomCheckListItemBinding>inflateInternal(inflater, R.layout.custom_check_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CustomCheckListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomCheckListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout's root gets no parent-derived layout params.
    return ViewDataBinding.<CustomCheckListItemBinding>inflateInternal(inflater, R.layout.custom_check_list_item, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_check_list_item layout.
   */
  public static CustomCheckListItemBinding bind(@NonNull View view) {
    // Use this when the tree was inflated without data binding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomCheckListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of this layout.
    return (CustomCheckListItemBinding)bind(component, view, R.layout.custom_check_list_item);
  }
}
