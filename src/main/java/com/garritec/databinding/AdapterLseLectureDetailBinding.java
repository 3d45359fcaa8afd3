/*
 * Declares the views and variables of the adapter_lse_lecture_detail layout and leaves the setters
 * to a subclass that writes the views. It also offers inflate and bind factories that return that
 * subclass through the base class. The constructor receives each view already resolved, and each
 * getter returns whatever the last setter stored.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the adapter_lse_lecture_detail layout and its variables.
 */
public abstract class AdapterLseLectureDetailBinding extends ViewDataBinding {
  /**
   * Holds the bindings of the two included download icon layouts rather than plain views, so each
   * carries its own variables and pending state.
   */
  @NonNull
  public final DownloadIconsLayoutBinding downloadLayout;

  @NonNull
  public final DownloadIconsLayoutBinding downloadLayoutActive;

  @NonNull
  public final CustomTextView durationWatched;

  @NonNull
  public final CustomTextView lectureLabel;

  @NonNull
  public final CustomTextView lectureName;

  @NonNull
  public final LinearLayout mainTitleLayout;

  @NonNull
  public final android.view.View playLecture;

  @NonNull
  public final ProgressBar videoProgressbar;

  /**
   * The boolean variables are primitives, so until set they read as false and cannot hold null.
   */
  @Bindable
  protected boolean mHasThirdDivision;

  @Bindable
  protected String mIndex;

  @Bindable
  protected boolean mIsActive;

  @Bindable
  protected boolean mIsTablet;

  @Bindable
  protected com.garritec.bean.Lecture mLecture;

  /**
   * _localFieldCount tells the base class how many observable fields this binding can listen to.
   * The views are stored exactly as given, so callers must pass them in parameter order.
   */
  protected AdapterLseLectureDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DownloadIconsLayoutBinding downloadLayout,
      DownloadIconsLayoutBinding downloadLayoutActive,
      CustomTextView durationWatched,
      CustomTextView lectureLabel,
      CustomTextView lectureName,
      LinearLayout mainTitleLayout,
      android.view.View playLecture,
      ProgressBar videoProgressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadLayout = downloadLayout;
    this.downloadLayoutActive = downloadLayoutActive;
    this.durationWatched = durationWatched;
    this.lectureLabel = lectureLabel;
    this.lectureName = lectureName;
    this.mainTitleLayout = mainTitleLayout;
    this.playLecture = playLecture;
    this.videoProgressbar = videoProgressbar;
  }

  /**
   * Abstract so that the subclass can set its dirty bit and request a rebind; the getter only
   * returns the stored field.
   */
  public abstract void setHasThirdDivision(boolean hasThirdDivision);

  public boolean getHasThirdDivision() {
    return mHasThirdDivision;
  }

  public abstract void setIndex(@Nullable String index);

  @Nullable
  public String getIndex() {
    return mIndex;
  }

  public abstract void setIsActive(boolean isActive);

  public boolean getIsActive() {
    return mIsActive;
  }

  public abstract void setIsTablet(boolean isTablet);

  public boolean getIsTablet() {
    return mIsTablet;
  }

  public abstract void setLecture(@Nullable com.garritec.bean.Lecture lecture);

  @Nullable
  public com.garritec.bean.Lecture getLecture() {
    return mLecture;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated row is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static AdapterLseLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterLseLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterLseLectureDetailBinding>inflateInternal(inflater, R.layout.adapter_lse_lecture_detail, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the row gets no layout parameters from a container until it is
   * attached.
   */
  @NonNull
  public static AdapterLseLectureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterLseLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterLseLectureDetailBinding>inflateInternal(inflater, R.layout.adapter_lse_lecture_detail, null, false, component);
  }

  /**
   * view must be the root of an inflated adapter_lse_lecture_detail layout.
   */
  public static AdapterLseLectureDetailBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterLseLectureDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterLseLectureDetailBinding)bind(component, view, R.layout.adapter_lse_lecture_detail);
  }
}
