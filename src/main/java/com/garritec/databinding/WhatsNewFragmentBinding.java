/*
 * Binds the whats_new_fragment layout, exposing its single RecyclerView and a bindable loading
 * flag. Callers either inflate the layout through one of the static inflate overloads or wrap an
 * existing view with bind. Each overload ends in ViewDataBinding using
 * R.layout.whats_new_fragment, and those without a component use DataBindingUtil's default.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;

public abstract class WhatsNewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * An ObservableBoolean lets the layout react when the flag's value changes, without setIsLoading
   * being called again.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  protected WhatsNewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract, so registering for changes of the boolean is left to a subclass; null is allowed.
   */
  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static WhatsNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WhatsNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<WhatsNewFragmentBinding>inflateInternal(inflater, R.layout.whats_new_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WhatsNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WhatsNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller attaches the returned root view.
    return ViewDataBinding.<WhatsNewFragmentBinding>inflateInternal(inflater, R.layout.whats_new_fragment, null, false, component);
  }

  public static WhatsNewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WhatsNewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to whats_new_fragment.
    return (WhatsNewFragmentBinding)bind(component, view, R.layout.whats_new_fragment);
  }
}
