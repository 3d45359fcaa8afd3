/*
 * Gives typed access to the views of the pharmacy_lecture_navigation_list_item layout and to two
 * bindable inputs. The first input is a LectureLevel3DivisionKotlin. The second is a Spanned
 * holding a styled division name. Instances come either from the inflate overloads, which build
 * the layout from its resource, or from the bind overloads, which wrap an existing root. Each
 * setter is abstract, so a subclass decides how the pair of values reaches the views. Each getter
 * simply returns what the subclass last stored.
 */
package com.garritec.databinding;

import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.LectureLevel3DivisionKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class PharmacyLectureNavigationListItemBinding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final LinearLayout lectureNavigationListItem;

  @NonNull
  public final CustomTextView solidCircleTV;

  @NonNull
  public final CustomTextView thirdDivisionPageNoTV;

  @NonNull
  public final CustomTextView thirdDivisionTV;

  @Bindable
  protected LectureLevel3DivisionKotlin mLectureLevel3Division;

  /**
   * A Spanned value can carry style spans over parts of the text. It is kept apart from the
   * division object, so the two values can be set in either order.
   */
  @Bindable
  protected Spanned mHighlightedDivisionName;

  /**
   * Hands the component, root and local field count to ViewDataBinding before storing the five
   * view references.
   */
  protected PharmacyLectureNavigationListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerLine, LinearLayout lectureNavigationListItem,
      CustomTextView solidCircleTV, CustomTextView thirdDivisionPageNoTV,
      CustomTextView thirdDivisionTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.lectureNavigationListItem = lectureNavigationListItem;
    this.solidCircleTV = solidCircleTV;
    this.thirdDivisionPageNoTV = thirdDivisionPageNoTV;
    this.thirdDivisionTV = thirdDivisionTV;
  }

  /**
   * Null is allowed by the annotation. What null shows on screen depends on the subclass.
   */
  public abstract void setLectureLevel3Division(
      @Nullable LectureLevel3DivisionKotlin lectureLevel3Division);

  @Nullable
  public LectureLevel3DivisionKotlin getLectureLevel3Division() {
    // Returns null when no division has been stored yet.
    return mLectureLevel3Division;
  }

  /**
   * Abstract, like the division setter. A caller that wants both values shown sets each one
   * separately.
   */
  public abstract void setHighlightedDivisionName(@Nullable Spanned highlightedDivisionName);

  @Nullable
  public Spanned getHighlightedDivisionName() {
    // Returns exactly the Spanned last stored by the subclass, or null before any is stored.
    return mHighlightedDivisionName;
  }

  @NonNull
  public static PharmacyLectureNavigationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PharmacyLectureNavigationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. Otherwise root only sizes its
    // layout parameters.
    return ViewDataBinding.<PharmacyLectureNavigationListItemBinding>inflateInternal(inflater, R.layout.pharmacy_lecture_navigation_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static PharmacyLectureNavigationListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PharmacyLectureNavigationListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PharmacyLectureNavigationListItemBinding>inflateInternal(inflater, R.layout.pharmacy_lecture_navigation_list_item, null, false, component);
  }

  /**
   * The given view must be the root of pharmacy_lecture_navigation_list_item created with data
   * binding.
   */
  public static PharmacyLectureNavigationListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static PharmacyLectureNavigationListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general ViewDataBinding returned by the superclass helper to this type.
    return (PharmacyLectureNavigationListItemBinding)bind(component, view, R.layout.pharmacy_lecture_navigation_list_item);
  }
}
