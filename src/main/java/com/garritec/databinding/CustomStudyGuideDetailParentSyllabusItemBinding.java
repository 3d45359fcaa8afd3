/*
 * Abstract binding for the parent syllabus row, exposing a nested RecyclerView for child rows, a
 * mark-as-complete text view and a name text view as final fields. It declares no bindable
 * variables, so callers fill the name and populate the RecyclerView themselves. Instances come
 * from the inflate overloads or from bind on an existing root, and all of them use this layout's
 * resource id.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the custom_study_guide_detail_parent_syllabus_item layout.
 */
public abstract class CustomStudyGuideDetailParentSyllabusItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView childListRecyclerview;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView markAsComplete;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView syllabusName;

  /**
   * Views are stored in parameter order, which the subclass must follow when passing its mapped
   * slots.
   */
  protected CustomStudyGuideDetailParentSyllabusItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView childListRecyclerview,
      com.garritec.customcontrol.customviews.CustomTextView markAsComplete,
      com.garritec.customcontrol.customviews.CustomTextView syllabusName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childListRecyclerview = childListRecyclerview;
    this.markAsComplete = markAsComplete;
    this.syllabusName = syllabusName;
  }

  @NonNull
  public static CustomStudyGuideDetailParentSyllabusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomStudyGuideDetailParentSyllabusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the new row is added to root immediately.
    return ViewDataBinding.<CustomStudyGuideDetailParentSyllabusItemBinding>inflateInternal(inflater, R.layout.custom_study_guide_detail_parent_syllabus_item, root, attachToRoot, component);
  }

  @NonNull
  public static CustomStudyGuideDetailParentSyllabusItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomStudyGuideDetailParentSyllabusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with no attachment suits callers that add the row to a container themselves.
    return ViewDataBinding.<CustomStudyGuideDetailParentSyllabusItemBinding>inflateInternal(inflater, R.layout.custom_study_guide_detail_parent_syllabus_item, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_study_guide_detail_parent_syllabus_item layout.
   */
  public static CustomStudyGuideDetailParentSyllabusItemBinding bind(@NonNull View view) {
    // Wraps an inflated root with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomStudyGuideDetailParentSyllabusItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding made for this layout id being of this type.
    return (CustomStudyGuideDetailParentSyllabusItemBinding)bind(component, view, R.layout.custom_study_guide_detail_parent_syllabus_item);
  }
}
