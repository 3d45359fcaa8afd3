/*
 * Declares the typed view holder for the chanceofpassing_info_popup layout: eight text views and
 * four plain divider views, plus two bindable nullable values, a TopLevelProduct and a QbankId,
 * that choose the popup's texts. A subclass locates the views, passes them to the constructor and
 * implements both setters. The static inflate and bind methods produce instances keyed to
 * R.layout.chanceofpassing_info_popup.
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
import com.garritec.util.QbankEnumsKotlin.QbankId;
import com.garritec.util.QbankEnumsKotlin.TopLevelProduct;

/**
 * -----------------------------------------------------------------------
 * Description : To have the views for chance of passing info popup
 * -----------------------------------------------------------------------
 */
public abstract class ChanceofpassingInfoPopupBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView chancesofPassing;

  @NonNull
  public final CustomTextView closeInfo;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final CustomTextView tvBoarderLine;

  @NonNull
  public final CustomTextView tvBoarderLineText;

  @NonNull
  public final CustomTextView tvChanceOfPassing;

  @NonNull
  public final CustomTextView tvLowText;

  @NonNull
  public final CustomTextView tvVeryHigh;

  @NonNull
  public final CustomTextView tvVeryHighText;

  /**
   * Stays null until set; ChanceofpassingInfoPopupBindingImpl treats any value other than CPA,
   * null included, as the non-CPA case for the title.
   */
  @Bindable
  protected TopLevelProduct mTopLevelProduct;

  /**
   * Used with mTopLevelProduct to pick the three description texts in
   * ChanceofpassingInfoPopupBindingImpl.
   */
  @Bindable
  protected QbankId mQBankId;

  /**
   * Subclasses must pass the views in this exact order, since each is stored by position into a
   * final field.
   */
  protected ChanceofpassingInfoPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView chancesofPassing, CustomTextView closeInfo, View divider,
      View divider1, View divider2, View divider3, CustomTextView tvBoarderLine,
      CustomTextView tvBoarderLineText, CustomTextView tvChanceOfPassing, CustomTextView tvLowText,
      CustomTextView tvVeryHigh, CustomTextView tvVeryHighText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chancesofPassing = chancesofPassing;
    this.closeInfo = closeInfo;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.tvBoarderLine = tvBoarderLine;
    this.tvBoarderLineText = tvBoarderLineText;
    this.tvChanceOfPassing = tvChanceOfPassing;
    this.tvLowText = tvLowText;
    this.tvVeryHigh = tvVeryHigh;
    this.tvVeryHighText = tvVeryHighText;
  }

  /**
   * Implemented to store the value, set its own dirty bit and schedule a rebind.
   */
  public abstract void setTopLevelProduct(@Nullable TopLevelProduct topLevelProduct);

  @Nullable
  public TopLevelProduct getTopLevelProduct() {
    return mTopLevelProduct;
  }

  /**
   * Changing only this value updates the description labels but not the title in
   * ChanceofpassingInfoPopupBindingImpl.
   */
  public abstract void setQBankId(@Nullable QbankId QBankId);

  @Nullable
  public QbankId getQBankId() {
    return mQBankId;
  }

  @NonNull
  public static ChanceofpassingInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChanceofpassingInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.chanceofpassing_info_popup and returns its binding cast to this type.
    return ViewDataBinding.<ChanceofpassingInfoPopupBinding>inflateInternal(inflater, R.layout.chanceofpassing_info_popup, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ChanceofpassingInfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller must place the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChanceofpassingInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent leaves the root's layout_ attributes unresolved against any container.
    return ViewDataBinding.<ChanceofpassingInfoPopupBinding>inflateInternal(inflater, R.layout.chanceofpassing_info_popup, null, false, bindingComponent);
  }

  public static ChanceofpassingInfoPopupBinding bind(@NonNull View view) {
    // The view must have been inflated from chanceofpassing_info_popup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChanceofpassingInfoPopupBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast relies on the lookup being keyed by R.layout.chanceofpassing_info_popup.
    return (ChanceofpassingInfoPopupBinding)bind(bindingComponent, view, R.layout.chanceofpassing_info_popup);
  }
}
