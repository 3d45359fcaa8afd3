/*
 * Declares the view references and bindable variables of the lecture_item_view layout, plus the
 * static ways to create its binding. Subclasses implement each setter, and each getter returns
 * only the stored protected field, which is null until a setter assigns it. inflate builds the
 * layout and its binding in one step, while bind attaches a binding to a view already inflated
 * from that layout.
 */
package com.garritec.databinding;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LectureItemViewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutNewOrUpdatedTag;

  @NonNull
  public final CustomTextView tvNew;

  @NonNull
  public final CustomTextView tvNotes;

  @NonNull
  public final CustomTextView tvStats;

  @NonNull
  public final CustomTextView tvStatusIcon;

  @NonNull
  public final CustomTextView tvSystemName;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvUpdated;

  @Bindable
  protected Lecture mLecture;

  @Bindable
  protected Integer mLastViewedLectureId;

  @Bindable
  protected Boolean mIsInLectureDetailsScreen;

  @Bindable
  protected Boolean mIsCurrentPlayingVideo;

  @Bindable
  protected Spanned mHighlightedTitle;

  @Bindable
  protected Spanned mHighlightedSystem;

  /**
   * Takes the views that a subclass located in the layout and keeps them in final fields.
   * _localFieldCount sizes the base class's table of observed objects.
   */
  protected LectureItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutNewOrUpdatedTag, CustomTextView tvNew, CustomTextView tvNotes,
      CustomTextView tvStats, CustomTextView tvStatusIcon, CustomTextView tvSystemName,
      CustomTextView tvTitle, CustomTextView tvUpdated) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutNewOrUpdatedTag = layoutNewOrUpdatedTag;
    this.tvNew = tvNew;
    this.tvNotes = tvNotes;
    this.tvStats = tvStats;
    this.tvStatusIcon = tvStatusIcon;
    this.tvSystemName = tvSystemName;
    this.tvTitle = tvTitle;
    this.tvUpdated = tvUpdated;
  }

  /**
   * Implementations are expected to store the value in mLecture, which getLecture returns
   * unchanged.
   */
  public abstract void setLecture(@Nullable Lecture lecture);

  @Nullable
  public Lecture getLecture() {
    return mLecture;
  }

  public abstract void setLastViewedLectureId(@Nullable Integer lastViewedLectureId);

  @Nullable
  public Integer getLastViewedLectureId() {
    return mLastViewedLectureId;
  }

  public abstract void setIsInLectureDetailsScreen(@Nullable Boolean isInLectureDetailsScreen);

  @Nullable
  public Boolean getIsInLectureDetailsScreen() {
    return mIsInLectureDetailsScreen;
  }

  public abstract void setIsCurrentPlayingVideo(@Nullable Boolean isCurrentPlayingVideo);

  @Nullable
  public Boolean getIsCurrentPlayingVideo() {
    return mIsCurrentPlayingVideo;
  }

  public abstract void setHighlightedTitle(@Nullable Spanned highlightedTitle);

  @Nullable
  public Spanned getHighlightedTitle() {
    return mHighlightedTitle;
  }

  public abstract void setHighlightedSystem(@Nullable Spanned highlightedSystem);

  @Nullable
  public Spanned getHighlightedSystem() {
    return mHighlightedSystem;
  }

  /**
   * Uses the default component registered with DataBindingUtil. Root and attachToRoot behave as in
   * LayoutInflater.inflate, so with attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static LectureItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component passes through as a plain Object, and the generic call returns the binding
    // already typed for lecture_item_view.
    return ViewDataBinding.<LectureItemViewBinding>inflateInternal(inflater, R.layout.lecture_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static LectureItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LectureItemViewBinding>inflateInternal(inflater, R.layout.lecture_item_view, null, false, component);
  }

  /**
   * The view should be the root of a lecture_item_view inflation, because the result is cast to
   * this type.
   */
  public static LectureItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LectureItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LectureItemViewBinding)bind(component, view, R.layout.lecture_item_view);
  }
}
