/*
 * Declares the binding for one notebook row of the notebook_parent_item layout. It exposes the
 * title text, the parent and child icons, the create, move and restore icons, a divider and three
 * nested LinearLayouts. Eleven bindable variables feed the row: the Notebook itself, level and
 * device flags, search and match state, three colours, and two observable holders for the selected
 * notebook id and the move mode. A subclass implements the setters, the getters return the stored
 * values, and the static factories inflate or bind this layout.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Notebook;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class NotebookParentItemBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView childIcon;

  @NonNull
  public final CustomTextView createIcon;

  /**
   * This field is typed as a plain View, so only generic View methods are available on the
   * divider.
   */
  @NonNull
  public final View dividerLineStartingDeck;

  @NonNull
  public final CustomTextView moveIcon;

  @NonNull
  public final CustomTextView noteTitleTextView;

  @NonNull
  public final LinearLayout notebookParentItemLayout;

  @NonNull
  public final LinearLayout notebookTitleLayout;

  @NonNull
  public final LinearLayout notebookTitleTextViewLayout;

  @NonNull
  public final CustomTextView parentIcon;

  @NonNull
  public final CustomTextView restoreIcon;

  @Bindable
  protected Boolean mIsLeafNotebook;

  /**
   * Only the holder is stored here. Its value can change later through the holder itself without
   * this setter being called again.
   */
  @Bindable
  protected ObservableBoolean mIsMoveFromViewNotebook;

  @Bindable
  protected boolean mIsNoteMatched;

  @Bindable
  protected Boolean mIsSearchMode;

  @Bindable
  protected boolean mIsTablet;

  /**
   * The three colour values are plain ints chosen by the caller, and nothing in this class
   * resolves or checks them.
   */
  @Bindable
  protected int mMatchedColor;

  /**
   * A boxed Integer, so null is a possible max level and is distinct from zero.
   */
  @Bindable
  protected Integer mMaxLevel;

  @Bindable
  protected Notebook mNote;

  @Bindable
  protected int mSelectedColor;

  /**
   * Like isMoveFromViewNotebook, this is an observable holder, and the id it wraps may be null
   * even when the holder itself is not.
   */
  @Bindable
  protected ObservableField<String> mSelectedNotebookId;

  @Bindable
  protected int mUnselectedColor;

  protected NotebookParentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView childIcon, CustomTextView createIcon, View dividerLineStartingDeck,
      CustomTextView moveIcon, CustomTextView noteTitleTextView,
      LinearLayout notebookParentItemLayout, LinearLayout notebookTitleLayout,
      LinearLayout notebookTitleTextViewLayout, CustomTextView parentIcon,
      CustomTextView restoreIcon) {
    // Each view reference is final and is assigned only here.
    super(_bindingComponent, _root, _localFieldCount);
    this.childIcon = childIcon;
    this.createIcon = createIcon;
    this.dividerLineStartingDeck = dividerLineStartingDeck;
    this.moveIcon = moveIcon;
    this.noteTitleTextView = noteTitleTextView;
    this.notebookParentItemLayout = notebookParentItemLayout;
    this.notebookTitleLayout = notebookTitleLayout;
    this.notebookTitleTextViewLayout = notebookTitleTextViewLayout;
    this.parentIcon = parentIcon;
    this.restoreIcon = restoreIcon;
  }

  public abstract void setNote(@Nullable Notebook note);

  public abstract void setMaxLevel(@Nullable Integer maxLevel);

  public abstract void setIsTablet(boolean isTablet);

  public abstract void setSelectedNotebookId(@Nullable ObservableField<String> selectedNotebookId);

  public abstract void setIsMoveFromViewNotebook(@Nullable ObservableBoolean isMoveFromViewNotebook);

  public abstract void setUnselectedColor(int unselectedColor);

  public abstract void setSelectedColor(int selectedColor);

  public abstract void setMatchedColor(int matchedColor);

  public abstract void setIsNoteMatched(boolean isNoteMatched);

  public abstract void setIsSearchMode(@Nullable Boolean isSearchMode);

  public abstract void setIsLeafNotebook(@Nullable Boolean isLeafNotebook);

  /**
   * The getters return the stored references as they are, so changes made through a returned
   * Notebook or holder are seen by the binding too.
   */
  @Nullable
  public Notebook getNote() {
    return mNote;
  }

  @Nullable
  public Integer getMaxLevel() {
    return mMaxLevel;
  }

  public boolean getIsTablet() {
    return mIsTablet;
  }

  @Nullable
  public ObservableField<String> getSelectedNotebookId() {
    return mSelectedNotebookId;
  }

  @Nullable
  public ObservableBoolean getIsMoveFromViewNotebook() {
    return mIsMoveFromViewNotebook;
  }

  public int getUnselectedColor() {
    return mUnselectedColor;
  }

  public int getSelectedColor() {
    return mSelectedColor;
  }

  public int getMatchedColor() {
    return mMatchedColor;
  }

  public boolean getIsNoteMatched() {
    return mIsNoteMatched;
  }

  @Nullable
  public Boolean getIsSearchMode() {
    return mIsSearchMode;
  }

  @Nullable
  public Boolean getIsLeafNotebook() {
    return mIsLeafNotebook;
  }

  @NonNull
  public static NotebookParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotebookParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with this layout id, so the result always wraps a
    // notebook_parent_item tree.
    return ViewDataBinding.<NotebookParentItemBinding>inflateInternal(inflater, R.layout.notebook_parent_item, root, attachToRoot, component);
  }

  @NonNull
  public static NotebookParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotebookParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the caller must place the returned root into a
    // container itself.
    return ViewDataBinding.<NotebookParentItemBinding>inflateInternal(inflater, R.layout.notebook_parent_item, null, false, component);
  }

  public static NotebookParentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotebookParentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout for the cast to this type to hold.
    return (NotebookParentItemBinding)bind(component, view, R.layout.notebook_parent_item);
  }
}
