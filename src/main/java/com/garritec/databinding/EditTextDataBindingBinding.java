/*
 * Declares the binding for the edit_text_data_binding layout. It exposes the layout's
 * CustomEditText and four bindable values (a string list, a string, an index and a colour mode),
 * whose setters a subclass supplies. The static inflate and bind methods all end in
 * ViewDataBinding.inflateInternal or the bind lookup for that one layout, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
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
import com.garritec.customcontrol.customviews.CustomEditText;

import java.util.List;

public abstract class EditTextDataBindingBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditText editText;

  /**
   * The getters below return these fields directly. Java defaults apply before any setter runs:
   * null for the list and the string, 0 for the two ints.
   */
  @Bindable
  protected List<String> mList;

  @Bindable
  protected String mData1;

  @Bindable
  protected int mIndex;

  @Bindable
  protected int mColorMode;

  protected EditTextDataBindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditText editText) {
    // _localFieldCount is forwarded as the number of observable slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
  }

  /**
   * Implemented by a subclass; this class only provides the matching getter, and the same holds
   * for the other three setters.
   */
  public abstract void setList(@Nullable List<String> List);

  @Nullable
  public List<String> getList() {
    return mList;
  }

  public abstract void setData1(@Nullable String Data_1);

  @Nullable
  public String getData1() {
    return mData1;
  }

  public abstract void setIndex(int Index);

  public int getIndex() {
    return mIndex;
  }

  public abstract void setColorMode(int ColorMode);

  public int getColorMode() {
    return mColorMode;
  }

  @NonNull
  public static EditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; with attachToRoot true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.garritec.R.layout.edit_text_data_binding, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static EditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditTextDataBindingBinding>inflateInternal(inflater, R.layout.edit_text_data_binding, root, attachToRoot, component);
  }

  @NonNull
  public static EditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.garritec.R.layout.edit_text_data_binding, null, false, component)
   */
  @NonNull
  @Deprecated
  public static EditTextDataBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view is created detached and no parent layout params are
    // applied.
    return ViewDataBinding.<EditTextDataBindingBinding>inflateInternal(inflater, R.layout.edit_text_data_binding, null, false, component);
  }

  @NonNull
  public static EditTextDataBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static EditTextDataBindingBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from edit_text_data_binding; the cast relies
    // on that layout id.
    return (EditTextDataBindingBinding)bind(component, view, R.layout.edit_text_data_binding);
  }
}
