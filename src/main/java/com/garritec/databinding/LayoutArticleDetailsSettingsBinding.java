/*
 * Holds a direct reference to each view with an id in the article-details settings layout, plus
 * one bindable Boolean that says whether definitions are available. Callers get an instance from
 * the static inflate or bind methods, which pass R.layout.layout_article_details_settings to
 * ViewDataBinding and return the binding the data binding runtime builds for that layout. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). The constructor only
 * stores the views it is given, and setHasDefinitions is abstract, so a subclass decides how the
 * flag reaches the views.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

/**
 * Abstract so that view wiring stays here while the handling of mHasDefinitions lives in a
 * subclass; every view field is final and is set once, in the constructor.
 */
public abstract class LayoutArticleDetailsSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TableRow addToFlashCardTr;

  @NonNull
  public final TableRow addToNotebookTr;

  @NonNull
  public final LinearLayout appearanceLayout;

  @NonNull
  public final TableLayout appearanceTableLayout;

  @NonNull
  public final CustomTextView appearenceTitle;

  @NonNull
  public final AppCompatButton blueBtn;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomSheetDragHandle;

  /**
   * Although named a button, this is a SwitchCompat, so it carries a checked state rather than
   * only click events.
   */
  @NonNull
  public final SwitchCompat colorPickerButton;

  @NonNull
  public final CustomTextView colorPickerButtonTv;

  @NonNull
  public final TableRow colorPickerTr;

  @NonNull
  public final CustomTextView colorThemeTitle;

  @NonNull
  public final AppCompatButton dayMode;

  @NonNull
  public final AppCompatButton defaultBtn;

  @NonNull
  public final TableRow defaultColorTr;

  @NonNull
  public final CustomTextView defaultColorTv;

  @NonNull
  public final SwitchCompat enableAddToFlashCardButton;

  @NonNull
  public final CustomTextView enableAddToFlashCardButtonTv;

  @NonNull
  public final SwitchCompat enableAddToNotebookButton;

  @NonNull
  public final CustomTextView enableAddToNotebookButtonTv;

  /**
   * The binding drives this switch's enabled state from mHasDefinitions; none of the other
   * switches are touched by the binding, so calling code owns their state.
   */
  @NonNull
  public final SwitchCompat enableDefinitionsButton;

  /**
   * The binding sets this label's text colour from mHasDefinitions, so a colour set by hand can be
   * replaced the next time the flag changes and bindings run.
   */
  @NonNull
  public final CustomTextView enableDefinitionsHintsTv;

  @NonNull
  public final LinearLayout featureLayout;

  @NonNull
  public final TableLayout featureTableLayout;

  @NonNull
  public final CustomTextView featureTitle;

  /**
   * The font-size controls are text views used as buttons; the binding attaches no listeners to
   * them, so calling code must.
   */
  @NonNull
  public final CustomTextView fontSizeDecreaseBtn;

  @NonNull
  public final CustomTextView fontSizeIncreaseBtn;

  @NonNull
  public final CustomTextView fontSizeResetBtn;

  @NonNull
  public final CustomTextView fontSizeTitle;

  @NonNull
  public final TableRow fontSizeTr;

  @NonNull
  public final AppCompatButton grayMode;

  @NonNull
  public final AppCompatButton greenBtn;

  @NonNull
  public final LinearLayout highlightOptionLayout;

  /**
   * This is the layout root: the subclass fills it from bindings[0], the slot the data binding
   * runtime keeps for the root view.
   */
  @NonNull
  public final ScrollView menuLayout;

  @NonNull
  public final AppCompatButton nightMode;

  @NonNull
  public final AppCompatButton orangeBtn;

  @NonNull
  public final AppCompatButton pinkBtn;

  @NonNull
  public final LinearLayout settingsMenuLayout;

  @NonNull
  public final TableRow showDefinitionsTr;

  @NonNull
  public final TableRow viewModeTr;

  @NonNull
  public final AppCompatButton yellowBtn;

  /**
   * Boxed so it can be null; the subclass treats null as false when binding. Read by
   * getHasDefinitions and written only through setHasDefinitions.
   */
  @Bindable
  protected Boolean mHasDefinitions;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass passes 0
   * because its only variable is a plain Boolean.
   */
  protected LayoutArticleDetailsSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TableRow addToFlashCardTr, TableRow addToNotebookTr,
      LinearLayout appearanceLayout, TableLayout appearanceTableLayout,
      CustomTextView appearenceTitle, AppCompatButton blueBtn, View bottomSheetDragHandle,
      SwitchCompat colorPickerButton, CustomTextView colorPickerButtonTv, TableRow colorPickerTr,
      CustomTextView colorThemeTitle, AppCompatButton dayMode, AppCompatButton defaultBtn,
      TableRow defaultColorTr, CustomTextView defaultColorTv, SwitchCompat enableAddToFlashCardButton,
      CustomTextView enableAddToFlashCardButtonTv, SwitchCompat enableAddToNotebookButton,
      CustomTextView enableAddToNotebookButtonTv, SwitchCompat enableDefinitionsButton,
      CustomTextView enableDefinitionsHintsTv, LinearLayout featureLayout,
      TableLayout featureTableLayout, CustomTextView featureTitle, CustomTextView fontSizeDecreaseBtn,
      CustomTextView fontSizeIncreaseBtn, CustomTextView fontSizeResetBtn,
      CustomTextView fontSizeTitle, TableRow fontSizeTr, AppCompatButton grayMode,
      AppCompatButton greenBtn, LinearLayout highlightOptionLayout, ScrollView menuLayout,
      AppCompatButton nightMode, AppCompatButton orangeBtn, AppCompatButton pinkBtn,
      LinearLayout settingsMenuLayout, TableRow showDefinitionsTr, TableRow viewModeTr,
      AppCompatButton yellowBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToFlashCardTr = addToFlashCardTr;
    this.addToNotebookTr = addToNotebookTr;
    this.appearanceLayout = appearanceLayout;
    this.appearanceTableLayout = appearanceTableLayout;
    this.appearenceTitle = appearenceTitle;
    this.blueBtn = blueBtn;
    this.bottomSheetDragHandle = bottomSheetDragHandle;
    this.colorPickerButton = colorPickerButton;
    this.colorPickerButtonTv = colorPickerButtonTv;
    this.colorPickerTr = colorPickerTr;
    this.colorThemeTitle = colorThemeTitle;
    this.dayMode = dayMode;
    this.defaultBtn = defaultBtn;
    this.defaultColorTr = defaultColorTr;
    this.defaultColorTv = defaultColorTv;
    this.enableAddToFlashCardButton = enableAddToFlashCardButton;
    this.enableAddToFlashCardButtonTv = enableAddToFlashCardButtonTv;
    this.enableAddToNotebookButton = enableAddToNotebookButton;
    this.enableAddToNotebookButtonTv = enableAddToNotebookButtonTv;
    this.enableDefinitionsButton = enableDefinitionsButton;
    this.enableDefinitionsHintsTv = enableDefinitionsHintsTv;
    this.featureLayout = featureLayout;
    this.featureTableLayout = featureTableLayout;
    this.featureTitle = featureTitle;
    this.fontSizeDecreaseBtn = fontSizeDecreaseBtn;
    this.fontSizeIncreaseBtn = fontSizeIncreaseBtn;
    this.fontSizeResetBtn = fontSizeResetBtn;
    this.fontSizeTitle = fontSizeTitle;
    this.fontSizeTr = fontSizeTr;
    this.grayMode = grayMode;
    this.greenBtn = greenBtn;
    this.highlightOptionLayout = highlightOptionLayout;
    this.menuLayout = menuLayout;
    this.nightMode = nightMode;
    this.orangeBtn = orangeBtn;
    this.pinkBtn = pinkBtn;
    this.settingsMenuLayout = settingsMenuLayout;
    this.showDefinitionsTr = showDefinitionsTr;
    this.viewModeTr = viewModeTr;
    this.yellowBtn = yellowBtn;
  }

  /**
   * The subclass stores the value, marks it dirty and schedules a rebind, so the views do not
   * change synchronously inside this call.
   */
  public abstract void setHasDefinitions(@Nullable Boolean hasDefinitions);

  @Nullable
  public Boolean getHasDefinitions() {
    return mHasDefinitions;
  }

  /**
   * With attachToRoot false and a non-null root, the root only supplies layout parameters and the
   * inflated view is not added to it.
   */
  @NonNull
  public static LayoutArticleDetailsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutArticleDetailsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id to inflateInternal; a null component is accepted.
    return ViewDataBinding.<LayoutArticleDetailsSettingsBinding>inflateInternal(inflater, R.layout.layout_article_details_settings, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutArticleDetailsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutArticleDetailsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutArticleDetailsSettingsBinding>inflateInternal(inflater, R.layout.layout_article_details_settings, null, false, component);
  }

  /**
   * Expects a view that was inflated from R.layout.layout_article_details_settings.
   */
  public static LayoutArticleDetailsSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutArticleDetailsSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutArticleDetailsSettingsBinding)bind(component, view, R.layout.layout_article_details_settings);
  }
}
