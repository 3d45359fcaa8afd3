/*
 * Holds typed references to the views of the fragment_themis_lecture_detail layout, including
 * nested bindings for a search toolbar and a video player. It also carries two bindable values
 * that layout expressions read, a full-screen flag and a SyllabusViewModel. Callers get an
 * instance through the static inflate or bind methods, which pass this layout id to
 * ViewDataBinding and cast the result. The constructor fills each final field once, and the
 * getters only read the protected fields that the abstract setters' implementation manages.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.viewmodel.SyllabusViewModel;

public abstract class FragmentThemisLectureDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A nested binding for an included toolbar layout, so its own views are reached through this
   * object.
   */
  @NonNull
  public final EbookIndexSearchToolbarBinding ebookIndexToolbarSearch;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final FrameLayout handoutContainer;

  @NonNull
  public final LinearLayout lectureLinearLayout;

  @NonNull
  public final TabLayout lectureTabs;

  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final RecyclerView rvChapterList;

  /**
   * Typed as a plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View searchViewUnderline;

  @NonNull
  public final VideoPlayerViewBinding videoPlayer;

  /**
   * A boxed Boolean, so getIsVideoInFullScreen returns null, not false, until a value is stored.
   */
  @Bindable
  protected Boolean mIsVideoInFullScreen;

  @Bindable
  protected SyllabusViewModel mViewModel;

  protected FragmentThemisLectureDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentLayout,
      EbookIndexSearchToolbarBinding ebookIndexToolbarSearch, FloatingActionButton fabButton,
      FrameLayout handoutContainer, LinearLayout lectureLinearLayout, TabLayout lectureTabs,
      CoordinatorLayout parentLayout, RecyclerView rvChapterList, View searchViewUnderline,
      VideoPlayerViewBinding videoPlayer) {
    // The superclass must be initialised first with the component, root view and local field count
    // before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.ebookIndexToolbarSearch = ebookIndexToolbarSearch;
    this.fabButton = fabButton;
    this.handoutContainer = handoutContainer;
    this.lectureLinearLayout = lectureLinearLayout;
    this.lectureTabs = lectureTabs;
    this.parentLayout = parentLayout;
    this.rvChapterList = rvChapterList;
    this.searchViewUnderline = searchViewUnderline;
    this.videoPlayer = videoPlayer;
  }

  public abstract void setIsVideoInFullScreen(@Nullable Boolean isVideoInFullScreen);

  @Nullable
  public Boolean getIsVideoInFullScreen() {
    return mIsVideoInFullScreen;
  }

  public abstract void setViewModel(@Nullable SyllabusViewModel viewModel);

  @Nullable
  public SyllabusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentThemisLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the inflated view is added to root
    // or only takes layout parameters from it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentThemisLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentThemisLectureDetailBinding>inflateInternal(inflater, R.layout.fragment_themis_lecture_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentThemisLectureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentThemisLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the view detached, so the caller must add it to a
    // container.
    return ViewDataBinding.<FragmentThemisLectureDetailBinding>inflateInternal(inflater, R.layout.fragment_themis_lecture_detail, null, false, component);
  }

  @NonNull
  public static FragmentThemisLectureDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentThemisLectureDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated fragment_themis_lecture_detail layout for the cast
    // to this type to hold.
    return (FragmentThemisLectureDetailBinding)bind(component, view, R.layout.fragment_themis_lecture_detail);
  }
}
