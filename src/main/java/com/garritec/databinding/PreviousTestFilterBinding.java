/*
 * Declares the view holder for the previous_test_filter layout: thirty-three public final view
 * references, set once by the protected constructor from a generated subclass, plus static
 * factories. The inflate overloads inflate the layout through ViewDataBinding.inflateInternal with
 * R.layout.previous_test_filter. The bind overloads attach to a view tree that was already
 * inflated from that layout. Overloads that take no component use DataBindingUtil's default
 * component. The class declares no variable setters and only exposes views for callers to
 * configure.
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
import android.widget.ListView;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the previous_test_filter layout.
 */
public abstract class PreviousTestFilterBinding extends ViewDataBinding {
  /**
   * Each field is final and assigned only in the constructor, so the references stay fixed for the
   * binding's lifetime. Their types match the casts the subclass applies to its slot array.
   */
  @NonNull
  public final CustomTextView clearFilterTv;

  @NonNull
  public final CustomTextView clientNeedsText;

  @NonNull
  public final CustomTextView clientNeedsTextHeader;

  @NonNull
  public final CustomTextView divisionTV;

  @NonNull
  public final CustomTextView doneFilterTv;

  /**
   * Typed only as View, so callers get no subclass-specific methods without a cast.
   */
  @NonNull
  public final android.view.View filterBack;

  @NonNull
  public final LinearLayout filterItemLayout;

  /**
   * A ListView whose rows come from whatever adapter a caller sets; this binding sets none.
   */
  @NonNull
  public final ListView filterItemList;

  @NonNull
  public final CustomTextView itemHeader;

  @NonNull
  public final CustomTextView narrowByHeader;

  @NonNull
  public final LinearLayout narrowByHeaderLayout;

  @NonNull
  public final CustomTextView passageTypesText;

  @NonNull
  public final CustomTextView passageTypesTextHeader;

  @NonNull
  public final CustomTextView passageTypesTv;

  @NonNull
  public final LinearLayout previousTestFilterParent;

  @NonNull
  public final CustomTextView quesionModeText;

  @NonNull
  public final CustomTextView questionModeHeader;

  @NonNull
  public final CustomTextView questionSourceHeader;

  /**
   * Declared as ViewGroup rather than a concrete layout type, so only ViewGroup methods are
   * available without a cast.
   */
  @NonNull
  public final android.view.ViewGroup questionSourceHeaderLayout;

  @NonNull
  public final CustomTextView questionTypeHeader;

  @NonNull
  public final CustomTextView questionTypeText;

  @NonNull
  public final CustomTextView skillsText;

  @NonNull
  public final CustomTextView skillsTextHeader;

  @NonNull
  public final CustomTextView skillsTv;

  @NonNull
  public final LinearLayout sortByBody;

  @NonNull
  public final CustomTextView sortByHeader;

  @NonNull
  public final LinearLayout sortByHeaderLayout;

  @NonNull
  public final CustomTextView subDivisionTV;

  @NonNull
  public final CustomTextView subjectText;

  @NonNull
  public final CustomTextView subjectTextHeader;

  @NonNull
  public final CustomTextView systemText;

  @NonNull
  public final CustomTextView systemTextHeader;

  /**
   * Also typed as a plain View.
   */
  @NonNull
  public final android.view.View topGreyBar;

  /**
   * The parameter order must match the subclass's slot casts one for one. Swapping two parameters
   * of the same type would silently wire views to the wrong fields.
   */
  protected PreviousTestFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView clearFilterTv,
      CustomTextView clientNeedsText,
      CustomTextView clientNeedsTextHeader,
      CustomTextView divisionTV,
      CustomTextView doneFilterTv,
      android.view.View filterBack,
      LinearLayout filterItemLayout,
      ListView filterItemList,
      CustomTextView itemHeader,
      CustomTextView narrowByHeader,
      LinearLayout narrowByHeaderLayout,
      CustomTextView passageTypesText,
      CustomTextView passageTypesTextHeader,
      CustomTextView passageTypesTv,
      LinearLayout previousTestFilterParent,
      CustomTextView quesionModeText,
      CustomTextView questionModeHeader,
      CustomTextView questionSourceHeader,
      android.view.ViewGroup questionSourceHeaderLayout,
      CustomTextView questionTypeHeader,
      CustomTextView questionTypeText,
      CustomTextView skillsText,
      CustomTextView skillsTextHeader,
      CustomTextView skillsTv,
      LinearLayout sortByBody,
      CustomTextView sortByHeader,
      LinearLayout sortByHeaderLayout,
      CustomTextView subDivisionTV,
      CustomTextView subjectText,
      CustomTextView subjectTextHeader,
      CustomTextView systemText,
      CustomTextView systemTextHeader,
      android.view.View topGreyBar) {
    // _localFieldCount sets the size of the base class's table of observed fields; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clearFilterTv = clearFilterTv;
    this.clientNeedsText = clientNeedsText;
    this.clientNeedsTextHeader = clientNeedsTextHeader;
    this.divisionTV = divisionTV;
    this.doneFilterTv = doneFilterTv;
    this.filterBack = filterBack;
    this.filterItemLayout = filterItemLayout;
    this.filterItemList = filterItemList;
    this.itemHeader = itemHeader;
    this.narrowByHeader = narrowByHeader;
    this.narrowByHeaderLayout = narrowByHeaderLayout;
    this.passageTypesText = passageTypesText;
    this.passageTypesTextHeader = passageTypesTextHeader;
    this.passageTypesTv = passageTypesTv;
    this.previousTestFilterParent = previousTestFilterParent;
    this.quesionModeText = quesionModeText;
    this.questionModeHeader = questionModeHeader;
    this.questionSourceHeader = questionSourceHeader;
    this.questionSourceHeaderLayout = questionSourceHeaderLayout;
    this.questionTypeHeader = questionTypeHeader;
    this.questionTypeText = questionTypeText;
    this.skillsText = skillsText;
    this.skillsTextHeader = skillsTextHeader;
    this.skillsTv = skillsTv;
    this.sortByBody = sortByBody;
    this.sortByHeader = sortByHeader;
    this.sortByHeaderLayout = sortByHeaderLayout;
    this.subDivisionTV = subDivisionTV;
    this.subjectText = subjectText;
    this.subjectTextHeader = subjectTextHeader;
    this.systemText = systemText;
    this.systemTextHeader = systemTextHeader;
    this.topGreyBar = topGreyBar;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static PreviousTestFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviousTestFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding class registered for its layout
    // id.
    return ViewDataBinding.<PreviousTestFilterBinding>inflateInternal(inflater, R.layout.previous_test_filter, root, attachToRoot, component);
  }

  @NonNull
  public static PreviousTestFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout is inflated unattached and without layout parameters from
    // a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PreviousTestFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PreviousTestFilterBinding>inflateInternal(inflater, R.layout.previous_test_filter, null, false, component);
  }

  /**
   * view must be the root of an inflated previous_test_filter layout.
   */
  public static PreviousTestFilterBinding bind(@NonNull View view) {
    // Uses the default component set in DataBindingUtil, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PreviousTestFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding class from the layout id, and the result is cast to this
    // type.
    return (PreviousTestFilterBinding)bind(component, view, R.layout.previous_test_filter);
  }
}
