/*
 * Gives typed access to the views of the popup_textview layout and to one bindable String used as
 * header text. The views are the header close button, the header row, the header text view, the
 * main content TextView and the outer popup container. The String enters through setHeaderText,
 * which a subclass implements. Creation goes through inflate from the layout resource or bind on
 * an existing root, and both pass popup_textview to ViewDataBinding.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class PopupTextviewBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView headerCloseButton;

  @NonNull
  public final LinearLayout headerMaster;

  /**
   * This view is a separate member from the String mHeaderText below, even though their accessor
   * names are close.
   */
  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final TextView mainContent;

  @NonNull
  public final LinearLayout popupMaster;

  /**
   * Starts as null. Only a subclass implementation of setHeaderText stores a value here.
   */
  @Bindable
  protected String mHeaderText;

  /**
   * Calls the superclass first, then stores the five final view references.
   */
  protected PopupTextviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView headerCloseButton, LinearLayout headerMaster, CustomTextView headerText,
      TextView mainContent, LinearLayout popupMaster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerCloseButton = headerCloseButton;
    this.headerMaster = headerMaster;
    this.headerText = headerText;
    this.mainContent = mainContent;
    this.popupMaster = popupMaster;
  }

  /**
   * Abstract, so how the String reaches the header view is left to the subclass.
   */
  public abstract void setHeaderText(@Nullable String headerText);

  @Nullable
  public String getHeaderText() {
    // Returns the stored String, not the text currently shown in the headerText view.
    return mHeaderText;
  }

  @NonNull
  public static PopupTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only sizes layout parameters, and the popup is not added to
    // it.
    return ViewDataBinding.<PopupTextviewBinding>inflateInternal(inflater, R.layout.popup_textview, root, attachToRoot, component);
  }

  @NonNull
  public static PopupTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must place the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupTextviewBinding>inflateInternal(inflater, R.layout.popup_textview, null, false, component);
  }

  /**
   * The view must be the root of popup_textview inflated with data binding.
   */
  public static PopupTextviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static PopupTextviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the ViewDataBinding returned by the superclass helper.
    return (PopupTextviewBinding)bind(component, view, R.layout.popup_textview);
  }
}
