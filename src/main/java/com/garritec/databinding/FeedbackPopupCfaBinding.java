/*
 * Declares the binding for the feedback_popup_cfa layout: twelve view references (text views,
 * linear layouts, an EditText, a CheckBox and a RatingBar) plus one bindable
 * FeedbackViewModelKotlin. A subclass supplies setViewModel and passes the located views to the
 * constructor, which stores them in declaration order. The static inflate and bind factories build
 * the binding for this one layout, using DataBindingUtil's default component unless one is
 * supplied.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.FeedbackViewModelKotlin;

public abstract class FeedbackPopupCfaBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView closeFeedBackPopup;

  @NonNull
  public final EditText feedbackEditTxt;

  @NonNull
  public final LinearLayout feedbackEditTxtLayout;

  @NonNull
  public final LinearLayout feedbackPopupFooter;

  @NonNull
  public final LinearLayout feedbackPopupHeader;

  /**
   * Despite its name, this field is a LinearLayout rather than a text view, so code using it must
   * treat it as a container.
   */
  @NonNull
  public final LinearLayout feedbackPopupTitleTv;

  @NonNull
  public final CheckBox feedbackTechnicalCheckBox;

  @NonNull
  public final CustomTextView feedbackTv;

  /**
   * Typed as a CustomTextView, not a layout, despite its name.
   */
  @NonNull
  public final CustomTextView nbomeSubmitLayout;

  @NonNull
  public final RatingBar ratingbar;

  @NonNull
  public final CustomTextView ratingbarTextview;

  @NonNull
  public final CustomTextView submitFeedBack;

  /**
   * Null until setViewModel stores a value; getViewModel returns it as stored.
   */
  @Bindable
  protected FeedbackViewModelKotlin mViewModel;

  /**
   * The parameters follow the field order. Several share a type (five CustomTextView, four
   * LinearLayout), so passing two of them swapped would still compile and bind the wrong views.
   */
  protected FeedbackPopupCfaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView closeFeedBackPopup, EditText feedbackEditTxt, LinearLayout feedbackEditTxtLayout,
      LinearLayout feedbackPopupFooter, LinearLayout feedbackPopupHeader,
      LinearLayout feedbackPopupTitleTv, CheckBox feedbackTechnicalCheckBox,
      CustomTextView feedbackTv, CustomTextView nbomeSubmitLayout, RatingBar ratingbar,
      CustomTextView ratingbarTextview, CustomTextView submitFeedBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeFeedBackPopup = closeFeedBackPopup;
    this.feedbackEditTxt = feedbackEditTxt;
    this.feedbackEditTxtLayout = feedbackEditTxtLayout;
    this.feedbackPopupFooter = feedbackPopupFooter;
    this.feedbackPopupHeader = feedbackPopupHeader;
    this.feedbackPopupTitleTv = feedbackPopupTitleTv;
    this.feedbackTechnicalCheckBox = feedbackTechnicalCheckBox;
    this.feedbackTv = feedbackTv;
    this.nbomeSubmitLayout = nbomeSubmitLayout;
    this.ratingbar = ratingbar;
    this.ratingbarTextview = ratingbarTextview;
    this.submitFeedBack = submitFeedBack;
  }

  /**
   * Implemented by a subclass; this class only provides the getter.
   */
  public abstract void setViewModel(@Nullable FeedbackViewModelKotlin ViewModel);

  @Nullable
  public FeedbackViewModelKotlin getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FeedbackPopupCfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default component; with attachToRoot true, the popup view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.garritec.R.layout.feedback_popup_cfa, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FeedbackPopupCfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates feedback_popup_cfa and creates its binding in one step; root supplies layout
    // params, and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<FeedbackPopupCfaBinding>inflateInternal(inflater, R.layout.feedback_popup_cfa, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackPopupCfaBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, com.garritec.R.layout.feedback_popup_cfa, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FeedbackPopupCfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the popup view is created detached, so the caller places it,
    // for example as the content of a dialog or window.
    return ViewDataBinding.<FeedbackPopupCfaBinding>inflateInternal(inflater, R.layout.feedback_popup_cfa, null, false, component);
  }

  @NonNull
  public static FeedbackPopupCfaBinding bind(@NonNull View view) {
    // Delegates with the app-wide default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FeedbackPopupCfaBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from feedback_popup_cfa; the cast relies on
    // that layout id.
    return (FeedbackPopupCfaBinding)bind(component, view, R.layout.feedback_popup_cfa);
  }
}
