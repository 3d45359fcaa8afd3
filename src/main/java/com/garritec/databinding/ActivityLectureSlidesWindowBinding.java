/*
 * Binds the activity_lecture_slides_window layout and holds a slide pager, navigation text views,
 * a page number label, a progress bar and one bindable LectureSlidesViewModelKotlin. The abstract
 * setViewmodel is where a subclass stores the view model and schedules the views to update from
 * it; getViewmodel only returns the stored reference. Every inflate and bind overload resolves to
 * the same layout id through ViewDataBinding, with DataBindingUtil.getDefaultComponent() used when
 * no component is given.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.LectureSlidesViewModelKotlin;
import com.garritec.viewpager.CustomViewPager;

public abstract class ActivityLectureSlidesWindowBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView closeSlideButton;

  /**
   * Typed as the app's CustomViewPager, so the layout must declare that class at this id.
   */
  @NonNull
  public final CustomViewPager lectureSlidesViewPager;

  @NonNull
  public final CustomTextView navFirstSlideButton;

  @NonNull
  public final CustomTextView navLastSlideButton;

  @NonNull
  public final CustomTextView navNextSlideButton;

  /**
   * A plain TextView, unlike the CustomTextView navigation controls around it.
   */
  @NonNull
  public final TextView slidePageNumberText;

  /**
   * Written with the fully qualified type, because ProgressBar is not imported.
   */
  @NonNull
  public final android.widget.ProgressBar slidesLoader;

  /**
   * Null until setViewmodel is called; expressions in the layout must cope with a null view model
   * before then.
   */
  @Bindable
  protected LectureSlidesViewModelKotlin mViewmodel;

  protected ActivityLectureSlidesWindowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView closeSlideButton, CustomViewPager lectureSlidesViewPager,
      CustomTextView navFirstSlideButton, CustomTextView navLastSlideButton,
      CustomTextView navNextSlideButton, TextView slidePageNumberText,
      android.widget.ProgressBar slidesLoader) {
    // _localFieldCount is passed straight to ViewDataBinding, which uses it to size the tracking
    // of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.closeSlideButton = closeSlideButton;
    this.lectureSlidesViewPager = lectureSlidesViewPager;
    this.navFirstSlideButton = navFirstSlideButton;
    this.navLastSlideButton = navLastSlideButton;
    this.navNextSlideButton = navNextSlideButton;
    this.slidePageNumberText = slidePageNumberText;
    this.slidesLoader = slidesLoader;
  }

  /**
   * The subclass implements this; callers set the view model after inflating so the layout
   * expressions can read from it.
   */
  public abstract void setViewmodel(@Nullable LectureSlidesViewModelKotlin viewmodel);

  @Nullable
  public LectureSlidesViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityLectureSlidesWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the view is added to root
    // right away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLectureSlidesWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation routes through here, or through the overload without a parent, with this
    // layout id.
    return ViewDataBinding.<ActivityLectureSlidesWindowBinding>inflateInternal(inflater, R.layout.activity_lecture_slides_window, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLectureSlidesWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLectureSlidesWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller attaches the returned root view itself.
    return ViewDataBinding.<ActivityLectureSlidesWindowBinding>inflateInternal(inflater, R.layout.activity_lecture_slides_window, null, false, component);
  }

  public static ActivityLectureSlidesWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLectureSlidesWindowBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view tree already inflated from this layout instead of inflating a new one.
    return (ActivityLectureSlidesWindowBinding)bind(component, view, R.layout.activity_lecture_slides_window);
  }
}
