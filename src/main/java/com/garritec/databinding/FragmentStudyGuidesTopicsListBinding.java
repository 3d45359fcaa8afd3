/*
 * Gives typed access to the fragment_study_guides_topics_list layout: a message text view, a
 * search field with its underline view and the topics list, plus a bindable loading flag. The
 * static inflate and bind methods all pass this layout id to ViewDataBinding. The abstract
 * setIsLoading stores the flag that getIsLoading returns.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public abstract class FragmentStudyGuidesTopicsListBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView noSearchResultsErrorMsg;

  /**
   * The androidx.appcompat SearchView, not the android.widget one, as the import shows.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View searchViewUnderline;

  @NonNull
  public final RecyclerView topicsRecyclerView;

  /**
   * Null until setIsLoading is called.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * Stores the four views in the order given; noSearchResultsErrorMsg and topicsRecyclerView are
   * separate fields, so showing one and hiding the other is up to the caller.
   */
  protected FragmentStudyGuidesTopicsListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView noSearchResultsErrorMsg, SearchView searchView,
      View searchViewUnderline, RecyclerView topicsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noSearchResultsErrorMsg = noSearchResultsErrorMsg;
    this.searchView = searchView;
    this.searchViewUnderline = searchViewUnderline;
    this.topicsRecyclerView = topicsRecyclerView;
  }

  /**
   * Abstract, so the concrete subclass decides how the flag reaches the views.
   */
  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentStudyGuidesTopicsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with DataBindingUtil's default component, which may be null.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyGuidesTopicsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates R.layout.fragment_study_guides_topics_list; if attachToParent is true, the root is
    // added to parent.
    return ViewDataBinding.<FragmentStudyGuidesTopicsListBinding>inflateInternal(inflater, R.layout.fragment_study_guides_topics_list, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentStudyGuidesTopicsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyGuidesTopicsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the root unattached.
    return ViewDataBinding.<FragmentStudyGuidesTopicsListBinding>inflateInternal(inflater, R.layout.fragment_study_guides_topics_list, null, false, component);
  }

  public static FragmentStudyGuidesTopicsListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyGuidesTopicsListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view from this layout and casts the general binding result to this type.
    return (FragmentStudyGuidesTopicsListBinding)bind(component, view, R.layout.fragment_study_guides_topics_list);
  }
}
