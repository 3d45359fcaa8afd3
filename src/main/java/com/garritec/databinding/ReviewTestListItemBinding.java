package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.Question;

/**
 * Holds the views of the review_test_list_item layout and its variables.
 */
public abstract class ReviewTestListItemBinding extends ViewDataBinding {
  @NonNull
  public final Button questionAndExplanationBtn;

  @NonNull
  public final ImageView questionDetailImg;

  @NonNull
  public final LinearLayout reviewTestLayout;

  @Bindable
  protected androidx.databinding.ObservableBoolean mIsExplanationVisible;

  @Bindable
  protected boolean mIsClientNeedsAllowed;

  @Bindable
  protected boolean mIsSkillsPassageTypesAllowed;

  @Bindable
  protected boolean mIsCorrAvgAllowed;

  @Bindable
  protected boolean mIsSearchMode;

  @Bindable
  protected boolean mIsSystemAllowed;

  @Bindable
  protected boolean mIsTopicAllowed;

  @Bindable
  protected Question mQuestion;

  protected ReviewTestListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button questionAndExplanationBtn,
      ImageView questionDetailImg,
      LinearLayout reviewTestLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.questionAndExplanationBtn = questionAndExplanationBtn;
    this.questionDetailImg = questionDetailImg;
    this.reviewTestLayout = reviewTestLayout;
  }

  public abstract void setIsExplanationVisible(@Nullable androidx.databinding.ObservableBoolean isExplanationVisible);

  @Nullable
  public androidx.databinding.ObservableBoolean getIsExplanationVisible() {
    return mIsExplanationVisible;
  }

  public abstract void setIsClientNeedsAllowed(boolean isClientNeedsAllowed);

  public boolean getIsClientNeedsAllowed() {
    return mIsClientNeedsAllowed;
  }

  public abstract void setIsSkillsPassageTypesAllowed(boolean isSkillsPassageTypesAllowed);

  public boolean getIsSkillsPassageTypesAllowed() {
    return mIsSkillsPassageTypesAllowed;
  }

  public abstract void setIsCorrAvgAllowed(boolean isCorrAvgAllowed);

  public boolean getIsCorrAvgAllowed() {
    return mIsCorrAvgAllowed;
  }

  public abstract void setIsSearchMode(boolean isSearchMode);

  public boolean getIsSearchMode() {
    return mIsSearchMode;
  }

  public abstract void setIsSystemAllowed(boolean isSystemAllowed);

  public boolean getIsSystemAllowed() {
    return mIsSystemAllowed;
  }

  public abstract void setIsTopicAllowed(boolean isTopicAllowed);

  public boolean getIsTopicAllowed() {
    return mIsTopicAllowed;
  }

  public abstract void setQuestion(@Nullable Question question);

  @Nullable
  public Question getQuestion() {
    return mQuestion;
  }

  /**
   * Uses the default binding component. With attachToRoot true the view is added to root at once;
   * with false, root only supplies layout params.
   */
  @NonNull
  public static ReviewTestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReviewTestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ReviewTestListItemBinding>inflateInternal(inflater, R.layout.review_test_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ReviewTestListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ReviewTestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ReviewTestListItemBinding>inflateInternal(inflater, R.layout.review_test_list_item, null, false, component);
  }

  /**
   * view must be the root of an inflated review_test_list_item layout.
   */
  public static ReviewTestListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReviewTestListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ReviewTestListItemBinding)bind(component, view, R.layout.review_test_list_item);
  }
}
