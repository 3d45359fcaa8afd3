/*
 * Declares the view references of the filter_list_item_view layout and the static ways to create a
 * binding for it. The inflate overloads inflate the layout and return its binding, while the bind
 * overloads attach a binding to a view already inflated from that layout. The layout has no data
 * variables, so callers only read the four view fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class FilterListItemViewBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ConstraintLayout filterItemListViewLayout;

  @NonNull
  public final CustomTextView filterLabel;

  /**
   * Subclasses pass the views they located; _localFieldCount is the number of observables they
   * watch.
   */
  protected FilterListItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, View dividerLine, ConstraintLayout filterItemListViewLayout,
      CustomTextView filterLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.dividerLine = dividerLine;
    this.filterItemListViewLayout = filterItemListViewLayout;
    this.filterLabel = filterLabel;
  }

  @NonNull
  public static FilterListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default binding component and lets the four-argument overload do the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FilterListItemViewBinding>inflateInternal(inflater, R.layout.filter_list_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static FilterListItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FilterListItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the new view is not attached to anything and the caller must add it.
    return ViewDataBinding.<FilterListItemViewBinding>inflateInternal(inflater, R.layout.filter_list_item_view, null, false, component);
  }

  public static FilterListItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FilterListItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from filter_list_item_view; that layout id is passed so the
    // matching binding class is chosen.
    return (FilterListItemViewBinding)bind(component, view, R.layout.filter_list_item_view);
  }
}
