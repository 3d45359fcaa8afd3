/*
 * Gives typed access to the views of the medical_library_dashboard layout and to one bound
 * variable, a MedicalLibraryDashboardViewModel, whose setter a subclass implements. Two fields are
 * nested bindings for included layouts rather than views. Callers get an instance through inflate
 * or bind, which resolve the layout id; the non-deprecated overloads also supply DataBindingUtil's
 * default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.MedicalLibraryDashboardViewModel;

public abstract class MedicalLibraryDashboardBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView articlesRecyclerView;

  @NonNull
  public final CustomTextView bookmarkIcon;

  @NonNull
  public final LinearLayout bookmarkOptionView;

  @NonNull
  public final CustomTextView bookmarkTextView;

  @NonNull
  public final CustomTextView closeButton;

  @NonNull
  public final CustomTextView collapseView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View draggableView;

  @NonNull
  public final ConstraintLayout medicalLibraryDashboardLayout;

  @NonNull
  public final RelativeLayout medicalLibraryMainLayout;

  @NonNull
  public final CustomTextView searchIcon;

  /**
   * Despite its name, this holds a SearchRecentLayoutBinding, not a LinearLayout; reach the
   * included views through this object.
   */
  @NonNull
  public final SearchRecentLayoutBinding searchLayoutLinearLayout;

  @NonNull
  public final LinearLayout searchOptionView;

  /**
   * Also a nested binding; the bookmarks fragment binding holds the same two search binding types.
   */
  @NonNull
  public final SearchResultsLayoutBinding searchResultsView;

  @NonNull
  public final CustomTextView searchTextView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout searchViewLayout;

  @NonNull
  public final FrameLayout secondContainerBody;

  @NonNull
  public final View sliderView;

  /**
   * Null until setViewmodel stores one; getViewmodel returns this field directly, so a caller
   * reading it earlier gets null.
   */
  @Bindable
  protected MedicalLibraryDashboardViewModel mViewmodel;

  /**
   * Only assigns the nineteen references; a subclass must pass them in exactly this parameter
   * order.
   */
  protected MedicalLibraryDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView articlesRecyclerView, CustomTextView bookmarkIcon,
      LinearLayout bookmarkOptionView, CustomTextView bookmarkTextView, CustomTextView closeButton,
      CustomTextView collapseView, View dividerLine, View draggableView,
      ConstraintLayout medicalLibraryDashboardLayout, RelativeLayout medicalLibraryMainLayout,
      CustomTextView searchIcon, SearchRecentLayoutBinding searchLayoutLinearLayout,
      LinearLayout searchOptionView, SearchResultsLayoutBinding searchResultsView,
      CustomTextView searchTextView, SearchView searchView, LinearLayout searchViewLayout,
      FrameLayout secondContainerBody, View sliderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.articlesRecyclerView = articlesRecyclerView;
    this.bookmarkIcon = bookmarkIcon;
    this.bookmarkOptionView = bookmarkOptionView;
    this.bookmarkTextView = bookmarkTextView;
    this.closeButton = closeButton;
    this.collapseView = collapseView;
    this.dividerLine = dividerLine;
    this.draggableView = draggableView;
    this.medicalLibraryDashboardLayout = medicalLibraryDashboardLayout;
    this.medicalLibraryMainLayout = medicalLibraryMainLayout;
    this.searchIcon = searchIcon;
    this.searchLayoutLinearLayout = searchLayoutLinearLayout;
    this.searchOptionView = searchOptionView;
    this.searchResultsView = searchResultsView;
    this.searchTextView = searchTextView;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.secondContainerBody = secondContainerBody;
    this.sliderView = sliderView;
  }

  /**
   * Abstract; the concrete subclass decides which views react to the view model.
   */
  public abstract void setViewmodel(@Nullable MedicalLibraryDashboardViewModel viewmodel);

  @Nullable
  public MedicalLibraryDashboardViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Uses the default component; with root set and attachToRoot false, the view takes root's layout
   * parameters but stays detached.
   */
  @NonNull
  public static MedicalLibraryDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedicalLibraryDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MedicalLibraryDashboardBinding>inflateInternal(inflater, R.layout.medical_library_dashboard, root, attachToRoot, component);
  }

  /**
   * The parent is null and nothing is attached, so the root view gets no layout parameters from a
   * container until the caller adds it.
   */
  @NonNull
  public static MedicalLibraryDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedicalLibraryDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MedicalLibraryDashboardBinding>inflateInternal(inflater, R.layout.medical_library_dashboard, null, false, component);
  }

  /**
   * Wraps a view already inflated from medical_library_dashboard; ViewDataBinding.bind's result is
   * cast to this type.
   */
  public static MedicalLibraryDashboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MedicalLibraryDashboardBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MedicalLibraryDashboardBinding)bind(component, view, R.layout.medical_library_dashboard);
  }
}
