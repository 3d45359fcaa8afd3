/*
 * Binds one lesson row of the adapter_interactive_ubook_lecture_list layout. It exposes the row's
 * views, a nested binding for an included tag layout, and two bindable values: a Syllabus lesson
 * and a flag for the current lesson. The static factories inflate or bind through ViewDataBinding
 * with this layout id and return the concrete implementation, which overrides the two abstract
 * setters to mark state dirty and schedule a rebind. The getters return only the stored fields.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class AdapterInteractiveUbookLectureListBinding extends ViewDataBinding {
  /**
   * Each view is resolved once, when the binding is created, so adapters can reuse these
   * references without calling findViewById.
   */
  @NonNull
  public final CustomTextView actionBtn;

  @NonNull
  public final ConstraintLayout interactiveUbookDetailItemView;

  @NonNull
  public final CustomTextView lectureDuration;

  @NonNull
  public final CustomTextView lectureDurationIcon;

  @NonNull
  public final ConstraintLayout lectureDurationLayout;

  @NonNull
  public final CustomTextView lockIcon;

  @NonNull
  public final CustomTextView name;

  @NonNull
  public final CustomTextView nowStudyingTv;

  /**
   * This is a nested binding for the included lecture_tag_view layout, not a view. The
   * implementation drives its label, colors and icon through that binding's own setters, and
   * reaches the view itself through getRoot().
   */
  @NonNull
  public final LectureTagViewBinding ubookNewTagInfoLayout;

  /**
   * A boxed Boolean that stays null until it is set. Binding logic unboxes null as false, so an
   * unset flag counts as "not the current lesson".
   */
  @Bindable
  protected Boolean mIsCurrentLessonNewTag;

  /**
   * The lesson whose tag state decides the tag's visibility, label and colors. It may be null, in
   * which case no tag is shown.
   */
  @Bindable
  protected Syllabus mLesson;

  /**
   * The parameters follow a fixed order that the implementation's positional casts depend on.
   * Adding or reordering parameters requires matching changes there.
   */
  protected AdapterInteractiveUbookLectureListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView actionBtn, ConstraintLayout interactiveUbookDetailItemView,
      CustomTextView lectureDuration, CustomTextView lectureDurationIcon,
      ConstraintLayout lectureDurationLayout, CustomTextView lockIcon, CustomTextView name,
      CustomTextView nowStudyingTv, LectureTagViewBinding ubookNewTagInfoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBtn = actionBtn;
    this.interactiveUbookDetailItemView = interactiveUbookDetailItemView;
    this.lectureDuration = lectureDuration;
    this.lectureDurationIcon = lectureDurationIcon;
    this.lectureDurationLayout = lectureDurationLayout;
    this.lockIcon = lockIcon;
    this.name = name;
    this.nowStudyingTv = nowStudyingTv;
    this.ubookNewTagInfoLayout = ubookNewTagInfoLayout;
  }

  /**
   * Implemented by the concrete class, which records the value and requests a rebind rather than
   * updating views at once.
   */
  public abstract void setIsCurrentLessonNewTag(@Nullable Boolean isCurrentLessonNewTag);

  @Nullable
  public Boolean getIsCurrentLessonNewTag() {
    return mIsCurrentLessonNewTag;
  }

  /**
   * The concrete setter marks this value dirty so the next binding pass recomputes the tag's text,
   * colors and visibility.
   */
  public abstract void setLesson(@Nullable Syllabus lesson);

  @Nullable
  public Syllabus getLesson() {
    return mLesson;
  }

  @NonNull
  public static AdapterInteractiveUbookLectureListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component. Pass the
    // RecyclerView as root with attachToRoot false so the row gets the correct layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterInteractiveUbookLectureListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterInteractiveUbookLectureListBinding>inflateInternal(inflater, R.layout.adapter_interactive_ubook_lecture_list, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterInteractiveUbookLectureListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterInteractiveUbookLectureListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so any layout params declared on the root are not resolved against
    // a container.
    return ViewDataBinding.<AdapterInteractiveUbookLectureListBinding>inflateInternal(inflater, R.layout.adapter_interactive_ubook_lecture_list, null, false, component);
  }

  public static AdapterInteractiveUbookLectureListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterInteractiveUbookLectureListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view inflated from adapter_interactive_ubook_lecture_list. Any other view
    // would not produce this binding type.
    return (AdapterInteractiveUbookLectureListBinding)bind(component, view, R.layout.adapter_interactive_ubook_lecture_list);
  }
}
