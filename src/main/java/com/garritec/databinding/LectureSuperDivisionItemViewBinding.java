/*
 * Binds the lecture_super_division_item_view layout to seven views (a divider, a FrameLayout and
 * five text views) and to a single LectureSuperDivisionKotlin variable. inflate builds the view
 * tree from that layout, and bind attaches to an existing tree. Each overload without a component
 * looks up DataBindingUtil's default component and forwards it. The setter is abstract, leaving a
 * subclass to move the variable's data into the views, and the getter reads the field that
 * subclass fills.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.LectureSuperDivisionKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LectureSuperDivisionItemViewBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout layoutNewOrUpdatedTag;

  @NonNull
  public final CustomTextView tvArrow;

  @NonNull
  public final CustomTextView tvNew;

  @NonNull
  public final CustomTextView tvStatusIcon;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvUpdated;

  /**
   * Stays null until a subclass implementation of setLectureSuperDivision stores a value.
   */
  @Bindable
  protected LectureSuperDivisionKotlin mLectureSuperDivision;

  /**
   * After the required super call, the seven views are stored in the order they are passed, so
   * callers must supply them in exactly these parameter positions.
   */
  protected LectureSuperDivisionItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, FrameLayout layoutNewOrUpdatedTag, CustomTextView tvArrow,
      CustomTextView tvNew, CustomTextView tvStatusIcon, CustomTextView tvTitle,
      CustomTextView tvUpdated) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.layoutNewOrUpdatedTag = layoutNewOrUpdatedTag;
    this.tvArrow = tvArrow;
    this.tvNew = tvNew;
    this.tvStatusIcon = tvStatusIcon;
    this.tvTitle = tvTitle;
    this.tvUpdated = tvUpdated;
  }

  public abstract void setLectureSuperDivision(
      @Nullable LectureSuperDivisionKotlin lectureSuperDivision);

  @Nullable
  public LectureSuperDivisionKotlin getLectureSuperDivision() {
    return mLectureSuperDivision;
  }

  /**
   * Example: inflate(inflater, parent, false) takes layout parameters from parent and returns an
   * unattached root, which a list adapter can then add itself.
   */
  @NonNull
  public static LectureSuperDivisionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureSuperDivisionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LectureSuperDivisionItemViewBinding>inflateInternal(inflater, R.layout.lecture_super_division_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static LectureSuperDivisionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureSuperDivisionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LectureSuperDivisionItemViewBinding>inflateInternal(inflater, R.layout.lecture_super_division_item_view, null, false, component);
  }

  @NonNull
  public static LectureSuperDivisionItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view has to come from lecture_super_division_item_view, because the result of
   * ViewDataBinding.bind is cast to this type.
   */
  @NonNull
  @Deprecated
  public static LectureSuperDivisionItemViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LectureSuperDivisionItemViewBinding)bind(component, view, R.layout.lecture_super_division_item_view);
  }
}
