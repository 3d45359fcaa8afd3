/*
 * Exposes the views of the webinar_list_fragment layout as final fields and holds a bindable
 * WebinarsViewModel for that screen. The static inflate and bind overloads either create the
 * layout from a LayoutInflater or attach to a view that already exists. The overloads that take no
 * component pass DataBindingUtil's default component on to the deprecated overloads. Those in turn
 * call ViewDataBinding with R.layout.webinar_list_fragment. setViewmodel is abstract and left to a
 * subclass, while getViewmodel only reads mViewmodel.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.WebinarsViewModel;

public abstract class WebinarListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final CustomTextView webinarDateHeader;

  @NonNull
  public final RecyclerView webinarListView;

  @NonNull
  public final CustomTextView webinarNameHeader;

  @NonNull
  public final LinearLayout webinarNameHeaderLayout;

  @NonNull
  public final CustomTextView webinarNameSortingArrow;

  /**
   * Bindable makes this property observable by expressions in the layout; it stays null until
   * something assigns it.
   */
  @Bindable
  protected WebinarsViewModel mViewmodel;

  protected WebinarListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout progress, SearchView searchView, CustomTextView webinarDateHeader,
      RecyclerView webinarListView, CustomTextView webinarNameHeader,
      LinearLayout webinarNameHeaderLayout, CustomTextView webinarNameSortingArrow) {
    // The superclass keeps the binding component and the root view, plus the count of local
    // observable fields it has to track for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.searchView = searchView;
    this.webinarDateHeader = webinarDateHeader;
    this.webinarListView = webinarListView;
    this.webinarNameHeader = webinarNameHeader;
    this.webinarNameHeaderLayout = webinarNameHeaderLayout;
    this.webinarNameSortingArrow = webinarNameSortingArrow;
  }

  public abstract void setViewmodel(@Nullable WebinarsViewModel viewmodel);

  @Nullable
  public WebinarsViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static WebinarListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same result as the four-argument overload given DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebinarListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<WebinarListFragmentBinding>inflateInternal(inflater, R.layout.webinar_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WebinarListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebinarListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<WebinarListFragmentBinding>inflateInternal(inflater, R.layout.webinar_list_fragment, null, false, component);
  }

  public static WebinarListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebinarListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from webinar_list_fragment; a view from another
    // layout does not fit this binding.
    return (WebinarListFragmentBinding)bind(component, view, R.layout.webinar_list_fragment);
  }
}
