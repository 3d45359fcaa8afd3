/*
 * Holds typed references to the icon and indicator text views of a dropdown text field layout and
 * declares three bindable values: a hint, a menu-display flag and a root-visibility flag. Static
 * inflate and bind methods create or attach an instance for that layout, and a concrete subclass
 * must implement the three abstract setters.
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
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class ItemDropdownTextFieldBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from its argument and final, so for the binding's whole lifetime
   * it refers to the same view.
   */
  @NonNull
  public final CustomTextView dropdownIcon;

  @NonNull
  public final CustomTextView dropdownIndicatorText;

  /**
   * Each bindable value has an abstract setter and a plain getter. Object fields start null, so
   * each getter returns null until its setter has run.
   */
  @Bindable
  protected String mTextHint;

  @Bindable
  protected Boolean mShowDropdownMenu;

  @Bindable
  protected Boolean mIsRootVisible;

  protected ItemDropdownTextFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView dropdownIcon, CustomTextView dropdownIndicatorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dropdownIcon = dropdownIcon;
    this.dropdownIndicatorText = dropdownIndicatorText;
  }

  public abstract void setTextHint(@Nullable String textHint);

  @Nullable
  public String getTextHint() {
    return mTextHint;
  }

  public abstract void setShowDropdownMenu(@Nullable Boolean showDropdownMenu);

  @Nullable
  public Boolean getShowDropdownMenu() {
    return mShowDropdownMenu;
  }

  public abstract void setIsRootVisible(@Nullable Boolean isRootVisible);

  @Nullable
  public Boolean getIsRootVisible() {
    return mIsRootVisible;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root still supplies layout
   * parameters, but the view is not added to it.
   */
  @NonNull
  public static ItemDropdownTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDropdownTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDropdownTextFieldBinding>inflateInternal(inflater, R.layout.item_dropdown_text_field, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no container layout parameters are applied and the view stays
   * unattached.
   */
  @NonNull
  public static ItemDropdownTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDropdownTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDropdownTextFieldBinding>inflateInternal(inflater, R.layout.item_dropdown_text_field, null, false, component);
  }

  @NonNull
  public static ItemDropdownTextFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result to this type, so the view must come from this same layout.
   */
  @Deprecated
  @NonNull
  public static ItemDropdownTextFieldBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDropdownTextFieldBinding)bind(component, view, R.layout.item_dropdown_text_field);
  }
}
