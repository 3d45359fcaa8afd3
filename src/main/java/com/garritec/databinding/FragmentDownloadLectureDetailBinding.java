/*
 * Exposes the views of the fragment_download_lecture_detail layout by type, holds the
 * isVideoInFullScreen flag, and builds instances either from a LayoutInflater or from a view that
 * is already inflated. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with this layout's id, and the library then picks the concrete subclass. The non-deprecated
 * overloads differ only in supplying DataBindingUtil.getDefaultComponent(). A subclass must
 * implement setIsVideoInFullScreen so that it stores the flag and schedules a rebind.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the fragment_download_lecture_detail layout and its variables.
 */
public abstract class FragmentDownloadLectureDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ebookContainer;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout lectureLayout;

  @NonNull
  public final RecyclerView lectureRecyclerView;

  @NonNull
  public final TabLayout lectureTabs;

  /**
   * This is the binding of the included video_player_view layout, not a plain view, so that
   * layout's own bindings can be driven through it.
   */
  @NonNull
  public final VideoPlayerViewBinding videoPlayer;

  /**
   * Read through getIsVideoInFullScreen and written only by a subclass's setIsVideoInFullScreen,
   * which also queues a rebind.
   */
  @Bindable
  protected boolean mIsVideoInFullScreen;

  /**
   * The views arrive already located by the caller. _localFieldCount is the number of observable
   * fields the subclass tracks, and both FragmentDownloadLectureDetailBindingImpl and its Land
   * variant pass 0.
   */
  protected FragmentDownloadLectureDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ebookContainer,
      androidx.coordinatorlayout.widget.CoordinatorLayout lectureLayout,
      RecyclerView lectureRecyclerView,
      TabLayout lectureTabs,
      VideoPlayerViewBinding videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ebookContainer = ebookContainer;
    this.lectureLayout = lectureLayout;
    this.lectureRecyclerView = lectureRecyclerView;
    this.lectureTabs = lectureTabs;
    this.videoPlayer = videoPlayer;
  }

  public abstract void setIsVideoInFullScreen(boolean isVideoInFullScreen);

  public boolean getIsVideoInFullScreen() {
    return mIsVideoInFullScreen;
  }

  @NonNull
  public static FragmentDownloadLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent() returns whatever component was set app-wide, or null when none was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDownloadLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for its root view; when
    // attachToRoot is true, the inflated view is added to root.
    return ViewDataBinding.<FragmentDownloadLectureDetailBinding>inflateInternal(inflater, R.layout.fragment_download_lecture_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDownloadLectureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDownloadLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent means the root view gets no layout parameters from a container
    // until it is added to one.
    return ViewDataBinding.<FragmentDownloadLectureDetailBinding>inflateInternal(inflater, R.layout.fragment_download_lecture_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_download_lecture_detail layout.
   */
  public static FragmentDownloadLectureDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDownloadLectureDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view that is passed in.
    return (FragmentDownloadLectureDetailBinding)bind(component, view, R.layout.fragment_download_lecture_detail);
  }
}
