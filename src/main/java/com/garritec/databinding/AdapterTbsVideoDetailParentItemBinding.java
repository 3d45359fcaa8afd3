/*
 * Keeps typed references to the four views of the adapter_tbs_video_detail_parent_item layout and
 * three bindable values: a count, an expanded flag and a title. Instances come only from the
 * static inflate and bind factories, which either inflate the layout or wrap a view that is
 * already inflated. Callers push state through the three setters, which a concrete subclass must
 * implement. Each getter returns only the field that its setter last stored.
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
public abstract class AdapterTbsVideoDetailParentItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView expandCollapseChildView;

  @NonNull
  public final ConstraintLayout mainTitleLayout;

  @NonNull
  public final CustomTextView parentTitle;

  @NonNull
  public final CustomTextView videoCount;

  /**
   * Boxed Integer, so null means no count has been set yet; that is distinct from a count of zero.
   */
  @Bindable
  protected Integer mCount;

  /**
   * Boxed Boolean, so it has three states: null before the first setIsExpanded call, then true or
   * false.
   */
  @Bindable
  protected Boolean mIsExpanded;

  /**
   * Holds the last value passed to setTitle; it is null until then.
   */
  @Bindable
  protected String mTitle;

  protected AdapterTbsVideoDetailParentItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView expandCollapseChildView,
      ConstraintLayout mainTitleLayout, CustomTextView parentTitle, CustomTextView videoCount) {
    // The superclass stores the root and the component. The four view fields are assigned once
    // here and are final after that.
    super(_bindingComponent, _root, _localFieldCount);
    this.expandCollapseChildView = expandCollapseChildView;
    this.mainTitleLayout = mainTitleLayout;
    this.parentTitle = parentTitle;
    this.videoCount = videoCount;
  }

  public abstract void setCount(@Nullable Integer count);

  @Nullable
  public Integer getCount() {
    return mCount;
  }

  public abstract void setIsExpanded(@Nullable Boolean isExpanded);

  @Nullable
  public Boolean getIsExpanded() {
    return mIsExpanded;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static AdapterTbsVideoDetailParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil. The root and attachToRoot
    // arguments behave as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTbsVideoDetailParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_tbs_video_detail_parent_item through the shared helper and returns it typed
    // as this binding.
    return ViewDataBinding.<AdapterTbsVideoDetailParentItemBinding>inflateInternal(inflater, R.layout.adapter_tbs_video_detail_parent_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTbsVideoDetailParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTbsVideoDetailParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached view with no parent layout
    // parameters applied.
    return ViewDataBinding.<AdapterTbsVideoDetailParentItemBinding>inflateInternal(inflater, R.layout.adapter_tbs_video_detail_parent_item, null, false, component);
  }

  @NonNull
  public static AdapterTbsVideoDetailParentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTbsVideoDetailParentItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on the root view of this layout, because the layout id is what selects the
    // binding. The cast narrows the general result.
    return (AdapterTbsVideoDetailParentItemBinding)bind(component, view, R.layout.adapter_tbs_video_detail_parent_item);
  }
}
