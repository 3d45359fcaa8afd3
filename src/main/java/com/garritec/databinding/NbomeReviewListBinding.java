/*
 * Gives typed access to the views of the nbome_review_list layout and holds three bindable inputs:
 * a Question, its index and a search-mode flag. Abstract setters leave storing each input and
 * refreshing the views to a subclass, and each getter returns the stored field. Static factories
 * inflate or bind R.layout.nbome_review_list, filling in the default binding component when none
 * is passed.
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

@SuppressWarnings("deprecation")
public abstract class NbomeReviewListBinding extends ViewDataBinding {

  @NonNull
  public final CustomTextView completeTv;

  @NonNull
  public final CustomTextView incompleteTv;

  @NonNull
  public final CustomTextView markedTv;

  @NonNull
  public final CustomTextView navigateToQsTv;

  @NonNull
  public final LinearLayout questionLayout;

  @NonNull
  public final CustomTextView questionsStatusTv;

  @NonNull
  public final CustomTextView questionsTv;

  /**
   * Null until setQuestion runs in a subclass.
   */
  @Bindable
  protected Question mQuestion;

  /**
   * Boxed so the index can be null before it is set; nothing here fixes whether counting starts at
   * 0 or 1.
   */
  @Bindable
  protected Integer mQuestionIndex;

  /**
   * Boxed Boolean: the value is null, not false, until it is set.
   */
  @Bindable
  protected Boolean mIsSearchMode;

  protected NbomeReviewListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView completeTv, CustomTextView incompleteTv, CustomTextView markedTv,
      CustomTextView navigateToQsTv, LinearLayout questionLayout, CustomTextView questionsStatusTv,
      CustomTextView questionsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeTv = completeTv;
    this.incompleteTv = incompleteTv;
    this.markedTv = markedTv;
    this.navigateToQsTv = navigateToQsTv;
    this.questionLayout = questionLayout;
    this.questionsStatusTv = questionsStatusTv;
    this.questionsTv = questionsTv;
  }

  public abstract void setQuestion(@Nullable Question question);

  @Nullable
  public Question getQuestion() {
    return mQuestion;
  }

  public abstract void setQuestionIndex(@Nullable Integer questionIndex);

  @Nullable
  public Integer getQuestionIndex() {
    // Returns null if no index was set; unboxing that null straight to int would throw
    // NullPointerException.
    return mQuestionIndex;
  }

  public abstract void setIsSearchMode(@Nullable Boolean isSearchMode);

  @Nullable
  public Boolean getIsSearchMode() {
    // Likewise null until set, so compare with Boolean.TRUE rather than unboxing.
    return mIsSearchMode;
  }

  @NonNull
  public static NbomeReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NbomeReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // parent may be null; the result is cast to this type after inflateInternal returns.
    return (NbomeReviewListBinding)inflateInternal(inflater, R.layout.nbome_review_list, parent, attachToParent, component);
  }

  @NonNull
  public static NbomeReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NbomeReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent to size the root.
    return (NbomeReviewListBinding)inflateInternal(inflater, R.layout.nbome_review_list, null, false, component);
  }

  @NonNull
  public static NbomeReviewListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NbomeReviewListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view tree already inflated from this layout.
    return (NbomeReviewListBinding)bind(component, view, R.layout.nbome_review_list);
  }
}
