/*
 * Gives typed access to the four views of a single-question navigation row and declares its two
 * bindable variables, a ColorMode value and a TestQuestionsPartition. Callers get an instance
 * through inflate or bind. The overloads without a component pass the default DataBindingComponent
 * to the deprecated overloads, which hand this layout resource to the library's ViewDataBinding
 * helpers. The getters return the stored fields, and a concrete subclass implements the setters.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.TestQuestionsPartition;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.QbankEnumsKotlin.ColorMode;

/**
 * Holds the views of the prometric_single_question_list_navigation_item_layout layout and its variables.
 */
public abstract class PrometricSingleQuestionListNavigationItemLayoutBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor from views the subclass has
   * already located.
   */
  @NonNull
  public final CustomTextView answerStatusImgTV;

  @NonNull
  public final CustomTextView markImgTV;

  @NonNull
  public final LinearLayout prometricNavigationQuestionButtonLayout;

  @NonNull
  public final CustomTextView questionNumberTxt;

  /**
   * Typed as ColorMode, so setColorMode accepts only values of that type; the field stays null
   * until it is set.
   */
  @Bindable
  protected ColorMode mColorMode;

  /**
   * The partition shown by this row; it is null until setPartition is called.
   */
  @Bindable
  protected TestQuestionsPartition mPartition;

  /**
   * _localFieldCount sizes the superclass's table of observed fields, and the four views come in
   * the order the subclass mapped them.
   */
  protected PrometricSingleQuestionListNavigationItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView answerStatusImgTV,
      CustomTextView markImgTV,
      LinearLayout prometricNavigationQuestionButtonLayout,
      CustomTextView questionNumberTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerStatusImgTV = answerStatusImgTV;
    this.markImgTV = markImgTV;
    this.prometricNavigationQuestionButtonLayout = prometricNavigationQuestionButtonLayout;
    this.questionNumberTxt = questionNumberTxt;
  }

  /**
   * An implementation stores the value in mColorMode and requests a rebind so the row's views
   * reflect it.
   */
  public abstract void setColorMode(@Nullable ColorMode colorMode);

  @Nullable
  public ColorMode getColorMode() {
    return mColorMode;
  }

  /**
   * An implementation stores the value in mPartition; getPartition returns that same reference.
   */
  public abstract void setPartition(@Nullable TestQuestionsPartition partition);

  @Nullable
  public TestQuestionsPartition getPartition() {
    return mPartition;
  }

  @NonNull
  public static PrometricSingleQuestionListNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot behaves as in LayoutInflater: true adds the row to root, while false only uses
    // root to build layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrometricSingleQuestionListNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrometricSingleQuestionListNavigationItemLayoutBinding>inflateInternal(inflater, R.layout.prometric_single_question_list_navigation_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PrometricSingleQuestionListNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PrometricSingleQuestionListNavigationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the row is inflated detached and without container layout
    // parameters.
    return ViewDataBinding.<PrometricSingleQuestionListNavigationItemLayoutBinding>inflateInternal(inflater, R.layout.prometric_single_question_list_navigation_item_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated prometric_single_question_list_navigation_item_layout layout.
   */
  public static PrometricSingleQuestionListNavigationItemLayoutBinding bind(@NonNull View view) {
    // view must already hold this layout; the binding is created from the existing hierarchy
    // rather than by inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrometricSingleQuestionListNavigationItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PrometricSingleQuestionListNavigationItemLayoutBinding)bind(component, view, R.layout.prometric_single_question_list_navigation_item_layout);
  }
}
