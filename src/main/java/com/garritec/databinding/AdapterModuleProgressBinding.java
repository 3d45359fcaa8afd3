/*
 * Declares the typed view holder for the adapter_module_progress layout: a module name label, a
 * progress bar and a progress label. Each is a final reference that the subclass constructor fills
 * once from the inflated tree. The inflate methods build that layout through
 * ViewDataBinding.inflateInternal, and the bind methods attach to a root that is already inflated.
 * Overloads without a component argument pass DataBindingUtil's default component on to the
 * deprecated overloads that take one.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the adapter_module_progress layout.
 */
public abstract class AdapterModuleProgressBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView moduleNameTv;

  @NonNull
  public final ProgressBar moduleProgressBar;

  @NonNull
  public final CustomTextView moduleProgressTv;

  /**
   * _localFieldCount is the number of observable slots the base class reserves for listener
   * registrations. The three views arrive already located in the inflated tree.
   */
  protected AdapterModuleProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView moduleNameTv,
      ProgressBar moduleProgressBar,
      CustomTextView moduleProgressTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.moduleNameTv = moduleNameTv;
    this.moduleProgressBar = moduleProgressBar;
    this.moduleProgressTv = moduleProgressTv;
  }

  @NonNull
  public static AdapterModuleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterModuleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root right away. With false, root
    // only supplies layout parameters and the caller adds the view later.
    return ViewDataBinding.<AdapterModuleProgressBinding>inflateInternal(inflater, R.layout.adapter_module_progress, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterModuleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterModuleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false. The caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<AdapterModuleProgressBinding>inflateInternal(inflater, R.layout.adapter_module_progress, null, false, component);
  }

  /**
   * view must be the root of an inflated adapter_module_progress layout.
   */
  public static AdapterModuleProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterModuleProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind(component, view, layoutId) works from the layout id and returns the general
    // ViewDataBinding type, so the result is cast to this class.
    return (AdapterModuleProgressBinding)bind(component, view, R.layout.adapter_module_progress);
  }
}
