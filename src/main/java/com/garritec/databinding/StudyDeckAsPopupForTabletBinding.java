/*
 * Acts as the base binding for the study_deck_as_popup_for_tablet layout. Nine views, mostly
 * buttons, are fixed at construction, and a Deck variable is exposed for a subclass to bind.
 * setDeck is left to the subclass, while getDeck returns the stored mDeck. Static inflate and bind
 * methods create the concrete binding, with the overloads that take no component passing
 * DataBindingUtil's default component to the deprecated ones.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.Deck;

/**
 * Holds the views of the study_deck_as_popup_for_tablet layout and its variables.
 */
public abstract class StudyDeckAsPopupForTabletBinding extends ViewDataBinding {
  /**
   * circle and studyInfoMaster are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final android.view.View circle;

  @NonNull
  public final Button customStudyBtn;

  @NonNull
  public final Button emptyBtn;

  @NonNull
  public final Button headerCloseBtn;

  @NonNull
  public final Button rebuildBtn;

  @NonNull
  public final Button resetStudyBtn;

  @NonNull
  public final android.widget.TextView studyDone;

  @NonNull
  public final android.view.View studyInfoMaster;

  @NonNull
  public final Button studyNowBtn;

  @Bindable
  protected Deck mDeck;

  /**
   * Each view is stored in the public final field of the same name. _localFieldCount is the number
   * of observable fields the subclass will track.
   */
  protected StudyDeckAsPopupForTabletBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View circle,
      Button customStudyBtn,
      Button emptyBtn,
      Button headerCloseBtn,
      Button rebuildBtn,
      Button resetStudyBtn,
      android.widget.TextView studyDone,
      android.view.View studyInfoMaster,
      Button studyNowBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circle = circle;
    this.customStudyBtn = customStudyBtn;
    this.emptyBtn = emptyBtn;
    this.headerCloseBtn = headerCloseBtn;
    this.rebuildBtn = rebuildBtn;
    this.resetStudyBtn = resetStudyBtn;
    this.studyDone = studyDone;
    this.studyInfoMaster = studyInfoMaster;
    this.studyNowBtn = studyNowBtn;
  }

  /**
   * getDeck returns mDeck, so an implementation that does not store deck there leaves getDeck
   * returning the previous value.
   */
  public abstract void setDeck(@Nullable Deck deck);

  @Nullable
  public Deck getDeck() {
    return mDeck;
  }

  @NonNull
  public static StudyDeckAsPopupForTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyDeckAsPopupForTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated root is added to root; with false, root only supplies
    // layout params and may be null.
    return ViewDataBinding.<StudyDeckAsPopupForTabletBinding>inflateInternal(inflater, R.layout.study_deck_as_popup_for_tablet, root, attachToRoot, component);
  }

  @NonNull
  public static StudyDeckAsPopupForTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyDeckAsPopupForTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and left unattached.
    return ViewDataBinding.<StudyDeckAsPopupForTabletBinding>inflateInternal(inflater, R.layout.study_deck_as_popup_for_tablet, null, false, component);
  }

  /**
   * view must be the root of an inflated study_deck_as_popup_for_tablet layout.
   */
  public static StudyDeckAsPopupForTabletBinding bind(@NonNull View view) {
    // The default component is whatever DataBindingUtil.setDefaultComponent last set, or null if
    // nothing has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyDeckAsPopupForTabletBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the cast assumes view is the root of this layout.
    return (StudyDeckAsPopupForTabletBinding)bind(component, view, R.layout.study_deck_as_popup_for_tablet);
  }
}
