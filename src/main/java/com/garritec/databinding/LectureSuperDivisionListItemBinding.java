/*
 * Abstract binding for one super-division row. It holds the arrow and name text views plus the
 * bound division object. Its static factories inflate or attach the
 * lecture_super_division_list_item layout and cast the result, while the concrete subclass updates
 * the views.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.LectureSuperDivisionKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LectureSuperDivisionListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView arrowUpDownTV;

  @NonNull
  public final CustomTextView chapterNameTV;

  /**
   * Written by the subclass's setter and returned by getLectureSuperDivision, and null until a
   * division is set.
   */
  @Bindable
  protected LectureSuperDivisionKotlin mLectureSuperDivision;

  /**
   * _localFieldCount tells the base class how many observables the subclass may register.
   */
  protected LectureSuperDivisionListItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CustomTextView arrowUpDownTV, CustomTextView chapterNameTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowUpDownTV = arrowUpDownTV;
    this.chapterNameTV = chapterNameTV;
  }

  /**
   * The implementation stores the value, marks the binding dirty and requests a rebind instead of
   * updating the views at once.
   */
  public abstract void setLectureSuperDivision(@Nullable LectureSuperDivisionKotlin lectureSuperDivision);

  @Nullable
  public LectureSuperDivisionKotlin getLectureSuperDivision() {
    return mLectureSuperDivision;
  }

  /**
   * This overload and the one-argument overload pass DataBindingUtil's default component to the
   * overloads that take a component.
   */
  @NonNull
  public static LectureSuperDivisionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LectureSuperDivisionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (LectureSuperDivisionListItemBinding)DataBindingUtil.inflate(inflater, R.layout.lecture_super_division_list_item, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the row is not attached to any view group.
   */
  @NonNull
  public static LectureSuperDivisionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LectureSuperDivisionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (LectureSuperDivisionListItemBinding)DataBindingUtil.inflate(inflater, R.layout.lecture_super_division_list_item, null, false, component);
  }

  /**
   * For a view already inflated from lecture_super_division_list_item, since the cast assumes that
   * layout.
   */
  public static LectureSuperDivisionListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LectureSuperDivisionListItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (LectureSuperDivisionListItemBinding)bind(component, view, R.layout.lecture_super_division_list_item);
  }
}
