/*
 * Gives typed access to the three text views of search_medical_library_recent_item and one
 * bindable Boolean, isDisplaySearchIcon. The concrete subclass implements the setter. The static
 * inflate and bind overloads resolve to this item layout, with the default component unless one is
 * passed to the deprecated forms.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import java.lang.Boolean;

/**
 * Holds the views of the search_medical_library_recent_item layout and its variables.
 */
public abstract class SearchMedicalLibraryRecentItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView categoryTv;

  @NonNull
  public final CustomTextView checkedIcon;

  @NonNull
  public final CustomTextView newsPaperIcon;

  /**
   * A boxed value, so it can be null until set. It is read through getIsDisplaySearchIcon and
   * written only by the subclass setter.
   */
  @Bindable
  protected Boolean mIsDisplaySearchIcon;

  /**
   * Receives the three views already found in the inflated item.
   */
  protected SearchMedicalLibraryRecentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView categoryTv,
      CustomTextView checkedIcon,
      CustomTextView newsPaperIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryTv = categoryTv;
    this.checkedIcon = checkedIcon;
    this.newsPaperIcon = newsPaperIcon;
  }

  /**
   * Null is allowed, since the field is a Boolean rather than a boolean.
   */
  public abstract void setIsDisplaySearchIcon(@Nullable Boolean isDisplaySearchIcon);

  @Nullable
  public Boolean getIsDisplaySearchIcon() {
    return mIsDisplaySearchIcon;
  }

  @NonNull
  public static SearchMedicalLibraryRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchMedicalLibraryRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.search_medical_library_recent_item into root (which may be null),
    // attaching it only when attachToRoot is true.
    return ViewDataBinding.<SearchMedicalLibraryRecentItemBinding>inflateInternal(inflater, R.layout.search_medical_library_recent_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchMedicalLibraryRecentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload attaches to nothing; the item root is returned for the caller to place.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchMedicalLibraryRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchMedicalLibraryRecentItemBinding>inflateInternal(inflater, R.layout.search_medical_library_recent_item, null, false, component);
  }

  /**
   * view must be the root of an inflated search_medical_library_recent_item layout.
   */
  public static SearchMedicalLibraryRecentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchMedicalLibraryRecentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the binding the library returns for this layout id on the given view.
    return (SearchMedicalLibraryRecentItemBinding)bind(component, view, R.layout.search_medical_library_recent_item);
  }
}
