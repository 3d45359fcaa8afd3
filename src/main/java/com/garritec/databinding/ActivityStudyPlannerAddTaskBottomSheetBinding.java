/*
 * Gives typed access to the views of the activity_study_planner_add_task_bottom_sheet layout and
 * carries one bindable value, an ObservableBoolean for loading state. Callers get an instance in
 * one of two ways: the static inflate methods inflate the layout and build the binding in one
 * step, and bind attaches to a view tree that already holds this layout. The constructor receives
 * the views already found in that tree and stores each one in a public final field, so the fields
 * are ready as soon as the factory returns. The loading value is written through the abstract
 * setter and read back with getIsLoading.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Abstract because setIsLoading has no body here, so a concrete subclass must supply it along with
 * the arguments this constructor takes.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityStudyPlannerAddTaskBottomSheetBinding extends ViewDataBinding {
  /**
   * Each view field is assigned exactly once in the constructor, from the argument of the same
   * name, and is annotated non-null, so callers may use it without a null check once inflate or
   * bind has returned.
   */
  @NonNull
  public final CustomTextView backButton;

  @NonNull
  public final View bottomSheetBar;

  @NonNull
  public final CustomTextView catchUpDaysIcon;

  @NonNull
  public final ConstraintLayout catchUpDaysLayout;

  @NonNull
  public final CustomTextView clearEndDateSelection;

  @NonNull
  public final CustomTextView closeButton;

  @NonNull
  public final ConstraintLayout commonMultiSelectWithHeaderLayout;

  @NonNull
  public final ConstraintLayout dateSelectionLayout;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final CustomTextView durationTv;

  @NonNull
  public final CustomTextView endDateLabel;

  @NonNull
  public final CustomTextView focusTimeIcon;

  @NonNull
  public final LinearLayout focusTimeLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView frequencyAnglesUpDownIcon;

  @NonNull
  public final CustomTextView frequencyLabel;

  @NonNull
  public final CustomTextView frequencyValueTV;

  @NonNull
  public final CustomTextView headerIcon;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final CustomTextView headerTitle;

  @NonNull
  public final CustomTextView icon1;

  @NonNull
  public final AppCompatCheckBox includeOffDaysCheckBox;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final CustomTextView mainHeaderTitle;

  @NonNull
  public final Button nextButton;

  /**
   * Only the RecyclerView itself is exposed here; this class sets no adapter or layout manager on
   * it, so rows appear only after the caller attaches them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView sectionIcon;

  @NonNull
  public final LinearLayout sectionSelectionDynamicLayout;

  @NonNull
  public final CustomTextView sectionSelectionHeader;

  @NonNull
  public final ConstraintLayout sectionSelectionLayout;

  @NonNull
  public final CustomTextView selectEndDateTV;

  @NonNull
  public final CustomTextView selectStartDateTV;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  @NonNull
  public final CustomTextView startDateLabel;

  @NonNull
  public final View startDateSeparator;

  @NonNull
  public final CustomTextView tagIcon;

  @NonNull
  public final CustomTextView targetIcon;

  @NonNull
  public final ConstraintLayout taskNameAndTypeSelectionLayout;

  /**
   * Holds the typed task name, while taskNameInputLayout is kept as a separate field, so error and
   * hint text are set on the TextInputLayout and the text itself is read from this field.
   */
  @NonNull
  public final EditText taskNameEditText;

  @NonNull
  public final TextInputLayout taskNameInputLayout;

  @NonNull
  public final CustomTextView taskNameTv;

  @NonNull
  public final CustomTextView taskTargetDescriptionLabel;

  @NonNull
  public final ConstraintLayout taskTargetDetailsLayout;

  @NonNull
  public final CustomTextView taskTargetErrorTV;

  @NonNull
  public final CustomTextView taskTargetLabel;

  @NonNull
  public final ConstraintLayout taskTargetLayout;

  @NonNull
  public final CustomTextView taskTargetValue;

  @NonNull
  public final LinearLayout taskTypeDynamicLayout;

  @NonNull
  public final CustomTextView taskTypeHeader;

  @NonNull
  public final CustomTextView taskTypeTagIcon;

  @NonNull
  public final ImageView weekDayAnglesUpDownIcon;

  @NonNull
  public final CustomTextView weekDayLabel;

  @NonNull
  public final CustomTextView weekDayValuesTV;

  /**
   * Holds the last ObservableBoolean passed to setIsLoading, or null before the first call. The
   * boolean inside can flip without a new setter call, but the reference only changes through the
   * setter.
   */
  @Bindable
  protected ObservableBoolean mIsLoading;

  /**
   * Called by a subclass with the views already located in the inflated tree; _localFieldCount
   * goes straight to the base class, which uses it to size its table of observed fields.
   */
  protected ActivityStudyPlannerAddTaskBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView backButton, View bottomSheetBar,
      CustomTextView catchUpDaysIcon, ConstraintLayout catchUpDaysLayout,
      CustomTextView clearEndDateSelection, CustomTextView closeButton,
      ConstraintLayout commonMultiSelectWithHeaderLayout, ConstraintLayout dateSelectionLayout,
      LinearLayout durationLayout, CustomTextView durationTv, CustomTextView endDateLabel,
      CustomTextView focusTimeIcon, LinearLayout focusTimeLayout, LinearLayout footerLayout,
      ImageView frequencyAnglesUpDownIcon, CustomTextView frequencyLabel,
      CustomTextView frequencyValueTV, CustomTextView headerIcon, ConstraintLayout headerLayout,
      CustomTextView headerTitle, CustomTextView icon1, AppCompatCheckBox includeOffDaysCheckBox,
      FrameLayout mainContainer, CustomTextView mainHeaderTitle, Button nextButton,
      RecyclerView recyclerView, CustomTextView sectionIcon,
      LinearLayout sectionSelectionDynamicLayout, CustomTextView sectionSelectionHeader,
      ConstraintLayout sectionSelectionLayout, CustomTextView selectEndDateTV,
      CustomTextView selectStartDateTV, View separator2, View separator3, View separator4,
      CustomTextView startDateLabel, View startDateSeparator, CustomTextView tagIcon,
      CustomTextView targetIcon, ConstraintLayout taskNameAndTypeSelectionLayout,
      EditText taskNameEditText, TextInputLayout taskNameInputLayout, CustomTextView taskNameTv,
      CustomTextView taskTargetDescriptionLabel, ConstraintLayout taskTargetDetailsLayout,
      CustomTextView taskTargetErrorTV, CustomTextView taskTargetLabel,
      ConstraintLayout taskTargetLayout, CustomTextView taskTargetValue,
      LinearLayout taskTypeDynamicLayout, CustomTextView taskTypeHeader,
      CustomTextView taskTypeTagIcon, ImageView weekDayAnglesUpDownIcon,
      CustomTextView weekDayLabel, CustomTextView weekDayValuesTV) {
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain reference copies with no checks, so a null argument leaves the matching
    // field null despite its annotation.
    this.backButton = backButton;
    this.bottomSheetBar = bottomSheetBar;
    this.catchUpDaysIcon = catchUpDaysIcon;
    this.catchUpDaysLayout = catchUpDaysLayout;
    this.clearEndDateSelection = clearEndDateSelection;
    this.closeButton = closeButton;
    this.commonMultiSelectWithHeaderLayout = commonMultiSelectWithHeaderLayout;
    this.dateSelectionLayout = dateSelectionLayout;
    this.durationLayout = durationLayout;
    this.durationTv = durationTv;
    this.endDateLabel = endDateLabel;
    this.focusTimeIcon = focusTimeIcon;
    this.focusTimeLayout = focusTimeLayout;
    this.footerLayout = footerLayout;
    this.frequencyAnglesUpDownIcon = frequencyAnglesUpDownIcon;
    this.frequencyLabel = frequencyLabel;
    this.frequencyValueTV = frequencyValueTV;
    this.headerIcon = headerIcon;
    this.headerLayout = headerLayout;
    this.headerTitle = headerTitle;
    this.icon1 = icon1;
    this.includeOffDaysCheckBox = includeOffDaysCheckBox;
    this.mainContainer = mainContainer;
    this.mainHeaderTitle = mainHeaderTitle;
    this.nextButton = nextButton;
    this.recyclerView = recyclerView;
    this.sectionIcon = sectionIcon;
    this.sectionSelectionDynamicLayout = sectionSelectionDynamicLayout;
    this.sectionSelectionHeader = sectionSelectionHeader;
    this.sectionSelectionLayout = sectionSelectionLayout;
    this.selectEndDateTV = selectEndDateTV;
    this.selectStartDateTV = selectStartDateTV;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.separator4 = separator4;
    this.startDateLabel = startDateLabel;
    this.startDateSeparator = startDateSeparator;
    this.tagIcon = tagIcon;
    this.targetIcon = targetIcon;
    this.taskNameAndTypeSelectionLayout = taskNameAndTypeSelectionLayout;
    this.taskNameEditText = taskNameEditText;
    this.taskNameInputLayout = taskNameInputLayout;
    this.taskNameTv = taskNameTv;
    this.taskTargetDescriptionLabel = taskTargetDescriptionLabel;
    this.taskTargetDetailsLayout = taskTargetDetailsLayout;
    this.taskTargetErrorTV = taskTargetErrorTV;
    this.taskTargetLabel = taskTargetLabel;
    this.taskTargetLayout = taskTargetLayout;
    this.taskTargetValue = taskTargetValue;
    this.taskTypeDynamicLayout = taskTypeDynamicLayout;
    this.taskTypeHeader = taskTypeHeader;
    this.taskTypeTagIcon = taskTypeTagIcon;
    this.weekDayAnglesUpDownIcon = weekDayAnglesUpDownIcon;
    this.weekDayLabel = weekDayLabel;
    this.weekDayValuesTV = weekDayValuesTV;
  }

  /**
   * Has no body here; the concrete subclass decides how the value is stored and when views
   * refresh, so getIsLoading reflects this call only if that subclass writes mIsLoading.
   */
  public abstract void setIsLoading(@Nullable ObservableBoolean isLoading);

  /**
   * Returns the field itself rather than a copy, so the caller gets the same ObservableBoolean
   * instance; setting it changes the loading state for anyone observing it.
   */
  @Nullable
  public ObservableBoolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Main entry point for inflating under a parent: it fills in the default binding component and
   * delegates to the four-argument overload. With attachToRoot true the new view is added to root;
   * with false, root only supplies layout parameters.
   */
  @NonNull
  public static ActivityStudyPlannerAddTaskBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For callers that pass their own component: inflateInternal inflates the fixed layout resource
   * and returns the binding typed to this class, handling root and attachToRoot as LayoutInflater
   * does.
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("unused")
  public static ActivityStudyPlannerAddTaskBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStudyPlannerAddTaskBottomSheetBinding>inflateInternal(inflater, R.layout.activity_study_planner_add_task_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the layout's root element are
   * not applied until the view is added to some parent.
   */
  @NonNull
  public static ActivityStudyPlannerAddTaskBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unused")
  public static ActivityStudyPlannerAddTaskBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing null and false matches the parent-less behaviour of the single-argument overload.
    return ViewDataBinding.<ActivityStudyPlannerAddTaskBottomSheetBinding>inflateInternal(inflater, R.layout.activity_study_planner_add_task_bottom_sheet, null, false, component);
  }

  /**
   * Binds to a view that is already inflated, using the default component; view must be the root
   * of this same layout.
   */
  @NonNull
  public static ActivityStudyPlannerAddTaskBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unused")
  public static ActivityStudyPlannerAddTaskBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns the general binding type, so this cast narrows it; it is meant for
    // views inflated from activity_study_planner_add_task_bottom_sheet.
    return (ActivityStudyPlannerAddTaskBottomSheetBinding)bind(component, view, R.layout.activity_study_planner_add_task_bottom_sheet);
  }
}
