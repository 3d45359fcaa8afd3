/*
 * Declares the binding for the notebook view item layout, with final public references to its
 * breadcrumbs LinearLayout, title text view and web view, plus bindable holders for a loading flag
 * and a Notebook. Callers get an instance from an inflate overload or from bind on a root that is
 * already inflated. The overloads without a component argument pass DataBindingUtil's default
 * component and end in ViewDataBinding.inflateInternal or bind with R.layout.notebook_view_item.
 * The abstract setters leave storing the values and scheduling redraws to the subclass, and the
 * getters return the held fields.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.Notebook;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the notebook_view_item layout and its variables.
 */
public abstract class NotebookViewItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout breadcrumbsLayout;

  @NonNull
  public final CustomTextView title;

  @NonNull
  public final com.garritec.customcontrol.webview.CustomWebView16Above webview;

  /**
   * This is an ObservableBoolean, not a plain boolean, so a subclass can watch it and redraw when
   * its value flips without a new setter call.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * Stays null until it is set. A null Notebook leaves the title text null in the subclass's
   * binding pass.
   */
  @Bindable
  protected Notebook mNotebook;

  /**
   * The views are assigned once here and stay the same for the life of the binding.
   */
  protected NotebookViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout breadcrumbsLayout,
      CustomTextView title,
      com.garritec.customcontrol.webview.CustomWebView16Above webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breadcrumbsLayout = breadcrumbsLayout;
    this.title = title;
    this.webview = webview;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setNotebook(@Nullable Notebook notebook);

  @Nullable
  public Notebook getNotebook() {
    return mNotebook;
  }

  @NonNull
  public static NotebookViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root. The returned binding still
    // refers to the layout's own root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotebookViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotebookViewItemBinding>inflateInternal(inflater, R.layout.notebook_view_item, root, attachToRoot, component);
  }

  @NonNull
  public static NotebookViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotebookViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the binding's root view to a container itself.
    return ViewDataBinding.<NotebookViewItemBinding>inflateInternal(inflater, R.layout.notebook_view_item, null, false, component);
  }

  /**
   * view must be the root of an inflated notebook_view_item layout.
   */
  public static NotebookViewItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotebookViewItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is passed on to the library's bind, and the result is cast to this type.
    return (NotebookViewItemBinding)bind(component, view, R.layout.notebook_view_item);
  }
}
