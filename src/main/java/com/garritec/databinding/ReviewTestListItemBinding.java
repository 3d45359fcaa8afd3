/*
 * Declares the binding for the review_test_list_item row: fourteen view fields, eight bindable
 * variables and the inflate and bind entry points. Only reviewTestLayout is @NonNull, and the
 * shown implementations pass null for answerStatusIcon, markIcon, mqTxt, subjectSystemLayout,
 * timeSpentTxt and titleTxt, so code using those fields must check them first. Each variable's
 * value sits in a protected field here and is read by its getter, while the abstract setter lets
 * an implementation mark its own dirty bit and request a rebind. The inflate overloads end in
 * inflateInternal with the layout id, falling back to DataBindingUtil's default component.
 */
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
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.bean.Question;

/**
 * Holds the views of the review_test_list_item layout and its variables.
 */
public abstract class ReviewTestListItemBinding extends ViewDataBinding {
  @Nullable
  public final ImageView answerStatusIcon;

  @Nullable
  public final CustomTextView corrAvgTxt;

  @Nullable
  public final CustomTextView mainDivTxt;

  @Nullable
  public final ImageView markIcon;

  @Nullable
  public final CustomTextView mqIdTxt;

  @Nullable
  public final CustomTextView mqTxt;

  @Nullable
  public final Button questionAndExplanationBtn;

  @Nullable
  public final ImageView questionDetailImg;

  @Nullable
  public final LinearLayout questionDetailLayout;

  /**
   * Both shown implementations fill it from slot 3 of their bindings array.
   */
  @NonNull
  public final LinearLayout reviewTestLayout;

  @Nullable
  public final CustomTextView subDivTxt;

  @Nullable
  public final LinearLayout subjectSystemLayout;

  @Nullable
  public final CustomTextView timeSpentTxt;

  @Nullable
  public final CustomTextView titleTxt;

  /**
   * Unlike the other variables it is observed: once it is set, calling set() on it refreshes the
   * row without calling the setter again.
   */
  @Bindable
  protected androidx.databinding.ObservableBoolean mIsExplanationVisible;

  /**
   * Primitive, so false until set; passing null for it through setVariable fails on unboxing.
   */
  @Bindable
  protected boolean mIsClientNeedsAllowed;

  @Bindable
  protected boolean mIsSkillsPassageTypesAllowed;

  @Bindable
  protected boolean mIsCorrAvgAllowed;

  @Bindable
  protected Boolean mIsSearchMode;

  /**
   * Boxed and nullable; the implementations read null as false when showing subDivTxt.
   */
  @Bindable
  protected Boolean mIsSystemAllowed;

  @Bindable
  protected Boolean mIsTopicAllowed;

  /**
   * Source of the row's four texts; a null question blanks them.
   */
  @Bindable
  protected Question mQuestion;

  /**
   * View arguments come in alphabetical field order, not layout order; implementations pass slots
   * of their bindings array or null.
   */
  protected ReviewTestListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView answerStatusIcon,
      CustomTextView corrAvgTxt,
      CustomTextView mainDivTxt,
      ImageView markIcon,
      CustomTextView mqIdTxt,
      CustomTextView mqTxt,
      Button questionAndExplanationBtn,
      ImageView questionDetailImg,
      LinearLayout questionDetailLayout,
      LinearLayout reviewTestLayout,
      CustomTextView subDivTxt,
      LinearLayout subjectSystemLayout,
      CustomTextView timeSpentTxt,
      CustomTextView titleTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.answerStatusIcon = answerStatusIcon;
    this.corrAvgTxt = corrAvgTxt;
    this.mainDivTxt = mainDivTxt;
    this.markIcon = markIcon;
    this.mqIdTxt = mqIdTxt;
    this.mqTxt = mqTxt;
    this.questionAndExplanationBtn = questionAndExplanationBtn;
    this.questionDetailImg = questionDetailImg;
    this.questionDetailLayout = questionDetailLayout;
    this.reviewTestLayout = reviewTestLayout;
    this.subDivTxt = subDivTxt;
    this.subjectSystemLayout = subjectSystemLayout;
    this.timeSpentTxt = timeSpentTxt;
    this.titleTxt = titleTxt;
  }

  /**
   * A null here leaves the detail layout hidden, since the implementations treat a null observable
   * as false.
   */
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

  public abstract void setIsSearchMode(@Nullable Boolean isSearchMode);

  @Nullable
  public Boolean getIsSearchMode() {
    return mIsSearchMode;
  }

  public abstract void setIsSystemAllowed(@Nullable Boolean isSystemAllowed);

  @Nullable
  public Boolean getIsSystemAllowed() {
    return mIsSystemAllowed;
  }

  public abstract void setIsTopicAllowed(@Nullable Boolean isTopicAllowed);

  @Nullable
  public Boolean getIsTopicAllowed() {
    return mIsTopicAllowed;
  }

  public abstract void setQuestion(@Nullable Question question);

  @Nullable
  public Question getQuestion() {
    return mQuestion;
  }

  @NonNull
  public static ReviewTestListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, as a list adapter needs, root only supplies layout params.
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
    // With no parent, the root's layout_ attributes are not applied.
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
    // The cast assumes the binding found for this layout id belongs to this class.
    return (ReviewTestListItemBinding)bind(component, view, R.layout.review_test_list_item);
  }
}
