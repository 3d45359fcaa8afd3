/*
 * Typed handle for the color_picker_item layout. It exposes the check icon, the colored circle and
 * the root frame, plus one bindable ColorPickerItem whose setter a subclass implements. Instances
 * come from inflate for a new view tree or from bind for an existing one; both are tied to the
 * same layout resource.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.adapters.ColorPickerItem;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class ColorPickerItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView checkIcon;

  @NonNull
  public final View circleView;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Only read here, through getItem. This class never assigns it, so it is null unless the
   * subclass stores the item passed to setItem.
   */
  @Bindable
  protected ColorPickerItem mItem;

  protected ColorPickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView checkIcon, View circleView, FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.circleView = circleView;
    this.rootLayout = rootLayout;
  }

  public abstract void setItem(@Nullable ColorPickerItem item);

  @Nullable
  public ColorPickerItem getItem() {
    return mItem;
  }

  /**
   * Delegates with the default binding component. attachToRoot decides whether the inflated frame
   * is added to root or only takes layout parameters from it.
   */
  @NonNull
  public static ColorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ColorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ColorPickerItemBinding>inflateInternal(inflater, R.layout.color_picker_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned frame is detached.
   */
  @NonNull
  public static ColorPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ColorPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ColorPickerItemBinding>inflateInternal(inflater, R.layout.color_picker_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from color_picker_item and casts the binding found for that view
   * to this type.
   */
  public static ColorPickerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ColorPickerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ColorPickerItemBinding)bind(component, view, R.layout.color_picker_item);
  }
}
