/*
 * Exposes two RecyclerViews, two Buttons and a LinearLayout from one layout as public final
 * fields, and offers static inflate and bind factories. Overloads without a component pass
 * DataBindingUtil's default component to their deprecated twins. Those call
 * ViewDataBinding.inflateInternal or the base bind method with
 * R.layout.layout_pharmacy_lecture_filters. Subclasses pass the five views through the protected
 * constructor in a fixed order.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;

/**
 * Holds the views of the layout_pharmacy_lecture_filters layout.
 */
public abstract class LayoutPharmacyLectureFiltersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView lecturesFiltersRecyclerView;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final RecyclerView sortByRecyclerView;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final LinearLayout updateButtonLayout;

  /**
   * The argument order must match the slot order the implementation casts. The two RecyclerViews
   * and the two Buttons share types, so swapping either pair would compile but assign the wrong
   * view to the field.
   */
  protected LayoutPharmacyLectureFiltersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView lecturesFiltersRecyclerView,
      Button resetButton,
      RecyclerView sortByRecyclerView,
      Button updateButton,
      LinearLayout updateButtonLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lecturesFiltersRecyclerView = lecturesFiltersRecyclerView;
    this.resetButton = resetButton;
    this.sortByRecyclerView = sortByRecyclerView;
    this.updateButton = updateButton;
    this.updateButtonLayout = updateButtonLayout;
  }

  @NonNull
  public static LayoutPharmacyLectureFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPharmacyLectureFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that inflateInternal creates for this layout id, typed as this class.
    return ViewDataBinding.<LayoutPharmacyLectureFiltersBinding>inflateInternal(inflater, R.layout.layout_pharmacy_lecture_filters, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutPharmacyLectureFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout's root-level layout attributes are not applied against
    // one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutPharmacyLectureFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller owns the returned root and must add it to a view hierarchy.
    return ViewDataBinding.<LayoutPharmacyLectureFiltersBinding>inflateInternal(inflater, R.layout.layout_pharmacy_lecture_filters, null, false, component);
  }

  /**
   * view must be the root of an inflated layout_pharmacy_lecture_filters layout.
   */
  public static LayoutPharmacyLectureFiltersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutPharmacyLectureFiltersBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is unchecked, so the view must be the root of this layout.
    return (LayoutPharmacyLectureFiltersBinding)bind(component, view, R.layout.layout_pharmacy_lecture_filters);
  }
}
