/*
 * Declares the typed view handles and three bindable variables for a search-result row layout,
 * plus static factories that inflate or bind that layout. Getters here only return the stored
 * fields, which stay null until a subclass setter assigns them. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.search_medical_library_results_item, so
 * the object returned is the binding class registered for that layout.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * View fields are final and set once in the constructor, so each keeps pointing at the same view
 * for the binding's life.
 */
public abstract class SearchMedicalLibraryResultsItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView detailTextView;

  @NonNull
  public final ConstraintLayout searchResultsItemLayout;

  @NonNull
  public final CustomTextView titleTextView;

  /**
   * A boxed Boolean, so null is a possible state distinct from false.
   */
  @Bindable
  protected Boolean mIsLocked;

  @Bindable
  protected String mTitleText;

  @Bindable
  protected String mDetailsText;

  /**
   * _localFieldCount is the number of observable fields the subclass watches and goes straight to
   * the base class.
   */
  protected SearchMedicalLibraryResultsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView detailTextView, ConstraintLayout searchResultsItemLayout,
      CustomTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailTextView = detailTextView;
    this.searchResultsItemLayout = searchResultsItemLayout;
    this.titleTextView = titleTextView;
  }

  /**
   * Abstract so the concrete subclass can record the change and schedule a rebind along with
   * storing the value.
   */
  public abstract void setIsLocked(@Nullable Boolean isLocked);

  @Nullable
  public Boolean getIsLocked() {
    return mIsLocked;
  }

  public abstract void setTitleText(@Nullable String titleText);

  @Nullable
  public String getTitleText() {
    return mTitleText;
  }

  public abstract void setDetailsText(@Nullable String detailsText);

  @Nullable
  public String getDetailsText() {
    return mDetailsText;
  }

  @NonNull
  public static SearchMedicalLibraryResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component was set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SearchMedicalLibraryResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; when attachToRoot is true the inflated view is also added
    // to root.
    return ViewDataBinding.<SearchMedicalLibraryResultsItemBinding>inflateInternal(inflater, R.layout.search_medical_library_results_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchMedicalLibraryResultsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SearchMedicalLibraryResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the view gets no parent layout parameters and is not
    // attached anywhere.
    return ViewDataBinding.<SearchMedicalLibraryResultsItemBinding>inflateInternal(inflater, R.layout.search_medical_library_results_item, null, false, component);
  }

  @NonNull
  public static SearchMedicalLibraryResultsItemBinding bind(@NonNull View view) {
    // Delegates with the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static SearchMedicalLibraryResultsItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding class for this layout id, and the result is cast to this
    // type.
    return (SearchMedicalLibraryResultsItemBinding)bind(component, view, R.layout.search_medical_library_results_item);
  }
}
