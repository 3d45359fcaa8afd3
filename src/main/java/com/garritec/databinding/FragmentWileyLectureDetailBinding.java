/*
 * Binds the lecture detail layout to three Boolean flags and a SyllabusViewModel. The layout holds
 * an ebook container, a floating action button, tabs, a syllabus list and an included video
 * player. The constructor stores each view reference once as a final field. The setters are
 * abstract, so a concrete subclass decides how each variable changes the views, while the getters
 * only return the last stored value. Every inflate and bind overload reaches the ViewDataBinding
 * helpers with this layout's resource id, using DataBindingUtil's default component unless one is
 * given.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.garritec.R;
import com.garritec.viewmodel.SyllabusViewModel;

public abstract class FragmentWileyLectureDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout ebookContainer;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final CoordinatorLayout lectureLayout;

  @NonNull
  public final LinearLayout lectureLinearLayout;

  @NonNull
  public final TabLayout lectureTabs;

  @NonNull
  public final RecyclerView syllabusRecyclerview;

  /**
   * Unlike the other views, this included binding is marked nullable, so callers must check it for
   * null before using the video player.
   */
  @Nullable
  public final VideoPlayerViewBinding videoPlayer;

  /**
   * This is a boxed Boolean that stays null until setIsVideoInFullScreen is called. The getter
   * returns it unchanged, so unboxing the result directly can throw.
   */
  @Bindable
  protected Boolean mIsVideoInFullScreen;

  /**
   * Like the full-screen flag, this stays null until setLoadLocal runs.
   */
  @Bindable
  protected Boolean mLoadLocal;

  /**
   * This also stays null until setIsFromTestWindow runs.
   */
  @Bindable
  protected Boolean mIsFromTestWindow;

  @Bindable
  protected SyllabusViewModel mViewModel;

  /**
   * Each view argument is stored once, and the local field count tells the base class how many
   * observable slots a subclass may register.
   */
  protected FragmentWileyLectureDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout ebookContainer, FloatingActionButton fabButton,
      CoordinatorLayout lectureLayout, LinearLayout lectureLinearLayout, TabLayout lectureTabs,
      RecyclerView syllabusRecyclerview, VideoPlayerViewBinding videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ebookContainer = ebookContainer;
    this.fabButton = fabButton;
    this.lectureLayout = lectureLayout;
    this.lectureLinearLayout = lectureLinearLayout;
    this.lectureTabs = lectureTabs;
    this.syllabusRecyclerview = syllabusRecyclerview;
    this.videoPlayer = videoPlayer;
  }

  public abstract void setIsVideoInFullScreen(@Nullable Boolean isVideoInFullScreen);

  @Nullable
  public Boolean getIsVideoInFullScreen() {
    return mIsVideoInFullScreen;
  }

  public abstract void setLoadLocal(@Nullable Boolean loadLocal);

  @Nullable
  public Boolean getLoadLocal() {
    return mLoadLocal;
  }

  public abstract void setIsFromTestWindow(@Nullable Boolean isFromTestWindow);

  @Nullable
  public Boolean getIsFromTestWindow() {
    return mIsFromTestWindow;
  }

  public abstract void setViewModel(@Nullable SyllabusViewModel viewModel);

  @Nullable
  public SyllabusViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * This uses DataBindingUtil's default component. A parent with attachToRoot false only supplies
   * layout params and does not receive the view.
   */
  @NonNull
  public static FragmentWileyLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWileyLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWileyLectureDetailBinding>inflateInternal(inflater, R.layout.fragment_wiley_lecture_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWileyLectureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWileyLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the root view comes back detached.
    return ViewDataBinding.<FragmentWileyLectureDetailBinding>inflateInternal(inflater, R.layout.fragment_wiley_lecture_detail, null, false, component);
  }

  public static FragmentWileyLectureDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWileyLectureDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This creates the binding for a view of this layout that is already inflated, then casts it
    // to this type.
    return (FragmentWileyLectureDetailBinding)bind(component, view, R.layout.fragment_wiley_lecture_detail);
  }
}
