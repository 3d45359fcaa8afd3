/*
 * Holds the sort-option row's two named views, a CustomTextView icon and a RadioButton, as public
 * final fields assigned once in the constructor. Every inflate overload reaches the library's
 * inflateInternal call with this layout id, and every bind overload reaches the base class bind
 * call with the same id. Overloads that take no component use
 * DataBindingUtil.getDefaultComponent(). ItemSortByOptionBindingImpl passes the mapped views into
 * these fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the item_sort_by_option layout.
 */
public abstract class ItemSortByOptionBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView sortByIcon;

  @NonNull
  public final RadioButton sortByRadioButton;

  /**
   * The subclass passes 0 for _localFieldCount, as it watches no observable fields.
   */
  protected ItemSortByOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView sortByIcon,
      RadioButton sortByRadioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sortByIcon = sortByIcon;
    this.sortByRadioButton = sortByRadioButton;
  }

  @NonNull
  public static ItemSortByOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component; the overload it calls is deprecated only for direct
    // use.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSortByOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout params and does not receive the view.
    return ViewDataBinding.<ItemSortByOptionBinding>inflateInternal(inflater, R.layout.item_sort_by_option, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSortByOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root view has no layout params yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSortByOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false flag leave adding the root to a container up to the caller.
    return ViewDataBinding.<ItemSortByOptionBinding>inflateInternal(inflater, R.layout.item_sort_by_option, null, false, component);
  }

  /**
   * view must be the root of an inflated item_sort_by_option layout.
   */
  public static ItemSortByOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSortByOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general binding type, so the result is cast to this layout's type.
    return (ItemSortByOptionBinding)bind(component, view, R.layout.item_sort_by_option);
  }
}
