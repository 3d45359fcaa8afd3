/*
 * Declares the views, the two nested bindings and the three bindable variables of the
 * fragment_interactive_ubook_syllabus_detail layout, plus the static factories that produce a
 * concrete binding for it. inflate and bind go through ViewDataBinding's layout lookup, which
 * picks an implementation for the inflated tree; both implementations in this package extend this
 * class and fill the final fields through the protected constructor. Variable values live in the
 * protected fields; subclasses write them in their setters, and the getters here only read them
 * back.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.viewmodel.SyllabusViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the fragment_interactive_ubook_syllabus_detail layout and its variables.
 */
public abstract class FragmentInteractiveUbookSyllabusDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout ebookContainer;

  /**
   * Nested binding of the included search toolbar; the implementations register it as a contained
   * binding so its rebinding and lifecycle follow this one.
   */
  @NonNull
  public final EbookIndexSearchToolbarBinding ebookIndexToolbarSearch;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fabButton;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout lectureLayout;

  @NonNull
  public final TabLayout lectureTabs;

  @NonNull
  public final LinearLayout lessonListLayout;

  @NonNull
  public final RecyclerView lessonRecyclerview;

  @NonNull
  public final ImageView videoLockedImage;

  /**
   * Nested binding of the included video player layout, handled the same way as the toolbar
   * binding.
   */
  @NonNull
  public final VideoPlayerViewBinding videoPlayer;

  /**
   * A primitive, so it reads false until setIsFromTestWindow runs; unlike the view model it can
   * never be null.
   */
  @Bindable
  protected boolean mIsFromTestWindow;

  @Bindable
  protected boolean mIsVideoInFullScreen;

  @Bindable
  protected SyllabusViewModel mViewModel;

  /**
   * The view arguments arrive in the order of the implementations' binding slots 1 to 9, and both
   * implementations pass 0 for _localFieldCount because none of these variables is observed.
   */
  protected FragmentInteractiveUbookSyllabusDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout ebookContainer,
      EbookIndexSearchToolbarBinding ebookIndexToolbarSearch,
      com.google.android.material.floatingactionbutton.FloatingActionButton fabButton,
      androidx.coordinatorlayout.widget.CoordinatorLayout lectureLayout,
      TabLayout lectureTabs,
      LinearLayout lessonListLayout,
      RecyclerView lessonRecyclerview,
      ImageView videoLockedImage,
      VideoPlayerViewBinding videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ebookContainer = ebookContainer;
    this.ebookIndexToolbarSearch = ebookIndexToolbarSearch;
    this.fabButton = fabButton;
    this.lectureLayout = lectureLayout;
    this.lectureTabs = lectureTabs;
    this.lessonListLayout = lessonListLayout;
    this.lessonRecyclerview = lessonRecyclerview;
    this.videoLockedImage = videoLockedImage;
    this.videoPlayer = videoPlayer;
  }

  /**
   * The implementations store the value, set its own dirty bit and schedule a rebind.
   */
  public abstract void setIsFromTestWindow(boolean isFromTestWindow);

  public boolean getIsFromTestWindow() {
    return mIsFromTestWindow;
  }

  public abstract void setIsVideoInFullScreen(boolean isVideoInFullScreen);

  public boolean getIsVideoInFullScreen() {
    return mIsVideoInFullScreen;
  }

  /**
   * Accepts null; getViewModel then returns null as well.
   */
  public abstract void setViewModel(@Nullable SyllabusViewModel viewModel);

  @Nullable
  public SyllabusViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentInteractiveUbookSyllabusDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default binding component and defers to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInteractiveUbookSyllabusDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_interactive_ubook_syllabus_detail, attaching it
    // to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentInteractiveUbookSyllabusDetailBinding>inflateInternal(inflater, R.layout.fragment_interactive_ubook_syllabus_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInteractiveUbookSyllabusDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInteractiveUbookSyllabusDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root view has no layout parameters from a
    // container until the caller adds it to one.
    return ViewDataBinding.<FragmentInteractiveUbookSyllabusDetailBinding>inflateInternal(inflater, R.layout.fragment_interactive_ubook_syllabus_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_interactive_ubook_syllabus_detail layout.
   */
  public static FragmentInteractiveUbookSyllabusDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentInteractiveUbookSyllabusDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the lookup choose which implementation to construct for the given tree;
    // the result is cast to this type.
    return (FragmentInteractiveUbookSyllabusDetailBinding)bind(component, view, R.layout.fragment_interactive_ubook_syllabus_detail);
  }
}
