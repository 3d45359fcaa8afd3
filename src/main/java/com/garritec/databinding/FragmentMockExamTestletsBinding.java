/*
 * Declares the view holder for the fragment_mock_exam_testlets layout: nineteen views covering a
 * header, a scrolling list of tests, timing and question count texts, a start button and a
 * progress frame. It also carries three bindable ObservableBoolean variables,
 * isDisplayCPAMockExamUI, isDisplayTestletList and isLoading, whose setters a subclass supplies
 * and whose getters read the stored fields. Every inflate and bind overload reaches
 * ViewDataBinding.inflateInternal or bind with this layout's id, using DataBindingUtil's default
 * component when none is passed.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the fragment_mock_exam_testlets layout and its variables.
 */
public abstract class FragmentMockExamTestletsBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView arrowIcon;

  @NonNull
  public final CustomTextView descriptionTextView;

  @NonNull
  public final CustomTextView examSimTextView;

  @NonNull
  public final LinearLayout headingLayout;

  @NonNull
  public final CustomTextView mockExamCheckTextView;

  /**
   * A FrameLayout rather than a ProgressBar; the subclass decides how isLoading affects it.
   */
  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final CustomTextView questionCountTextview;

  @NonNull
  public final ScrollView scrollviewLayout;

  @NonNull
  public final AppCompatButton startTestButton;

  @NonNull
  public final ConstraintLayout startTestLayout;

  @NonNull
  public final LinearLayout tableLayout;

  @NonNull
  public final ConstraintLayout testletHeaderLayout;

  @NonNull
  public final CustomTextView testletTextview;

  @NonNull
  public final RecyclerView testsRecyclerView;

  @NonNull
  public final CustomTextView timeRemainingTextView;

  @NonNull
  public final CustomTextView timeRemainingValueTextView;

  @NonNull
  public final CustomTextView timeSpentTextview;

  /**
   * titleTextView and titleTextview differ only in letter case and are two separate views.
   */
  @NonNull
  public final CustomTextView titleTextView;

  @NonNull
  public final CustomTextView titleTextview;

  @Bindable
  protected ObservableBoolean mIsDisplayCPAMockExamUI;

  /**
   * An ObservableBoolean, so the subclass can listen for later changes as well as the first value.
   */
  @Bindable
  protected ObservableBoolean mIsDisplayTestletList;

  /**
   * Same pattern: set by the subclass and read back through getIsLoading.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * The subclass passes views in this exact order, matching the field assignments below; swapping
   * two views of the same type would compile but wire the wrong view.
   */
  protected FragmentMockExamTestletsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView arrowIcon,
      CustomTextView descriptionTextView,
      CustomTextView examSimTextView,
      LinearLayout headingLayout,
      CustomTextView mockExamCheckTextView,
      FrameLayout progress,
      CustomTextView questionCountTextview,
      ScrollView scrollviewLayout,
      AppCompatButton startTestButton,
      ConstraintLayout startTestLayout,
      LinearLayout tableLayout,
      ConstraintLayout testletHeaderLayout,
      CustomTextView testletTextview,
      RecyclerView testsRecyclerView,
      CustomTextView timeRemainingTextView,
      CustomTextView timeRemainingValueTextView,
      CustomTextView timeSpentTextview,
      CustomTextView titleTextView,
      CustomTextView titleTextview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.descriptionTextView = descriptionTextView;
    this.examSimTextView = examSimTextView;
    this.headingLayout = headingLayout;
    this.mockExamCheckTextView = mockExamCheckTextView;
    this.progress = progress;
    this.questionCountTextview = questionCountTextview;
    this.scrollviewLayout = scrollviewLayout;
    this.startTestButton = startTestButton;
    this.startTestLayout = startTestLayout;
    this.tableLayout = tableLayout;
    this.testletHeaderLayout = testletHeaderLayout;
    this.testletTextview = testletTextview;
    this.testsRecyclerView = testsRecyclerView;
    this.timeRemainingTextView = timeRemainingTextView;
    this.timeRemainingValueTextView = timeRemainingValueTextView;
    this.timeSpentTextview = timeSpentTextview;
    this.titleTextView = titleTextView;
    this.titleTextview = titleTextview;
  }

  /**
   * Implementations store the value and ask for a rebind.
   */
  public abstract void setIsDisplayCPAMockExamUI(@Nullable ObservableBoolean isDisplayCPAMockExamUI);

  /**
   * Returns what the setter stored, or null before it is called.
   */
  @Nullable
  public ObservableBoolean getIsDisplayCPAMockExamUI() {
    return mIsDisplayCPAMockExamUI;
  }

  public abstract void setIsDisplayTestletList(@Nullable ObservableBoolean isDisplayTestletList);

  @Nullable
  public ObservableBoolean getIsDisplayTestletList() {
    return mIsDisplayTestletList;
  }

  /**
   * Implementations store the loading flag and ask for a rebind.
   */
  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentMockExamTestletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMockExamTestletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<FragmentMockExamTestletsBinding>inflateInternal(inflater, R.layout.fragment_mock_exam_testlets, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMockExamTestletsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMockExamTestletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root view is returned detached; the caller adds it to a parent.
    return ViewDataBinding.<FragmentMockExamTestletsBinding>inflateInternal(inflater, R.layout.fragment_mock_exam_testlets, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_mock_exam_testlets layout.
   */
  public static FragmentMockExamTestletsBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMockExamTestletsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the looked-up binding to this type; the view must come from
    // fragment_mock_exam_testlets.
    return (FragmentMockExamTestletsBinding)bind(component, view, R.layout.fragment_mock_exam_testlets);
  }
}
