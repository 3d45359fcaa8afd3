/*
 * Declares the typed view fields and bindable variables for the chapter-selection row, plus the
 * static factories that inflate or attach it. The subclass supplies the setters. Each getter here
 * returns its stored protected field, which stays null until a setter runs. Every factory ends in
 * inflateInternal or bind with the select_chapter_item layout, using the default binding component
 * unless one is passed in.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.LectureSuperDivisionKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the select_chapter_item layout and its variables.
 */
public abstract class SelectChapterItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout chapterLayout;

  @NonNull
  public final CustomTextView chapterNameTV;

  @NonNull
  public final android.view.View chapterStatusView;

  @NonNull
  public final ImageView statusImageView;

  @NonNull
  public final CustomTextView subjectNameTV;

  /**
   * Set through setChapterTitle; the implementation shows it in its title text view, which has no
   * id.
   */
  @Bindable
  protected String mChapterTitle;

  /**
   * Typed as Object, so any value is accepted, and setVariable casts to Object without checking.
   */
  @Bindable
  protected Object mLectureDivisionName;

  @Bindable
  protected LectureSuperDivisionKotlin mLectureSuperDivision;

  /**
   * The views arrive already looked up and cast by the implementation's constructor;
   * _localFieldCount sizes the observer slots for observable fields.
   */
  protected SelectChapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout chapterLayout,
      CustomTextView chapterNameTV,
      android.view.View chapterStatusView,
      ImageView statusImageView,
      CustomTextView subjectNameTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterLayout = chapterLayout;
    this.chapterNameTV = chapterNameTV;
    this.chapterStatusView = chapterStatusView;
    this.statusImageView = statusImageView;
    this.subjectNameTV = subjectNameTV;
  }

  public abstract void setChapterTitle(@Nullable String chapterTitle);

  @Nullable
  public String getChapterTitle() {
    return mChapterTitle;
  }

  public abstract void setLectureDivisionName(@Nullable Object lectureDivisionName);

  @Nullable
  public Object getLectureDivisionName() {
    return mLectureDivisionName;
  }

  public abstract void setLectureSuperDivision(@Nullable LectureSuperDivisionKotlin lectureSuperDivision);

  @Nullable
  public LectureSuperDivisionKotlin getLectureSuperDivision() {
    return mLectureSuperDivision;
  }

  @NonNull
  public static SelectChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; the deprecated overload lets a caller pass its own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectChapterItemBinding>inflateInternal(inflater, R.layout.select_chapter_item, root, attachToRoot, component);
  }

  @NonNull
  public static SelectChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is not attached and takes no layout params from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectChapterItemBinding>inflateInternal(inflater, R.layout.select_chapter_item, null, false, component);
  }

  /**
   * view must be the root of an inflated select_chapter_item layout.
   */
  public static SelectChapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectChapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the select_chapter_item layout id to this type.
    return (SelectChapterItemBinding)bind(component, view, R.layout.select_chapter_item);
  }
}
