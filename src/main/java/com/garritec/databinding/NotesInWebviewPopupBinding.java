/*
 * Gives typed access to the header row of the notes popup shown over a web view, via the
 * notes_in_webview_popup layout. The inflate overloads create the view tree and its binding, and
 * the bind overloads wrap a tree that already exists. The layout declares no variables, so the
 * header view is the only thing this type adds to ViewDataBinding. Overloads that take no
 * component delegate with DataBindingUtil.getDefaultComponent().
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the notes_in_webview_popup layout.
 */
public abstract class NotesInWebviewPopupBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout notesPopupHeader;

  /**
   * The subclass passes in a local field count of zero, since nothing in this layout is observed.
   */
  protected NotesInWebviewPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout notesPopupHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notesPopupHeader = notesPopupHeader;
  }

  @NonNull
  public static NotesInWebviewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesInWebviewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Which concrete binding class comes back depends on the layout resource the framework
    // resolves for R.layout.notes_in_webview_popup.
    return ViewDataBinding.<NotesInWebviewPopupBinding>inflateInternal(inflater, R.layout.notes_in_webview_popup, root, attachToRoot, component);
  }

  @NonNull
  public static NotesInWebviewPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesInWebviewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the root view itself.
    return ViewDataBinding.<NotesInWebviewPopupBinding>inflateInternal(inflater, R.layout.notes_in_webview_popup, null, false, component);
  }

  /**
   * view must be the root of an inflated notes_in_webview_popup layout.
   */
  public static NotesInWebviewPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotesInWebviewPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only if view is the root of an inflated notes_in_webview_popup layout.
    return (NotesInWebviewPopupBinding)bind(component, view, R.layout.notes_in_webview_popup);
  }
}
