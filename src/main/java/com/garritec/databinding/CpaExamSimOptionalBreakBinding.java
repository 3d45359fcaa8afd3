/*
 * Exposes the views of the cpa_exam_sim_optional_break layout: break timer texts, two instruction
 * containers, several message texts, an icon, and the take-break and continue controls. It also
 * keeps five bindable values, a header string and four flags. Static inflate methods build the
 * view tree with the binding, and bind methods wrap an already inflated view. Views are assigned
 * once in the constructor. The bindable values are the only mutable state, written through
 * abstract setters that a subclass implements and read through plain getters.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Subclasses must implement the five abstract setters; the static factories return instances typed
 * as this class.
 */
public abstract class CpaExamSimOptionalBreakBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView breakTimerRemainingText;

  @NonNull
  public final CustomTextView breakTimerText;

  /**
   * Both cmaBreakInstructions and cpaBreakInstructions always exist as fields, and nothing in this
   * class chooses which one is shown.
   */
  @NonNull
  public final LinearLayout cmaBreakInstructions;

  @NonNull
  public final CustomTextView cmaMessage1Tv;

  @NonNull
  public final CustomTextView cmaMessage2Tv;

  /**
   * Declared as a plain View, so without a cast only View methods such as listeners and visibility
   * are available.
   */
  @NonNull
  public final View continueExamButton;

  @NonNull
  public final LinearLayout cpaBreakInstructions;

  @NonNull
  public final LinearLayout cpaEndSuspendLayout;

  @NonNull
  public final CustomTextView headerText;

  @NonNull
  public final CustomTextView message1Tv;

  @NonNull
  public final CustomTextView messageTv;

  @NonNull
  public final CustomTextView takeBreakButton;

  @NonNull
  public final ImageView timeImgIcon;

  /**
   * The bindable string mHeaderText is separate from the headerText view field: getHeaderText
   * returns this string, not the view.
   */
  @Bindable
  protected String mHeaderText;

  /**
   * The untimed and timed break flags are independent primitives, so this class allows both to be
   * true or both false. They read false until set.
   */
  @Bindable
  protected boolean mIsOnUnTimedBreak;

  @Bindable
  protected boolean mIsOnTimedBreak;

  @Bindable
  protected boolean mShowOnTimedBreakInfo;

  /**
   * Like the other flags, a primitive that defaults to false.
   */
  @Bindable
  protected boolean mIsCMAProduct;

  /**
   * After the three bookkeeping arguments, thirteen views follow in field order.
   * continueExamButton is the only plain View parameter, and the rest must match their declared
   * widget types.
   */
  protected CpaExamSimOptionalBreakBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView breakTimerRemainingText, CustomTextView breakTimerText,
      LinearLayout cmaBreakInstructions, CustomTextView cmaMessage1Tv, CustomTextView cmaMessage2Tv,
      View continueExamButton, LinearLayout cpaBreakInstructions, LinearLayout cpaEndSuspendLayout,
      CustomTextView headerText, CustomTextView message1Tv, CustomTextView messageTv,
      CustomTextView takeBreakButton, ImageView timeImgIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.breakTimerRemainingText = breakTimerRemainingText;
    this.breakTimerText = breakTimerText;
    this.cmaBreakInstructions = cmaBreakInstructions;
    this.cmaMessage1Tv = cmaMessage1Tv;
    this.cmaMessage2Tv = cmaMessage2Tv;
    this.continueExamButton = continueExamButton;
    this.cpaBreakInstructions = cpaBreakInstructions;
    this.cpaEndSuspendLayout = cpaEndSuspendLayout;
    this.headerText = headerText;
    this.message1Tv = message1Tv;
    this.messageTv = messageTv;
    this.takeBreakButton = takeBreakButton;
    this.timeImgIcon = timeImgIcon;
  }

  /**
   * Null is accepted here and passed back unchanged by getHeaderText.
   */
  public abstract void setHeaderText(@Nullable String headerText);

  public abstract void setIsOnUnTimedBreak(boolean isOnUnTimedBreak);

  public abstract void setIsOnTimedBreak(boolean isOnTimedBreak);

  public abstract void setShowOnTimedBreakInfo(boolean showOnTimedBreakInfo);

  public abstract void setIsCMAProduct(boolean isCMAProduct);

  /**
   * Returns the stored string without reading the headerText view, so the two can differ if the
   * view's text is changed directly.
   */
  @Nullable
  public String getHeaderText() {
    return mHeaderText;
  }

  public boolean getIsOnUnTimedBreak() {
    return mIsOnUnTimedBreak;
  }

  public boolean getIsOnTimedBreak() {
    return mIsOnTimedBreak;
  }

  public boolean getShowOnTimedBreakInfo() {
    return mShowOnTimedBreakInfo;
  }

  public boolean getIsCMAProduct() {
    return mIsCMAProduct;
  }

  @NonNull
  public static CpaExamSimOptionalBreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and leaves attaching to the attachToRoot argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cpa_exam_sim_optional_break, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static CpaExamSimOptionalBreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cpa_exam_sim_optional_break and returns the binding built for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.cpa_exam_sim_optional_break, root, attachToRoot, component);
  }

  @NonNull
  public static CpaExamSimOptionalBreakBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the returned root is detached and the caller must place it in a
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cpa_exam_sim_optional_break, null, false, component)
   */
  @Deprecated
  @NonNull
  public static CpaExamSimOptionalBreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CpaExamSimOptionalBreakBinding>inflateInternal(inflater, R.layout.cpa_exam_sim_optional_break, null, false, component);
  }

  public static CpaExamSimOptionalBreakBinding bind(@NonNull View view) {
    // Wraps a view already inflated from cpa_exam_sim_optional_break, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CpaExamSimOptionalBreakBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding type, and the cast narrows the general return value.
    return (CpaExamSimOptionalBreakBinding)bind(component, view, R.layout.cpa_exam_sim_optional_break);
  }
}
