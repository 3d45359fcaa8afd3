/*
 * Declares the two views and the observable loading flag of the fragment_lecture_ebook layout,
 * plus the static factories that produce a concrete binding for it. inflate and bind resolve
 * through ViewDataBinding's layout lookup to an implementation that fills the fields through the
 * protected constructor and implements setIsLoading, which the implementation also uses to observe
 * the flag for later changes.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.webview.CustomWebView16Above;

/**
 * Holds the views of the fragment_lecture_ebook layout and its variables.
 */
public abstract class FragmentLectureEbookBinding extends ViewDataBinding {
  /**
   * Nested binding of the included lecture toolbar layout, kept in step with this binding as a
   * contained binding.
   */
  @NonNull
  public final CpaLectureToolbarBinding cpaLectureToolBar;

  @NonNull
  public final CustomWebView16Above webview;

  /**
   * An ObservableBoolean rather than a primitive, so the implementation can react when its value
   * changes without the setter being called again.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * The implementation passes a local field count of 1, giving the loading flag one observable
   * slot.
   */
  protected FragmentLectureEbookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CpaLectureToolbarBinding cpaLectureToolBar,
      CustomWebView16Above webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cpaLectureToolBar = cpaLectureToolBar;
    this.webview = webview;
  }

  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  @NonNull
  public static FragmentLectureEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the overload below with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLectureEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_lecture_ebook and returns the binding for the new
    // tree.
    return ViewDataBinding.<FragmentLectureEbookBinding>inflateInternal(inflater, R.layout.fragment_lecture_ebook, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLectureEbookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLectureEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLectureEbookBinding>inflateInternal(inflater, R.layout.fragment_lecture_ebook, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_lecture_ebook layout.
   */
  public static FragmentLectureEbookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLectureEbookBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the lookup which implementation to construct for an existing tree; the
    // result is cast to this type.
    return (FragmentLectureEbookBinding)bind(component, view, R.layout.fragment_lecture_ebook);
  }
}
