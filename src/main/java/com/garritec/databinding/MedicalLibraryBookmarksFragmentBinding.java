/*
 * Holds typed references to the views of the medical_library_bookmarks_fragment layout, plus two
 * observable variables: a selection flag and a selection count. Instances come from the static
 * inflate and bind methods, which pass the layout resource id to the ViewDataBinding machinery;
 * the protected constructor only stores what it is given. The non-deprecated inflate and bind
 * overloads supply DataBindingUtil's default component and delegate to the deprecated overloads
 * that take an explicit component. Every path therefore ends in inflateInternal or
 * ViewDataBinding.bind.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class MedicalLibraryBookmarksFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionButtonsContainer;

  @NonNull
  public final CustomTextView bookmarkCount;

  @NonNull
  public final CustomTextView bookmarkHeading;

  @NonNull
  public final ConstraintLayout bookmarkLayout;

  @NonNull
  public final RelativeLayout bookmarkListContainer;

  @NonNull
  public final RecyclerView bookmarkListRecyclerview;

  /**
   * Holds a SearchRecentLayoutBinding rather than a view, so the included layout's own views are
   * reached through that object's fields.
   */
  @NonNull
  public final SearchRecentLayoutBinding bookmarkSearchRecentLayout;

  @NonNull
  public final SearchResultsLayoutBinding bookmarkSearchResultsView;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final AppCompatButton buttonRemove;

  @NonNull
  public final CustomTextView closeButton;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View dividerLine1;

  @NonNull
  public final CustomTextView editIcon;

  @NonNull
  public final CustomTextView noBookmarksMessage;

  @NonNull
  public final CustomTextView noBookmarksTitle;

  @NonNull
  public final LinearLayout noBookmarksView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout searchViewLayout;

  /**
   * Null until a subclass setter stores a value; getIsSelected returns this field directly, so
   * callers must handle null.
   */
  @Bindable
  protected ObservableBoolean mIsSelected;

  /**
   * Same contract as mIsSelected: null until set, and returned unchanged by
   * getBookmarkSelectionCount.
   */
  @Bindable
  protected ObservableInt mBookmarkSelectionCount;

  /**
   * Only assigns the views handed in by the subclass; the parameter order is what the subclass
   * must match, and _localFieldCount is passed unchanged to ViewDataBinding.
   */
  protected MedicalLibraryBookmarksFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout actionButtonsContainer, CustomTextView bookmarkCount,
      CustomTextView bookmarkHeading, ConstraintLayout bookmarkLayout,
      RelativeLayout bookmarkListContainer, RecyclerView bookmarkListRecyclerview,
      SearchRecentLayoutBinding bookmarkSearchRecentLayout,
      SearchResultsLayoutBinding bookmarkSearchResultsView, Button buttonCancel,
      AppCompatButton buttonRemove, CustomTextView closeButton, View dividerLine, View dividerLine1,
      CustomTextView editIcon, CustomTextView noBookmarksMessage, CustomTextView noBookmarksTitle,
      LinearLayout noBookmarksView, SearchView searchView, LinearLayout searchViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonsContainer = actionButtonsContainer;
    this.bookmarkCount = bookmarkCount;
    this.bookmarkHeading = bookmarkHeading;
    this.bookmarkLayout = bookmarkLayout;
    this.bookmarkListContainer = bookmarkListContainer;
    this.bookmarkListRecyclerview = bookmarkListRecyclerview;
    this.bookmarkSearchRecentLayout = bookmarkSearchRecentLayout;
    this.bookmarkSearchResultsView = bookmarkSearchResultsView;
    this.buttonCancel = buttonCancel;
    this.buttonRemove = buttonRemove;
    this.closeButton = closeButton;
    this.dividerLine = dividerLine;
    this.dividerLine1 = dividerLine1;
    this.editIcon = editIcon;
    this.noBookmarksMessage = noBookmarksMessage;
    this.noBookmarksTitle = noBookmarksTitle;
    this.noBookmarksView = noBookmarksView;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
  }

  /**
   * Abstract: what storing the variable does to the views is decided by the concrete subclass, not
   * here.
   */
  public abstract void setIsSelected(@Nullable ObservableBoolean isSelected);

  @Nullable
  public ObservableBoolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setBookmarkSelectionCount(@Nullable ObservableInt bookmarkSelectionCount);

  @Nullable
  public ObservableInt getBookmarkSelectionCount() {
    return mBookmarkSelectionCount;
  }

  /**
   * As with LayoutInflater, a non-null root supplies layout parameters, and attachToRoot true also
   * adds the inflated view to it.
   */
  @NonNull
  public static MedicalLibraryBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedicalLibraryBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MedicalLibraryBookmarksFragmentBinding>inflateInternal(inflater, R.layout.medical_library_bookmarks_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the binding's root view
   * to a hierarchy itself.
   */
  @NonNull
  public static MedicalLibraryBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MedicalLibraryBookmarksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MedicalLibraryBookmarksFragmentBinding>inflateInternal(inflater, R.layout.medical_library_bookmarks_fragment, null, false, component);
  }

  /**
   * Binds a view that was already inflated from this layout, using the default component.
   */
  public static MedicalLibraryBookmarksFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MedicalLibraryBookmarksFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding that matches the
    // medical_library_bookmarks_fragment layout id.
    return (MedicalLibraryBookmarksFragmentBinding)bind(component, view, R.layout.medical_library_bookmarks_fragment);
  }
}
