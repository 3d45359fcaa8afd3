/*
 * Declares the typed view fields for the lesson_list_item layout and the static ways to get an
 * instance. The inflate overloads create the views together with their binding, and bind wraps a
 * view that was already inflated. Each overload without a component argument supplies
 * DataBindingUtil's default component and calls a deprecated overload, which does the work through
 * ViewDataBinding.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the lesson_list_item layout: the section heading and description (first row),
 * the lesson name, and the note with its description (last row of adaptive assessments).
 */
public abstract class LessonListItemBinding extends ViewDataBinding {
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView lessonDescTv;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView lessonTv;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView noteDescTv;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView noteTv;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView sectionTv;

  /**
   * Takes views a subclass has already located and keeps them in final fields; the component, root
   * and observed-field count go to ViewDataBinding unchanged.
   */
  protected LessonListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.garritec.customcontrol.customviews.CustomTextView lessonDescTv,
      com.garritec.customcontrol.customviews.CustomTextView lessonTv,
      com.garritec.customcontrol.customviews.CustomTextView noteDescTv,
      com.garritec.customcontrol.customviews.CustomTextView noteTv,
      com.garritec.customcontrol.customviews.CustomTextView sectionTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lessonDescTv = lessonDescTv;
    this.lessonTv = lessonTv;
    this.noteDescTv = noteDescTv;
    this.noteTv = noteTv;
    this.sectionTv = sectionTv;
  }

  @NonNull
  public static LessonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LessonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new views are added to root. With attachToRoot false and a
    // non-null root, they are only given layout params from it.
    return ViewDataBinding.<LessonListItemBinding>inflateInternal(inflater, R.layout.lesson_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static LessonListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LessonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy.
    return ViewDataBinding.<LessonListItemBinding>inflateInternal(inflater, R.layout.lesson_list_item, null, false, component);
  }

  /**
   * view must be the root of an inflated lesson_list_item layout.
   */
  public static LessonListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LessonListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view under this layout id and casts it to this type.
    return (LessonListItemBinding)bind(component, view, R.layout.lesson_list_item);
  }
}
