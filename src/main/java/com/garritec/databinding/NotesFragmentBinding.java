/*
 * Gives the notes screen typed access to its search view, list, sort button, expand-all row,
 * plus/minus icon and close-search button, and holds the NotesViewModelKotlin variable the layout
 * reads. The inflate overloads build the view tree from notes_fragment and create the binding,
 * while the bind overloads wrap a tree that is already inflated. Every overload without a
 * component argument passes DataBindingUtil.getDefaultComponent() on to its deprecated twin. A
 * subclass supplies setViewmodel, which stores the variable and schedules a rebind.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.viewmodel.NotesViewModelKotlin;

/**
 * Holds the views of the notes_fragment layout and its variables.
 */
public abstract class NotesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button closeSearchButton;

  @NonNull
  public final LinearLayout expandAll;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView plusMinusIcon;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Button sortingBtn;

  /**
   * Written only by the subclass's setViewmodel and read back by getViewmodel; it stays null until
   * a view model is set.
   */
  @Bindable
  protected NotesViewModelKotlin mViewmodel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register, and the
   * ViewDataBinding base needs it to size its listener table before any view field is assigned.
   */
  protected NotesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button closeSearchButton,
      LinearLayout expandAll,
      RecyclerView listView,
      ImageView plusMinusIcon,
      SearchView searchView,
      Button sortingBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeSearchButton = closeSearchButton;
    this.expandAll = expandAll;
    this.listView = listView;
    this.plusMinusIcon = plusMinusIcon;
    this.searchView = searchView;
    this.sortingBtn = sortingBtn;
  }

  /**
   * Implementations must store the value in mViewmodel and mark the binding dirty, or the views
   * keep showing the old model.
   */
  public abstract void setViewmodel(@Nullable NotesViewModelKotlin viewmodel);

  @Nullable
  public NotesViewModelKotlin getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static NotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned binding's
    // root is not yet added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The framework inflates R.layout.notes_fragment and hands back whichever binding class it
    // maps to that layout, cast to this type.
    return ViewDataBinding.<NotesFragmentBinding>inflateInternal(inflater, R.layout.notes_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NotesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no layout parameters until a caller adds it
    // somewhere.
    return ViewDataBinding.<NotesFragmentBinding>inflateInternal(inflater, R.layout.notes_fragment, null, false, component);
  }

  /**
   * view must be the root of an inflated notes_fragment layout.
   */
  public static NotesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from notes_fragment; any other layout gives a
    // different binding class or none.
    return (NotesFragmentBinding)bind(component, view, R.layout.notes_fragment);
  }
}
