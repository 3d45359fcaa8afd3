/*
 * Gives typed access to the download options panel: close and download buttons, a container for
 * per-file options, a select-all check box, and a topic name that the panel displays. Instances
 * come only from the inflate and bind overloads. Those overloads pass layout
 * study_guide_file_download_options to ViewDataBinding and use the default component when none is
 * given. The subclass stores the topic through setTopicName and writes it into a text view on the
 * next binding pass.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the study_guide_file_download_options layout and its variables.
 */
public abstract class StudyGuideFileDownloadOptionsBinding extends ViewDataBinding {
  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button downloadButton;

  /**
   * Holds the per-file option rows; the binding only exposes it and puts nothing in it.
   */
  @NonNull
  public final LinearLayout fileOptionsContainer;

  /**
   * Filled from the view that the subclass maps to id select_all_checkbox.
   */
  @NonNull
  public final CheckBox selectAllCheckbox;

  /**
   * Holds the last value given to setTopicName, which may be null; getTopicName and the subclass's
   * binding pass read it.
   */
  @Bindable
  protected String mTopicName;

  protected StudyGuideFileDownloadOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeButton,
      Button downloadButton,
      LinearLayout fileOptionsContainer,
      CheckBox selectAllCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.downloadButton = downloadButton;
    this.fileOptionsContainer = fileOptionsContainer;
    this.selectAllCheckbox = selectAllCheckbox;
  }

  /**
   * The subclass stores the name, sets its dirty bit and schedules a rebind; the text view changes
   * only on that later pass.
   */
  public abstract void setTopicName(@Nullable String topicName);

  @Nullable
  public String getTopicName() {
    return mTopicName;
  }

  @NonNull
  public static StudyGuideFileDownloadOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component; root and attachToRoot act as they do in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyGuideFileDownloadOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudyGuideFileDownloadOptionsBinding>inflateInternal(inflater, R.layout.study_guide_file_download_options, root, attachToRoot, component);
  }

  @NonNull
  public static StudyGuideFileDownloadOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyGuideFileDownloadOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root's layout params are not resolved
    // against a parent.
    return ViewDataBinding.<StudyGuideFileDownloadOptionsBinding>inflateInternal(inflater, R.layout.study_guide_file_download_options, null, false, component);
  }

  /**
   * view must be the root of an inflated study_guide_file_download_options layout.
   */
  public static StudyGuideFileDownloadOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyGuideFileDownloadOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from this layout.
    return (StudyGuideFileDownloadOptionsBinding)bind(component, view, R.layout.study_guide_file_download_options);
  }
}
