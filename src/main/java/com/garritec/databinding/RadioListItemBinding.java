/*
 * Gives typed access to the radio button of one radio list row and declares three bindable
 * variables: a count, a heading and a checked flag. Callers get an instance through inflate or
 * bind. The overloads without a component pass the default DataBindingComponent to the deprecated
 * overloads, which hand this layout resource to the library's ViewDataBinding helpers. A concrete
 * subclass implements the setters.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the radio_list_item layout and its variables.
 */
public abstract class RadioListItemBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor; this is the only view of the row exposed publicly.
   */
  @NonNull
  public final RadioButton radioButton;

  /**
   * Both text variables are null until set.
   */
  @Bindable
  protected String mCount;

  @Bindable
  protected String mHeading;

  /**
   * A primitive that defaults to false, so getIsChecked returns false before any set.
   */
  @Bindable
  protected boolean mIsChecked;

  /**
   * _localFieldCount sizes the superclass's table of observed fields.
   */
  protected RadioListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
  }

  public abstract void setCount(@Nullable String count);

  @Nullable
  public String getCount() {
    return mCount;
  }

  public abstract void setHeading(@Nullable String heading);

  @Nullable
  public String getHeading() {
    return mHeading;
  }

  /**
   * An implementation stores the flag and requests a rebind so the radio button's checked state
   * follows it.
   */
  public abstract void setIsChecked(boolean isChecked);

  public boolean getIsChecked() {
    return mIsChecked;
  }

  @NonNull
  public static RadioListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot behaves as in LayoutInflater: true adds the row to root, while false only uses
    // root for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RadioListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RadioListItemBinding>inflateInternal(inflater, R.layout.radio_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RadioListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RadioListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RadioListItemBinding>inflateInternal(inflater, R.layout.radio_list_item, null, false, component);
  }

  /**
   * view must be the root of an inflated radio_list_item layout.
   */
  public static RadioListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RadioListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of this layout already inflated.
    return (RadioListItemBinding)bind(component, view, R.layout.radio_list_item);
  }
}
