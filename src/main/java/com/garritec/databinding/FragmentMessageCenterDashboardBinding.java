/*
 * Declares the view holder for the fragment_message_center_dashboard layout: a nested
 * bulk-operation bar binding, a button, tabs, a list and a search view, plus one bindable
 * MessageCenterDashboardViewModel. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id, using DataBindingUtil's default
 * component when none is passed. The view model setter is left to a subclass, and the getter reads
 * the field that setter fills.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.viewmodel.MessageCenterDashboardViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the fragment_message_center_dashboard layout and its variables.
 */
public abstract class FragmentMessageCenterDashboardBinding extends ViewDataBinding {
  /**
   * Binding of the included bulk-operation bar, not a plain view; its own views are reached
   * through it.
   */
  @NonNull
  public final MessageCenterBulkOperationBarBinding bulkOperation;

  @NonNull
  public final Button fabButton;

  @NonNull
  public final TabLayout messageCenterTabLayout;

  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final SearchView searchView;

  @Bindable
  protected MessageCenterDashboardViewModel mMessageCenterDashboardViewModel;

  /**
   * The subclass passes the views in this exact order; _localFieldCount is how many observables it
   * will track.
   */
  protected FragmentMessageCenterDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MessageCenterBulkOperationBarBinding bulkOperation,
      Button fabButton,
      TabLayout messageCenterTabLayout,
      RecyclerView messageRecyclerView,
      SearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bulkOperation = bulkOperation;
    this.fabButton = fabButton;
    this.messageCenterTabLayout = messageCenterTabLayout;
    this.messageRecyclerView = messageRecyclerView;
    this.searchView = searchView;
  }

  /**
   * Implementations store the value and ask for a rebind.
   */
  public abstract void setMessageCenterDashboardViewModel(@Nullable MessageCenterDashboardViewModel messageCenterDashboardViewModel);

  @Nullable
  public MessageCenterDashboardViewModel getMessageCenterDashboardViewModel() {
    return mMessageCenterDashboardViewModel;
  }

  @NonNull
  public static FragmentMessageCenterDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageCenterDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root and returns the binding found for it.
    return ViewDataBinding.<FragmentMessageCenterDashboardBinding>inflateInternal(inflater, R.layout.fragment_message_center_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageCenterDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; layout params from a parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMessageCenterDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root view itself.
    return ViewDataBinding.<FragmentMessageCenterDashboardBinding>inflateInternal(inflater, R.layout.fragment_message_center_dashboard, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_message_center_dashboard layout.
   */
  public static FragmentMessageCenterDashboardBinding bind(@NonNull View view) {
    // Wraps an existing inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageCenterDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMessageCenterDashboardBinding)bind(component, view, R.layout.fragment_message_center_dashboard);
  }
}
