/*
 * Binds a lecture-system row. It exposes six views (a divider, an expand arrow, a new-or-updated
 * tag, the topic name, the topic progress and a video count text) plus three bindable inputs: an
 * expanded flag, a videos-count string and the Lecture being shown. Rows are created with the
 * static inflate methods or attached to an existing view with bind, and a concrete subclass
 * implements the three setters.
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
import com.garritec.bean.Lecture;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class ItemPharmacyLectureSystemBinding extends ViewDataBinding {
  /**
   * Typed as a plain View rather than CustomTextView, so only generic View methods can be called
   * on it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView expandArrow;

  @NonNull
  public final CustomTextView newOrUpdatedTag;

  @NonNull
  public final CustomTextView topicName;

  @NonNull
  public final CustomTextView topicProgress;

  @NonNull
  public final CustomTextView videosCountText;

  /**
   * The count is held as a String, so this class does no numeric conversion of it.
   */
  @Bindable
  protected Boolean mIsExpanded;

  @Bindable
  protected String mVideosCount;

  /**
   * Holds the Lecture the row displays. It is null until setLectureSystem runs, and the getter
   * returns the same reference it stored.
   */
  @Bindable
  protected Lecture mLectureSystem;

  /**
   * Stores each view argument in the field of the same name and does no lookup of its own. Five
   * arguments share CustomTextView, so their order must match the parameter list.
   */
  protected ItemPharmacyLectureSystemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, CustomTextView expandArrow,
      CustomTextView newOrUpdatedTag, CustomTextView topicName, CustomTextView topicProgress,
      CustomTextView videosCountText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.expandArrow = expandArrow;
    this.newOrUpdatedTag = newOrUpdatedTag;
    this.topicName = topicName;
    this.topicProgress = topicProgress;
    this.videosCountText = videosCountText;
  }

  public abstract void setIsExpanded(@Nullable Boolean isExpanded);

  @Nullable
  public Boolean getIsExpanded() {
    return mIsExpanded;
  }

  public abstract void setVideosCount(@Nullable String videosCount);

  @Nullable
  public String getVideosCount() {
    return mVideosCount;
  }

  public abstract void setLectureSystem(@Nullable Lecture lectureSystem);

  @Nullable
  public Lecture getLectureSystem() {
    return mLectureSystem;
  }

  /**
   * Uses the default component. Pass attachToRoot false when a container such as a list adds the
   * view itself.
   */
  @NonNull
  public static ItemPharmacyLectureSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPharmacyLectureSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPharmacyLectureSystemBinding>inflateInternal(inflater, R.layout.item_pharmacy_lecture_system, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPharmacyLectureSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the overload with a root, but with a null root and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ItemPharmacyLectureSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPharmacyLectureSystemBinding>inflateInternal(inflater, R.layout.item_pharmacy_lecture_system, null, false, component);
  }

  @NonNull
  public static ItemPharmacyLectureSystemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from this layout.
   */
  @Deprecated
  @NonNull
  public static ItemPharmacyLectureSystemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemPharmacyLectureSystemBinding)bind(component, view, R.layout.item_pharmacy_lecture_system);
  }
}
