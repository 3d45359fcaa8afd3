/*
 * Binds one row of the webinar list, the webinar_list_item layout, to its views and to four
 * bindable values: an Event plus name, speaker and date text. The row views are fixed at
 * construction and exposed as final fields. The bindable values are set through abstract setters
 * that a subclass implements and are read back through plain getters. The inflate and bind
 * factories mirror each other. The overloads without a component use DataBindingUtil's default
 * one, and every overload ends in ViewDataBinding with R.layout.webinar_list_item. A list adapter
 * would typically inflate one instance per row holder and then call the setters for each item.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Event;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class WebinarListItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView actionButton;

  @NonNull
  public final CustomTextView calendarIcon;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final CustomTextView expandCollapseChildView;

  @NonNull
  public final CustomTextView timeRangeIndicator;

  @NonNull
  public final CustomTextView webinarDateInfo;

  @NonNull
  public final LinearLayout webinarDateLayout;

  @NonNull
  public final LinearLayout webinarInfoLayout;

  @NonNull
  public final CustomTextView webinarName;

  @NonNull
  public final CustomTextView webinarSpeaker;

  /**
   * Event behind this row; the getter returns null until a value is set.
   */
  @Bindable
  protected Event mEvent;

  /**
   * Display strings kept apart from mEvent, so the text a row shows need not be read from the
   * Event at all.
   */
  @Bindable
  protected String mName;

  @Bindable
  protected String mSpeaker;

  @Bindable
  protected String mWebinarDateInfo;

  /**
   * The views are handed in already found in the inflated row, in the order the parameters list
   * them; each is assigned exactly once.
   */
  protected WebinarListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView actionButton, CustomTextView calendarIcon, View dividerLine,
      CustomTextView expandCollapseChildView, CustomTextView timeRangeIndicator,
      CustomTextView webinarDateInfo, LinearLayout webinarDateLayout,
      LinearLayout webinarInfoLayout, CustomTextView webinarName, CustomTextView webinarSpeaker) {
    // The local field count tells the superclass how many observable fields it must listen to for
    // this row.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.calendarIcon = calendarIcon;
    this.dividerLine = dividerLine;
    this.expandCollapseChildView = expandCollapseChildView;
    this.timeRangeIndicator = timeRangeIndicator;
    this.webinarDateInfo = webinarDateInfo;
    this.webinarDateLayout = webinarDateLayout;
    this.webinarInfoLayout = webinarInfoLayout;
    this.webinarName = webinarName;
    this.webinarSpeaker = webinarSpeaker;
  }

  /**
   * Abstract, so whether setting an event refreshes the row views depends on the subclass.
   */
  public abstract void setEvent(@Nullable Event event);

  @Nullable
  public Event getEvent() {
    return mEvent;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setSpeaker(@Nullable String speaker);

  @Nullable
  public String getSpeaker() {
    return mSpeaker;
  }

  public abstract void setWebinarDateInfo(@Nullable String webinarDateInfo);

  @Nullable
  public String getWebinarDateInfo() {
    return mWebinarDateInfo;
  }

  @NonNull
  public static WebinarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, matching the deprecated four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebinarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the row's parent as root with attachToRoot false gives the row correct layout
    // parameters without adding it; the caller attaches it later.
    return ViewDataBinding.<WebinarListItemBinding>inflateInternal(inflater, R.layout.webinar_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static WebinarListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebinarListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row gets no layout parameters from a container.
    return ViewDataBinding.<WebinarListItemBinding>inflateInternal(inflater, R.layout.webinar_list_item, null, false, component);
  }

  public static WebinarListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebinarListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from webinar_list_item.
    return (WebinarListItemBinding)bind(component, view, R.layout.webinar_list_item);
  }
}
