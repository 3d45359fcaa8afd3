/*
 * Binds a lecture video row. It exposes six text views (last viewed date, notes icon, progress,
 * progress text, new-or-updated tag and video name) and four bindable inputs: the LectureTopic
 * plus flags for user notes, locked state and not-reviewed state. The static inflate overloads
 * create the row from its layout, and bind wraps an existing row. Each overload without a
 * component argument forwards to the deprecated one with DataBindingUtil's default component, and
 * a concrete subclass supplies the setters.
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
import com.garritec.bean.LectureTopic;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class ItemPharmacyLectureVideoBinding extends ViewDataBinding {
  /**
   * Each view field is final and set at construction, so a binding always refers to the views of
   * the row it was created for.
   */
  @NonNull
  public final CustomTextView lectureLastViewedDateText;

  @NonNull
  public final CustomTextView lectureNotesIcon;

  @NonNull
  public final CustomTextView lectureProgress;

  @NonNull
  public final CustomTextView lectureVideoProgressText;

  @NonNull
  public final CustomTextView newOrUpdatedTag;

  @NonNull
  public final CustomTextView videoName;

  /**
   * The three flags are boxed Booleans that start null. Code that unboxes a getter result must
   * handle null as a case distinct from false.
   */
  @Bindable
  protected LectureTopic mLectureVideo;

  @Bindable
  protected Boolean mHasUserNotes;

  @Bindable
  protected Boolean mIsLocked;

  @Bindable
  protected Boolean mHasNotReviewed;

  /**
   * Assigns each argument to its same-named field. All six views share CustomTextView, so swapped
   * arguments would still compile and wire the wrong view.
   */
  protected ItemPharmacyLectureVideoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView lectureLastViewedDateText,
      CustomTextView lectureNotesIcon, CustomTextView lectureProgress,
      CustomTextView lectureVideoProgressText, CustomTextView newOrUpdatedTag,
      CustomTextView videoName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lectureLastViewedDateText = lectureLastViewedDateText;
    this.lectureNotesIcon = lectureNotesIcon;
    this.lectureProgress = lectureProgress;
    this.lectureVideoProgressText = lectureVideoProgressText;
    this.newOrUpdatedTag = newOrUpdatedTag;
    this.videoName = videoName;
  }

  public abstract void setLectureVideo(@Nullable LectureTopic lectureVideo);

  @Nullable
  public LectureTopic getLectureVideo() {
    return mLectureVideo;
  }

  public abstract void setHasUserNotes(@Nullable Boolean hasUserNotes);

  @Nullable
  public Boolean getHasUserNotes() {
    return mHasUserNotes;
  }

  public abstract void setIsLocked(@Nullable Boolean isLocked);

  @Nullable
  public Boolean getIsLocked() {
    return mIsLocked;
  }

  public abstract void setHasNotReviewed(@Nullable Boolean hasNotReviewed);

  @Nullable
  public Boolean getHasNotReviewed() {
    return mHasNotReviewed;
  }

  @NonNull
  public static ItemPharmacyLectureVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards root and attachToRoot unchanged along with this row's layout id. The explicit type
   * argument fixes the return type.
   */
  @Deprecated
  @NonNull
  public static ItemPharmacyLectureVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPharmacyLectureVideoBinding>inflateInternal(inflater, R.layout.item_pharmacy_lecture_video, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPharmacyLectureVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the call with a root, but with no parent: a null root and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static ItemPharmacyLectureVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPharmacyLectureVideoBinding>inflateInternal(inflater, R.layout.item_pharmacy_lecture_video, null, false, component);
  }

  @NonNull
  public static ItemPharmacyLectureVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result, so the view must come from this same layout.
   */
  @Deprecated
  @NonNull
  public static ItemPharmacyLectureVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemPharmacyLectureVideoBinding)bind(component, view, R.layout.item_pharmacy_lecture_video);
  }
}
