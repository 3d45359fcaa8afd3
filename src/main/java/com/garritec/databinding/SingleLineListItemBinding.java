/*
 * Ties the single_line_list_item layout to one String property, item, through the androidx
 * ViewDataBinding base class. Callers get an instance from inflate, which builds a new view tree,
 * or from bind, which wraps a view already inflated from that layout. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent() and pass on to the overloads that take
 * one.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;

public abstract class SingleLineListItemBinding extends ViewDataBinding {
  /**
   * Marked Bindable so the item property gets an id for change notifications. It stays null until
   * something assigns it, and getItem returns it with no check.
   */
  @Bindable
  protected String mItem;

  protected SingleLineListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract, so a concrete subclass decides how the String reaches the views and whether
   * observers are notified.
   */
  public abstract void setItem(String item);

  public String getItem() {
    return mItem;
  }

  @NonNull
  public static SingleLineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleLineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; with false, root only supplies layout
    // parameters and the caller must add the view itself.
    return ViewDataBinding.<SingleLineListItemBinding>inflateInternal(inflater, R.layout.single_line_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static SingleLineListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SingleLineListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SingleLineListItemBinding>inflateInternal(inflater, R.layout.single_line_list_item, null, false, component);
  }

  public static SingleLineListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SingleLineListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for the single_line_list_item layout id, and the cast
    // narrows that result to this class.
    return (SingleLineListItemBinding)bind(component, view, R.layout.single_line_list_item);
  }
}
