/*
 * Abstract binding for llm_documents_child_item that exposes the fileContainer LinearLayout and
 * two CustomTextViews, fileTypeIcon and fileTypeName. It also declares two bindable variables,
 * resourceFile and syllabus, both typed Object. The getters return the stored fields directly,
 * while the setters are abstract, so storing a value and scheduling a rebind is left to the
 * concrete subclass. Instances come from the static inflate overloads or from bind on an already
 * inflated root.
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
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the llm_documents_child_item layout and its variables.
 */
public abstract class LlmDocumentsChildItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout fileContainer;

  @NonNull
  public final CustomTextView fileTypeIcon;

  @NonNull
  public final CustomTextView fileTypeName;

  @Bindable
  protected Object mResourceFile;

  @Bindable
  protected Object mSyllabus;

  protected LlmDocumentsChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout fileContainer,
      CustomTextView fileTypeIcon,
      CustomTextView fileTypeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fileContainer = fileContainer;
    this.fileTypeIcon = fileTypeIcon;
    this.fileTypeName = fileTypeName;
  }

  /**
   * Accepts any object or null; what the value is cast to or shown as depends on the subclass.
   */
  public abstract void setResourceFile(@Nullable Object resourceFile);

  @Nullable
  public Object getResourceFile() {
    return mResourceFile;
  }

  public abstract void setSyllabus(@Nullable Object syllabus);

  @Nullable
  public Object getSyllabus() {
    // Returns the stored reference as is, with no copy and no rebind.
    return mSyllabus;
  }

  @NonNull
  public static LlmDocumentsChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LlmDocumentsChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LlmDocumentsChildItemBinding>inflateInternal(inflater, R.layout.llm_documents_child_item, root, attachToRoot, component);
  }

  @NonNull
  public static LlmDocumentsChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LlmDocumentsChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LlmDocumentsChildItemBinding>inflateInternal(inflater, R.layout.llm_documents_child_item, null, false, component);
  }

  /**
   * view must be the root of an inflated llm_documents_child_item layout.
   */
  public static LlmDocumentsChildItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LlmDocumentsChildItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding the library builds, so the cast holds when view is the root
    // of this layout.
    return (LlmDocumentsChildItemBinding)bind(component, view, R.layout.llm_documents_child_item);
  }
}
