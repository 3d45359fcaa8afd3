/*
 * Keeps typed references to the three views of the adapter_tbs_video_detail_child_item layout,
 * plus one bindable title string. The static inflate and bind factories are the only way to obtain
 * an instance. A caller gets an instance from one of them and then passes data through setTitle,
 * which a concrete subclass must implement. getTitle only reads back the stored field and does not
 * look at the views.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

@SuppressWarnings("unchecked")
public abstract class AdapterTbsVideoDetailChildItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout childLayout;

  @NonNull
  public final CustomTextView childTitle;

  @NonNull
  public final CustomTextView lecturePlayingIndicator;

  /**
   * Holds the last value given to setTitle and is what getTitle returns; it stays null until a
   * title is set.
   */
  @Bindable
  protected String mTitle;

  protected AdapterTbsVideoDetailChildItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout childLayout, CustomTextView childTitle,
      CustomTextView lecturePlayingIndicator) {
    // The superclass keeps the root view and the binding component. The view fields are final and
    // assigned only here, so they cannot change for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.childLayout = childLayout;
    this.childTitle = childTitle;
    this.lecturePlayingIndicator = lecturePlayingIndicator;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static AdapterTbsVideoDetailChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one has been
    // installed. For example, inflate(inflater, parent, false) in a list adapter returns a view
    // that is not attached, whose layout parameters come from parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTbsVideoDetailChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which resource is inflated, so this binding type always pairs with this
    // layout.
    return ViewDataBinding.<AdapterTbsVideoDetailChildItemBinding>inflateInternal(inflater, R.layout.adapter_tbs_video_detail_child_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTbsVideoDetailChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTbsVideoDetailChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout parameters declared on the layout's root have nothing to
    // apply to until the view is added to a parent.
    return ViewDataBinding.<AdapterTbsVideoDetailChildItemBinding>inflateInternal(inflater, R.layout.adapter_tbs_video_detail_child_item, null, false, component);
  }

  @NonNull
  public static AdapterTbsVideoDetailChildItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTbsVideoDetailChildItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the shared bind call resolves the binding
    // from the layout id. The cast narrows the general result to this type.
    return (AdapterTbsVideoDetailChildItemBinding)bind(component, view, R.layout.adapter_tbs_video_detail_child_item);
  }
}
