/*
 * Holds typed references to the views of the cpa_ebook_toolbar layout, covering page navigation,
 * search, settings and mark-as-complete controls, plus one bindable view model. Static inflate
 * methods create the view tree and its binding together, and the bind methods attach a binding to
 * a view already inflated from that layout. Every view field is final and set once by the
 * constructor. The view model is the only mutable state: a concrete subclass implements its
 * abstract setter, and the getter reads it back, returning null until a model is assigned.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.EBookViewModelKotlin;

/**
 * Abstract, so callers get instances only through the static factories or a subclass; the
 * ViewDataBinding base keeps the root view and the binding component.
 */
public abstract class CpaEbookToolbarBinding extends ViewDataBinding {
  /**
   * Each view field is non-null and final, and the constructor fills it exactly once. Removing one
   * of these views from the layout therefore means removing both its field and its constructor
   * parameter.
   */
  @NonNull
  public final CustomTextView checkMarkIcon;

  @NonNull
  public final CustomTextView currentSearchResult;

  @NonNull
  public final LinearLayout markAsComplete;

  @NonNull
  public final CustomTextView markAsCompleteText;

  @NonNull
  public final CheckBox searchMatchCaseCheckBox;

  @NonNull
  public final LinearLayout searchResultsLayout;

  @NonNull
  public final CustomTextView toolbarGoToNextPage;

  @NonNull
  public final CustomTextView toolbarGoToNextSearch;

  @NonNull
  public final CustomTextView toolbarGoToPreviousPage;

  @NonNull
  public final CustomTextView toolbarGoToPreviousSearch;

  @NonNull
  public final RelativeLayout toolbarLeft;

  @NonNull
  public final LinearLayout toolbarPage;

  @NonNull
  public final CustomTextView toolbarPageDivider;

  @NonNull
  public final CustomEditText toolbarPageInput;

  @NonNull
  public final CustomTextView toolbarPageTotal;

  @NonNull
  public final LinearLayout toolbarRight;

  @NonNull
  public final SearchView toolbarSearch;

  @NonNull
  public final CustomTextView toolbarSetting;

  /**
   * Marked bindable so that property-change notifications can refer to it. It starts as null and
   * is the only data this binding carries.
   */
  @Bindable
  protected EBookViewModelKotlin mViewmodel;

  /**
   * After the component, the root view and the count of observable local fields the base class
   * tracks, the parameters list one view per field in field order. Swapping two parameters of the
   * same type, such as two CustomTextView arguments, still compiles but wires the wrong view to
   * the field.
   */
  protected CpaEbookToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView checkMarkIcon, CustomTextView currentSearchResult, LinearLayout markAsComplete,
      CustomTextView markAsCompleteText, CheckBox searchMatchCaseCheckBox,
      LinearLayout searchResultsLayout, CustomTextView toolbarGoToNextPage,
      CustomTextView toolbarGoToNextSearch, CustomTextView toolbarGoToPreviousPage,
      CustomTextView toolbarGoToPreviousSearch, RelativeLayout toolbarLeft, LinearLayout toolbarPage,
      CustomTextView toolbarPageDivider, CustomEditText toolbarPageInput,
      CustomTextView toolbarPageTotal, LinearLayout toolbarRight, SearchView toolbarSearch,
      CustomTextView toolbarSetting) {
    // The base class receives only the bookkeeping arguments, and each view reference is stored
    // separately below.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkMarkIcon = checkMarkIcon;
    this.currentSearchResult = currentSearchResult;
    this.markAsComplete = markAsComplete;
    this.markAsCompleteText = markAsCompleteText;
    this.searchMatchCaseCheckBox = searchMatchCaseCheckBox;
    this.searchResultsLayout = searchResultsLayout;
    this.toolbarGoToNextPage = toolbarGoToNextPage;
    this.toolbarGoToNextSearch = toolbarGoToNextSearch;
    this.toolbarGoToPreviousPage = toolbarGoToPreviousPage;
    this.toolbarGoToPreviousSearch = toolbarGoToPreviousSearch;
    this.toolbarLeft = toolbarLeft;
    this.toolbarPage = toolbarPage;
    this.toolbarPageDivider = toolbarPageDivider;
    this.toolbarPageInput = toolbarPageInput;
    this.toolbarPageTotal = toolbarPageTotal;
    this.toolbarRight = toolbarRight;
    this.toolbarSearch = toolbarSearch;
    this.toolbarSetting = toolbarSetting;
  }

  /**
   * The method has no body here, so a concrete subclass decides how the new model reaches the
   * views. Null is an accepted argument.
   */
  public abstract void setViewmodel(@Nullable EBookViewModelKotlin viewmodel);

  @Nullable
  public EBookViewModelKotlin getViewmodel() {
    // Reads the field directly and starts no binding work, so it returns the last stored model
    // even while the views are waiting to refresh.
    return mViewmodel;
  }

  @NonNull
  public static CpaEbookToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default binding component, so callers that never configured one still
    // get a binding. When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cpa_ebook_toolbar, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static CpaEbookToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates cpa_ebook_toolbar and returns its binding, with the result type
    // inferred from this method's return type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.cpa_ebook_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static CpaEbookToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout parameters on the layout's root element are not
    // resolved against a container and the view is not attached. The caller must add
    // binding.getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cpa_ebook_toolbar, null, false, component)
   */
  @Deprecated
  @NonNull
  public static CpaEbookToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The explicit type argument sets the binding type that the generic call returns.
    return ViewDataBinding.<CpaEbookToolbarBinding>inflateInternal(inflater, R.layout.cpa_ebook_toolbar, null, false, component);
  }

  public static CpaEbookToolbarBinding bind(@NonNull View view) {
    // For a view already inflated from cpa_ebook_toolbar, for example one included inside a larger
    // layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CpaEbookToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view, and the cast is needed
    // because the base method returns the general binding type.
    return (CpaEbookToolbarBinding)bind(component, view, R.layout.cpa_ebook_toolbar);
  }
}
