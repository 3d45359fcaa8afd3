/*
 * Holds typed references to the views of the fragment_study_guide_detail layout and to the four
 * variables that layout binds: a syllabus view model and three Boolean flags. Callers get an
 * instance only through the static inflate or bind methods, and each of them passes this layout id
 * to ViewDataBinding. The final view fields are filled once in the constructor. Values come in
 * through the abstract setters, which a concrete subclass implements, and the getters read back
 * the protected fields those setters store.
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

public abstract class FragmentStudyGuideDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentsRecyclerView;

  @NonNull
  public final FrameLayout ebookContainer;

  /**
   * Unlike the view fields around it, this is typed as a binding object, so the views inside it
   * are reached through that object rather than directly.
   */
  @NonNull
  public final EbookIndexSearchToolbarBinding ebookIndexToolbarSearch;

  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final CoordinatorLayout lectureLayout;

  @NonNull
  public final LinearLayout lectureLinearLayout;

  @NonNull
  public final TabLayout lectureTabs;

  @NonNull
  public final View searchViewUnderline;

  @NonNull
  public final LinearLayout syllabusListLayout;

  @NonNull
  public final View videoLockedImage;

  @NonNull
  public final VideoPlayerViewBinding videoPlayer;

  @Bindable
  protected Boolean mContainsVideos;

  @Bindable
  protected Boolean mIsFromTestWindow;

  @Bindable
  protected Boolean mIsVideoInFullScreen;

  @Bindable
  protected SyllabusViewModel mViewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which uses it to size its tracking of
   * observable variables; each view argument is stored as given, and since the fields are final
   * they are never reassigned.
   */
  protected FragmentStudyGuideDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentsRecyclerView, FrameLayout ebookContainer,
      EbookIndexSearchToolbarBinding ebookIndexToolbarSearch, FloatingActionButton fabButton,
      CoordinatorLayout lectureLayout, LinearLayout lectureLinearLayout, TabLayout lectureTabs,
      View searchViewUnderline, LinearLayout syllabusListLayout, View videoLockedImage,
      VideoPlayerViewBinding videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentsRecyclerView = contentsRecyclerView;
    this.ebookContainer = ebookContainer;
    this.ebookIndexToolbarSearch = ebookIndexToolbarSearch;
    this.fabButton = fabButton;
    this.lectureLayout = lectureLayout;
    this.lectureLinearLayout = lectureLinearLayout;
    this.lectureTabs = lectureTabs;
    this.searchViewUnderline = searchViewUnderline;
    this.syllabusListLayout = syllabusListLayout;
    this.videoLockedImage = videoLockedImage;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Abstract: storing the value in mIsVideoInFullScreen and refreshing the views bound to it is
   * left to the concrete subclass.
   */
  public abstract void setIsVideoInFullScreen(Boolean isVideoInFullScreen);

  /**
   * Returns null until setIsVideoInFullScreen has been called.
   */
  @Nullable
  public Boolean getIsVideoInFullScreen() {
    return mIsVideoInFullScreen;
  }

  public abstract void setIsFromTestWindow(Boolean isFromTestWindow);

  @Nullable
  public Boolean getIsFromTestWindow() {
    return mIsFromTestWindow;
  }

  public abstract void setViewModel(SyllabusViewModel viewModel);

  @Nullable
  public SyllabusViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setContainsVideos(Boolean containsVideos);

  @Nullable
  public Boolean getContainsVideos() {
    return mContainsVideos;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless one was registered;
   * attachToParent true adds the inflated root to parent, while false uses parent only for layout
   * parameters.
   */
  @NonNull
  public static FragmentStudyGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_study_guide_detail through DataBindingUtil and
    // returns the binding typed as this class.
    return ViewDataBinding.<FragmentStudyGuideDetailBinding>inflateInternal(inflater, R.layout.fragment_study_guide_detail, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentStudyGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStudyGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root's layout parameters are not resolved against any
    // container, and the caller must attach the root itself.
    return ViewDataBinding.<FragmentStudyGuideDetailBinding>inflateInternal(inflater, R.layout.fragment_study_guide_detail, null, false, component);
  }

  /**
   * Wraps a view that was already inflated, and it should come from fragment_study_guide_detail;
   * nothing is inflated here.
   */
  public static FragmentStudyGuideDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStudyGuideDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind returns the general binding type, so this cast depends on
    // the view having been inflated from this same layout id.
    return (FragmentStudyGuideDetailBinding)bind(component, view, R.layout.fragment_study_guide_detail);
  }
}
