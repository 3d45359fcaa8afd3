/*
 * Declares the binding for the non_edit_text_data_binding layout, with four bindable variables
 * (colorMode, data1, index, type) and no public view fields. Values reach the layout only through
 * the abstract setters, which a subclass implements, and the getters return the stored fields. The
 * static inflate and bind factories create or attach the binding for this layout id, using
 * DataBindingUtil's default component when none is given.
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

public abstract class NonEditTextDataBindingBinding extends ViewDataBinding {
  @Bindable
  protected int mColorMode;

  @Bindable
  protected String mData1;

  @Bindable
  protected int mIndex;

  @Bindable
  protected String mType;

  /**
   * No views with ids are exposed, so the constructor only forwards the component, root and local
   * field count to ViewDataBinding.
   */
  protected NonEditTextDataBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setColorMode(int colorMode);

  public abstract void setData1(@Nullable String data1);

  public abstract void setIndex(int index);

  public abstract void setType(@Nullable String type);

  /**
   * The getters return each field as a setter last stored it and never read anything back from the
   * views.
   */
  public int getColorMode() {
    return mColorMode;
  }

  @Nullable
  public String getData1() {
    return mData1;
  }

  public int getIndex() {
    return mIndex;
  }

  @Nullable
  public String getType() {
    return mType;
  }

  @NonNull
  public static NonEditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NonEditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NonEditTextDataBindingBinding>inflateInternal(inflater, R.layout.non_edit_text_data_binding, root, attachToRoot, component);
  }

  @NonNull
  public static NonEditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NonEditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the returned root is not added to any container,
    // and the caller places it.
    return ViewDataBinding.<NonEditTextDataBindingBinding>inflateInternal(inflater, R.layout.non_edit_text_data_binding, null, false, component);
  }

  public static NonEditTextDataBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NonEditTextDataBindingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of this layout for the cast to this type to hold.
    return (NonEditTextDataBindingBinding)bind(component, view, R.layout.non_edit_text_data_binding);
  }
}
