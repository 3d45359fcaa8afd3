/*
 * Declares the browse-and-study fragment layout's one exposed view, its TabLayout, with no
 * bindable variables. The inflate and bind overloads pass the fragment_browse_study_flashcard
 * resource to ViewDataBinding, taking the component from DataBindingUtil when none is given.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of the fragment_browse_study_flashcard layout.
 */
public abstract class FragmentBrowseStudyFlashcardBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the bindings array by the implementation.
   */
  @NonNull
  public final TabLayout browseStudyTabLayout;

  protected FragmentBrowseStudyFlashcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout browseStudyTabLayout) {
    // The implementation passes zero observed slots, since this layout binds no values.
    super(_bindingComponent, _root, _localFieldCount);
    this.browseStudyTabLayout = browseStudyTabLayout;
  }

  @NonNull
  public static FragmentBrowseStudyFlashcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrowseStudyFlashcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBrowseStudyFlashcardBinding>inflateInternal(inflater, R.layout.fragment_browse_study_flashcard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrowseStudyFlashcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBrowseStudyFlashcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the returned root is detached and the caller must add it to a view tree.
    return ViewDataBinding.<FragmentBrowseStudyFlashcardBinding>inflateInternal(inflater, R.layout.fragment_browse_study_flashcard, null, false, component);
  }

  /**
   * view must be the root of an inflated fragment_browse_study_flashcard layout.
   */
  public static FragmentBrowseStudyFlashcardBinding bind(@NonNull View view) {
    // Wraps an existing view tree instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrowseStudyFlashcardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBrowseStudyFlashcardBinding)bind(component, view, R.layout.fragment_browse_study_flashcard);
  }
}
