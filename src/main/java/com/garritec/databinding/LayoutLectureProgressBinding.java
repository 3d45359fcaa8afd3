/*
 * Exposes eight views of one layout as public final fields, fixed at construction, and offers
 * static factories that inflate the layout or wrap a root that is already inflated. The overloads
 * without a component use DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those pass the layout id to ViewDataBinding.inflateInternal or to the base bind
 * method. A subclass supplies the views in a fixed parameter order.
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

/**
 * Holds the views of the layout_lecture_progress layout.
 */
public abstract class LayoutLectureProgressBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final android.view.View downloadableLectureObj;

  @NonNull
  public final android.view.View updateLectureProgressDetails;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView lastVisitedLectureName;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView lectureProgressRecyclerView;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView pickWhereLeftOff;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView progressHeader;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView ubookTasksCompleted;

  /**
   * The parameter order must match the order in which the implementation casts bindings slots 1
   * through 8. Swapping two views of the same type, such as two CustomTextViews, would compile but
   * assign the wrong view to each field.
   */
  protected LayoutLectureProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout downloadLayout,
      android.view.View downloadableLectureObj,
      android.view.View updateLectureProgressDetails,
      com.garritec.customcontrol.customviews.CustomTextView lastVisitedLectureName,
      androidx.recyclerview.widget.RecyclerView lectureProgressRecyclerView,
      com.garritec.customcontrol.customviews.CustomTextView pickWhereLeftOff,
      com.garritec.customcontrol.customviews.CustomTextView progressHeader,
      com.garritec.customcontrol.customviews.CustomTextView ubookTasksCompleted) {
    // The base class receives the local field count before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadLayout = downloadLayout;
    this.downloadableLectureObj = downloadableLectureObj;
    this.updateLectureProgressDetails = updateLectureProgressDetails;
    this.lastVisitedLectureName = lastVisitedLectureName;
    this.lectureProgressRecyclerView = lectureProgressRecyclerView;
    this.pickWhereLeftOff = pickWhereLeftOff;
    this.progressHeader = progressHeader;
    this.ubookTasksCompleted = ubookTasksCompleted;
  }

  @NonNull
  public static LayoutLectureProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLectureProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_lecture_progress and returns the binding that
    // matches it, cast to this type.
    return ViewDataBinding.<LayoutLectureProgressBinding>inflateInternal(inflater, R.layout.layout_lecture_progress, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLectureProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // This path passes no parent, so layout attributes on the layout's root are not resolved
    // against one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLectureProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false together mean the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<LayoutLectureProgressBinding>inflateInternal(inflater, R.layout.layout_lecture_progress, null, false, component);
  }

  /**
   * view must be the root of an inflated layout_lecture_progress layout.
   */
  public static LayoutLectureProgressBinding bind(@NonNull View view) {
    // The default component is read when this method is called, not stored ahead of time.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLectureProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast without a check. The view must come from this layout for the cast to
    // hold.
    return (LayoutLectureProgressBinding)bind(component, view, R.layout.layout_lecture_progress);
  }
}
