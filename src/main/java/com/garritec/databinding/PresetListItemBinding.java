/*
 * Holds the views of one preset_list_item row together with four bindable inputs. The inputs are
 * the main text and three Boolean flags: manage screen, preset selected and default. Each input
 * has an abstract setter that a subclass implements and a getter that returns the stored value.
 * The row views include check, delete and move icons, the main text and a Barrier. Instances come
 * from inflating preset_list_item or binding an existing root, and both routes pass that id to
 * ViewDataBinding.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class PresetListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView checkIcon;

  @NonNull
  public final CustomTextView deleteButton;

  /**
   * A Barrier is a ConstraintLayout helper that sits at the edge of the views it references. It is
   * kept so that callers can reach it.
   */
  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final AppCompatTextView mainText;

  @NonNull
  public final CustomTextView moveIcon;

  /**
   * Bindable text for the row, null until a subclass stores a value.
   */
  @Bindable
  protected String mMainTextValue;

  /**
   * Boxed Boolean, so it can be null. Unboxing it to a plain boolean while it is unset throws
   * NullPointerException.
   */
  @Bindable
  protected Boolean mIsManageScreen;

  /**
   * Also a nullable Boolean. Check for null before using it as true or false.
   */
  @Bindable
  protected Boolean mIsPresetSelected;

  /**
   * Nullable like the other flags. It is independent of mIsPresetSelected, so both can hold any
   * combination.
   */
  @Bindable
  protected Boolean mIsDefault;

  /**
   * Passes the component, root and local field count up, then stores the five final view
   * references.
   */
  protected PresetListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView checkIcon, CustomTextView deleteButton, Barrier iconBarrier,
      AppCompatTextView mainText, CustomTextView moveIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.deleteButton = deleteButton;
    this.iconBarrier = iconBarrier;
    this.mainText = mainText;
    this.moveIcon = moveIcon;
  }

  /**
   * Abstract, so how the String and null are shown is left to the subclass.
   */
  public abstract void setMainTextValue(@Nullable String mainTextValue);

  @Nullable
  public String getMainTextValue() {
    return mMainTextValue;
  }

  /**
   * Null is accepted here, and a caller that means false must pass Boolean.FALSE explicitly.
   */
  public abstract void setIsManageScreen(@Nullable Boolean isManageScreen);

  @Nullable
  public Boolean getIsManageScreen() {
    return mIsManageScreen;
  }

  /**
   * Each flag has its own setter, so updating one flag does not change the other stored flags.
   */
  public abstract void setIsPresetSelected(@Nullable Boolean isPresetSelected);

  @Nullable
  public Boolean getIsPresetSelected() {
    return mIsPresetSelected;
  }

  public abstract void setIsDefault(@Nullable Boolean isDefault);

  @Nullable
  public Boolean getIsDefault() {
    // Returns null, not false, when no default flag has been stored yet.
    return mIsDefault;
  }

  @NonNull
  public static PresetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is false, the caller adds the row, for example
    // when a list recycles it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PresetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path of this type builds preset_list_item, because the layout id is fixed
    // here.
    return ViewDataBinding.<PresetListItemBinding>inflateInternal(inflater, R.layout.preset_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PresetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's layout parameters are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PresetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PresetListItemBinding>inflateInternal(inflater, R.layout.preset_list_item, null, false, component);
  }

  /**
   * The view must be the root of preset_list_item inflated with data binding.
   */
  public static PresetListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static PresetListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the general ViewDataBinding returned by the superclass helper.
    return (PresetListItemBinding)bind(component, view, R.layout.preset_list_item);
  }
}
