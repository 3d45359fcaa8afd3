/*
 * Declares the binding for the set_question_parent_layout layout. It exposes the two views that
 * have ids as public final fields and holds two variables, colorMode and partition. The static
 * inflate methods build it from the layout resource, and bind wraps a view already inflated from
 * it; every overload ends in ViewDataBinding with this layout's id. Subclasses implement the two
 * setters, which store into mColorMode and mPartition and schedule a rebind. The getters only read
 * those fields back.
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
 * Holds the views of the set_question_parent_layout layout and its variables.
 */
public abstract class SetQuestionParentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView markImgTV;

  @NonNull
  public final LinearLayout prometricNavigationQuestionButtonLayout;

  /**
   * Last value given to setColorMode. It is null until set, and the implementation treats null
   * like any mode other than the Prometric one.
   */
  @Bindable
  protected ColorMode mColorMode;

  /**
   * Last value given to setPartition. While it is null, the bound views keep their empty defaults.
   */
  @Bindable
  protected TestQuestionsPartition mPartition;

  /**
   * The views arrive already cast from the slots that mapBindings filled in the subclass.
   */
  protected SetQuestionParentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView markImgTV,
      LinearLayout prometricNavigationQuestionButtonLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.markImgTV = markImgTV;
    this.prometricNavigationQuestionButtonLayout = prometricNavigationQuestionButtonLayout;
  }

  public abstract void setColorMode(@Nullable ColorMode colorMode);

  @Nullable
  public ColorMode getColorMode() {
    return mColorMode;
  }

  public abstract void setPartition(@Nullable TestQuestionsPartition partition);

  @Nullable
  public TestQuestionsPartition getPartition() {
    return mPartition;
  }

  @NonNull
  public static SetQuestionParentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetQuestionParentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root is added to root. With false, root only supplies layout
    // parameters.
    return ViewDataBinding.<SetQuestionParentLayoutBinding>inflateInternal(inflater, R.layout.set_question_parent_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SetQuestionParentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SetQuestionParentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root is inflated detached and its layout parameters come from no
    // container.
    return ViewDataBinding.<SetQuestionParentLayoutBinding>inflateInternal(inflater, R.layout.set_question_parent_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated set_question_parent_layout layout.
   */
  public static SetQuestionParentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetQuestionParentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the binding built matches the view. The cast assumes the view
    // really came from this layout.
    return (SetQuestionParentLayoutBinding)bind(component, view, R.layout.set_question_parent_layout);
  }
}
