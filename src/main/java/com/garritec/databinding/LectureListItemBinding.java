/*
 * Holds the views of the lecture_list_item layout and one bindable ObservableBoolean, and offers
 * static inflate and bind factories. A subclass implements setDownloading, and getDownloading
 * returns whatever that setter stored, null until then. The inflate overloads differ only in
 * parent handling and in whether the caller supplies the binding component or the DataBindingUtil
 * default is used.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LectureListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView chapterNameTV;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final CustomTextView downloadTv;

  @NonNull
  public final ProgressBar lectureVideoProgressBar;

  @NonNull
  public final CustomTextView lockTV;

  @NonNull
  public final CustomTextView noteTV;

  @NonNull
  public final CustomTextView remainingTimeTV;

  @NonNull
  public final CustomTextView rightArrowTV;

  @Bindable
  protected ObservableBoolean mDownloading;

  /**
   * Receives the views found by a subclass and keeps them in final fields. _localFieldCount sizes
   * the base class's table of observed objects.
   */
  protected LectureListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView chapterNameTV, ProgressBar downloadProgress, CustomTextView downloadTv,
      ProgressBar lectureVideoProgressBar, CustomTextView lockTV, CustomTextView noteTV,
      CustomTextView remainingTimeTV, CustomTextView rightArrowTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterNameTV = chapterNameTV;
    this.downloadProgress = downloadProgress;
    this.downloadTv = downloadTv;
    this.lectureVideoProgressBar = lectureVideoProgressBar;
    this.lockTV = lockTV;
    this.noteTV = noteTV;
    this.remainingTimeTV = remainingTimeTV;
    this.rightArrowTV = rightArrowTV;
  }

  public abstract void setDownloading(@Nullable ObservableBoolean downloading);

  @Nullable
  public ObservableBoolean getDownloading() {
    return mDownloading;
  }

  @NonNull
  public static LectureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, and follows LayoutInflater rules for root and attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates lecture_list_item through the base class and returns its binding, already typed.
    return ViewDataBinding.<LectureListItemBinding>inflateInternal(inflater, R.layout.lecture_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LectureListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root view comes back detached, with no parent layout
    // parameters.
    return ViewDataBinding.<LectureListItemBinding>inflateInternal(inflater, R.layout.lecture_list_item, null, false, component);
  }

  public static LectureListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LectureListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the generic binding, so the view should be the root of a lecture_list_item inflation.
    return (LectureListItemBinding)bind(component, view, R.layout.lecture_list_item);
  }
}
