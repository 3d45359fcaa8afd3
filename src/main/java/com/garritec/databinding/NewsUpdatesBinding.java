/*
 * Gives typed access to the news_updates layout's WebView and LinearLayout and holds one bindable
 * NewsUpdatesFragmentViewModelKotlin. The setter is abstract, so a subclass stores the model and
 * applies it, while the getter returns the stored field. Static factories inflate or bind
 * R.layout.news_updates with the default binding component unless another is passed.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.viewmodel.NewsUpdatesFragmentViewModelKotlin;

@SuppressWarnings("deprecation")
public abstract class NewsUpdatesBinding extends ViewDataBinding {

  @NonNull
  public final WebView newsWebView;

  @NonNull
  public final LinearLayout subRightLayout;

  /**
   * Null until a subclass setter assigns it.
   */
  @Bindable
  protected NewsUpdatesFragmentViewModelKotlin mViewmodel;

  protected NewsUpdatesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView newsWebView, LinearLayout subRightLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsWebView = newsWebView;
    this.subRightLayout = subRightLayout;
  }

  /**
   * Callers may pass null, as the annotation allows; the subclass determines the effect on the
   * views.
   */
  public abstract void setViewmodel(@Nullable NewsUpdatesFragmentViewModelKotlin viewmodel);

  @Nullable
  public NewsUpdatesFragmentViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static NewsUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Adds the root to parent only when attachToParent is true.
    return (NewsUpdatesBinding)inflateInternal(inflater, R.layout.news_updates, parent, attachToParent, component);
  }

  @NonNull
  public static NewsUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root comes back detached and is not sized by any container.
    return (NewsUpdatesBinding)inflateInternal(inflater, R.layout.news_updates, null, false, component);
  }

  @NonNull
  public static NewsUpdatesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsUpdatesBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree already inflated from this layout.
    return (NewsUpdatesBinding)bind(component, view, R.layout.news_updates);
  }
}
