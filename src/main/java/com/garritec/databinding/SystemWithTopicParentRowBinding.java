/*
 * Abstract binding for the system_with_topic_parent_row layout. It exposes three views found by
 * id, blankSpaceView, checkBoxTV and isExpandedTV, as public final fields. It also declares two
 * bindable variables: a name string and a SystemWithTopicsKotlin. The concrete class fills the
 * view fields through the constructor and implements both setters. Its executeBindings uses only
 * the name, so the check box and the expand text are reached through these fields. The factories
 * delegate with this layout's id, adding the default component where none is passed.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import java.util.List;

/**
 * Holds the views of the system_with_topic_parent_row layout and its variables.
 */
public abstract class SystemWithTopicParentRowBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the subclass's slot 1; never null.
   */
  @NonNull
  public final android.view.View blankSpaceView;

  /**
   * The row's check box, from slot 2.
   */
  @NonNull
  public final CheckBox checkBoxTV;

  /**
   * Text view from slot 3; the name does not go here but to a separate view in the subclass.
   */
  @NonNull
  public final CustomTextView isExpandedTV;

  /**
   * Holds the last value given to setName. The concrete executeBindings copies it into a text
   * view.
   */
  @Bindable
  protected String mName;

  /**
   * Holds the last value given to setSystemWithTopics. It has its own BR id, but no view is filled
   * from it in the concrete executeBindings.
   */
  @Bindable
  protected com.garritec.bean.SystemWithTopicsKotlin mSystemWithTopics;

  /**
   * The subclass passes the views in slot order 1, 2, 3, matching these parameters.
   */
  protected SystemWithTopicParentRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View blankSpaceView,
      CheckBox checkBoxTV,
      CustomTextView isExpandedTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blankSpaceView = blankSpaceView;
    this.checkBoxTV = checkBoxTV;
    this.isExpandedTV = isExpandedTV;
  }

  /**
   * The implementation flags dirty bit 0x1 and requests a rebind.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  /**
   * The implementation stores the value, flags dirty bit 0x2 and requests a rebind.
   */
  public abstract void setSystemWithTopics(@Nullable com.garritec.bean.SystemWithTopicsKotlin systemWithTopics);

  @Nullable
  public com.garritec.bean.SystemWithTopicsKotlin getSystemWithTopics() {
    // Returns the stored reference as it is, or null before any set.
    return mSystemWithTopics;
  }

  @NonNull
  public static SystemWithTopicParentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemWithTopicParentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the concrete binding for this layout id; with attachToRoot false,
    // root only supplies layout params.
    return ViewDataBinding.<SystemWithTopicParentRowBinding>inflateInternal(inflater, R.layout.system_with_topic_parent_row, root, attachToRoot, component);
  }

  @NonNull
  public static SystemWithTopicParentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemWithTopicParentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the inflated root gets no parent layout params.
    return ViewDataBinding.<SystemWithTopicParentRowBinding>inflateInternal(inflater, R.layout.system_with_topic_parent_row, null, false, component);
  }

  /**
   * view must be the root of an inflated system_with_topic_parent_row layout.
   */
  public static SystemWithTopicParentRowBinding bind(@NonNull View view) {
    // view must be this layout's root; the default component may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SystemWithTopicParentRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already on the view if there is one, or creates one for this layout.
    return (SystemWithTopicParentRowBinding)bind(component, view, R.layout.system_with_topic_parent_row);
  }
}
