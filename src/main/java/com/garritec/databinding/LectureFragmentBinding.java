/*
 * Declares the typed holder for the lecture_fragment layout. It exposes six views as public final
 * fields, one of them the included video player binding. It also holds three bindable variables
 * whose setters a concrete subclass supplies. Every inflate and bind path resolves to
 * R.layout.lecture_fragment through the data-binding library.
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
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import java.lang.Boolean;

/**
 * Holds the views of the lecture_fragment layout and its variables.
 */
public abstract class LectureFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabButton;

  @NonNull
  public final FrameLayout lectureFragmentContainer;

  @NonNull
  public final CoordinatorLayout lectureLayout;

  @NonNull
  public final LinearLayout lectureLinearLayout;

  @NonNull
  public final TabLayout lectureTabs;

  /**
   * An included layout appears as its own binding type rather than as a plain view.
   */
  @NonNull
  public final VideoPlayerViewBinding videoPlayer;

  /**
   * The backing fields start null. The getters return them as stored, while writing them is left
   * to the abstract setters.
   */
  @Bindable
  protected Boolean mIsFromTestWindow;

  /**
   * Unlike the two Boolean variables, isLoading is an ObservableBoolean holder, so its value can
   * change after the holder is set.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  @Bindable
  protected Boolean mIsVideoInFullScreen;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The
   * views arrive already found in the inflated layout and are only stored here.
   */
  protected LectureFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabButton,
      FrameLayout lectureFragmentContainer,
      CoordinatorLayout lectureLayout,
      LinearLayout lectureLinearLayout,
      TabLayout lectureTabs,
      VideoPlayerViewBinding videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabButton = fabButton;
    this.lectureFragmentContainer = lectureFragmentContainer;
    this.lectureLayout = lectureLayout;
    this.lectureLinearLayout = lectureLinearLayout;
    this.lectureTabs = lectureTabs;
    this.videoPlayer = videoPlayer;
  }

  public abstract void setIsFromTestWindow(@Nullable Boolean isFromTestWindow);

  @Nullable
  public Boolean getIsFromTestWindow() {
    return mIsFromTestWindow;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsVideoInFullScreen(@Nullable Boolean isVideoInFullScreen);

  @Nullable
  public Boolean getIsVideoInFullScreen() {
    return mIsVideoInFullScreen;
  }

  /**
   * Uses the default component. With attachToRoot false, root only supplies layout parameters, and
   * the caller adds the view itself.
   */
  @NonNull
  public static LectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding built for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<LectureFragmentBinding>inflateInternal(inflater, R.layout.lecture_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the returned root has no layout parameters from
   * a parent.
   */
  @NonNull
  public static LectureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LectureFragmentBinding>inflateInternal(inflater, R.layout.lecture_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated lecture_fragment layout.
   */
  public static LectureFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LectureFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind looks up the binding for the layout id. The cast relies on the view having
    // been inflated from lecture_fragment.
    return (LectureFragmentBinding)bind(component, view, R.layout.lecture_fragment);
  }
}
