/*
 * Holds the two named views of the selected-off-day row, a CheckBox and a CustomTextView, as
 * public final fields set once in the constructor. Each inflate overload ends in the library's
 * inflateInternal call with this layout id, and each bind overload ends in the base class bind
 * call with that id. Overloads without a component fill in DataBindingUtil.getDefaultComponent().
 * ItemSelectedOffDayBindingImpl supplies the concrete views by casting mapped slots into these
 * fields.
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
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the item_selected_off_day layout.
 */
public abstract class ItemSelectedOffDayBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final CustomTextView selectedDate;

  /**
   * _localFieldCount is the number of observable fields the subclass watches;
   * ItemSelectedOffDayBindingImpl passes 0.
   */
  protected ItemSelectedOffDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox,
      CustomTextView selectedDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.selectedDate = selectedDate;
  }

  @NonNull
  public static ItemSelectedOffDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload with the default component, so callers never pass one
    // themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectedOffDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the inflated view is not
    // added to it.
    return ViewDataBinding.<ItemSelectedOffDayBinding>inflateInternal(inflater, R.layout.item_selected_off_day, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectedOffDayBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the inflated root gets no layout params until it is added to
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectedOffDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as the parent and false for attaching means the caller must add the returned
    // root to a container.
    return ViewDataBinding.<ItemSelectedOffDayBinding>inflateInternal(inflater, R.layout.item_selected_off_day, null, false, component);
  }

  /**
   * view must be the root of an inflated item_selected_off_day layout.
   */
  public static ItemSelectedOffDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectedOffDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind call returns the general binding type.
    return (ItemSelectedOffDayBinding)bind(component, view, R.layout.item_selected_off_day);
  }
}
