/*
 * Declares the binding for the extended-time dialog layout: four boolean flags, which the
 * generated subclass's setters write and these getters read back, plus static factories. The
 * inflate overloads without a component forward to the ones taking DataBindingUtil's default
 * component. Those call inflateInternal with this layout's id. bind does the same for a view that
 * was already inflated from the layout.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the sim_test_extended_time_dialog_layout layout and its variables.
 */
public abstract class SimTestExtendedTimeDialogLayoutBinding extends ViewDataBinding {
  /**
   * Holds the value last passed to setIsForCAT; the subclass reads it when it picks the dialog
   * title.
   */
  @Bindable
  protected boolean mIsForCAT;

  @Bindable
  protected boolean mIsForCPA;

  /**
   * Holds the value last passed to setIsForCPAMockExam; the title check consults it only when the
   * CAT flag is false.
   */
  @Bindable
  protected boolean mIsForCPAMockExam;

  @Bindable
  protected boolean mIsForMPRE;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the subclass passes 0
   * because all four flags are plain booleans.
   */
  protected SimTestExtendedTimeDialogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract so the subclass can also set the flag's dirty bit, notify listeners and request a
   * rebind after storing the value.
   */
  public abstract void setIsForCAT(boolean isForCAT);

  public boolean getIsForCAT() {
    return mIsForCAT;
  }

  public abstract void setIsForCPA(boolean isForCPA);

  public boolean getIsForCPA() {
    return mIsForCPA;
  }

  public abstract void setIsForCPAMockExam(boolean isForCPAMockExam);

  public boolean getIsForCPAMockExam() {
    return mIsForCPAMockExam;
  }

  public abstract void setIsForMPRE(boolean isForMPRE);

  public boolean getIsForMPRE() {
    return mIsForMPRE;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters, and a null root supplies none.
   */
  @NonNull
  public static SimTestExtendedTimeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimTestExtendedTimeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component may be null; it is handed to inflateInternal along with this layout's resource
    // id.
    return ViewDataBinding.<SimTestExtendedTimeDialogLayoutBinding>inflateInternal(inflater, R.layout.sim_test_extended_time_dialog_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SimTestExtendedTimeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is not attached and takes no layout parameters from a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SimTestExtendedTimeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SimTestExtendedTimeDialogLayoutBinding>inflateInternal(inflater, R.layout.sim_test_extended_time_dialog_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated sim_test_extended_time_dialog_layout layout.
   */
  public static SimTestExtendedTimeDialogLayoutBinding bind(@NonNull View view) {
    // Delegates to the two-argument form with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SimTestExtendedTimeDialogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view under this layout's id and casts the result to this binding type.
    return (SimTestExtendedTimeDialogLayoutBinding)bind(component, view, R.layout.sim_test_extended_time_dialog_layout);
  }
}
