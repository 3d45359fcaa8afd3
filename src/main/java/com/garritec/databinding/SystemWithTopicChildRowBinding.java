/*
 * Abstract binding for the system_with_topic_child_row layout. It holds one bindable variable, a
 * DivisionSelectionCount. The concrete class implements the setter: it stores the value, marks the
 * binding dirty and requests a rebind. The getter returns the last value set, or null before any
 * call. The inflate and bind factories add DataBindingUtil's default component where none is
 * given. They then delegate with this layout's id, which selects the concrete class.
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
import com.garritec.R;
import com.garritec.bean.DivisionSelectionCount;

/**
 * Holds the views of the system_with_topic_child_row layout and its variables.
 */
public abstract class SystemWithTopicChildRowBinding extends ViewDataBinding {
  @Bindable
  protected DivisionSelectionCount mDivisionSelectionCount;

  protected SystemWithTopicChildRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount says how many observable fields the subclass tracks; the child row passes
    // 1.
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must also flag the change and request a rebind, or the row keeps showing the
   * old item.
   */
  public abstract void setDivisionSelectionCount(@Nullable DivisionSelectionCount divisionSelectionCount);

  @Nullable
  public DivisionSelectionCount getDivisionSelectionCount() {
    // Returns the same reference that was set, or null if nothing has been set yet.
    return mDivisionSelectionCount;
  }

  @NonNull
  public static SystemWithTopicChildRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemWithTopicChildRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding class to build. With attachToRoot false,
    // root only provides layout params.
    return ViewDataBinding.<SystemWithTopicChildRowBinding>inflateInternal(inflater, R.layout.system_with_topic_child_row, root, attachToRoot, component);
  }

  @NonNull
  public static SystemWithTopicChildRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SystemWithTopicChildRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent view, so the new view gets no parent layout params.
    return ViewDataBinding.<SystemWithTopicChildRowBinding>inflateInternal(inflater, R.layout.system_with_topic_child_row, null, false, component);
  }

  /**
   * view must be the root of an inflated system_with_topic_child_row layout.
   */
  public static SystemWithTopicChildRowBinding bind(@NonNull View view) {
    // Uses the default component; view must already be this layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SystemWithTopicChildRowBinding bind(@NonNull View view, @Nullable Object component) {
    // Gives back any binding already stored on the view; the cast needs the view to come from this
    // layout.
    return (SystemWithTopicChildRowBinding)bind(component, view, R.layout.system_with_topic_child_row);
  }
}
