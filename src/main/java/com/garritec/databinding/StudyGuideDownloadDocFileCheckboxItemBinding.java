/*
 * Gives typed access to a row layout that holds one check box and the DownloadableFile it shows.
 * Callers get an instance only through the inflate and bind overloads. Each overload passes the
 * layout id study_guide_download_doc_file_checkbox_item to ViewDataBinding and uses the default
 * binding component when none is given. The subclass implements setFile and fills the check box
 * from the stored file on each binding pass.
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
import com.garritec.bean.DownloadableFile;

/**
 * Holds the views of the study_guide_download_doc_file_checkbox_item layout and its variable.
 */
public abstract class StudyGuideDownloadDocFileCheckboxItemBinding extends ViewDataBinding {
  /**
   * Filled from the view that the subclass maps to id fileCheckbox; it is final, so it stays the
   * same view for the life of the binding.
   */
  @NonNull
  public final CheckBox fileCheckbox;

  /**
   * Holds the last value passed to setFile, which may be null; getFile returns it and the subclass
   * reads it on every rebind.
   */
  @Bindable
  protected DownloadableFile mFile;

  protected StudyGuideDownloadDocFileCheckboxItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox fileCheckbox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileCheckbox = fileCheckbox;
  }

  /**
   * The subclass stores the file, marks it dirty and schedules a rebind; it does not write the
   * views here.
   */
  public abstract void setFile(@Nullable DownloadableFile file);

  @Nullable
  public DownloadableFile getFile() {
    return mFile;
  }

  @NonNull
  public static StudyGuideDownloadDocFileCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers need none; root and attachToRoot act as they do in
    // LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyGuideDownloadDocFileCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudyGuideDownloadDocFileCheckboxItemBinding>inflateInternal(inflater, R.layout.study_guide_download_doc_file_checkbox_item, root, attachToRoot, component);
  }

  @NonNull
  public static StudyGuideDownloadDocFileCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyGuideDownloadDocFileCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so no parent layout params apply to the root
    // view.
    return ViewDataBinding.<StudyGuideDownloadDocFileCheckboxItemBinding>inflateInternal(inflater, R.layout.study_guide_download_doc_file_checkbox_item, null, false, component);
  }

  /**
   * view must be the root of an inflated study_guide_download_doc_file_checkbox_item layout.
   */
  public static StudyGuideDownloadDocFileCheckboxItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyGuideDownloadDocFileCheckboxItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (StudyGuideDownloadDocFileCheckboxItemBinding)bind(component, view, R.layout.study_guide_download_doc_file_checkbox_item);
  }
}
