/*
 * Declares the typed binding for the fragment_section_list layout. It exposes public final
 * references to its header, an included course-progress binding, the no-results message, the
 * search view, its underline and the section list, plus one bindable isLoading flag. Static
 * inflate and bind methods create an instance or attach one to an existing view through
 * ViewDataBinding, and a subclass supplies setIsLoading.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class FragmentSectionListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LectureCourseProgressLayoutBinding layoutCourseProgress;

  @NonNull
  public final CustomTextView noSearchResultsErrorMsg;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View searchViewUnderline;

  @NonNull
  public final RecyclerView sectionRecyclerview;

  /**
   * Holds the flag last handed to setIsLoading; getIsLoading returns it, and it is null until a
   * setter stores a value.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * Only stores the views that the subclass located; _localFieldCount is passed to the base class
   * as the number of observed-field slots.
   */
  protected FragmentSectionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout headerLayout, LectureCourseProgressLayoutBinding layoutCourseProgress,
      CustomTextView noSearchResultsErrorMsg, SearchView searchView, View searchViewUnderline,
      RecyclerView sectionRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.layoutCourseProgress = layoutCourseProgress;
    this.noSearchResultsErrorMsg = noSearchResultsErrorMsg;
    this.searchView = searchView;
    this.searchViewUnderline = searchViewUnderline;
    this.sectionRecyclerview = sectionRecyclerview;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Uses DataBindingUtil's default component; attachToRoot decides whether the new view is added
   * to root.
   */
  @NonNull
  public static FragmentSectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSectionListBinding>inflateInternal(inflater, R.layout.fragment_section_list, root, attachToRoot, component);
  }

  /**
   * Same as inflating with no parent and attachToRoot false, using the default component.
   */
  @NonNull
  public static FragmentSectionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSectionListBinding>inflateInternal(inflater, R.layout.fragment_section_list, null, false, component);
  }

  /**
   * Attaches a binding to a view that was already inflated from fragment_section_list, using the
   * default component.
   */
  public static FragmentSectionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSectionListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSectionListBinding)bind(component, view, R.layout.fragment_section_list);
  }
}
