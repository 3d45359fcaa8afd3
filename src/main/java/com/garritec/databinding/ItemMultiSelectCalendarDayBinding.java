/*
 * Exposes the day text view of a multi-select calendar cell and four bindable inputs: the date
 * shown in the cell, the start and end of a selection as millisecond Longs, and a multi-selection
 * switch. Callers create the binding through the static factories and then set the inputs.
 * ItemMultiSelectCalendarDayBindingImpl in this package implements the setters and reads the
 * inputs when it rebinds.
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
import com.garritec.bean.MultiSelectCalendarDate;

public abstract class ItemMultiSelectCalendarDayBinding extends ViewDataBinding {
  /**
   * The only view exposed as a field. The root container is kept privately by the implementation.
   */
  @NonNull
  public final TextView dayTv;

  /**
   * Boxed types let each input be null. Before use, the implementation unboxes the start and end
   * millis with safeUnbox, which turns null into 0.
   */
  @Bindable
  protected MultiSelectCalendarDate mCurrentDate;

  @Bindable
  protected Long mStartDateInMillis;

  @Bindable
  protected Boolean mAllowMultiSelection;

  @Bindable
  protected Long mEndDateInMillis;

  /**
   * _localFieldCount is the number of observed fields, and the implementation passes 0.
   */
  protected ItemMultiSelectCalendarDayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView dayTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayTv = dayTv;
  }

  public abstract void setCurrentDate(@Nullable MultiSelectCalendarDate currentDate);

  @Nullable
  public MultiSelectCalendarDate getCurrentDate() {
    return mCurrentDate;
  }

  public abstract void setStartDateInMillis(@Nullable Long startDateInMillis);

  @Nullable
  public Long getStartDateInMillis() {
    return mStartDateInMillis;
  }

  public abstract void setAllowMultiSelection(@Nullable Boolean allowMultiSelection);

  @Nullable
  public Boolean getAllowMultiSelection() {
    return mAllowMultiSelection;
  }

  public abstract void setEndDateInMillis(@Nullable Long endDateInMillis);

  @Nullable
  public Long getEndDateInMillis() {
    return mEndDateInMillis;
  }

  /**
   * Forwards to the four-argument overload with the default component. With attachToRoot true, the
   * new cell is added to root immediately.
   */
  @NonNull
  public static ItemMultiSelectCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMultiSelectCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMultiSelectCalendarDayBinding>inflateInternal(inflater, R.layout.item_multi_select_calendar_day, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMultiSelectCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMultiSelectCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMultiSelectCalendarDayBinding>inflateInternal(inflater, R.layout.item_multi_select_calendar_day, null, false, component);
  }

  /**
   * Wraps an existing view using the default component. The cast in the overload below assumes the
   * view was inflated from this layout.
   */
  @NonNull
  public static ItemMultiSelectCalendarDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMultiSelectCalendarDayBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemMultiSelectCalendarDayBinding)bind(component, view, R.layout.item_multi_select_calendar_day);
  }
}
