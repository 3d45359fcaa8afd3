/*
 * Gives typed access to six views of the themis_lecture_detail_item_view layout, among them a
 * plain divider view, an action button and several text views, and holds one Syllabus variable.
 * setSyllabus is left to the concrete subclass, which records the value in mSyllabus and schedules
 * a rebind, and getSyllabus reads that field back. Creation goes through the inflate overloads for
 * a new tree or through bind for an existing one, each with this layout's id fixed.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the themis_lecture_detail_item_view layout and its variables.
 */
public abstract class ThemisLectureDetailItemViewBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View divider;

  @NonNull
  public final CustomTextView summativeAssessmentInfo;

  @NonNull
  public final Button tvActionButton;

  @NonNull
  public final CustomTextView tvStats;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView tvStatusIcon;

  @NonNull
  public final CustomTextView tvTitle;

  @Bindable
  protected Syllabus mSyllabus;

  /**
   * The parameter order must match the bindings slots 1 to 6 that the subclass casts, from divider
   * through tvTitle.
   */
  protected ThemisLectureDetailItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View divider,
      CustomTextView summativeAssessmentInfo,
      Button tvActionButton,
      CustomTextView tvStats,
      com.garritec.customcontrol.customviews.CustomTextView tvStatusIcon,
      CustomTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.summativeAssessmentInfo = summativeAssessmentInfo;
    this.tvActionButton = tvActionButton;
    this.tvStats = tvStats;
    this.tvStatusIcon = tvStatusIcon;
    this.tvTitle = tvTitle;
  }

  public abstract void setSyllabus(@Nullable Syllabus syllabus);

  @Nullable
  public Syllabus getSyllabus() {
    // Returns whatever was last set, including null, and no rebind is needed for the value to show
    // up here.
    return mSyllabus;
  }

  @NonNull
  public static ThemisLectureDetailItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library-wide default component, which is null unless one was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ThemisLectureDetailItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ThemisLectureDetailItemViewBinding>inflateInternal(inflater, R.layout.themis_lecture_detail_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static ThemisLectureDetailItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ThemisLectureDetailItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root for callers that add the view to a parent themselves.
    return ViewDataBinding.<ThemisLectureDetailItemViewBinding>inflateInternal(inflater, R.layout.themis_lecture_detail_item_view, null, false, component);
  }

  /**
   * view must be the root of an inflated themis_lecture_detail_item_view layout.
   */
  public static ThemisLectureDetailItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThemisLectureDetailItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the concrete class from the layout id and the view's tag, and the cast
    // relies on it.
    return (ThemisLectureDetailItemViewBinding)bind(component, view, R.layout.themis_lecture_detail_item_view);
  }
}
