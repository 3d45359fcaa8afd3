/*
 * Declares the typed view handles for one question-navigator list row and the static entry points
 * that create them. The inflate overloads inflate the cpa_question_navigator_list_item layout and
 * return the binding, and bind wraps a row that was already inflated from that layout. Each
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to its twin
 * that takes one, so the default component is looked up at each call rather than stored.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the cpa_question_navigator_list_item layout.
 */
public abstract class CpaQuestionNavigatorListItemBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the mapped layout and is final, so a
   * list holder can keep this binding and read the row's views without any findViewById lookups.
   */
  @NonNull
  public final android.view.View markFlagView;

  @NonNull
  public final android.view.View notesFlagView;

  @NonNull
  public final CustomTextView questionIndex;

  @NonNull
  public final LinearLayout questionIndexLayout;

  @NonNull
  public final CustomTextView questionText;

  @NonNull
  public final CustomTextView yourAnswerIcon;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the row subclass
   * passes 0 because its layout binds no variables or observable fields.
   */
  protected CpaQuestionNavigatorListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View markFlagView,
      android.view.View notesFlagView,
      CustomTextView questionIndex,
      LinearLayout questionIndexLayout,
      CustomTextView questionText,
      CustomTextView yourAnswerIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.markFlagView = markFlagView;
    this.notesFlagView = notesFlagView;
    this.questionIndex = questionIndex;
    this.questionIndexLayout = questionIndexLayout;
    this.questionText = questionText;
    this.yourAnswerIcon = yourAnswerIcon;
  }

  @NonNull
  public static CpaQuestionNavigatorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters for
    // the row and the caller adds the view itself, which is how a list adapter must inflate its
    // rows.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CpaQuestionNavigatorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CpaQuestionNavigatorListItemBinding>inflateInternal(inflater, R.layout.cpa_question_navigator_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static CpaQuestionNavigatorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CpaQuestionNavigatorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the row's root layout attributes have no
    // container to build parameters from, so the caller must supply parameters when it adds the
    // view.
    return ViewDataBinding.<CpaQuestionNavigatorListItemBinding>inflateInternal(inflater, R.layout.cpa_question_navigator_list_item, null, false, component);
  }

  /**
   * view must be the root of an inflated cpa_question_navigator_list_item layout.
   */
  public static CpaQuestionNavigatorListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CpaQuestionNavigatorListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (CpaQuestionNavigatorListItemBinding)bind(component, view, R.layout.cpa_question_navigator_list_item);
  }
}
