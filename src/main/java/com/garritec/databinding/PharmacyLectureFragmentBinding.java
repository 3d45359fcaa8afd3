/*
 * Declares the lecture fragment's binding: six public final fields, including an included video
 * player binding, and one bindable boolean, mIsVideoInFullScreen. Subclasses supply the setter,
 * which stores the flag and triggers a rebind; the getter here only reads the stored value. The
 * static inflate and bind factories mirror each other. Overloads without a component fetch the
 * default component, and the deprecated ones pass the pharmacy_lecture_fragment layout id to the
 * library.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the pharmacy_lecture_fragment layout and its variables.
 */
public abstract class PharmacyLectureFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView fileDivisionNameTV;

  @NonNull
  public final CoordinatorLayout lectureLayout;

  @NonNull
  public final RecyclerView lectureNavigationRecyclerView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final CustomTextView timeNoTV;

  /**
   * A nested binding rather than a View; the player's views are reached through it, and subclasses
   * run its bindings inside their own pass.
   */
  @NonNull
  public final VideoPlayerViewBinding videoPlayer;

  @Bindable
  protected boolean mIsVideoInFullScreen;

  /**
   * The parameter order must match the bindings[1]..bindings[6] casts in the subclasses; the two
   * CustomTextView slots would accept each other's view without error.
   */
  protected PharmacyLectureFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView fileDivisionNameTV,
      CoordinatorLayout lectureLayout,
      RecyclerView lectureNavigationRecyclerView,
      SearchView searchView,
      CustomTextView timeNoTV,
      VideoPlayerViewBinding videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileDivisionNameTV = fileDivisionNameTV;
    this.lectureLayout = lectureLayout;
    this.lectureNavigationRecyclerView = lectureNavigationRecyclerView;
    this.searchView = searchView;
    this.timeNoTV = timeNoTV;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Implementations store the value and mark the binding dirty; writing mIsVideoInFullScreen
   * directly skips the change notification.
   */
  public abstract void setIsVideoInFullScreen(boolean isVideoInFullScreen);

  /**
   * Returns the last value given to the setter, or false before any call.
   */
  public boolean getIsVideoInFullScreen() {
    return mIsVideoInFullScreen;
  }

  @NonNull
  public static PharmacyLectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PharmacyLectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return ViewDataBinding.<PharmacyLectureFragmentBinding>inflateInternal(inflater, R.layout.pharmacy_lecture_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PharmacyLectureFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PharmacyLectureFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the view.
    return ViewDataBinding.<PharmacyLectureFragmentBinding>inflateInternal(inflater, R.layout.pharmacy_lecture_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated pharmacy_lecture_fragment layout.
   */
  public static PharmacyLectureFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PharmacyLectureFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library builds or finds the binding for view from the layout id, and the result is cast
    // to this type.
    return (PharmacyLectureFragmentBinding)bind(component, view, R.layout.pharmacy_lecture_fragment);
  }
}
