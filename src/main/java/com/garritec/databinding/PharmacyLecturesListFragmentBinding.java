/*
 * Declares the views and the view-model variable of the pharmacy lectures list layout, and offers
 * static factories that inflate the layout or bind an existing root to a binding object. Every
 * inflate and bind overload without a component argument passes the default component to its
 * deprecated twin. Those twins hand the layout id to the data binding library, which builds the
 * concrete binding. The subclass implements the setter; the getter only reads the stored field.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.viewmodel.LecturesListViewModelKotlin;

/**
 * Holds the views of the pharmacy_lectures_list_fragment layout and its variables.
 */
public abstract class PharmacyLecturesListFragmentBinding extends ViewDataBinding {
  /**
   * The legend view, held only as a plain View.
   */
  @NonNull
  public final android.view.View groupLegends;

  @NonNull
  public final RecyclerView pharmacyLecturesList;

  /**
   * Stays null until setLecturesListViewModel is called; the subclass writes it.
   */
  @Bindable
  protected LecturesListViewModelKotlin mLecturesListViewModel;

  protected PharmacyLecturesListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View groupLegends,
      RecyclerView pharmacyLecturesList) {
    // Passes the count of observed local fields on to the base class; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.groupLegends = groupLegends;
    this.pharmacyLecturesList = pharmacyLecturesList;
  }

  public abstract void setLecturesListViewModel(@Nullable LecturesListViewModelKotlin lecturesListViewModel);

  @Nullable
  public LecturesListViewModelKotlin getLecturesListViewModel() {
    // Returns null if no view model has been set yet.
    return mLecturesListViewModel;
  }

  @NonNull
  public static PharmacyLecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PharmacyLecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PharmacyLecturesListFragmentBinding>inflateInternal(inflater, R.layout.pharmacy_lectures_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PharmacyLecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PharmacyLecturesListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the layout is inflated without being attached, so the
    // caller must add the root view itself.
    return ViewDataBinding.<PharmacyLecturesListFragmentBinding>inflateInternal(inflater, R.layout.pharmacy_lectures_list_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated pharmacy_lectures_list_fragment layout.
   */
  public static PharmacyLecturesListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PharmacyLecturesListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of this layout, as the comment above says.
    return (PharmacyLecturesListFragmentBinding)bind(component, view, R.layout.pharmacy_lectures_list_fragment);
  }
}
