/*
 * Binding for flashcard_view_fragment that exposes a details ViewGroup and a CustomViewPager and
 * holds two bindable variables: a ViewFlashCardViewModel and a primitive study-mode flag. The
 * subclass supplies both setters and uses them to decide which of the two views is visible and
 * what the pager shows. Instances come from the static inflate and bind overloads, which fall back
 * to DataBindingUtil.getDefaultComponent() when no component is passed.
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
import com.garritec.viewmodel.ViewFlashCardViewModel;
import com.garritec.viewpager.CustomViewPager;

/**
 * Holds the views of the flashcard_view_fragment layout and its variables.
 */
public abstract class FlashcardViewFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.view.ViewGroup flashCardDetailsLayout;

  @NonNull
  public final CustomViewPager viewPager;

  @Bindable
  protected ViewFlashCardViewModel mFlashCardsLisViewmodel;

  /**
   * Primitive, so it is false until setIsStudyMode runs and can never be null.
   */
  @Bindable
  protected boolean mIsStudyMode;

  /**
   * Both views come from the subclass's mapped array. Its _localFieldCount of 1 provides the slot
   * it uses to watch the view model's card list.
   */
  protected FlashcardViewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.ViewGroup flashCardDetailsLayout,
      CustomViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flashCardDetailsLayout = flashCardDetailsLayout;
    this.viewPager = viewPager;
  }

  public abstract void setFlashCardsLisViewmodel(@Nullable ViewFlashCardViewModel flashCardsLisViewmodel);

  @Nullable
  public ViewFlashCardViewModel getFlashCardsLisViewmodel() {
    return mFlashCardsLisViewmodel;
  }

  public abstract void setIsStudyMode(boolean isStudyMode);

  public boolean getIsStudyMode() {
    return mIsStudyMode;
  }

  @NonNull
  public static FlashcardViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so every root-aware inflation goes through one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardViewFragmentBinding>inflateInternal(inflater, R.layout.flashcard_view_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FlashcardViewFragmentBinding>inflateInternal(inflater, R.layout.flashcard_view_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcard_view_fragment layout.
   */
  public static FlashcardViewFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardViewFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for view cast to this type, with flashcard_view_fragment as the expected
    // layout.
    return (FlashcardViewFragmentBinding)bind(component, view, R.layout.flashcard_view_fragment);
  }
}
