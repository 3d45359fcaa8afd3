/*
 * Exposes the done button and state list of the state list popup as public final fields, with
 * static factories that inflate the layout or bind an inflated root. The factories pass the layout
 * id to ViewDataBinding, which creates the concrete binding. That binding supplies both views to
 * the protected constructor. The class declares no data variables, so the list's contents and the
 * button's behaviour are set through the fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the state_list_popup layout.
 */
public abstract class StateListPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button doneButton;

  @NonNull
  public final ListView stateListView;

  /**
   * Takes the button and the list in the order the concrete binding supplies them.
   */
  protected StateListPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button doneButton,
      ListView stateListView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doneButton = doneButton;
    this.stateListView = stateListView;
  }

  @NonNull
  public static StateListPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with false, root is used only
    // for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StateListPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StateListPopupBinding>inflateInternal(inflater, R.layout.state_list_popup, root, attachToRoot, component);
  }

  @NonNull
  public static StateListPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StateListPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so no layout parameters are applied.
    return ViewDataBinding.<StateListPopupBinding>inflateInternal(inflater, R.layout.state_list_popup, null, false, component);
  }

  /**
   * view must be the root of an inflated state_list_popup layout.
   */
  public static StateListPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StateListPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding registered for this layout id and casts it to this type.
    return (StateListPopupBinding)bind(component, view, R.layout.state_list_popup);
  }
}
