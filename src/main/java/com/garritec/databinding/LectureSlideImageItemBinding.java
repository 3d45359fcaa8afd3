/*
 * Declares the typed views of the slide image layout, here one ImageView, along with static ways
 * to get such a binding: inflate a new view tree or bind an existing one. Each overload without a
 * component passes the default component from DataBindingUtil on to a deprecated overload. That
 * overload calls into ViewDataBinding with this layout's resource id.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the lecture_slide_image_item layout.
 */
public abstract class LectureSlideImageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView slideImageView;

  protected LectureSlideImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView slideImageView) {
    // _localFieldCount tells the base class how many observed fields to track; a subclass passes
    // its own count.
    super(_bindingComponent, _root, _localFieldCount);
    this.slideImageView = slideImageView;
  }

  @NonNull
  public static LectureSlideImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so with a root and true the new tree is added to
    // that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureSlideImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LectureSlideImageItemBinding>inflateInternal(inflater, R.layout.lecture_slide_image_item, root, attachToRoot, component);
  }

  @NonNull
  public static LectureSlideImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureSlideImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the view is inflated detached, and no parent layout params are applied to its
    // root.
    return ViewDataBinding.<LectureSlideImageItemBinding>inflateInternal(inflater, R.layout.lecture_slide_image_item, null, false, component);
  }

  /**
   * view must be the root of an inflated lecture_slide_image_item layout.
   */
  public static LectureSlideImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LectureSlideImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id on the given view, and the cast
    // narrows it to this type.
    return (LectureSlideImageItemBinding)bind(component, view, R.layout.lecture_slide_image_item);
  }
}
