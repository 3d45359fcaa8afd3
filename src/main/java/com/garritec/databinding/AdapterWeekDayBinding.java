/*
 * Keeps the two text views of the adapter_week_day layout, together with four bindable values: a
 * CalendarDate, a month-view flag, and plan start and end values held as Long. Instances come only
 * from the static inflate and bind factories. Callers then push values through the abstract
 * setters, which a concrete subclass must implement. Each getter returns only the field that its
 * setter last stored, and nothing here checks how the start value relates to the end value.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.CalendarDate;

@SuppressWarnings("unchecked")
public abstract class AdapterWeekDayBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final TextView week;

  /**
   * Last CalendarDate passed to setDate; it is null until set.
   */
  @Bindable
  protected CalendarDate mDate;

  /**
   * Boxed Boolean, null until setIsMonthView is called, so a reader sees null, true or false.
   */
  @Bindable
  protected Boolean mIsMonthView;

  /**
   * Boxed Long, so null means no start has been given; that differs from a value of 0.
   */
  @Bindable
  protected Long mPlanStartDate;

  /**
   * Stored as given, independently of mPlanStartDate, so an end value earlier than the start is
   * not rejected here.
   */
  @Bindable
  protected Long mPlanEndDate;

  protected AdapterWeekDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView date, TextView week) {
    // The superclass holds the root and the component. The date and week text views are final and
    // set only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.week = week;
  }

  public abstract void setDate(@Nullable CalendarDate date);

  @Nullable
  public CalendarDate getDate() {
    return mDate;
  }

  public abstract void setIsMonthView(@Nullable Boolean isMonthView);

  @Nullable
  public Boolean getIsMonthView() {
    return mIsMonthView;
  }

  public abstract void setPlanStartDate(@Nullable Long planStartDate);

  @Nullable
  public Long getPlanStartDate() {
    return mPlanStartDate;
  }

  public abstract void setPlanEndDate(@Nullable Long planEndDate);

  @Nullable
  public Long getPlanEndDate() {
    return mPlanEndDate;
  }

  @NonNull
  public static AdapterWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_week_day; the root and attachToRoot arguments behave as in
    // LayoutInflater.inflate.
    return ViewDataBinding.<AdapterWeekDayBinding>inflateInternal(inflater, R.layout.adapter_week_day, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterWeekDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWeekDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the new view detached, with no parent layout parameters applied.
    return ViewDataBinding.<AdapterWeekDayBinding>inflateInternal(inflater, R.layout.adapter_week_day, null, false, component);
  }

  @NonNull
  public static AdapterWeekDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWeekDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of adapter_week_day, because the shared bind resolves by layout
    // id. The cast narrows the result.
    return (AdapterWeekDayBinding)bind(component, view, R.layout.adapter_week_day);
  }
}
