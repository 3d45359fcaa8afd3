/*
 * Exposes the progress bar and web view of the handouts_fragment layout as final fields and offers
 * static factories to obtain them; no bindable variables are declared. The inflate overloads end
 * in inflateInternal with that layout id, and bind wraps a tree already inflated from it. The
 * shorter forms supply DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the handouts_fragment layout.
 */
public abstract class HandoutsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar baseProgressBar;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve; the implementation
   * passes 0.
   */
  protected HandoutsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar baseProgressBar,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseProgressBar = baseProgressBar;
    this.webView = webView;
  }

  @NonNull
  public static HandoutsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HandoutsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HandoutsFragmentBinding>inflateInternal(inflater, R.layout.handouts_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static HandoutsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HandoutsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached and gets no parent layout parameters.
    return ViewDataBinding.<HandoutsFragmentBinding>inflateInternal(inflater, R.layout.handouts_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated handouts_fragment layout.
   */
  public static HandoutsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HandoutsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (HandoutsFragmentBinding)bind(component, view, R.layout.handouts_fragment);
  }
}
