/*
 * Binds the lecture_topic_list_adapter layout to seven views, including chapter and topic text
 * views and layouts, a separator and two icon text views. It also binds four Boolean flags:
 * chapter expanded, current playing video, lecture viewed and lecture locked. Instances come from
 * inflate, which builds the views from that layout, or from bind, which wraps an existing inflated
 * view. Overloads without a component forward DataBindingUtil's default component. The four
 * setters are abstract, so a subclass decides how the flags reach the views, and each getter
 * returns the field that subclass last stored.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class LectureTopicListAdapterBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout chapterItemLayout;

  @NonNull
  public final View chapterItemSeparator;

  @NonNull
  public final CustomTextView chapterName;

  @NonNull
  public final CustomTextView expandCollapseIcon;

  @NonNull
  public final CustomTextView lockLectureIcon;

  @NonNull
  public final LinearLayout topicItemLayout;

  @NonNull
  public final CustomTextView topicName;

  /**
   * Boxed Boolean, so each flag has three states: true, false, and null before it is set. Code
   * that reads a getter into a primitive boolean must handle null, or unboxing throws
   * NullPointerException.
   */
  @Bindable
  protected Boolean mIsChapterExpanded;

  @Bindable
  protected Boolean mIsCurrentPlayingVideo;

  @Bindable
  protected Boolean mIsLectureViewed;

  @Bindable
  protected Boolean mIsLectureLocked;

  /**
   * After the required super call, the seven views are stored in the order passed. A subclass must
   * supply them in these exact parameter positions, or fields end up pointing at the wrong views.
   */
  protected LectureTopicListAdapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout chapterItemLayout, View chapterItemSeparator,
      CustomTextView chapterName, CustomTextView expandCollapseIcon, CustomTextView lockLectureIcon,
      LinearLayout topicItemLayout, CustomTextView topicName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterItemLayout = chapterItemLayout;
    this.chapterItemSeparator = chapterItemSeparator;
    this.chapterName = chapterName;
    this.expandCollapseIcon = expandCollapseIcon;
    this.lockLectureIcon = lockLectureIcon;
    this.topicItemLayout = topicItemLayout;
    this.topicName = topicName;
  }

  /**
   * Accepts null, so callers can clear a flag back to its unset state as well as set it true or
   * false.
   */
  public abstract void setIsChapterExpanded(@Nullable Boolean isChapterExpanded);

  @Nullable
  public Boolean getIsChapterExpanded() {
    return mIsChapterExpanded;
  }

  public abstract void setIsCurrentPlayingVideo(@Nullable Boolean isCurrentPlayingVideo);

  @Nullable
  public Boolean getIsCurrentPlayingVideo() {
    return mIsCurrentPlayingVideo;
  }

  public abstract void setIsLectureViewed(@Nullable Boolean isLectureViewed);

  @Nullable
  public Boolean getIsLectureViewed() {
    return mIsLectureViewed;
  }

  public abstract void setIsLectureLocked(@Nullable Boolean isLectureLocked);

  @Nullable
  public Boolean getIsLectureLocked() {
    return mIsLectureLocked;
  }

  /**
   * Example: inflate(inflater, parent, false) gives the row parent's layout parameters without
   * adding it, leaving attachment to the caller.
   */
  @NonNull
  public static LectureTopicListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureTopicListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LectureTopicListAdapterBinding>inflateInternal(inflater, R.layout.lecture_topic_list_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static LectureTopicListAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LectureTopicListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LectureTopicListAdapterBinding>inflateInternal(inflater, R.layout.lecture_topic_list_adapter, null, false, component);
  }

  @NonNull
  public static LectureTopicListAdapterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be from lecture_topic_list_adapter, because the result of ViewDataBinding.bind
   * is cast to this type.
   */
  @NonNull
  @Deprecated
  public static LectureTopicListAdapterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LectureTopicListAdapterBinding)bind(component, view, R.layout.lecture_topic_list_adapter);
  }
}
