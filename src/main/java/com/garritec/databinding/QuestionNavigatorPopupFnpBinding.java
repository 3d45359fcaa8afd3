/*
 * Gives typed access to the radio group and the popup layout of a question-navigator popup, and
 * declares six bindable variables: an entered question number, a question count, three check
 * states and a marked-questions flag. Callers get an instance through inflate or bind. The
 * overloads without a component pass the default DataBindingComponent to the deprecated overloads,
 * which hand this layout resource to the library's ViewDataBinding helpers. The getters return the
 * stored fields, and a concrete subclass implements the setters.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the question_navigator_popup_fnp layout and its variables.
 */
public abstract class QuestionNavigatorPopupFnpBinding extends ViewDataBinding {
  /**
   * Both view fields are final and assigned once in the constructor from the views the subclass
   * located.
   */
  @NonNull
  public final RadioGroup customRadioGroup;

  @NonNull
  public final LinearLayout popupLayout;

  /**
   * Holds a reference to an ObservableInt holder. Replacing the holder goes through the setter,
   * while the int inside it belongs to whoever owns the holder.
   */
  @Bindable
  protected ObservableInt mEnteredQuestionNumber;

  /**
   * The count as text, null until set; a null count leaves the target text empty once it is bound.
   */
  @Bindable
  protected String mQuestionsCount;

  /**
   * The three ObservableBoolean fields each hold a holder reference and are null until their
   * setters run.
   */
  @Bindable
  protected androidx.databinding.ObservableBoolean mCheckForMarkedQuestion;

  @Bindable
  protected androidx.databinding.ObservableBoolean mCheckForAllQuestions;

  @Bindable
  protected androidx.databinding.ObservableBoolean mCheckForQuestionNumber;

  /**
   * A primitive, so it defaults to false and getHasMarkedQuestions returns false until
   * setHasMarkedQuestions is called.
   */
  @Bindable
  protected boolean mHasMarkedQuestions;

  /**
   * _localFieldCount sizes the superclass's table of observed fields; the views arrive in the
   * subclass's mapping order.
   */
  protected QuestionNavigatorPopupFnpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup customRadioGroup,
      LinearLayout popupLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customRadioGroup = customRadioGroup;
    this.popupLayout = popupLayout;
  }

  /**
   * Each abstract setter below is expected to store its value in the matching field and request a
   * rebind.
   */
  public abstract void setEnteredQuestionNumber(@Nullable ObservableInt enteredQuestionNumber);

  @Nullable
  public ObservableInt getEnteredQuestionNumber() {
    return mEnteredQuestionNumber;
  }

  public abstract void setQuestionsCount(@Nullable String questionsCount);

  @Nullable
  public String getQuestionsCount() {
    return mQuestionsCount;
  }

  public abstract void setCheckForMarkedQuestion(@Nullable androidx.databinding.ObservableBoolean checkForMarkedQuestion);

  @Nullable
  public androidx.databinding.ObservableBoolean getCheckForMarkedQuestion() {
    return mCheckForMarkedQuestion;
  }

  public abstract void setCheckForAllQuestions(@Nullable androidx.databinding.ObservableBoolean checkForAllQuestions);

  @Nullable
  public androidx.databinding.ObservableBoolean getCheckForAllQuestions() {
    return mCheckForAllQuestions;
  }

  public abstract void setCheckForQuestionNumber(@Nullable androidx.databinding.ObservableBoolean checkForQuestionNumber);

  @Nullable
  public androidx.databinding.ObservableBoolean getCheckForQuestionNumber() {
    return mCheckForQuestionNumber;
  }

  public abstract void setHasMarkedQuestions(boolean hasMarkedQuestions);

  public boolean getHasMarkedQuestions() {
    return mHasMarkedQuestions;
  }

  @NonNull
  public static QuestionNavigatorPopupFnpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot behaves as in LayoutInflater: true adds the popup to root, while false only
    // uses root to build layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuestionNavigatorPopupFnpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QuestionNavigatorPopupFnpBinding>inflateInternal(inflater, R.layout.question_navigator_popup_fnp, root, attachToRoot, component);
  }

  @NonNull
  public static QuestionNavigatorPopupFnpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QuestionNavigatorPopupFnpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached hierarchy with no container layout parameters.
    return ViewDataBinding.<QuestionNavigatorPopupFnpBinding>inflateInternal(inflater, R.layout.question_navigator_popup_fnp, null, false, component);
  }

  /**
   * view must be the root of an inflated question_navigator_popup_fnp layout.
   */
  public static QuestionNavigatorPopupFnpBinding bind(@NonNull View view) {
    // view must be the root of this layout already inflated; the binding wraps the existing views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuestionNavigatorPopupFnpBinding bind(@NonNull View view, @Nullable Object component) {
    return (QuestionNavigatorPopupFnpBinding)bind(component, view, R.layout.question_navigator_popup_fnp);
  }
}
