/*
 * Gives typed access to the fourteen views of the select_states_custom_popup layout and creates
 * bindings for that layout. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal with R.layout.select_states_custom_popup. The bind overloads
 * attach to a view tree that is already inflated. In both paths, the overloads without a component
 * argument forward DataBindingUtil's default component. A subclass hands the views to the
 * protected constructor, and callers then read them through the public final fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the select_states_custom_popup layout.
 */
public abstract class SelectStatesCustomPopupBinding extends ViewDataBinding {
  /**
   * Each view field is set once, in the constructor, so a caller can keep the reference for as
   * long as the binding lives.
   */
  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final LinearLayout confirmedLayout;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final CustomTextView errorTextView;

  @NonNull
  public final Button goBackButton;

  @NonNull
  public final CustomTextView noteTextView;

  @NonNull
  public final CustomTextView selectLaterTextView;

  @NonNull
  public final CustomTextView selectedStateConfirmedTextView;

  @NonNull
  public final CustomTextView selectedStateTextView;

  @NonNull
  public final CustomTextView stateItemView;

  @NonNull
  public final CustomTextView stateSelectionInstructionTextView;

  @NonNull
  public final LinearLayout stateSelectionLayout;

  /**
   * Views arrive in the same order as the fields, and a subclass must keep that order. Four
   * parameters are Buttons, seven are CustomTextViews and three are LinearLayouts, so a swap
   * within a type would compile but wire the wrong view.
   */
  protected SelectStatesCustomPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton,
      Button confirmButton,
      LinearLayout confirmLayout,
      LinearLayout confirmedLayout,
      Button continueButton,
      CustomTextView errorTextView,
      Button goBackButton,
      CustomTextView noteTextView,
      CustomTextView selectLaterTextView,
      CustomTextView selectedStateConfirmedTextView,
      CustomTextView selectedStateTextView,
      CustomTextView stateItemView,
      CustomTextView stateSelectionInstructionTextView,
      LinearLayout stateSelectionLayout) {
    // _localFieldCount tells ViewDataBinding how many observable slots to track; the subclass for
    // this layout passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.confirmLayout = confirmLayout;
    this.confirmedLayout = confirmedLayout;
    this.continueButton = continueButton;
    this.errorTextView = errorTextView;
    this.goBackButton = goBackButton;
    this.noteTextView = noteTextView;
    this.selectLaterTextView = selectLaterTextView;
    this.selectedStateConfirmedTextView = selectedStateConfirmedTextView;
    this.selectedStateTextView = selectedStateTextView;
    this.stateItemView = stateItemView;
    this.stateSelectionInstructionTextView = stateSelectionInstructionTextView;
    this.stateSelectionLayout = stateSelectionLayout;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static SelectStatesCustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant taking an explicit binding component; the attach-capable overload above
   * forwards into it.
   */
  @Deprecated
  @NonNull
  public static SelectStatesCustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectStatesCustomPopupBinding>inflateInternal(inflater, R.layout.select_states_custom_popup, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static SelectStatesCustomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectStatesCustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectStatesCustomPopupBinding>inflateInternal(inflater, R.layout.select_states_custom_popup, null, false, component);
  }

  /**
   * view must be the root of an inflated select_states_custom_popup layout.
   */
  public static SelectStatesCustomPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectStatesCustomPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id to ViewDataBinding.bind and casts the binding it returns to this
    // type.
    return (SelectStatesCustomPopupBinding)bind(component, view, R.layout.select_states_custom_popup);
  }
}
