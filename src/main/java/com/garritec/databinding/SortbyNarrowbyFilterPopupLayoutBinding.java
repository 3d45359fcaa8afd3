/*
 * Declares the view references of the sort-by and narrow-by filter popup as public final fields,
 * and offers static factories that inflate that layout or bind an already-inflated root. Each
 * factory hands the layout id to ViewDataBinding, which creates the concrete subclass. That
 * subclass finds each view by its id and passes them all to the protected constructor in one fixed
 * order. Code using the popup reads the fields to reach the headers, filter texts, done and clear
 * actions, and the item list. The class declares no data variables, so any text, listener or
 * adapter is set through these fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the sortby_narrowby_filter_popup_layout layout.
 */
public abstract class SortbyNarrowbyFilterPopupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView clearFilterTv;

  @NonNull
  public final CustomTextView clientNeedsText;

  @NonNull
  public final CustomTextView clientNeedsTextHeader;

  @NonNull
  public final LinearLayout filterItemLayout;

  @NonNull
  public final CustomTextView passageTypesText;

  @NonNull
  public final CustomTextView passageTypesTextHeader;

  @NonNull
  public final CustomTextView skillsText;

  @NonNull
  public final CustomTextView skillsTextHeader;

  @NonNull
  public final LinearLayout sortByHeaderLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final android.view.View sortByNarrowByPopupView;

  @NonNull
  public final CustomTextView subjectText;

  @NonNull
  public final CustomTextView subjectTextHeader;

  @NonNull
  public final CustomTextView systemText;

  @NonNull
  public final CustomTextView systemTextHeader;

  /**
   * Declared with the fully qualified type, which is the same CustomTextView class as the imported
   * one used above.
   */
  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView divisionTV;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView subDivisionTV;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView questionModeHeader;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView filterBack;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView doneFilterTv;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView filterHeaderTv;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView sortByHeaderTv;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView narrowByHeaderTv;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView skillsTv;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView passageTypesTv;

  @NonNull
  public final com.garritec.customcontrol.customviews.CustomTextView itemHeader;

  /**
   * The popup's only list; nothing in this class sets its adapter.
   */
  @NonNull
  public final android.widget.ListView filterItemList;

  /**
   * Parameters arrive in the order the subclass fills them from its slot array, slots 1 to 26.
   * Changing this order means changing the subclass's casts too.
   */
  protected SortbyNarrowbyFilterPopupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView clearFilterTv,
      CustomTextView clientNeedsText,
      CustomTextView clientNeedsTextHeader,
      LinearLayout filterItemLayout,
      CustomTextView passageTypesText,
      CustomTextView passageTypesTextHeader,
      CustomTextView skillsText,
      CustomTextView skillsTextHeader,
      LinearLayout sortByHeaderLayout,
      android.view.View sortByNarrowByPopupView,
      CustomTextView subjectText,
      CustomTextView subjectTextHeader,
      CustomTextView systemText,
      CustomTextView systemTextHeader,
      com.garritec.customcontrol.customviews.CustomTextView divisionTV,
      com.garritec.customcontrol.customviews.CustomTextView subDivisionTV,
      com.garritec.customcontrol.customviews.CustomTextView questionModeHeader,
      com.garritec.customcontrol.customviews.CustomTextView filterBack,
      com.garritec.customcontrol.customviews.CustomTextView doneFilterTv,
      com.garritec.customcontrol.customviews.CustomTextView filterHeaderTv,
      com.garritec.customcontrol.customviews.CustomTextView sortByHeaderTv,
      com.garritec.customcontrol.customviews.CustomTextView narrowByHeaderTv,
      com.garritec.customcontrol.customviews.CustomTextView skillsTv,
      com.garritec.customcontrol.customviews.CustomTextView passageTypesTv,
      com.garritec.customcontrol.customviews.CustomTextView itemHeader,
      android.widget.ListView filterItemList) {
    // The subclass passes 0 as the field count, since nothing in the popup is observed.
    super(_bindingComponent, _root, _localFieldCount);
    // The assignment order differs from the parameter order, but each field gets the parameter of
    // its own name, so the order has no effect.
    this.divisionTV = divisionTV;
    this.subDivisionTV = subDivisionTV;
    this.questionModeHeader = questionModeHeader;
    this.filterBack = filterBack;
    this.doneFilterTv = doneFilterTv;
    this.filterHeaderTv = filterHeaderTv;
    this.sortByHeaderTv = sortByHeaderTv;
    this.narrowByHeaderTv = narrowByHeaderTv;
    this.skillsTv = skillsTv;
    this.passageTypesTv = passageTypesTv;
    this.itemHeader = itemHeader;
    this.filterItemList = filterItemList;
    this.clearFilterTv = clearFilterTv;
    this.clientNeedsText = clientNeedsText;
    this.clientNeedsTextHeader = clientNeedsTextHeader;
    this.filterItemLayout = filterItemLayout;
    this.passageTypesText = passageTypesText;
    this.passageTypesTextHeader = passageTypesTextHeader;
    this.skillsText = skillsText;
    this.skillsTextHeader = skillsTextHeader;
    this.sortByHeaderLayout = sortByHeaderLayout;
    this.sortByNarrowByPopupView = sortByNarrowByPopupView;
    this.subjectText = subjectText;
    this.subjectTextHeader = subjectTextHeader;
    this.systemText = systemText;
    this.systemTextHeader = systemTextHeader;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated tree is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static SortbyNarrowbyFilterPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SortbyNarrowbyFilterPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding created for it, typed as
    // this class.
    return ViewDataBinding.<SortbyNarrowbyFilterPopupLayoutBinding>inflateInternal(inflater, R.layout.sortby_narrowby_filter_popup_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SortbyNarrowbyFilterPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters until it is added
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SortbyNarrowbyFilterPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, the same as inflating with no root.
    return ViewDataBinding.<SortbyNarrowbyFilterPopupLayoutBinding>inflateInternal(inflater, R.layout.sortby_narrowby_filter_popup_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated sortby_narrowby_filter_popup_layout layout.
   */
  public static SortbyNarrowbyFilterPopupLayoutBinding bind(@NonNull View view) {
    // Binds using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SortbyNarrowbyFilterPopupLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id and casts it; the cast relies on the view being the
    // root of that layout.
    return (SortbyNarrowbyFilterPopupLayoutBinding)bind(component, view, R.layout.sortby_narrowby_filter_popup_layout);
  }
}
