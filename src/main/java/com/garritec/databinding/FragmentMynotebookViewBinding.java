package com.garritec.databinding;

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
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.MyNotebookViewNoteViewModelKotlin;
import com.garritec.viewpager.CustomViewPager;

/**
 * Typed access to the views in fragment_mynotebook_view, plus two layout variables: a view model
 * and a search-mode flag.
 */
public abstract class FragmentMynotebookViewBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView backTV;

  @NonNull
  public final LinearLayout goBackLayout;

  @NonNull
  public final CustomTextView searchResultsTv;

  @NonNull
  public final LinearLayout viewNotebookMaster;

  @NonNull
  public final CustomViewPager viewPager;

  @Bindable
  protected MyNotebookViewNoteViewModelKotlin mViewmodel;

  /**
   * Boxed, so null means the flag was never set. Layout expressions that unbox it through data
   * binding read null as false.
   */
  @Bindable
  protected Boolean mIsSearchMode;

  /**
   * The view arguments must follow this order, since each is stored in the field of the same name.
   */
  protected FragmentMynotebookViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView backTV, LinearLayout goBackLayout,
      CustomTextView searchResultsTv, LinearLayout viewNotebookMaster, CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backTV = backTV;
    this.goBackLayout = goBackLayout;
    this.searchResultsTv = searchResultsTv;
    this.viewNotebookMaster = viewNotebookMaster;
    this.viewPager = viewPager;
  }

  @Nullable
  public MyNotebookViewNoteViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  /**
   * May return null, so callers must not auto-unbox it without a null check.
   */
  @Nullable
  public Boolean getIsSearchMode() {
    return mIsSearchMode;
  }

  @NonNull
  public static FragmentMynotebookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null if none was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static FragmentMynotebookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMynotebookViewBinding>inflateInternal(inflater, R.layout.fragment_mynotebook_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMynotebookViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static FragmentMynotebookViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return ViewDataBinding.<FragmentMynotebookViewBinding>inflateInternal(inflater, R.layout.fragment_mynotebook_view, null, false, component);
  }

  @NonNull
  public static FragmentMynotebookViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentMynotebookViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must come from fragment_mynotebook_view, or the cast to this type fails.
    return (FragmentMynotebookViewBinding)bind(component, view, R.layout.fragment_mynotebook_view);
  }

  public abstract void setViewmodel(@Nullable MyNotebookViewNoteViewModelKotlin viewmodel);

  /**
   * Setting a new value triggers a rebind in the subclass. Passing null is allowed.
   */
  public abstract void setIsSearchMode(@Nullable Boolean isSearchMode);
}
