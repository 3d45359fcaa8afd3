/*
 * Declares the typed view holder for the chance_of_passing layout: nine text views, two linear
 * layouts and a table layout that serves as root, plus one bindable boolean that controls the
 * refresh control. A subclass locates the twelve views, passes them up through the constructor and
 * implements setShowRefreshButton. Callers get an instance through the static inflate and bind
 * methods, all keyed to R.layout.chance_of_passing.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class ChanceOfPassingBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView averagePercentageTv;

  @NonNull
  public final CustomTextView borderLineScoreTv;

  @NonNull
  public final CustomTextView chancesOfPassing;

  /**
   * ChanceOfPassingBindingImpl passes slot 0 here, the layout's root.
   */
  @NonNull
  public final TableLayout chancesOfPassingLayout;

  @NonNull
  public final LinearLayout chancesOfPassingTitleLayout;

  @NonNull
  public final CustomTextView highScoreTv;

  @NonNull
  public final CustomTextView lowScoreTv;

  @NonNull
  public final LinearLayout precentileLayout;

  /**
   * Its visibility follows mShowRefreshButton in ChanceOfPassingBindingImpl.
   */
  @NonNull
  public final CustomTextView refreshChanceOfPassingIcon;

  @NonNull
  public final CustomTextView tvChanceOfPassingInfo;

  @NonNull
  public final CustomTextView tvPercentileInfo;

  @NonNull
  public final CustomTextView veryHighScoreTv;

  /**
   * A primitive, so it starts false and can never be null.
   */
  @Bindable
  protected boolean mShowRefreshButton;

  /**
   * Subclasses must pass their views in exactly this parameter order, since each one is stored by
   * position into a final field.
   */
  protected ChanceOfPassingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomTextView averagePercentageTv, CustomTextView borderLineScoreTv,
      CustomTextView chancesOfPassing, TableLayout chancesOfPassingLayout,
      LinearLayout chancesOfPassingTitleLayout, CustomTextView highScoreTv,
      CustomTextView lowScoreTv, LinearLayout precentileLayout,
      CustomTextView refreshChanceOfPassingIcon, CustomTextView tvChanceOfPassingInfo,
      CustomTextView tvPercentileInfo, CustomTextView veryHighScoreTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.averagePercentageTv = averagePercentageTv;
    this.borderLineScoreTv = borderLineScoreTv;
    this.chancesOfPassing = chancesOfPassing;
    this.chancesOfPassingLayout = chancesOfPassingLayout;
    this.chancesOfPassingTitleLayout = chancesOfPassingTitleLayout;
    this.highScoreTv = highScoreTv;
    this.lowScoreTv = lowScoreTv;
    this.precentileLayout = precentileLayout;
    this.refreshChanceOfPassingIcon = refreshChanceOfPassingIcon;
    this.tvChanceOfPassingInfo = tvChanceOfPassingInfo;
    this.tvPercentileInfo = tvPercentileInfo;
    this.veryHighScoreTv = veryHighScoreTv;
  }

  /**
   * ChanceOfPassingBindingImpl stores the flag, marks it dirty and schedules a rebind that shows
   * or hides the refresh views.
   */
  public abstract void setShowRefreshButton(boolean showRefreshButton);

  /**
   * Returns the last value set, or false before any call.
   */
  public boolean getShowRefreshButton() {
    return mShowRefreshButton;
  }

  @NonNull
  public static ChanceOfPassingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component; root may be null, and attachToRoot decides
    // whether the view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChanceOfPassingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates R.layout.chance_of_passing and returns its binding cast to this type.
    return ViewDataBinding.<ChanceOfPassingBinding>inflateInternal(inflater, R.layout.chance_of_passing, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ChanceOfPassingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChanceOfPassingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent means the root's layout_ attributes are not resolved against any container.
    return ViewDataBinding.<ChanceOfPassingBinding>inflateInternal(inflater, R.layout.chance_of_passing, null, false, bindingComponent);
  }

  public static ChanceOfPassingBinding bind(@NonNull View view) {
    // For a view already inflated from chance_of_passing.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChanceOfPassingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only because the lookup uses R.layout.chance_of_passing.
    return (ChanceOfPassingBinding)bind(bindingComponent, view, R.layout.chance_of_passing);
  }
}
