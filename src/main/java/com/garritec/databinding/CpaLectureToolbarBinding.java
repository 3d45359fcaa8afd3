/*
 * Exposes the views of the cpa_lecture_toolbar layout, covering page navigation, a page input with
 * a total, search with match-case and result stepping, and a settings control. It also keeps three
 * bindable values: an HTML-availability flag and two observable page-number strings. Compared with
 * CpaEbookToolbarBinding, it has no completion views and carries page values instead of a view
 * model. The factories inflate the layout or wrap an already inflated view. The constructor fixes
 * every view reference, while the bindable values are changed through abstract setters and read
 * through plain getters.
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
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * The ViewDataBinding base holds the root and component, and this class adds the named toolbar
 * views.
 */
public abstract class CpaLectureToolbarBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView currentSearchResult;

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

  /**
   * The page input is a separate widget from the bound page-number values, so text typed here does
   * not change mCurrentPageNumber through this class.
   */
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
   * A boxed Boolean that starts null, so callers must handle null as well as true and false.
   */
  @Bindable
  protected Boolean mIsHtmlAvailable;

  /**
   * ObservableField lets the page text change without calling the setter again: a binding that
   * observes the field can refresh when set() is called on the same instance. Replacing the
   * instance needs the setter.
   */
  @Bindable
  protected ObservableField<String> mCurrentPageNumber;

  /**
   * Page values are strings, for example "12" and "340", so any arithmetic on them requires
   * parsing, and non-numeric text is possible.
   */
  @Bindable
  protected ObservableField<String> mTotalPageNumber;

  /**
   * After the three bookkeeping arguments, fifteen views follow in field order; several share the
   * CustomTextView type, so an order mistake compiles silently.
   */
  protected CpaLectureToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView currentSearchResult, CheckBox searchMatchCaseCheckBox,
      LinearLayout searchResultsLayout, CustomTextView toolbarGoToNextPage,
      CustomTextView toolbarGoToNextSearch, CustomTextView toolbarGoToPreviousPage,
      CustomTextView toolbarGoToPreviousSearch, RelativeLayout toolbarLeft, LinearLayout toolbarPage,
      CustomTextView toolbarPageDivider, CustomEditText toolbarPageInput,
      CustomTextView toolbarPageTotal, LinearLayout toolbarRight, SearchView toolbarSearch,
      CustomTextView toolbarSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentSearchResult = currentSearchResult;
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

  public abstract void setIsHtmlAvailable(@Nullable Boolean isHtmlAvailable);

  /**
   * The method accepts null, and it also accepts a field whose get() returns null; both cases have
   * to be handled wherever the value is shown.
   */
  public abstract void setCurrentPageNumber(@Nullable ObservableField<String> currentPageNumber);

  public abstract void setTotalPageNumber(@Nullable ObservableField<String> totalPageNumber);

  @Nullable
  public Boolean getIsHtmlAvailable() {
    return mIsHtmlAvailable;
  }

  @Nullable
  public ObservableField<String> getCurrentPageNumber() {
    return mCurrentPageNumber;
  }

  @Nullable
  public ObservableField<String> getTotalPageNumber() {
    return mTotalPageNumber;
  }

  @NonNull
  public static CpaLectureToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, and attachToRoot decides whether the view joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cpa_lecture_toolbar, root, attachToRoot, component)
   */
  @Deprecated
  @NonNull
  public static CpaLectureToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates cpa_lecture_toolbar and returns the binding created for that layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.cpa_lecture_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static CpaLectureToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is not attached and its root layout parameters are not
    // resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.cpa_lecture_toolbar, null, false, component)
   */
  @Deprecated
  @NonNull
  public static CpaLectureToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CpaLectureToolbarBinding>inflateInternal(inflater, R.layout.cpa_lecture_toolbar, null, false, component);
  }

  public static CpaLectureToolbarBinding bind(@NonNull View view) {
    // Wraps a view already inflated from cpa_lecture_toolbar, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static CpaLectureToolbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding type, and the cast narrows the base method's general return
    // type.
    return (CpaLectureToolbarBinding)bind(component, view, R.layout.cpa_lecture_toolbar);
  }
}
