/*
 * Gives typed access to the five views of the adapter_download_lecture_detail layout and holds two
 * bindable values, a Lecture and a selection flag. Every static inflate and bind method ends in
 * ViewDataBinding with this one layout id, which returns a concrete subclass that implements the
 * two abstract setters. Callers push data in through those setters, and the getters only return
 * what was last set.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class AdapterDownloadLectureDetailBinding extends ViewDataBinding {
  /**
   * View references are final and assigned once in the constructor, so they stay valid for the
   * whole life of the binding.
   */
  @NonNull
  public final CustomTextView activeIcon;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvNowPlaying;

  /**
   * A boxed Boolean, so it stays null until setIsSelected is called, and getIsSelected can return
   * null.
   */
  @Bindable
  protected Boolean mIsSelected;

  @Bindable
  protected Lecture mLecture;

  /**
   * The concrete subclass passes the views in exactly this parameter order, so reordering the
   * parameters would silently assign the wrong views.
   */
  protected AdapterDownloadLectureDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView activeIcon, Barrier barrier, View divider,
      CustomTextView tvName, CustomTextView tvNowPlaying) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeIcon = activeIcon;
    this.barrier = barrier;
    this.divider = divider;
    this.tvName = tvName;
    this.tvNowPlaying = tvNowPlaying;
  }

  /**
   * Implemented by the concrete binding. The getter below reads only the field, so it reflects
   * this setter and not any view state.
   */
  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setLecture(@Nullable Lecture lecture);

  @Nullable
  public Lecture getLecture() {
    return mLecture;
  }

  @NonNull
  public static AdapterDownloadLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is the usual entry point when no custom binding
    // component is installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterDownloadLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterDownloadLectureDetailBinding>inflateInternal(inflater, R.layout.adapter_download_lecture_detail, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterDownloadLectureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterDownloadLectureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root gets no layout params from a parent. Use the
    // three-argument form when inflating into a RecyclerView or another container.
    return ViewDataBinding.<AdapterDownloadLectureDetailBinding>inflateInternal(inflater, R.layout.adapter_download_lecture_detail, null, false, component);
  }

  public static AdapterDownloadLectureDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterDownloadLectureDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view is the root inflated from adapter_download_lecture_detail.
    return (AdapterDownloadLectureDetailBinding)bind(component, view, R.layout.adapter_download_lecture_detail);
  }
}
