/*
 * Gives typed access to the fragment_study_guide_units layout: a nested progress binding, a units
 * list and one bindable loading flag. Instances come only from the static inflate and bind
 * methods, which all pass this layout id to ViewDataBinding. The loading flag goes in through the
 * abstract setIsLoading and is read back through getIsLoading.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;

public abstract class FragmentStudyGuideUnitsBinding extends ViewDataBinding {
  @NonNull
  public final CustomBookProgressLayoutBinding bookProgressLayout;

  @NonNull
  public final RecyclerView unitsRecyclerView;

  /**
   * Held as an ObservableBoolean, an observable holder whose value can change without replacing
   * the object; it is null until setIsLoading is called.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  protected FragmentStudyGuideUnitsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomBookProgressLayoutBinding bookProgressLayout, RecyclerView unitsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookProgressLayout = bookProgressLayout;
    this.unitsRecyclerView = unitsRecyclerView;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentStudyGuideUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyGuideUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentStudyGuideUnitsBinding>inflateInternal(inflater, R.layout.fragment_study_guide_units, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentStudyGuideUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyGuideUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the root unattached, with no container to resolve its layout
    // parameters.
    return ViewDataBinding.<FragmentStudyGuideUnitsBinding>inflateInternal(inflater, R.layout.fragment_study_guide_units, null, false, component);
  }

  public static FragmentStudyGuideUnitsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyGuideUnitsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view from fragment_study_guide_units and casts the general binding result
    // to this type.
    return (FragmentStudyGuideUnitsBinding)bind(component, view, R.layout.fragment_study_guide_units);
  }
}
