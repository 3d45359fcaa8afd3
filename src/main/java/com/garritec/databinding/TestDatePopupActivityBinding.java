/*
 * Declares the typed view fields and four bindable variables of the test_date_popup_activity
 * layout, plus the static factories that inflate or bind that layout. Each inflate or bind call
 * goes through ViewDataBinding, which builds the concrete subclass for the layout resource and
 * returns it cast to this type. The abstract setters are implemented there, and the getters here
 * return whatever value was last stored. Callers set the variables after inflation, and the
 * subclass rebinds the views from them.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the test_date_popup_activity layout and its variables.
 */
public abstract class TestDatePopupActivityBinding extends ViewDataBinding {
  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final Button laterBtn;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final CustomTextView testDateHeaderTv;

  /**
   * Observable, so the subclass registers a listener and refreshes the error text when the held
   * value flips, not only when a new object is set.
   */
  @Bindable
  protected ObservableBoolean mIsDateError;

  @Bindable
  protected boolean mIsDateSet;

  @Bindable
  protected boolean mIsTablet;

  @Bindable
  protected ObservableBoolean mShowErrorMessage;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the four views come
   * from the subclass's mapped bindings array, slots 1 to 4.
   */
  protected TestDatePopupActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CalendarView calendarView,
      Button laterBtn,
      Button submitBtn,
      CustomTextView testDateHeaderTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.calendarView = calendarView;
    this.laterBtn = laterBtn;
    this.submitBtn = submitBtn;
    this.testDateHeaderTv = testDateHeaderTv;
  }

  public abstract void setIsDateError(@Nullable ObservableBoolean isDateError);

  @Nullable
  public ObservableBoolean getIsDateError() {
    return mIsDateError;
  }

  public abstract void setIsDateSet(boolean isDateSet);

  public boolean getIsDateSet() {
    return mIsDateSet;
  }

  public abstract void setIsTablet(boolean isTablet);

  public boolean getIsTablet() {
    return mIsTablet;
  }

  public abstract void setShowErrorMessage(@Nullable ObservableBoolean showErrorMessage);

  @Nullable
  public ObservableBoolean getShowErrorMessage() {
    return mShowErrorMessage;
  }

  /**
   * Passes the default component, which is null unless one was set through
   * DataBindingUtil.setDefaultComponent.
   */
  @NonNull
  public static TestDatePopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestDatePopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TestDatePopupActivityBinding>inflateInternal(inflater, R.layout.test_date_popup_activity, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the root's XML layout params are not resolved
   * against any container.
   */
  @NonNull
  public static TestDatePopupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TestDatePopupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TestDatePopupActivityBinding>inflateInternal(inflater, R.layout.test_date_popup_activity, null, false, component);
  }

  /**
   * view must be the root of an inflated test_date_popup_activity layout.
   */
  public static TestDatePopupActivityBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads, so bindings made either way share
    // it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TestDatePopupActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (TestDatePopupActivityBinding)bind(component, view, R.layout.test_date_popup_activity);
  }
}
