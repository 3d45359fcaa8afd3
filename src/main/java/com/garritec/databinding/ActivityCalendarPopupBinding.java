/*
 * Gives typed access to the five views of the calendar popup layout. The binding is built either
 * by inflating that layout or by binding a view already inflated from it. Every inflate and bind
 * overload without a component argument forwards to the one that takes a component, passing
 * DataBindingUtil's default component. Those overloads pass R.layout.activity_calendar_popup to
 * the library, which creates the concrete binding.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the activity_calendar_popup layout.
 */
public abstract class ActivityCalendarPopupBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final CustomTextView headerTitle;

  @NonNull
  public final Button negativeActionButton;

  @NonNull
  public final Button positiveActionButton;

  @NonNull
  public final CustomTextView selectedValue;

  /**
   * _localFieldCount is the number of observable slots the subclass listens on. The subclass looks
   * the views up in the inflated tree and hands them in, and they are stored once.
   */
  protected ActivityCalendarPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarView calendarView,
      CustomTextView headerTitle,
      Button negativeActionButton,
      Button positiveActionButton,
      CustomTextView selectedValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.headerTitle = headerTitle;
    this.negativeActionButton = negativeActionButton;
    this.positiveActionButton = positiveActionButton;
    this.selectedValue = selectedValue;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller adds the
   * returned root view itself.
   */
  @NonNull
  public static ActivityCalendarPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCalendarPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCalendarPopupBinding>inflateInternal(inflater, R.layout.activity_calendar_popup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCalendarPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCalendarPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<ActivityCalendarPopupBinding>inflateInternal(inflater, R.layout.activity_calendar_popup, null, false, component);
  }

  /**
   * view must be the root of an inflated activity_calendar_popup layout.
   */
  public static ActivityCalendarPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCalendarPopupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCalendarPopupBinding)bind(component, view, R.layout.activity_calendar_popup);
  }
}
