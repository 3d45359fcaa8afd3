/*
 * Declares the four view fields of the review-questions layout and the factories that produce its
 * binding. A concrete subclass fills those fields through the constructor and implements
 * setViewModel. Callers get an instance from inflate or bind, then pass a view model whose state
 * drives the views.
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
import com.garritec.viewmodel.ReviewQuestionsViewModelKotlin;

/**
 * Holds the views of the fragment_review_questions layout and its variables.
 */
public abstract class FragmentReviewQuestionsBinding extends ViewDataBinding {
  @NonNull
  public final Button closeBtn;

  @NonNull
  public final ImageView questionModeInfoIcon;

  @NonNull
  public final LinearLayout questionPoolLayout;

  @NonNull
  public final Button reviewButton;

  /**
   * Returned by getViewModel. The subclass's setViewModel assigns it, and it stays null until
   * then.
   */
  @Bindable
  protected ReviewQuestionsViewModelKotlin mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses. The view arguments
   * arrive already cast from the bindings array and are kept in final fields.
   */
  protected FragmentReviewQuestionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeBtn,
      ImageView questionModeInfoIcon,
      LinearLayout questionPoolLayout,
      Button reviewButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.questionModeInfoIcon = questionModeInfoIcon;
    this.questionPoolLayout = questionPoolLayout;
    this.reviewButton = reviewButton;
  }

  /**
   * The implementation stores the model and schedules a rebind rather than updating the views at
   * once.
   */
  public abstract void setViewModel(@Nullable ReviewQuestionsViewModelKotlin viewModel);

  @Nullable
  public ReviewQuestionsViewModelKotlin getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentReviewQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the application's default DataBindingComponent. attachToRoot keeps its usual
    // LayoutInflater meaning: when true, the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReviewQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_review_questions and returns its binding cast to this
    // type.
    return ViewDataBinding.<FragmentReviewQuestionsBinding>inflateInternal(inflater, R.layout.fragment_review_questions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReviewQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Having no parent, the layout is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReviewQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReviewQuestionsBinding>inflateInternal(inflater, R.layout.fragment_review_questions, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_review_questions layout.
   */
  public static FragmentReviewQuestionsBinding bind(@NonNull View view) {
    // Wraps a view tree that is already inflated instead of creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReviewQuestionsBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the lookup builds the binding that belongs to
    // fragment_review_questions.
    return (FragmentReviewQuestionsBinding)bind(component, view, R.layout.fragment_review_questions);
  }
}
