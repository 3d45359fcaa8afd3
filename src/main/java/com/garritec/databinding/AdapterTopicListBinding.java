/*
 * Keeps typed references to the five views of the adapter_topic_list layout: chapter and topic
 * containers, their names, and a lock icon view. It also carries four bindable Boolean flags:
 * expanded, active chapter, active topic and locked. Callers obtain an instance from the static
 * inflate or bind factories and then set the flags through the abstract setters, which a concrete
 * subclass must implement. Each getter only returns the field that the matching setter stored.
 * Nothing in the class ties one flag to another; any rule between them belongs to the code that
 * calls the setters.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class AdapterTopicListBinding extends ViewDataBinding {
  @NonNull
  public final TableLayout chapterInfo;

  @NonNull
  public final CustomTextView chapterName;

  @NonNull
  public final CustomTextView lockChapterIcon;

  @NonNull
  public final LinearLayout topicInfo;

  @NonNull
  public final CustomTextView topicName;

  /**
   * Boxed Boolean: null until setIsExpanded is called, so a caller reading it must handle null as
   * well as true and false.
   */
  @Bindable
  protected Boolean mIsExpanded;

  /**
   * Same three-state rule: null before setIsActiveChapter, then whatever value was last stored.
   */
  @Bindable
  protected Boolean mIsActiveChapter;

  /**
   * Null until setIsActiveTopic is called. It is kept apart from mIsActiveChapter, so a row can
   * mark the chapter, the topic, both or neither.
   */
  @Bindable
  protected Boolean mIsActiveTopic;

  /**
   * Null until setIsLocked is called. getIsLocked returns this field and never consults
   * lockChapterIcon.
   */
  @Bindable
  protected Boolean mIsLocked;

  protected AdapterTopicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableLayout chapterInfo, CustomTextView chapterName, CustomTextView lockChapterIcon,
      LinearLayout topicInfo, CustomTextView topicName) {
    // The superclass holds the root view and the component. The five view references are assigned
    // only here and stay fixed.
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterInfo = chapterInfo;
    this.chapterName = chapterName;
    this.lockChapterIcon = lockChapterIcon;
    this.topicInfo = topicInfo;
    this.topicName = topicName;
  }

  public abstract void setIsExpanded(@Nullable Boolean isExpanded);

  @Nullable
  public Boolean getIsExpanded() {
    return mIsExpanded;
  }

  public abstract void setIsActiveChapter(@Nullable Boolean isActiveChapter);

  @Nullable
  public Boolean getIsActiveChapter() {
    return mIsActiveChapter;
  }

  public abstract void setIsActiveTopic(@Nullable Boolean isActiveTopic);

  @Nullable
  public Boolean getIsActiveTopic() {
    return mIsActiveTopic;
  }

  public abstract void setIsLocked(@Nullable Boolean isLocked);

  @Nullable
  public Boolean getIsLocked() {
    return mIsLocked;
  }

  @NonNull
  public static AdapterTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes on the default component from DataBindingUtil, which is null unless one was
    // installed. The root and attachToRoot arguments are handled as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id pins this binding to adapter_topic_list; the result comes back already typed,
    // so no cast is needed.
    return ViewDataBinding.<AdapterTopicListBinding>inflateInternal(inflater, R.layout.adapter_topic_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTopicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTopicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached, so the layout parameters on the
    // layout's root are not applied yet.
    return ViewDataBinding.<AdapterTopicListBinding>inflateInternal(inflater, R.layout.adapter_topic_list, null, false, component);
  }

  @NonNull
  public static AdapterTopicListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTopicListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of adapter_topic_list, because the shared bind resolves
    // by layout id. The cast narrows the result type.
    return (AdapterTopicListBinding)bind(component, view, R.layout.adapter_topic_list);
  }
}
