/*
 * Abstract binding for the quiz item layout that exposes the divider view and holds one bindable
 * Syllabus, whose setter the concrete subclasses implement. Callers get an instance from an
 * inflate overload, each of which ends in ViewDataBinding.inflateInternal with this layout's
 * resource id, or from bind on a view tree already inflated from that layout. getSyllabus only
 * returns the stored field, and writing the value into views is left to the subclass's setSyllabus
 * and the rebind it schedules.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.bean.Syllabus;

/**
 * Holds the views of the custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout layout and its variables.
 */
public abstract class CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding extends ViewDataBinding {
  /**
   * Set once by the subclass constructor from the mapped views and final afterwards, so it is the
   * same view for the binding's whole life.
   */
  @NonNull
  public final android.view.View divider;

  /**
   * The last Syllabus given to setSyllabus, null until one is set. The subclass reads it when it
   * rebinds.
   */
  @Bindable
  protected Syllabus mSyllabus;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The subclasses shown pass 0 because they
   * observe no fields.
   */
  protected CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind rather than writing the
   * views at once.
   */
  public abstract void setSyllabus(@Nullable Syllabus syllabus);

  @Nullable
  public Syllabus getSyllabus() {
    return mSyllabus;
  }

  @NonNull
  public static CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root. With a null root nothing is
    // attached.
    return ViewDataBinding.<CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding>inflateInternal(inflater, R.layout.custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is detached and
    // gets no layout params from a parent.
    return ViewDataBinding.<CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding>inflateInternal(inflater, R.layout.custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout, null, false, component);
  }

  /**
   * view must be the root of an inflated custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout layout.
   */
  public static CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding bind(@NonNull View view) {
    // Uses the default component, matching the inflate overloads that take none.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the binding created for this layout id is this type or one of its
    // subclasses.
    return (CustomEnhancedDashboardUbookFlashcardQuizItemLayoutBinding)bind(component, view, R.layout.custom_enhanced_dashboard_ubook_flashcard_quiz_item_layout);
  }
}
