/*
 * Abstract binding for the pop-up layout that exposes a title, a description, close and continue
 * controls, and a checkbox with a separate label, all as final fields. It declares no bindable
 * variables, so callers read and write these views directly. An instance comes from an inflate
 * overload or from bind on an already inflated root, and each path passes this layout's resource
 * id to the ViewDataBinding helpers.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the custom_goto_aamc_pop_up_layout layout.
 */
public abstract class CustomGotoAamcPopUpLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView btnClose;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CheckBox checkBoxDoNotShow;

  @NonNull
  public final CustomTextView tvCheckBoxLabel;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Every view argument is stored unchanged, so a subclass must pass them in the order of this
   * parameter list.
   */
  protected CustomGotoAamcPopUpLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView btnClose,
      Button btnContinue,
      CheckBox checkBoxDoNotShow,
      CustomTextView tvCheckBoxLabel,
      CustomTextView tvDescription,
      CustomTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.checkBoxDoNotShow = checkBoxDoNotShow;
    this.tvCheckBoxLabel = tvCheckBoxLabel;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static CustomGotoAamcPopUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomGotoAamcPopUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the caller adds the returned root to a parent itself, as a dialog
    // usually does with its content.
    return ViewDataBinding.<CustomGotoAamcPopUpLayoutBinding>inflateInternal(inflater, R.layout.custom_goto_aamc_pop_up_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomGotoAamcPopUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomGotoAamcPopUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout params are not resolved against any container.
    return ViewDataBinding.<CustomGotoAamcPopUpLayoutBinding>inflateInternal(inflater, R.layout.custom_goto_aamc_pop_up_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_goto_aamc_pop_up_layout layout.
   */
  public static CustomGotoAamcPopUpLayoutBinding bind(@NonNull View view) {
    // Delegates with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomGotoAamcPopUpLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding registered for this layout id being this type or a subclass.
    return (CustomGotoAamcPopUpLayoutBinding)bind(component, view, R.layout.custom_goto_aamc_pop_up_layout);
  }
}
