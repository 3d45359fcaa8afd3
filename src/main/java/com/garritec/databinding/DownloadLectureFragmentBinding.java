/*
 * Holds the cram course and lecture course containers, the cram course text view and the binding
 * of an included tab layout for the download_lecture_fragment layout; it has no bindable
 * variables. The static inflate overloads inflate that layout through the data binding runtime.
 * The bind overloads attach a binding to a root that was already inflated. Forms without a
 * component argument route through the deprecated forms, passing DataBindingUtil's default
 * component.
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
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the download_lecture_fragment layout.
 */
public abstract class DownloadLectureFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout cramCourseLayout;

  @NonNull
  public final CustomTextView cramCourseTV;

  @NonNull
  public final LinearLayout lectureCourseLayout;

  /**
   * This is the child binding of the included layout, not a plain view, so its own views are
   * reached through it; the concrete subclass forwards invalidation, lifecycle and rebinding to
   * it.
   */
  @NonNull
  public final TabLayoutBinding tabLayoutMaster;

  protected DownloadLectureFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cramCourseLayout,
      CustomTextView cramCourseTV,
      LinearLayout lectureCourseLayout,
      TabLayoutBinding tabLayoutMaster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cramCourseLayout = cramCourseLayout;
    this.cramCourseTV = cramCourseTV;
    this.lectureCourseLayout = lectureCourseLayout;
    this.tabLayoutMaster = tabLayoutMaster;
  }

  @NonNull
  public static DownloadLectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DownloadLectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.download_lecture_fragment. When attachToRoot is true the tree is added to
    // root; otherwise root only supplies layout params.
    return ViewDataBinding.<DownloadLectureFragmentBinding>inflateInternal(inflater, R.layout.download_lecture_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DownloadLectureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DownloadLectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Root-less inflation, so the fragment's root view has no parent layout params until it is
    // attached.
    return ViewDataBinding.<DownloadLectureFragmentBinding>inflateInternal(inflater, R.layout.download_lecture_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated download_lecture_fragment layout.
   */
  public static DownloadLectureFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadLectureFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime returning the binding class registered for this layout id.
    return (DownloadLectureFragmentBinding)bind(component, view, R.layout.download_lecture_fragment);
  }
}
