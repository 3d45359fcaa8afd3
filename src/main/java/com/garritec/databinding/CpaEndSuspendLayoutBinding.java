/*
 * Gives typed access to the views of the cpa_end_suspend_layout layout: the end, suspend, review
 * and return controls, the message containers and a RecyclerView of skipped questions. It also
 * holds nine bindable values that describe the screen's mode and its texts. Static inflate methods
 * create the view tree with its binding, and bind methods attach a binding to a view already
 * inflated from this layout. The views are fixed at construction. The flags and texts are the
 * mutable state: each is changed through an abstract setter that a subclass implements and read
 * back through a plain getter.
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
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * The ViewDataBinding base holds the root view and component, and this class adds the named views
 * and mode values.
 */
public abstract class CpaEndSuspendLayoutBinding extends ViewDataBinding {
  /**
   * As with every view field here, the reference is final and non-null, assigned once in the
   * constructor.
   */
  @NonNull
  public final LinearLayout completeReviewMessageLayout;

  @NonNull
  public final LinearLayout cpaEndSuspendLayout;

  @NonNull
  public final CustomTextView endOrSuspendTestButton;

  @NonNull
  public final LinearLayout incompleteTestMessageLayout;

  @NonNull
  public final CustomTextView returnToTestlet;

  @NonNull
  public final CustomTextView reviewNextTestButton;

  @NonNull
  public final RecyclerView skippedQuestionLisRecycler;

  /**
   * The six flags are primitive booleans, so they read false before any setter runs, and a reader
   * cannot tell an unset flag from one set to false.
   */
  @Bindable
  protected boolean mIsReview;

  @Bindable
  protected boolean mIsSearch;

  /**
   * Nothing in this class links the flags to each other. For example, isReview and isSuspend can
   * both be true at once, so any rule between them lives in the callers.
   */
  @Bindable
  protected boolean mIsAllAnswered;

  @Bindable
  protected boolean mIsSuspend;

  /**
   * The three text values are references that stay null until assigned, so code using their
   * getters must handle null.
   */
  @Bindable
  protected String mEndOrSuspendButtonText;

  /**
   * Typed as CharSequence rather than String, so styled text such as a Spanned can be passed in
   * without losing its spans.
   */
  @Bindable
  protected CharSequence mMessageText;

  @Bindable
  protected String mCpaPopupTitle;

  @Bindable
  protected boolean mIsReviewForExamSim;

  @Bindable
  protected boolean mIsCPAMockExam;

  /**
   * The parameters after the bookkeeping arguments follow field order, one view each. Four of them
   * are CustomTextView, so an order mistake compiles silently.
   */
  protected CpaEndSuspendLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout completeReviewMessageLayout, LinearLayout cpaEndSuspendLayout,
      CustomTextView endOrSuspendTestButton, LinearLayout incompleteTestMessageLayout,
      CustomTextView returnToTestlet, CustomTextView reviewNextTestButton,
      RecyclerView skippedQuestionLisRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.completeReviewMessageLayout = completeReviewMessageLayout;
    this.cpaEndSuspendLayout = cpaEndSuspendLayout;
    this.endOrSuspendTestButton = endOrSuspendTestButton;
    this.incompleteTestMessageLayout = incompleteTestMessageLayout;
    this.returnToTestlet = returnToTestlet;
    this.reviewNextTestButton = reviewNextTestButton;
    this.skippedQuestionLisRecycler = skippedQuestionLisRecycler;
  }

  /**
   * Every setter is abstract, so a concrete subclass supplies the body; the getters below only
   * read the fields.
   */
  public abstract void setIsReview(boolean isReview);

  public abstract void setIsSearch(boolean isSearch);

  public abstract void setIsAllAnswered(boolean isAllAnswered);

  public abstract void setIsSuspend(boolean isSuspend);

  /**
   * Accepts null, which the getter then returns unchanged.
   */
  public abstract void setEndOrSuspendButtonText(@Nullable String endOrSuspendButtonText);

  public abstract void setMessageText(@Nullable CharSequence messageText);

  public abstract void setCpaPopupTitle(@Nullable String cpaPopupTitle);

  public abstract void setIsReviewForExamSim(boolean isReviewForExamSim);

  public abstract void setIsCPAMockExam(boolean isCPAMockExam);

  /**
   * Getters return the stored field with no side effects and do not force pending bindings to run.
   */
  public boolean getIsReview() {
    return mIsReview;
  }

  public boolean getIsSearch() {
    return mIsSearch;
  }

  public boolean getIsAllAnswered() {
    return mIsAllAnswered;
  }

  public boolean getIsSuspend() {
    return mIsSuspend;
  }

  @Nullable
  public String getEndOrSuspendButtonText() {
    return mEndOrSuspendButtonText;
  }

  @Nullable
  public CharSequence getMessageText() {
    return mMessageText;
  }

  @Nullable
  public String getCpaPopupTitle() {
    return mCpaPopupTitle;
  }

  public boolean getIsReviewForExamSim() {
    return mIsReviewForExamSim;
  }

  public boolean getIsCPAMockExam() {
    return mIsCPAMockExam;
  }

  @NonNull
  public static CpaEndSuspendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and adds the inflated view to root only when attachToRoot is
    // true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cpa_end_suspend_layout, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static CpaEndSuspendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here is what ties this factory to cpa_end_suspend_layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.cpa_end_suspend_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CpaEndSuspendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Because the parent is null and attachToRoot is false, the caller owns adding the returned
    // root to a view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cpa_end_suspend_layout, null, false, component)
   */
  @Deprecated
  @NonNull
  public static CpaEndSuspendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CpaEndSuspendLayoutBinding>inflateInternal(inflater, R.layout.cpa_end_suspend_layout, null, false, component);
  }

  public static CpaEndSuspendLayoutBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CpaEndSuspendLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding returned by the base method to this layout's type.
    return (CpaEndSuspendLayoutBinding)bind(component, view, R.layout.cpa_end_suspend_layout);
  }
}
