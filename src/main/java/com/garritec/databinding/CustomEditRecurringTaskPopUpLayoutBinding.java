/*
 * Holds the header text view and the negative and positive buttons of the recurring-task edit
 * pop-up layout, and offers the ways to create that binding. The inflate overloads all end in
 * inflateInternal with this layout's resource id, the ones without a component using
 * DataBindingUtil's default. bind attaches to a view already inflated. The concrete subclass
 * supplies the located views to the protected constructor.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the custom_edit_recurring_task_pop_up_layout layout.
 */
public abstract class CustomEditRecurringTaskPopUpLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView headerTv;

  @NonNull
  public final Button negativeActionButton;

  @NonNull
  public final Button positiveActionButton;

  /**
   * Receives the header first and then the two buttons, matching the slot order the subclass
   * fills. _localFieldCount is 0 because no fields are observed.
   */
  protected CustomEditRecurringTaskPopUpLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView headerTv,
      Button negativeActionButton,
      Button positiveActionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTv = headerTv;
    this.negativeActionButton = negativeActionButton;
    this.positiveActionButton = positiveActionButton;
  }

  /**
   * attachToRoot true adds the new root to root; false only uses root for layout params. Either
   * way the default component is filled in.
   */
  @NonNull
  public static CustomEditRecurringTaskPopUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomEditRecurringTaskPopUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the binding for this layout id; the type argument types the result as
    // this abstract class.
    return ViewDataBinding.<CustomEditRecurringTaskPopUpLayoutBinding>inflateInternal(inflater, R.layout.custom_edit_recurring_task_pop_up_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomEditRecurringTaskPopUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomEditRecurringTaskPopUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false leave the root detached, so the caller must add it to a window or container.
    return ViewDataBinding.<CustomEditRecurringTaskPopUpLayoutBinding>inflateInternal(inflater, R.layout.custom_edit_recurring_task_pop_up_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_edit_recurring_task_pop_up_layout layout.
   */
  public static CustomEditRecurringTaskPopUpLayoutBinding bind(@NonNull View view) {
    // Binds with the default component, so only the view is needed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomEditRecurringTaskPopUpLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the layout id resolves to this binding type. The component is
    // forwarded even when null.
    return (CustomEditRecurringTaskPopUpLayoutBinding)bind(component, view, R.layout.custom_edit_recurring_task_pop_up_layout);
  }
}
