/*
 * Exposes the delete and moveTo views of the notebook_more_options layout as public final fields,
 * set once by the subclass constructor from the views it found. Static inflate methods create the
 * tree from the layout resource, and bind methods wrap a tree already inflated. The short
 * overloads fill in the default DataBindingComponent and defer to the longer ones.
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
 * Holds the views of the notebook_more_options layout.
 */
public abstract class NotebookMoreOptionsBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers can attach listeners or change visibility but need a cast
   * for anything more specific.
   */
  @NonNull
  public final android.view.View delete;

  @NonNull
  public final android.view.View moveTo;

  /**
   * Subclasses must pass the two views in the order delete, then moveTo, since both parameters
   * share one type and a swap would compile.
   */
  protected NotebookMoreOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View delete,
      android.view.View moveTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
    this.moveTo = moveTo;
  }

  @NonNull
  public static NotebookMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotebookMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params, and attachToRoot decides whether the new tree is also added
    // to it.
    return ViewDataBinding.<NotebookMoreOptionsBinding>inflateInternal(inflater, R.layout.notebook_more_options, root, attachToRoot, component);
  }

  @NonNull
  public static NotebookMoreOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotebookMoreOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the returned tree is unattached, and the caller must add it to a container.
    return ViewDataBinding.<NotebookMoreOptionsBinding>inflateInternal(inflater, R.layout.notebook_more_options, null, false, component);
  }

  /**
   * view must be the root of an inflated notebook_more_options layout.
   */
  public static NotebookMoreOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotebookMoreOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here identifies which layout the given view tree must have been
    // inflated from.
    return (NotebookMoreOptionsBinding)bind(component, view, R.layout.notebook_more_options);
  }
}
