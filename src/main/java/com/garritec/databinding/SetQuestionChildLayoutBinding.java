/*
 * Exposes two views of the set_question_child_layout layout and two bindable variables, a
 * ColorMode and a Question. Bindings are created through inflate, which uses
 * ViewDataBinding.inflateInternal, or through bind, which attaches to an inflated root. Overloads
 * without a component use DataBindingUtil's default. The setters are abstract and the getters
 * return the stored fields, so a subclass must write each value to its field for the getter to see
 * it.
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
import com.garritec.bean.Question;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.util.QbankEnumsKotlin.ColorMode;

/**
 * Holds the views of the set_question_child_layout layout and its variables.
 */
public abstract class SetQuestionChildLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView answerStatusImgTV;

  @NonNull
  public final LinearLayout prometricNavigationQuestionButtonLayout;

  @Bindable
  protected ColorMode mColorMode;

  /**
   * Held as a plain reference, which the subclass reads when it rebinds.
   */
  @Bindable
  protected Question mQuestion;

  protected SetQuestionChildLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView answerStatusImgTV,
      LinearLayout prometricNavigationQuestionButtonLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerStatusImgTV = answerStatusImgTV;
    this.prometricNavigationQuestionButtonLayout = prometricNavigationQuestionButtonLayout;
  }

  /**
   * Implementations store the value in mColorMode, which getColorMode returns.
   */
  public abstract void setColorMode(@Nullable ColorMode colorMode);

  @Nullable
  public ColorMode getColorMode() {
    return mColorMode;
  }

  /**
   * Implementations store the value in mQuestion, which getQuestion returns.
   */
  public abstract void setQuestion(@Nullable Question question);

  @Nullable
  public Question getQuestion() {
    return mQuestion;
  }

  /**
   * attachToRoot false keeps root only as the source of layout parameters.
   */
  @NonNull
  public static SetQuestionChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetQuestionChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SetQuestionChildLayoutBinding>inflateInternal(inflater, R.layout.set_question_child_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent container.
   */
  @NonNull
  public static SetQuestionChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetQuestionChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SetQuestionChildLayoutBinding>inflateInternal(inflater, R.layout.set_question_child_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated set_question_child_layout layout.
   */
  public static SetQuestionChildLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetQuestionChildLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id to ViewDataBinding.bind and casts the result to this type.
    return (SetQuestionChildLayoutBinding)bind(component, view, R.layout.set_question_child_layout);
  }
}
