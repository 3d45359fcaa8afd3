/*
 * Declares the view fields and bindable variables for the detailed chapter row, plus the static
 * factories that inflate or attach the select_chapter_item_detailed layout. The row carries two
 * lecture RecyclerViews, a smart-path icon with status text, and a divider. The implementation
 * supplies the setters, and each getter returns its protected field as last set. The inflate and
 * bind overloads without a component use DataBindingUtil's default component and delegate to the
 * overloads that take one.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.bean.LectureSuperDivisionKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the select_chapter_item_detailed layout and its variables.
 */
public abstract class SelectChapterItemDetailedBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View chapterStatusView;

  @NonNull
  public final LinearLayout clChapterDetailsLayout;

  @NonNull
  public final android.view.View dividerLine;

  /**
   * Filled from the view whose id is lecture_list_recycler_View.
   */
  @NonNull
  public final RecyclerView lectureListRecyclerView;

  @NonNull
  public final ImageView smartPathIcon;

  @NonNull
  public final CustomTextView smartPathStatus;

  @NonNull
  public final RecyclerView splitLectureListRecyclerView;

  /**
   * Typed as Object and kept separate from mChapterTitleString; the implementation shows only the
   * string form.
   */
  @Bindable
  protected Object mChapterTitle;

  @Bindable
  protected String mChapterTitleString;

  @Bindable
  protected LectureSuperDivisionKotlin mLectureSuperDivision;

  /**
   * A primitive, so it reads 0 until setResId runs and can never hold null.
   */
  @Bindable
  protected int mResId;

  /**
   * The implementation passes the views in this order, each cast from its mapped slot, so the
   * order must match the parameter list.
   */
  protected SelectChapterItemDetailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View chapterStatusView,
      LinearLayout clChapterDetailsLayout,
      android.view.View dividerLine,
      RecyclerView lectureListRecyclerView,
      ImageView smartPathIcon,
      CustomTextView smartPathStatus,
      RecyclerView splitLectureListRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterStatusView = chapterStatusView;
    this.clChapterDetailsLayout = clChapterDetailsLayout;
    this.dividerLine = dividerLine;
    this.lectureListRecyclerView = lectureListRecyclerView;
    this.smartPathIcon = smartPathIcon;
    this.smartPathStatus = smartPathStatus;
    this.splitLectureListRecyclerView = splitLectureListRecyclerView;
  }

  public abstract void setChapterTitle(@Nullable Object chapterTitle);

  @Nullable
  public Object getChapterTitle() {
    return mChapterTitle;
  }

  public abstract void setChapterTitleString(@Nullable String chapterTitleString);

  @Nullable
  public String getChapterTitleString() {
    return mChapterTitleString;
  }

  public abstract void setLectureSuperDivision(@Nullable LectureSuperDivisionKotlin lectureSuperDivision);

  @Nullable
  public LectureSuperDivisionKotlin getLectureSuperDivision() {
    return mLectureSuperDivision;
  }

  public abstract void setResId(int resId);

  public int getResId() {
    return mResId;
  }

  @NonNull
  public static SelectChapterItemDetailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectChapterItemDetailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding, attaching it to root only when attachToRoot is
    // true.
    return ViewDataBinding.<SelectChapterItemDetailedBinding>inflateInternal(inflater, R.layout.select_chapter_item_detailed, root, attachToRoot, component);
  }

  @NonNull
  public static SelectChapterItemDetailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectChapterItemDetailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the caller must add the returned root to a hierarchy
    // itself.
    return ViewDataBinding.<SelectChapterItemDetailedBinding>inflateInternal(inflater, R.layout.select_chapter_item_detailed, null, false, component);
  }

  /**
   * view must be the root of an inflated select_chapter_item_detailed layout.
   */
  public static SelectChapterItemDetailedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectChapterItemDetailedBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view by its layout id and casts it to this type.
    return (SelectChapterItemDetailedBinding)bind(component, view, R.layout.select_chapter_item_detailed);
  }
}
