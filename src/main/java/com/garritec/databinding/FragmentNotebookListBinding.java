/*
 * Exposes the views of the fragment_notebook_list layout together with a bindable list view model.
 * The static inflate and bind factories create the concrete binding, which receives the views
 * through the protected constructor and implements setViewmodel. The public overloads supply
 * DataBindingUtil's default component and delegate to the deprecated Object-typed ones. A caller
 * inflates, then calls setViewmodel so the layout can read the model; until then getViewmodel
 * returns null.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.MyNotebookListViewModelKotlin;

/**
 * Abstract: the subclass passes in the views and implements setViewmodel.
 */
public abstract class FragmentNotebookListBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView collapseView;

  @NonNull
  public final TextView createNewNote;

  @NonNull
  public final LinearLayout createNewNoteLayout;

  @NonNull
  public final CustomTextView createNoteIcon;

  /**
   * Declared as plain View, so only View methods are available without a cast; draggableView,
   * emptyNotebookLayout, mainLayout and sliderView are typed the same way.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final View draggableView;

  @NonNull
  public final CustomTextView emptyNotebookIconRight;

  @NonNull
  public final View emptyNotebookLayout;

  @NonNull
  public final CustomTextView emptyNotebookTextRight;

  @NonNull
  public final View mainLayout;

  /**
   * noteList is a LinearLayout, while notesList below is the RecyclerView; the two similar names
   * refer to different widgets.
   */
  @NonNull
  public final LinearLayout noteList;

  /**
   * This class sets no adapter or layout manager; the caller has to supply both before any rows
   * appear.
   */
  @NonNull
  public final RecyclerView notesList;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final CustomTextView searchInfoBtn;

  /**
   * No query listener is attached here; the owning code must register one to react to typing.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout searchViewLayout;

  @NonNull
  public final LinearLayout secondContainerBody;

  @NonNull
  public final View sliderView;

  @Bindable
  protected MyNotebookListViewModelKotlin mViewmodel;

  /**
   * Takes 18 views ordered alphabetically by field name; swapping two arguments of the same type
   * would still compile but assign the wrong widgets.
   */
  protected FragmentNotebookListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView collapseView, TextView createNewNote,
      LinearLayout createNewNoteLayout, CustomTextView createNoteIcon, View dividerLine,
      View draggableView, CustomTextView emptyNotebookIconRight, View emptyNotebookLayout,
      CustomTextView emptyNotebookTextRight, View mainLayout, LinearLayout noteList,
      RecyclerView notesList, FrameLayout progress, CustomTextView searchInfoBtn,
      SearchView searchView, LinearLayout searchViewLayout, LinearLayout secondContainerBody,
      View sliderView) {
    // ViewDataBinding keeps the component and root; getRoot() later returns that root.
    super(_bindingComponent, _root, _localFieldCount);
    this.collapseView = collapseView;
    this.createNewNote = createNewNote;
    this.createNewNoteLayout = createNewNoteLayout;
    this.createNoteIcon = createNoteIcon;
    this.dividerLine = dividerLine;
    this.draggableView = draggableView;
    this.emptyNotebookIconRight = emptyNotebookIconRight;
    this.emptyNotebookLayout = emptyNotebookLayout;
    this.emptyNotebookTextRight = emptyNotebookTextRight;
    this.mainLayout = mainLayout;
    this.noteList = noteList;
    this.notesList = notesList;
    this.progress = progress;
    this.searchInfoBtn = searchInfoBtn;
    this.searchView = searchView;
    this.searchViewLayout = searchViewLayout;
    this.secondContainerBody = secondContainerBody;
    this.sliderView = sliderView;
  }

  @Nullable
  public MyNotebookListViewModelKotlin getViewmodel() {
    // Reads the field directly; it stays null until something assigns it.
    return mViewmodel;
  }

  @NonNull
  public static FragmentNotebookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component last installed through DataBindingUtil.setDefaultComponent, which may be
    // null.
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
  public static FragmentNotebookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_notebook_list against root, attaching only when attachToRoot is true; with
    // false, root just supplies layout parameters.
    return ViewDataBinding.<FragmentNotebookListBinding>inflateInternal(inflater, R.layout.fragment_notebook_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotebookListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, like the three-argument overload.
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
  public static FragmentNotebookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root is detached; the caller must add it to a
    // container.
    return ViewDataBinding.<FragmentNotebookListBinding>inflateInternal(inflater, R.layout.fragment_notebook_list, null, false, component);
  }

  @NonNull
  public static FragmentNotebookListBinding bind(@NonNull View view) {
    // The view must have been inflated from fragment_notebook_list, because the lookup is keyed by
    // that layout id.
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
  public static FragmentNotebookListBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already stored on the view if there is one; otherwise it maps the view
    // tree and creates one.
    return (FragmentNotebookListBinding)bind(component, view, R.layout.fragment_notebook_list);
  }

  public abstract void setViewmodel(@Nullable MyNotebookListViewModelKotlin viewmodel);
}
