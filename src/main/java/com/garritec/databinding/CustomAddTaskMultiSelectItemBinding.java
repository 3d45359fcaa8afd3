/*
 * Binds the custom_add_task_multi_select_item layout. It holds a checkbox, a radio button, a
 * nested RecyclerView, text views, containers and a divider as final fields, plus three bindable
 * values: a CommonMultiSelectionBean item, an Integer level and a Boolean flag for the locked
 * layout. Instances come from inflate, which builds the row, or bind, which wraps a row that
 * already exists. Both routes reach ViewDataBinding with the same layout id. Each value has an
 * abstract setter and a getter that returns the stored field.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.CommonMultiSelectionBean;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Abstract, so callers cannot construct it directly; the static factories below are the way to get
 * a binding for this layout.
 */
public abstract class CustomAddTaskMultiSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final FrameLayout compoundBtnContainer;

  @NonNull
  public final CustomTextView countTv;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final CustomTextView expandCollapseIcon;

  @NonNull
  public final CustomTextView freeTrialCount;

  @NonNull
  public final LinearLayout freeTrialLockedCountLayout;

  @NonNull
  public final LinearLayout itemMainLayout;

  @NonNull
  public final CustomTextView lockIcon;

  @NonNull
  public final CustomTextView nameTv;

  @NonNull
  public final RadioButton radioButton;

  /**
   * Null until an item is stored. The getter returns this exact reference, so nothing here guards
   * against the item changing after it is set.
   */
  @Bindable
  protected CommonMultiSelectionBean mItem;

  /**
   * A boxed Integer rather than int, so it can be null, and it is null until a level is stored.
   * Expressions that unbox it must handle that case.
   */
  @Bindable
  protected Integer mLevel;

  /**
   * A boxed Boolean, so it has three states: true, false or null. It starts as null, not false,
   * until a value is stored.
   */
  @Bindable
  protected Boolean mShowLockedLayout;

  protected CustomAddTaskMultiSelectItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox checkBox, RecyclerView childRecyclerView,
      FrameLayout compoundBtnContainer, CustomTextView countTv, View dividerLine,
      CustomTextView expandCollapseIcon, CustomTextView freeTrialCount,
      LinearLayout freeTrialLockedCountLayout, LinearLayout itemMainLayout, CustomTextView lockIcon,
      CustomTextView nameTv, RadioButton radioButton) {
    // The super call must precede the assignments. The twelve views are then stored as final
    // references that stay fixed for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.childRecyclerView = childRecyclerView;
    this.compoundBtnContainer = compoundBtnContainer;
    this.countTv = countTv;
    this.dividerLine = dividerLine;
    this.expandCollapseIcon = expandCollapseIcon;
    this.freeTrialCount = freeTrialCount;
    this.freeTrialLockedCountLayout = freeTrialLockedCountLayout;
    this.itemMainLayout = itemMainLayout;
    this.lockIcon = lockIcon;
    this.nameTv = nameTv;
    this.radioButton = radioButton;
  }

  /**
   * Nullable, so a caller may clear or never set the item.
   */
  public abstract void setItem(@Nullable CommonMultiSelectionBean item);

  @Nullable
  public CommonMultiSelectionBean getItem() {
    return mItem;
  }

  /**
   * Accepts null as well as any int, because the parameter is boxed.
   */
  public abstract void setLevel(@Nullable Integer level);

  @Nullable
  public Integer getLevel() {
    return mLevel;
  }

  /**
   * Callers can pass Boolean.TRUE, Boolean.FALSE or null, and the getter can return any of the
   * three.
   */
  public abstract void setShowLockedLayout(@Nullable Boolean showLockedLayout);

  @Nullable
  public Boolean getShowLockedLayout() {
    return mShowLockedLayout;
  }

  @NonNull
  public static CustomAddTaskMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component. With attachToRoot true the row is added to root
    // immediately; with false, root only provides layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomAddTaskMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in a call like this one, which inflates
    // R.layout.custom_add_task_multi_select_item and returns it typed as this binding.
    return ViewDataBinding.<CustomAddTaskMultiSelectItemBinding>inflateInternal(inflater, R.layout.custom_add_task_multi_select_item, root, attachToRoot, component);
  }

  @NonNull
  public static CustomAddTaskMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomAddTaskMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the row is built detached and with no parent-derived layout
    // parameters.
    return ViewDataBinding.<CustomAddTaskMultiSelectItemBinding>inflateInternal(inflater, R.layout.custom_add_task_multi_select_item, null, false, component);
  }

  @NonNull
  public static CustomAddTaskMultiSelectItemBinding bind(@NonNull View view) {
    // Supplies the default component and delegates to the two-argument bind below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomAddTaskMultiSelectItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that already exists, which must come from custom_add_task_multi_select_item.
    // The cast narrows the base-class result to this type.
    return (CustomAddTaskMultiSelectItemBinding)bind(component, view, R.layout.custom_add_task_multi_select_item);
  }
}
