package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the study_deck_cardview layout.
 */
public abstract class StudyDeckCardviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView customStudyInfoIcon;

  protected StudyDeckCardviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView customStudyInfoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customStudyInfoIcon = customStudyInfoIcon;
  }

  /**
   * Uses the default binding component. With attachToRoot true the view is added to root at once;
   * with false, root only supplies layout params.
   */
  @NonNull
  public static StudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StudyDeckCardviewBinding>inflateInternal(inflater, R.layout.study_deck_cardview, root, attachToRoot, component);
  }

  @NonNull
  public static StudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StudyDeckCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StudyDeckCardviewBinding>inflateInternal(inflater, R.layout.study_deck_cardview, null, false, component);
  }

  /**
   * view must be the root of an inflated study_deck_cardview layout.
   */
  public static StudyDeckCardviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StudyDeckCardviewBinding bind(@NonNull View view, @Nullable Object component) {
    return (StudyDeckCardviewBinding)bind(component, view, R.layout.study_deck_cardview);
  }
}
