/*
 * Holds typed references to the views of the create_test layout, two nested bindings (one of them
 * used twice), and a bindable view model, so callers avoid looking views up by id. An instance
 * comes only from the static inflate or bind factories. Each factory hands the layout id and a
 * binding component to ViewDataBinding, which builds the concrete subclass and passes every view
 * into the protected constructor. Callers first obtain an instance, then may call
 * setCreateTestViewModel, and only after that does getCreateTestViewModel return anything other
 * than null.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.CreateTestViewModelKotlin;

/**
 * Abstract because setCreateTestViewModel has no body here; the concrete subclass that
 * inflateInternal or bind returns supplies it. The public final fields are filled once in the
 * constructor and cannot be reassigned afterwards, so a view swapped at runtime leaves its field
 * pointing at the old object.
 */
public abstract class CreateTestBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAdaptiveTestBinding adaptiveTestLayout;

  @NonNull
  public final LinearLayout advancedModeHeader;

  @NonNull
  public final ImageView advancedModeUpDownImg;

  @NonNull
  public final LinearLayout advancedSectionalHeaderLayout;

  @NonNull
  public final CustomTextView advancedTv;

  @NonNull
  public final LinearLayout basicModeHeader;

  @NonNull
  public final LinearLayout basicModeLayout;

  @NonNull
  public final ImageView basicModeUpDownImg;

  @NonNull
  public final CustomTextView basicTv;

  @NonNull
  public final CustomTextView countTextView;

  /**
   * Also a nested binding, so its inner views belong to CpaCreateTestExamBinding and do not appear
   * among the fields of this class.
   */
  @NonNull
  public final CpaCreateTestExamBinding cpaCreateTestExamLayout;

  @NonNull
  public final NestedScrollView createTestLayout;

  @NonNull
  public final LinearLayout difficultyLevelHeader;

  @NonNull
  public final CustomTextView difficultyLevelInfo;

  @NonNull
  public final LinearLayout difficultyLevelLayout;

  @NonNull
  public final CustomTextView difficultyLevelTV;

  @NonNull
  public final CustomTextView extendTimeButton;

  @NonNull
  public final CustomTextView extendTimeText;

  @NonNull
  public final CustomTextView freeTrial;

  @NonNull
  public final CustomTextView generateCatTest;

  @NonNull
  public final CustomTextView infoImg;

  @NonNull
  public final CustomTextView labelTotalAvailable;

  @NonNull
  public final LinearLayout llFreeTrial;

  /**
   * One of only two Button fields; the other is quickTest. The remaining tappable-looking entries
   * are CustomTextView or LinearLayout.
   */
  @NonNull
  public final Button loadSubjectsFragmentBtn;

  @NonNull
  public final CustomTextView lockTv;

  @NonNull
  public final LinearLayout mathSectionHeader;

  @NonNull
  public final LinearLayout mathSectionRadioBtnLayout;

  @NonNull
  public final CustomTextView mathSectionTV;

  /**
   * The only EditText in this binding, so it is the only field here whose text the user can type
   * into. Any number read from it has to be parsed from that text.
   */
  @NonNull
  public final EditText noOfQuickQuestions;

  @NonNull
  public final CustomTextView personalizeImg;

  @NonNull
  public final LinearLayout questionCategoryHeader;

  @NonNull
  public final CustomTextView questionCategoryInfo;

  @NonNull
  public final LinearLayout questionCategoryLayout;

  @NonNull
  public final CustomTextView questionCategoryTV;

  @NonNull
  public final LinearLayout questionModeHeader;

  @NonNull
  public final CustomTextView questionModeInfo;

  @NonNull
  public final LinearLayout questionModeLayout;

  @NonNull
  public final CustomTextView questionModeTV;

  @NonNull
  public final ImageView questionModeUpDownImg;

  @NonNull
  public final LinearLayout questionSectionHeader;

  @NonNull
  public final CustomTextView questionSourceFreeTrial;

  @NonNull
  public final LinearLayout questionSourceFreeTrialLayout;

  @NonNull
  public final LinearLayout questionSourceHeader;

  @NonNull
  public final CustomTextView questionSourceInfoImg;

  @NonNull
  public final LinearLayout questionSourceLayoutCheckbox;

  @NonNull
  public final CustomTextView questionSourceLockTv;

  @NonNull
  public final CustomTextView questionSourceTV;

  @NonNull
  public final CustomTextView questionSourceTotalAvailableTextView;

  @NonNull
  public final CustomTextView questionSourceTotalCountTextView;

  @NonNull
  public final CustomTextView questionTypeFreeTrial;

  @NonNull
  public final LinearLayout questionTypeFreeTrialLayout;

  @NonNull
  public final LinearLayout questionTypeHeader;

  @NonNull
  public final LinearLayout questionTypeLayoutCheckbox;

  @NonNull
  public final CustomTextView questionTypeLockTv;

  @NonNull
  public final CustomTextView questionTypeTV;

  @NonNull
  public final CustomTextView questionTypeTotalAvailableTextView;

  @NonNull
  public final CustomTextView questionTypeTotalCountTextView;

  @NonNull
  public final CustomTextView questionTypeinfoImg;

  @NonNull
  public final Button quickTest;

  @NonNull
  public final CustomTextView quickTestInfo;

  @NonNull
  public final LinearLayout quickTestLayout;

  @NonNull
  public final CustomTextView quickTestNotAllowedMsg;

  @NonNull
  public final LinearLayout satPracticeTypeHeader;

  @NonNull
  public final CustomTextView satPracticeTypeInfoImg;

  @NonNull
  public final LinearLayout satPracticeTypeLayout;

  @NonNull
  public final CustomTextView satPracticeTypeTV;

  @NonNull
  public final CustomTextView sectionInfoImg;

  @NonNull
  public final CustomTextView sectionInfoTv;

  @NonNull
  public final CustomTextView sectionInfoTv01;

  @NonNull
  public final CustomTextView sectionInfoTv02;

  @NonNull
  public final LinearLayout sectionLayoutCheckbox;

  @NonNull
  public final CustomTextView sectionTV;

  /**
   * This field and tabLayout share the type TabLayoutBinding but are two separate instances, so a
   * change made through one does not reach the views of the other.
   */
  @NonNull
  public final TabLayoutBinding sectionTabLayout;

  @NonNull
  public final CustomTextView startExamSimBtn;

  /**
   * The only AppCompatTextView field. Code that expects CustomTextView methods cannot use it
   * without its own handling.
   */
  @NonNull
  public final AppCompatTextView superDivisionHeader;

  @NonNull
  public final TabLayoutBinding tabLayout;

  @NonNull
  public final LinearLayout testModeHeader;

  @NonNull
  public final LinearLayout testModeLayout;

  @NonNull
  public final LinearLayout testModeLinearLayout;

  @NonNull
  public final CustomTextView testModeTV;

  @NonNull
  public final CustomTextView textView10;

  /**
   * Together with tutorSwitchButton, one of two SwitchCompat fields, each with its own container
   * (timedSwitchLayout, a ConstraintLayout, and tutorSwitchLayout, a LinearLayout).
   */
  @NonNull
  public final SwitchCompat timedSwitchButton;

  @NonNull
  public final ConstraintLayout timedSwitchLayout;

  @NonNull
  public final LinearLayout totalQuestionCount;

  @NonNull
  public final LinearLayout totalQuestionCountForFreeTrial;

  @NonNull
  public final SwitchCompat tutorSwitchButton;

  @NonNull
  public final LinearLayout tutorSwitchLayout;

  @Bindable
  protected CreateTestViewModelKotlin mCreateTestViewModel;

  /**
   * Arguments are positional and must follow the declared order exactly. Many share a type
   * (LinearLayout, CustomTextView), so two swapped arguments still compile but wire the wrong view
   * to a field. _bindingComponent and _localFieldCount go only to the superclass.
   */
  protected CreateTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAdaptiveTestBinding adaptiveTestLayout, LinearLayout advancedModeHeader,
      ImageView advancedModeUpDownImg, LinearLayout advancedSectionalHeaderLayout,
      CustomTextView advancedTv, LinearLayout basicModeHeader, LinearLayout basicModeLayout,
      ImageView basicModeUpDownImg, CustomTextView basicTv, CustomTextView countTextView,
      CpaCreateTestExamBinding cpaCreateTestExamLayout, NestedScrollView createTestLayout,
      LinearLayout difficultyLevelHeader, CustomTextView difficultyLevelInfo,
      LinearLayout difficultyLevelLayout, CustomTextView difficultyLevelTV,
      CustomTextView extendTimeButton, CustomTextView extendTimeText, CustomTextView freeTrial,
      CustomTextView generateCatTest, CustomTextView infoImg, CustomTextView labelTotalAvailable,
      LinearLayout llFreeTrial, Button loadSubjectsFragmentBtn, CustomTextView lockTv,
      LinearLayout mathSectionHeader, LinearLayout mathSectionRadioBtnLayout,
      CustomTextView mathSectionTV, EditText noOfQuickQuestions, CustomTextView personalizeImg,
      LinearLayout questionCategoryHeader, CustomTextView questionCategoryInfo,
      LinearLayout questionCategoryLayout, CustomTextView questionCategoryTV,
      LinearLayout questionModeHeader, CustomTextView questionModeInfo,
      LinearLayout questionModeLayout, CustomTextView questionModeTV, ImageView questionModeUpDownImg,
      LinearLayout questionSectionHeader, CustomTextView questionSourceFreeTrial,
      LinearLayout questionSourceFreeTrialLayout, LinearLayout questionSourceHeader,
      CustomTextView questionSourceInfoImg, LinearLayout questionSourceLayoutCheckbox,
      CustomTextView questionSourceLockTv, CustomTextView questionSourceTV,
      CustomTextView questionSourceTotalAvailableTextView,
      CustomTextView questionSourceTotalCountTextView, CustomTextView questionTypeFreeTrial,
      LinearLayout questionTypeFreeTrialLayout, LinearLayout questionTypeHeader,
      LinearLayout questionTypeLayoutCheckbox, CustomTextView questionTypeLockTv,
      CustomTextView questionTypeTV, CustomTextView questionTypeTotalAvailableTextView,
      CustomTextView questionTypeTotalCountTextView, CustomTextView questionTypeinfoImg,
      Button quickTest, CustomTextView quickTestInfo, LinearLayout quickTestLayout,
      CustomTextView quickTestNotAllowedMsg, LinearLayout satPracticeTypeHeader,
      CustomTextView satPracticeTypeInfoImg, LinearLayout satPracticeTypeLayout,
      CustomTextView satPracticeTypeTV, CustomTextView sectionInfoImg, CustomTextView sectionInfoTv,
      CustomTextView sectionInfoTv01, CustomTextView sectionInfoTv02,
      LinearLayout sectionLayoutCheckbox, CustomTextView sectionTV, TabLayoutBinding sectionTabLayout,
      CustomTextView startExamSimBtn, AppCompatTextView superDivisionHeader,
      TabLayoutBinding tabLayout, LinearLayout testModeHeader, LinearLayout testModeLayout,
      LinearLayout testModeLinearLayout, CustomTextView testModeTV, CustomTextView textView10,
      SwitchCompat timedSwitchButton, ConstraintLayout timedSwitchLayout,
      LinearLayout totalQuestionCount, LinearLayout totalQuestionCountForFreeTrial,
      SwitchCompat tutorSwitchButton, LinearLayout tutorSwitchLayout) {
    // Java requires the superclass constructor to run first. It takes the root view, the component
    // and the count of locally observed fields; only then are the view fields assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain reference assignments with no null check or copying, so each field is the same object
    // the caller passed in.
    this.adaptiveTestLayout = adaptiveTestLayout;
    this.advancedModeHeader = advancedModeHeader;
    this.advancedModeUpDownImg = advancedModeUpDownImg;
    this.advancedSectionalHeaderLayout = advancedSectionalHeaderLayout;
    this.advancedTv = advancedTv;
    this.basicModeHeader = basicModeHeader;
    this.basicModeLayout = basicModeLayout;
    this.basicModeUpDownImg = basicModeUpDownImg;
    this.basicTv = basicTv;
    this.countTextView = countTextView;
    this.cpaCreateTestExamLayout = cpaCreateTestExamLayout;
    this.createTestLayout = createTestLayout;
    this.difficultyLevelHeader = difficultyLevelHeader;
    this.difficultyLevelInfo = difficultyLevelInfo;
    this.difficultyLevelLayout = difficultyLevelLayout;
    this.difficultyLevelTV = difficultyLevelTV;
    this.extendTimeButton = extendTimeButton;
    this.extendTimeText = extendTimeText;
    this.freeTrial = freeTrial;
    this.generateCatTest = generateCatTest;
    this.infoImg = infoImg;
    this.labelTotalAvailable = labelTotalAvailable;
    this.llFreeTrial = llFreeTrial;
    this.loadSubjectsFragmentBtn = loadSubjectsFragmentBtn;
    this.lockTv = lockTv;
    this.mathSectionHeader = mathSectionHeader;
    this.mathSectionRadioBtnLayout = mathSectionRadioBtnLayout;
    this.mathSectionTV = mathSectionTV;
    this.noOfQuickQuestions = noOfQuickQuestions;
    this.personalizeImg = personalizeImg;
    this.questionCategoryHeader = questionCategoryHeader;
    this.questionCategoryInfo = questionCategoryInfo;
    this.questionCategoryLayout = questionCategoryLayout;
    this.questionCategoryTV = questionCategoryTV;
    this.questionModeHeader = questionModeHeader;
    this.questionModeInfo = questionModeInfo;
    this.questionModeLayout = questionModeLayout;
    this.questionModeTV = questionModeTV;
    this.questionModeUpDownImg = questionModeUpDownImg;
    this.questionSectionHeader = questionSectionHeader;
    this.questionSourceFreeTrial = questionSourceFreeTrial;
    this.questionSourceFreeTrialLayout = questionSourceFreeTrialLayout;
    this.questionSourceHeader = questionSourceHeader;
    this.questionSourceInfoImg = questionSourceInfoImg;
    this.questionSourceLayoutCheckbox = questionSourceLayoutCheckbox;
    this.questionSourceLockTv = questionSourceLockTv;
    this.questionSourceTV = questionSourceTV;
    this.questionSourceTotalAvailableTextView = questionSourceTotalAvailableTextView;
    this.questionSourceTotalCountTextView = questionSourceTotalCountTextView;
    this.questionTypeFreeTrial = questionTypeFreeTrial;
    this.questionTypeFreeTrialLayout = questionTypeFreeTrialLayout;
    this.questionTypeHeader = questionTypeHeader;
    this.questionTypeLayoutCheckbox = questionTypeLayoutCheckbox;
    this.questionTypeLockTv = questionTypeLockTv;
    this.questionTypeTV = questionTypeTV;
    this.questionTypeTotalAvailableTextView = questionTypeTotalAvailableTextView;
    this.questionTypeTotalCountTextView = questionTypeTotalCountTextView;
    this.questionTypeinfoImg = questionTypeinfoImg;
    this.quickTest = quickTest;
    this.quickTestInfo = quickTestInfo;
    this.quickTestLayout = quickTestLayout;
    this.quickTestNotAllowedMsg = quickTestNotAllowedMsg;
    this.satPracticeTypeHeader = satPracticeTypeHeader;
    this.satPracticeTypeInfoImg = satPracticeTypeInfoImg;
    this.satPracticeTypeLayout = satPracticeTypeLayout;
    this.satPracticeTypeTV = satPracticeTypeTV;
    this.sectionInfoImg = sectionInfoImg;
    this.sectionInfoTv = sectionInfoTv;
    this.sectionInfoTv01 = sectionInfoTv01;
    this.sectionInfoTv02 = sectionInfoTv02;
    this.sectionLayoutCheckbox = sectionLayoutCheckbox;
    this.sectionTV = sectionTV;
    this.sectionTabLayout = sectionTabLayout;
    this.startExamSimBtn = startExamSimBtn;
    this.superDivisionHeader = superDivisionHeader;
    this.tabLayout = tabLayout;
    this.testModeHeader = testModeHeader;
    this.testModeLayout = testModeLayout;
    this.testModeLinearLayout = testModeLinearLayout;
    this.testModeTV = testModeTV;
    this.textView10 = textView10;
    this.timedSwitchButton = timedSwitchButton;
    this.timedSwitchLayout = timedSwitchLayout;
    this.totalQuestionCount = totalQuestionCount;
    this.totalQuestionCountForFreeTrial = totalQuestionCountForFreeTrial;
    this.tutorSwitchButton = tutorSwitchButton;
    this.tutorSwitchLayout = tutorSwitchLayout;
  }

  /**
   * Accepts null, which clears the view model. Whatever the subclass does with the value,
   * getCreateTestViewModel returns only what that implementation stores in mCreateTestViewModel.
   */
  public abstract void setCreateTestViewModel(@Nullable CreateTestViewModelKotlin createTestViewModel);

  @Nullable
  public CreateTestViewModelKotlin getCreateTestViewModel() {
    // Returns null if setCreateTestViewModel was never called or was last called with null, so
    // callers must check before use.
    return mCreateTestViewModel;
  }

  /**
   * Preferred entry when a parent is known. It passes DataBindingUtil's default component to the
   * four-argument overload, so two calls with the same arguments behave alike unless that default
   * changes.
   */
  @NonNull
  public static CreateTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the deprecated overload, so the inflation logic lives in one place.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; the non-deprecated overloads reach it
   * with the default component filled in.
   */
  @Deprecated
  @NonNull
  public static CreateTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.create_test through LayoutInflater rules. A non-null root supplies layout
    // parameters, and attachToRoot true also adds the new view to that root. A null root with
    // attachToRoot true has nothing to attach to.
    return ViewDataBinding.<CreateTestBinding>inflateInternal(inflater, R.layout.create_test, root, attachToRoot, component);
  }

  /**
   * For cases with no parent at hand. The new root view stays detached, and the caller must add it
   * to a hierarchy.
   */
  @NonNull
  public static CreateTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component, then uses the two-argument overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null root and false, so no parent layout parameters are applied. Sizes given on the
    // layout's root element may be ignored until the view is added somewhere with proper
    // parameters.
    return ViewDataBinding.<CreateTestBinding>inflateInternal(inflater, R.layout.create_test, null, false, component);
  }

  /**
   * For a view that already exists, such as one inflated elsewhere from create_test. No inflation
   * takes place; the existing hierarchy is wrapped.
   */
  @NonNull
  public static CreateTestBinding bind(@NonNull View view) {
    // Same delegation pattern as inflate: the default component, then the deprecated two-argument
    // form.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated counterpart of bind that takes an explicit component.
   */
  @Deprecated
  @NonNull
  public static CreateTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call returns ViewDataBinding, so the cast is needed to expose this class's
    // fields. The layout id tells the base which binding to build for the view.
    return (CreateTestBinding)bind(component, view, R.layout.create_test);
  }
}
