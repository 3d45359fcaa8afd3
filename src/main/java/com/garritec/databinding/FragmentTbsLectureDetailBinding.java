/*
 * Holds typed references to the views of the fragment_tbs_lecture_detail layout, plus two bindable
 * values that layout expressions read: a full-screen flag and a TBSVideoViewModel. Callers get an
 * instance from the static inflate or bind methods. These pass this layout id to ViewDataBinding
 * and cast the result, and the protected constructor fills each final view field once. The setters
 * are abstract, so a concrete subclass decides how new values reach the views, while the getters
 * only read the protected fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.viewmodel.TBSVideoViewModel;

public abstract class FragmentTbsLectureDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lectureLinearLayout;

  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final RecyclerView videoList;

  /**
   * A nested binding for an included layout, so the player's own views are reached through this
   * object rather than as fields here.
   */
  @NonNull
  public final VideoPlayerViewBinding videoPlayer;

  /**
   * A boxed Boolean, so getIsVideoInFullScreen returns null until a value is stored, not false.
   */
  @Bindable
  protected Boolean mIsVideoInFullScreen;

  @Bindable
  protected TBSVideoViewModel mViewModel;

  protected FragmentTbsLectureDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lectureLinearLayout, CoordinatorLayout parentLayout, RecyclerView videoList,
      VideoPlayerViewBinding videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lectureLinearLayout = lectureLinearLayout;
    this.parentLayout = parentLayout;
    this.videoList = videoList;
    this.videoPlayer = videoPlayer;
  }

  public abstract void setIsVideoInFullScreen(@Nullable Boolean isVideoInFullScreen);

  @Nullable
  public Boolean getIsVideoInFullScreen() {
    return mIsVideoInFullScreen;
  }

  public abstract void setViewModel(@Nullable TBSVideoViewModel viewModel);

  @Nullable
  public TBSVideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTbsLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component. With attachToRoot true the inflated view is added to
    // root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTbsLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTbsLectureDetailBinding>inflateInternal(inflater, R.layout.fragment_tbs_lecture_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTbsLectureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTbsLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the view detached and without parent layout
    // parameters, so the caller must place it in a container.
    return ViewDataBinding.<FragmentTbsLectureDetailBinding>inflateInternal(inflater, R.layout.fragment_tbs_lecture_detail, null, false, component);
  }

  @NonNull
  public static FragmentTbsLectureDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTbsLectureDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_tbs_lecture_detail layout, because the
    // cast assumes the library returns the binding class registered for that layout id.
    return (FragmentTbsLectureDetailBinding)bind(component, view, R.layout.fragment_tbs_lecture_detail);
  }
}
