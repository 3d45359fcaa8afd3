/*
 * Declares the bindable variables of the view_flashcard_menu layout, their getters and abstract
 * setters, plus static factories that inflate or attach that layout. Subclasses own the setters,
 * so each one can mark its own dirty flags and request a rebind, while the getters only return the
 * stored field. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which hand the layout id to ViewDataBinding.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the view_flashcard_menu layout and its variables.
 */
public abstract class ViewFlashcardMenuBinding extends ViewDataBinding {
  /**
   * Kept as Object; the implementation casts it to its listener type only when a click arrives.
   */
  @Bindable
  protected Object mClickListener;

  @Bindable
  protected boolean mIsCustomStudyDeck;

  @Bindable
  protected boolean mIsDeleted;

  @Bindable
  protected boolean mIsFromFlashcardQuizzes;

  @Bindable
  protected boolean mIsStudyMode;

  @Bindable
  protected boolean mIsSuspended;

  @Bindable
  protected boolean mIsTestMode;

  @Bindable
  protected boolean mIsUserDeckSelected;

  /**
   * _localFieldCount is how many observables the subclass may register at once.
   */
  protected ViewFlashcardMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClickListener(@Nullable Object clickListener);

  @Nullable
  public Object getClickListener() {
    return mClickListener;
  }

  public abstract void setIsCustomStudyDeck(boolean isCustomStudyDeck);

  public boolean getIsCustomStudyDeck() {
    return mIsCustomStudyDeck;
  }

  public abstract void setIsDeleted(boolean isDeleted);

  public boolean getIsDeleted() {
    return mIsDeleted;
  }

  public abstract void setIsFromFlashcardQuizzes(boolean isFromFlashcardQuizzes);

  public boolean getIsFromFlashcardQuizzes() {
    return mIsFromFlashcardQuizzes;
  }

  public abstract void setIsStudyMode(boolean isStudyMode);

  public boolean getIsStudyMode() {
    return mIsStudyMode;
  }

  public abstract void setIsSuspended(boolean isSuspended);

  public boolean getIsSuspended() {
    return mIsSuspended;
  }

  public abstract void setIsTestMode(boolean isTestMode);

  public boolean getIsTestMode() {
    return mIsTestMode;
  }

  public abstract void setIsUserDeckSelected(boolean isUserDeckSelected);

  public boolean getIsUserDeckSelected() {
    return mIsUserDeckSelected;
  }

  /**
   * Inflates with the default binding component. With attachToRoot true, the layout is added to
   * root.
   */
  @NonNull
  public static ViewFlashcardMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFlashcardMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewFlashcardMenuBinding>inflateInternal(inflater, R.layout.view_flashcard_menu, root, attachToRoot, component);
  }

  /**
   * No parent: the layout is inflated with a null root and is not attached.
   */
  @NonNull
  public static ViewFlashcardMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFlashcardMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewFlashcardMenuBinding>inflateInternal(inflater, R.layout.view_flashcard_menu, null, false, component);
  }

  /**
   * view must be the root of an inflated view_flashcard_menu layout.
   */
  public static ViewFlashcardMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFlashcardMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the view_flashcard_menu layout id; the default-component overload
    // above routes here.
    return (ViewFlashcardMenuBinding)bind(component, view, R.layout.view_flashcard_menu);
  }
}
