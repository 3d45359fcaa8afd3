/*
 * Declares the typed handle for the subject_system_performance_list_view layout. It holds final
 * references to the heading texts, the division header, the tray text and the performance bar
 * views, plus one bindable click listener whose setter a subclass supplies. The static inflate and
 * bind methods create or attach an instance through ViewDataBinding, so callers reach these views
 * through fields instead of looking them up by id.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class SubjectSystemPerformanceListViewBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView correctHeadingTv;

  @NonNull
  public final CustomTextView divTrayUpDownText;

  @NonNull
  public final LinearLayout divisionHeader;

  @NonNull
  public final CustomTextView divisionHeadingTv;

  @NonNull
  public final CustomTextView incorrectHeadingTv;

  @NonNull
  public final CustomTextView omittedHeadingTv;

  @NonNull
  public final CustomTextView percentileHeadingTv;

  @NonNull
  public final ImageView performanceBarImg;

  @NonNull
  public final LinearLayout performanceBarLayout;

  /**
   * Returned by getHeaderOnClickListener; this class never writes it, so only a subclass can
   * change it, and it may be null.
   */
  @Bindable
  protected OnClickListener mHeaderOnClickListener;

  /**
   * The view arguments are stored as given, without null checks, and _localFieldCount is passed on
   * to ViewDataBinding as the number of observed fields.
   */
  protected SubjectSystemPerformanceListViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView correctHeadingTv, CustomTextView divTrayUpDownText,
      LinearLayout divisionHeader, CustomTextView divisionHeadingTv,
      CustomTextView incorrectHeadingTv, CustomTextView omittedHeadingTv,
      CustomTextView percentileHeadingTv, ImageView performanceBarImg,
      LinearLayout performanceBarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.correctHeadingTv = correctHeadingTv;
    this.divTrayUpDownText = divTrayUpDownText;
    this.divisionHeader = divisionHeader;
    this.divisionHeadingTv = divisionHeadingTv;
    this.incorrectHeadingTv = incorrectHeadingTv;
    this.omittedHeadingTv = omittedHeadingTv;
    this.percentileHeadingTv = percentileHeadingTv;
    this.performanceBarImg = performanceBarImg;
    this.performanceBarLayout = performanceBarLayout;
  }

  public abstract void setHeaderOnClickListener(@Nullable OnClickListener headerOnClickListener);

  @Nullable
  public OnClickListener getHeaderOnClickListener() {
    return mHeaderOnClickListener;
  }

  @NonNull
  public static SubjectSystemPerformanceListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent. With attachToRoot false, the new view is
    // not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubjectSystemPerformanceListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.subject_system_performance_list_view with the given component; the
    // result's type is fixed by the generic argument.
    return ViewDataBinding.<SubjectSystemPerformanceListViewBinding>inflateInternal(inflater, R.layout.subject_system_performance_list_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SubjectSystemPerformanceListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container and is
    // never attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SubjectSystemPerformanceListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<SubjectSystemPerformanceListViewBinding>inflateInternal(inflater, R.layout.subject_system_performance_list_view, null, false, bindingComponent);
  }

  public static SubjectSystemPerformanceListViewBinding bind(@NonNull View view) {
    // Default-component form of bind, for a view that already exists.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SubjectSystemPerformanceListViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Attaches to a view already inflated from subject_system_performance_list_view instead of
    // inflating a new one.
    return (SubjectSystemPerformanceListViewBinding)bind(bindingComponent, view, R.layout.subject_system_performance_list_view);
  }
}
