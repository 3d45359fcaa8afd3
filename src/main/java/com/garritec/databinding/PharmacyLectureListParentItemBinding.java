/*
 * Holds typed references to the views of the pharmacy_lecture_list_parent_item layout, together
 * with the CustomLecture those views display. An instance comes from one of two paths. The inflate
 * overloads build the layout from the resource, and the bind overloads wrap a root view that
 * already exists. Both paths end in a ViewDataBinding helper that receives this layout id. The
 * lecture goes in through setCustomLecture, which a subclass must implement, and comes back out
 * through getCustomLecture.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.CustomLecture;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class PharmacyLectureListParentItemBinding extends ViewDataBinding {
  /**
   * Every view reference is final and assigned once in the constructor, so it points at the same
   * view for the whole life of the binding.
   */
  @NonNull
  public final CustomTextView childIcon;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final CustomTextView divisionInfoTV;

  @NonNull
  public final CustomTextView divisionTitleTV;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ConstraintLayout lectureParentItemLayout;

  @NonNull
  public final CustomTextView newLectureIcon;

  @NonNull
  public final CustomTextView noteTV;

  @NonNull
  public final CustomTextView parentIcon;

  @Bindable
  protected CustomLecture mCustomLecture;

  /**
   * Passes the component, root and local field count to ViewDataBinding, then stores each view.
   * Only subclasses or code in this package can call it.
   */
  protected PharmacyLectureListParentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView childIcon, View dividerLine,
      CustomTextView divisionInfoTV, CustomTextView divisionTitleTV, Guideline guidelineStart,
      ConstraintLayout lectureParentItemLayout, CustomTextView newLectureIcon,
      CustomTextView noteTV, CustomTextView parentIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childIcon = childIcon;
    this.dividerLine = dividerLine;
    this.divisionInfoTV = divisionInfoTV;
    this.divisionTitleTV = divisionTitleTV;
    this.guidelineStart = guidelineStart;
    this.lectureParentItemLayout = lectureParentItemLayout;
    this.newLectureIcon = newLectureIcon;
    this.noteTV = noteTV;
    this.parentIcon = parentIcon;
  }

  /**
   * The subclass decides how a lecture, or null, is stored and shown in the views.
   */
  public abstract void setCustomLecture(@Nullable CustomLecture customLecture);

  @Nullable
  public CustomLecture getCustomLecture() {
    // Returns null until a subclass stores a lecture, because the field starts unset.
    return mCustomLecture;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters, and the caller must add the view itself.
   */
  @NonNull
  public static PharmacyLectureListParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PharmacyLectureListParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path of this type builds
    // pharmacy_lecture_list_parent_item.
    return ViewDataBinding.<PharmacyLectureListParentItemBinding>inflateInternal(inflater, R.layout.pharmacy_lecture_list_parent_item, root, attachToRoot, component);
  }

  @NonNull
  public static PharmacyLectureListParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root is attached nowhere and gets no layout parameters
    // from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PharmacyLectureListParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PharmacyLectureListParentItemBinding>inflateInternal(inflater, R.layout.pharmacy_lecture_list_parent_item, null, false, component);
  }

  /**
   * The view must be the root of pharmacy_lecture_list_parent_item as inflated with data binding.
   */
  public static PharmacyLectureListParentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static PharmacyLectureListParentItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the superclass helper is declared to return a general
    // ViewDataBinding.
    return (PharmacyLectureListParentItemBinding)bind(component, view, R.layout.pharmacy_lecture_list_parent_item);
  }
}
