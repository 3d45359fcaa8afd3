/*
 * Exposes the views of the bury_flashcard_snackbar layout: a plain View called dismiss and a
 * CustomTextView called message. It also supplies static ways to obtain a binding. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's resource id. Both bind
 * overloads end in ViewDataBinding.bind on an existing root view. The shorter overloads fill in
 * DataBindingUtil's default component. BuryFlashcardSnackbarBindingImpl extends this class and
 * passes the located views into the protected constructor.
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
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Holds the views of the bury_flashcard_snackbar layout.
 */
public abstract class BuryFlashcardSnackbarBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View dismiss;

  @NonNull
  public final CustomTextView message;

  /**
   * The subclass passes the views in the same order as the parameters. A swap would compile but
   * store the wrong view in dismiss or message, since dismiss is typed only as View.
   */
  protected BuryFlashcardSnackbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View dismiss,
      CustomTextView message) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismiss = dismiss;
    this.message = message;
  }

  @NonNull
  public static BuryFlashcardSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BuryFlashcardSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating with a parent lets the parent's layout params apply to the root. With attachToRoot
    // true, the inflated root is also added to that parent.
    return ViewDataBinding.<BuryFlashcardSnackbarBinding>inflateInternal(inflater, R.layout.bury_flashcard_snackbar, root, attachToRoot, component);
  }

  @NonNull
  public static BuryFlashcardSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BuryFlashcardSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root. Nothing from a parent is
    // applied to it.
    return ViewDataBinding.<BuryFlashcardSnackbarBinding>inflateInternal(inflater, R.layout.bury_flashcard_snackbar, null, false, component);
  }

  /**
   * view must be the root of an inflated bury_flashcard_snackbar layout.
   */
  public static BuryFlashcardSnackbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BuryFlashcardSnackbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view came from bury_flashcard_snackbar, as the comment on the one-argument
    // bind requires.
    return (BuryFlashcardSnackbarBinding)bind(component, view, R.layout.bury_flashcard_snackbar);
  }
}
