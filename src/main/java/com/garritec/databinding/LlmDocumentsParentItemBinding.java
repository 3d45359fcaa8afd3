/*
 * Declares the folder row's views, a nested RecyclerView and a title text view, and the syllabus
 * variable that fills them. Static factories inflate the layout or attach to a root that is
 * already inflated. The overloads without a component pass the default DataBindingComponent to
 * their deprecated twins. Those twins do the work through the ViewDataBinding base class.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the llm_documents_parent_item layout and its variables.
 */
public abstract class LlmDocumentsParentItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView titleTv;

  /**
   * It is written only by setSyllabus in the implementing class, which also requests the rebind;
   * getSyllabus returns it, or null before it is set.
   */
  @Bindable
  protected Syllabus mSyllabus;

  /**
   * _localFieldCount is the number of observables the subclass may register;
   * LlmDocumentsParentItemBindingImpl passes 1, for the entry's expanded flag.
   */
  protected LlmDocumentsParentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      CustomTextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.titleTv = titleTv;
  }

  public abstract void setSyllabus(@Nullable Syllabus syllabus);

  @Nullable
  public Syllabus getSyllabus() {
    return mSyllabus;
  }

  @NonNull
  public static LlmDocumentsParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LlmDocumentsParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the new view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<LlmDocumentsParentItemBinding>inflateInternal(inflater, R.layout.llm_documents_parent_item, root, attachToRoot, component);
  }

  @NonNull
  public static LlmDocumentsParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LlmDocumentsParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached, and the caller must add it to a container.
    return ViewDataBinding.<LlmDocumentsParentItemBinding>inflateInternal(inflater, R.layout.llm_documents_parent_item, null, false, component);
  }

  /**
   * view must be the root of an inflated llm_documents_parent_item layout.
   */
  public static LlmDocumentsParentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LlmDocumentsParentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id through the base class and casts the result to this
    // type.
    return (LlmDocumentsParentItemBinding)bind(component, view, R.layout.llm_documents_parent_item);
  }
}
