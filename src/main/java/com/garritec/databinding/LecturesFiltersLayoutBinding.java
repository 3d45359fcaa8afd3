/*
 * Declares the typed holder for the lectures_filters_layout resource: a set of radio buttons in a
 * RadioGroup, text views, a NestedScrollView, a RecyclerView and an update Button, plus one
 * bindable CombinedItemFilters value. The static inflate and bind methods pass
 * R.layout.lectures_filters_layout to ViewDataBinding's inflateInternal or bind. The library then
 * builds the concrete subclass, whose constructor hands the located views to the constructor here.
 * Callers write the filters through the abstract setItemFilters and read them back through
 * getItemFilters.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.bean.ui.CombinedItemFilters;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of lectures_filters_layout and the CombinedItemFilters they show. Every view field is
 * final and is never null once constructed. Subclasses supply setItemFilters and the rebinding
 * work.
 */
public abstract class LecturesFiltersLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView filterByTV;

  @NonNull
  public final NestedScrollView filterScrollView;

  @NonNull
  public final CustomTextView filterTitleTv;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CoordinatorLayout lectureFiltersBottomSheetLayout;

  @NonNull
  public final AppCompatRadioButton lectureNameAtoZRadioButton;

  @NonNull
  public final AppCompatRadioButton lectureNameZtoARadioButton;

  @NonNull
  public final RecyclerView lecturesFiltersRecyclerView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final AppCompatRadioButton progressCompletedRadioButton;

  @NonNull
  public final AppCompatRadioButton progressIncompleteRadioButton;

  @NonNull
  public final CustomTextView resetButton;

  @NonNull
  public final CustomTextView sortByCompleteFirst;

  @NonNull
  public final CustomTextView sortByIncompleteFirst;

  @NonNull
  public final CustomTextView sortByLectureAtoZ;

  @NonNull
  public final CustomTextView sortByLectureZtoA;

  @NonNull
  public final RadioGroup sortByRadioGroup;

  @NonNull
  public final CustomTextView sortBySystemAtoZ;

  @NonNull
  public final CustomTextView sortBySystemZtoA;

  @NonNull
  public final LinearLayout sortItemsLayout;

  @NonNull
  public final CustomTextView sortTV;

  @NonNull
  public final AppCompatRadioButton systemNameAtoZRadioButton;

  @NonNull
  public final AppCompatRadioButton systemNameZtoARadioButton;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final LinearLayout updateButtonLayout;

  @Bindable
  protected CombinedItemFilters mItemFilters;

  /**
   * The views arrive already found in the inflated hierarchy, and each parameter is stored under
   * the field of the same name, so the subclass must pass them in exactly this order;
   * _localFieldCount goes unchanged to ViewDataBinding, which uses it to size its tracking of
   * observable fields.
   */
  protected LecturesFiltersLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView filterByTV, NestedScrollView filterScrollView, CustomTextView filterTitleTv,
      LinearLayout headerLayout, CoordinatorLayout lectureFiltersBottomSheetLayout,
      AppCompatRadioButton lectureNameAtoZRadioButton,
      AppCompatRadioButton lectureNameZtoARadioButton, RecyclerView lecturesFiltersRecyclerView,
      RelativeLayout mainLayout, AppCompatRadioButton progressCompletedRadioButton,
      AppCompatRadioButton progressIncompleteRadioButton, CustomTextView resetButton,
      CustomTextView sortByCompleteFirst, CustomTextView sortByIncompleteFirst,
      CustomTextView sortByLectureAtoZ, CustomTextView sortByLectureZtoA,
      RadioGroup sortByRadioGroup, CustomTextView sortBySystemAtoZ, CustomTextView sortBySystemZtoA,
      LinearLayout sortItemsLayout, CustomTextView sortTV,
      AppCompatRadioButton systemNameAtoZRadioButton,
      AppCompatRadioButton systemNameZtoARadioButton, Button updateButton,
      LinearLayout updateButtonLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterByTV = filterByTV;
    this.filterScrollView = filterScrollView;
    this.filterTitleTv = filterTitleTv;
    this.headerLayout = headerLayout;
    this.lectureFiltersBottomSheetLayout = lectureFiltersBottomSheetLayout;
    this.lectureNameAtoZRadioButton = lectureNameAtoZRadioButton;
    this.lectureNameZtoARadioButton = lectureNameZtoARadioButton;
    this.lecturesFiltersRecyclerView = lecturesFiltersRecyclerView;
    this.mainLayout = mainLayout;
    this.progressCompletedRadioButton = progressCompletedRadioButton;
    this.progressIncompleteRadioButton = progressIncompleteRadioButton;
    this.resetButton = resetButton;
    this.sortByCompleteFirst = sortByCompleteFirst;
    this.sortByIncompleteFirst = sortByIncompleteFirst;
    this.sortByLectureAtoZ = sortByLectureAtoZ;
    this.sortByLectureZtoA = sortByLectureZtoA;
    this.sortByRadioGroup = sortByRadioGroup;
    this.sortBySystemAtoZ = sortBySystemAtoZ;
    this.sortBySystemZtoA = sortBySystemZtoA;
    this.sortItemsLayout = sortItemsLayout;
    this.sortTV = sortTV;
    this.systemNameAtoZRadioButton = systemNameAtoZRadioButton;
    this.systemNameZtoARadioButton = systemNameZtoARadioButton;
    this.updateButton = updateButton;
    this.updateButtonLayout = updateButtonLayout;
  }

  /**
   * Abstract so the layout-specific subclass can store the value, mark it dirty and schedule a
   * rebind; the annotation allows null.
   */
  public abstract void setItemFilters(@Nullable CombinedItemFilters itemFilters);

  /**
   * Returns the last stored value without triggering any binding work.
   */
  @Nullable
  public CombinedItemFilters getItemFilters() {
    return mItemFilters;
  }

  /**
   * Uses DataBindingUtil's default component; with attachToRoot false, LayoutInflater uses root
   * only for layout parameters and does not add the new view to it.
   */
  @NonNull
  public static LecturesFiltersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to inflateInternal, which inflates the resource and returns the binding
   * for it; the component argument reaches binding adapters that need one.
   */
  @Deprecated
  @NonNull
  public static LecturesFiltersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LecturesFiltersLayoutBinding>inflateInternal(inflater, R.layout.lectures_filters_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the XML root's layout parameters are not resolved against any
   * container until the caller adds the view.
   */
  @NonNull
  public static LecturesFiltersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LecturesFiltersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LecturesFiltersLayoutBinding>inflateInternal(inflater, R.layout.lectures_filters_layout, null, false, component);
  }

  /**
   * The view must have been inflated from lectures_filters_layout, because the library looks up
   * the binding by that layout id.
   */
  public static LecturesFiltersLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LecturesFiltersLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding found for R.layout.lectures_filters_layout is this class
    // or a subclass of it.
    return (LecturesFiltersLayoutBinding)bind(component, view, R.layout.lectures_filters_layout);
  }
}
