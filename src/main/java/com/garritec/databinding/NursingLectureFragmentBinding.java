/*
 * Declares the binding for the nursing lecture fragment layout: the views the layout provides,
 * plus three bindable variables for full screen video, test window origin and loading. The setters
 * are abstract; a concrete class stores each value in the protected field and schedules a rebind,
 * and the getters here only read those fields back. The static inflate and bind methods create a
 * binding from R.layout.nursing_lecture_fragment, with or without a parent, or from an already
 * inflated root view.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritec.R;

public abstract class NursingLectureFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nullable because a variant of the layout need not contain this view; the implementations in
   * this package pass null for it.
   */
  @Nullable
  public final ConstraintLayout contentLayout1;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final LinearLayout lectureLinearLayout;

  @NonNull
  public final RecyclerView lectureListRecyclerView;

  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View searchViewUnderline;

  /**
   * Binding of the included video player layout rather than a plain view, so the player's own
   * bindings are reached through it.
   */
  @NonNull
  public final VideoPlayerViewBinding videoPlayer;

  /**
   * Nullable like contentLayout1; the implementations in this package pass null for it.
   */
  @Nullable
  public final VideoPlayerViewBinding videoPlayer1;

  /**
   * Boxed Boolean, so it can be null; the implementations read null as false.
   */
  @Bindable
  protected Boolean mIsVideoInFullScreen;

  @Bindable
  protected Boolean mIsFromTestWindow;

  /**
   * Held as an ObservableBoolean so an implementation can listen for changes to its value, not
   * only for a new object being set.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  protected NursingLectureFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, ConstraintLayout contentLayout1, FloatingActionButton fabButton,
      LinearLayout lectureLinearLayout, RecyclerView lectureListRecyclerView,
      CoordinatorLayout parentLayout, SearchView searchView, View searchViewUnderline,
      VideoPlayerViewBinding videoPlayer, VideoPlayerViewBinding videoPlayer1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.contentLayout1 = contentLayout1;
    this.fabButton = fabButton;
    this.lectureLinearLayout = lectureLinearLayout;
    this.lectureListRecyclerView = lectureListRecyclerView;
    this.parentLayout = parentLayout;
    this.searchView = searchView;
    this.searchViewUnderline = searchViewUnderline;
    this.videoPlayer = videoPlayer;
    this.videoPlayer1 = videoPlayer1;
  }

  /**
   * Implemented per layout variant; the implementation records the value and marks the dependent
   * views for the next binding pass.
   */
  public abstract void setIsVideoInFullScreen(@Nullable Boolean isVideoInFullScreen);

  @Nullable
  public Boolean getIsVideoInFullScreen() {
    return mIsVideoInFullScreen;
  }

  public abstract void setIsFromTestWindow(@Nullable Boolean isFromTestWindow);

  @Nullable
  public Boolean getIsFromTestWindow() {
    return mIsFromTestWindow;
  }

  /**
   * The implementation also registers a listener on the observable, so later value changes trigger
   * a rebind without calling this setter again.
   */
  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static NursingLectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NursingLectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates nursing_lecture_fragment; the library returns whichever implementation matches the
    // layout resource that was actually inflated.
    return ViewDataBinding.<NursingLectureFragmentBinding>inflateInternal(inflater, R.layout.nursing_lecture_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NursingLectureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NursingLectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NursingLectureFragmentBinding>inflateInternal(inflater, R.layout.nursing_lecture_fragment, null, false, component);
  }

  public static NursingLectureFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NursingLectureFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated root view by the layout id and narrows the result to this type.
    return (NursingLectureFragmentBinding)bind(component, view, R.layout.nursing_lecture_fragment);
  }
}
