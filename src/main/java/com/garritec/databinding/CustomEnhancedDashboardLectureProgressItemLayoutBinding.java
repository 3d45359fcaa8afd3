/*
 * Exposes a lecture progress item layout: one status text view as a field, plus a Syllabus
 * variable that the layout's expressions read. The inflate and bind overloads create the binding
 * the same way for every entry point, ending in inflateInternal or bind with this layout's
 * resource id and the default component when none is given. The subclass implements setSyllabus,
 * which stores the value in mSyllabus and schedules the views to be updated from it. getSyllabus
 * only returns the stored value.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the custom_enhanced_dashboard_lecture_progress_item_layout layout and its variables.
 */
public abstract class CustomEnhancedDashboardLectureProgressItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView lectureProgressStatusTV;

  @Bindable
  protected Syllabus mSyllabus;

  /**
   * Only the status view is passed in; the views filled from the syllabus stay in the subclass,
   * and _localFieldCount is 0 since no field is observed.
   */
  protected CustomEnhancedDashboardLectureProgressItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView lectureProgressStatusTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lectureProgressStatusTV = lectureProgressStatusTV;
  }

  /**
   * Implementations must store the value and schedule a rebind so the views follow it.
   */
  public abstract void setSyllabus(@Nullable Syllabus syllabus);

  @Nullable
  public Syllabus getSyllabus() {
    // Returns whatever was last set, or null before any set; reading it does not touch the views.
    return mSyllabus;
  }

  /**
   * attachToRoot true adds the new root to root; false only takes layout params from it. The
   * default component is filled in.
   */
  @NonNull
  public static CustomEnhancedDashboardLectureProgressItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomEnhancedDashboardLectureProgressItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding inflateInternal builds, typed as this class.
    return ViewDataBinding.<CustomEnhancedDashboardLectureProgressItemLayoutBinding>inflateInternal(inflater, R.layout.custom_enhanced_dashboard_lecture_progress_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomEnhancedDashboardLectureProgressItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so a list item made this way has no parent layout params until its
    // container adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomEnhancedDashboardLectureProgressItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // null and false leave the root detached for the caller to place.
    return ViewDataBinding.<CustomEnhancedDashboardLectureProgressItemLayoutBinding>inflateInternal(inflater, R.layout.custom_enhanced_dashboard_lecture_progress_item_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_enhanced_dashboard_lecture_progress_item_layout layout.
   */
  public static CustomEnhancedDashboardLectureProgressItemLayoutBinding bind(@NonNull View view) {
    // Uses the default component, so only the view is required.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomEnhancedDashboardLectureProgressItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the layout id resolves to this binding; the component is forwarded
    // as is.
    return (CustomEnhancedDashboardLectureProgressItemLayoutBinding)bind(component, view, R.layout.custom_enhanced_dashboard_lecture_progress_item_layout);
  }
}
