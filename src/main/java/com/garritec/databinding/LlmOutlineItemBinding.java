/*
 * Declares the outline row's views, a check icon and a linear container, and the syllabus variable
 * that names the row. Static factories inflate the llm_outline_item layout or attach to an
 * inflated root. The overloads without a component pass the default DataBindingComponent to the
 * deprecated ones, which do the work.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.Syllabus;

/**
 * Holds the views of the llm_outline_item layout and its variables.
 */
public abstract class LlmOutlineItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final LinearLayout outlineFileContainer;

  /**
   * It is written only by setSyllabus in the implementing class, which also requests the rebind;
   * getSyllabus returns it, or null before it is set.
   */
  @Bindable
  protected Syllabus mSyllabus;

  /**
   * LlmOutlineItemBindingImpl passes 0 local fields, since it observes nothing inside the entry.
   */
  protected LlmOutlineItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkIcon,
      LinearLayout outlineFileContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIcon = checkIcon;
    this.outlineFileContainer = outlineFileContainer;
  }

  public abstract void setSyllabus(@Nullable Syllabus syllabus);

  @Nullable
  public Syllabus getSyllabus() {
    return mSyllabus;
  }

  @NonNull
  public static LlmOutlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LlmOutlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the new view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<LlmOutlineItemBinding>inflateInternal(inflater, R.layout.llm_outline_item, root, attachToRoot, component);
  }

  @NonNull
  public static LlmOutlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LlmOutlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached, and the caller must attach it.
    return ViewDataBinding.<LlmOutlineItemBinding>inflateInternal(inflater, R.layout.llm_outline_item, null, false, component);
  }

  /**
   * view must be the root of an inflated llm_outline_item layout.
   */
  public static LlmOutlineItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LlmOutlineItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id through the base class and casts the result to this
    // type.
    return (LlmOutlineItemBinding)bind(component, view, R.layout.llm_outline_item);
  }
}
