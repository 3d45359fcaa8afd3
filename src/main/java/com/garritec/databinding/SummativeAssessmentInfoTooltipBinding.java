/*
 * Abstract binding type for the summative_assessment_info_tooltip layout. It exposes no views and
 * no variables. Callers get an instance from inflate or bind. The overloads without a component
 * fill in DataBindingUtil's default component and pass it on. Every path ends in
 * ViewDataBinding.inflateInternal or bind with this layout's id, and the data binding library uses
 * that id to pick the concrete class.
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

/**
 * Holds the views of the summative_assessment_info_tooltip layout.
 */
public abstract class SummativeAssessmentInfoTooltipBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the concrete class tracks; the tooltip
   * passes 0.
   */
  protected SummativeAssessmentInfoTooltipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SummativeAssessmentInfoTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns null unless a default component has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SummativeAssessmentInfoTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return ViewDataBinding.<SummativeAssessmentInfoTooltipBinding>inflateInternal(inflater, R.layout.summative_assessment_info_tooltip, root, attachToRoot, component);
  }

  @NonNull
  public static SummativeAssessmentInfoTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SummativeAssessmentInfoTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout_ attributes from the XML get no parent params
    // to apply to.
    return ViewDataBinding.<SummativeAssessmentInfoTooltipBinding>inflateInternal(inflater, R.layout.summative_assessment_info_tooltip, null, false, component);
  }

  /**
   * view must be the root of an inflated summative_assessment_info_tooltip layout.
   */
  public static SummativeAssessmentInfoTooltipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SummativeAssessmentInfoTooltipBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already attached to the view if it has one. Otherwise it creates one for
    // this layout id, and the cast relies on the view really being this layout.
    return (SummativeAssessmentInfoTooltipBinding)bind(component, view, R.layout.summative_assessment_info_tooltip);
  }
}
