/*
 * Binds one entry of a lecture dashboard list to the adapter_lecture_dashboard layout. It exposes
 * around forty views: labels, counters, info containers, link rows and progress indicators. It
 * also holds six bindable inputs: an index string, a subject, a Lecture called system, and three
 * boxed flags. The static factories inflate or bind through ViewDataBinding with this layout id
 * and return a concrete subclass, which implements the six abstract setters. The getters only
 * return stored values. The view fields are public and final, so adapters set click listeners and
 * text on them directly.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Lecture;
import com.garritec.bean.LectureSuperDivisionKotlin;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class AdapterLectureDashboardBinding extends ViewDataBinding {
  /**
   * The constructor fills every view field before anything else can read the binding, so none of
   * them is null after construction.
   */
  @NonNull
  public final ConstraintLayout childInfoView;

  @NonNull
  public final CustomTextView dummyViewForAlignment;

  @NonNull
  public final ConstraintLayout essayInfoView;

  /**
   * Typed as a plain ImageView, so callers set an image or drawable here rather than a progress
   * value. Only subjectVideoProgressbar is a real ProgressBar.
   */
  @NonNull
  public final ImageView essayStatsProgressbar;

  @NonNull
  public final CustomTextView expandCollapseChildView;

  @NonNull
  public final LinearLayout handoutLink;

  @NonNull
  public final CustomTextView indexTextView;

  /**
   * A second index view beside indexTextView. Both are separate fields, so updating one does not
   * affect the other.
   */
  @NonNull
  public final CustomTextView indexTextView1;

  @NonNull
  public final CustomTextView lastViewed;

  @NonNull
  public final ConstraintLayout lectureInfoView;

  @NonNull
  public final CustomTextView lectureLabel;

  @NonNull
  public final CustomTextView lecturesCompletedCheck;

  @NonNull
  public final CustomTextView lockTV;

  @NonNull
  public final ConstraintLayout mcqInfoView;

  @NonNull
  public final CustomTextView mcqLabel;

  @NonNull
  public final ImageView mcqStatsProgressbar;

  @NonNull
  public final CustomTextView newLectureIcon;

  @NonNull
  public final LinearLayout outlineHandoutLayout;

  @NonNull
  public final LinearLayout outlineLink;

  @NonNull
  public final ConstraintLayout parentInfoView;

  @NonNull
  public final LinearLayout shortCutLinks;

  /**
   * Declared as a plain View, unlike startMcqTest, which is a CustomTextView. Only View methods
   * such as setOnClickListener and setVisibility are available on it without a cast.
   */
  @NonNull
  public final View startEssayTest;

  @NonNull
  public final CustomTextView startMcqTest;

  /**
   * Also a plain View, so any text or styling must come from the layout rather than from this
   * reference.
   */
  @NonNull
  public final View startTbsTest;

  @NonNull
  public final CustomTextView startTextView;

  @NonNull
  public final LinearLayout startView;

  @NonNull
  public final LinearLayout subjectStatsParentLayout;

  /**
   * The only ProgressBar in the row, so it is the only indicator that accepts setProgress
   * directly.
   */
  @NonNull
  public final ProgressBar subjectVideoProgressbar;

  @NonNull
  public final CustomTextView superDivisionName;

  @NonNull
  public final CustomTextView superDivisionNameTextView;

  /**
   * Another separate field next to superDivisionNameTextView, so each must be updated on its own.
   */
  @NonNull
  public final CustomTextView superDivisionNameTextView1;

  @NonNull
  public final ConstraintLayout tbsInfoView;

  @NonNull
  public final CustomTextView tbsLabel;

  @NonNull
  public final ImageView tbsStatsProgressbar;

  @NonNull
  public final CustomTextView totalEssayCount;

  @NonNull
  public final CustomTextView totalLecturesCount;

  @NonNull
  public final CustomTextView totalMcqCount;

  @NonNull
  public final CustomTextView totalTbsCount;

  @NonNull
  public final CustomTextView viewAllLectures;

  @NonNull
  public final CustomTextView wcLabel;

  /**
   * Bindable values start as null. The boxed Boolean flags can also be null, which is distinct
   * from false until a binding expression unboxes them.
   */
  @Bindable
  protected String mIndex;

  @Bindable
  protected Boolean mIsLSE;

  @Bindable
  protected Boolean mIsLectureOnlySubscription;

  @Bindable
  protected Boolean mIsOrientationSkills;

  /**
   * The subject and system inputs may be null, so any code reading them through the getters must
   * handle null.
   */
  @Bindable
  protected LectureSuperDivisionKotlin mSubject;

  @Bindable
  protected Lecture mSystem;

  /**
   * The views arrive in parameter order, which is alphabetical by field name. The subclass passes
   * them by position, so adding or renaming a view changes the positions and must be matched
   * there.
   */
  protected AdapterLectureDashboardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout childInfoView, CustomTextView dummyViewForAlignment,
      ConstraintLayout essayInfoView, ImageView essayStatsProgressbar,
      CustomTextView expandCollapseChildView, LinearLayout handoutLink, CustomTextView indexTextView,
      CustomTextView indexTextView1, CustomTextView lastViewed, ConstraintLayout lectureInfoView,
      CustomTextView lectureLabel, CustomTextView lecturesCompletedCheck, CustomTextView lockTV,
      ConstraintLayout mcqInfoView, CustomTextView mcqLabel, ImageView mcqStatsProgressbar,
      CustomTextView newLectureIcon, LinearLayout outlineHandoutLayout, LinearLayout outlineLink,
      ConstraintLayout parentInfoView, LinearLayout shortCutLinks, View startEssayTest,
      CustomTextView startMcqTest, View startTbsTest, CustomTextView startTextView,
      LinearLayout startView, LinearLayout subjectStatsParentLayout,
      ProgressBar subjectVideoProgressbar, CustomTextView superDivisionName,
      CustomTextView superDivisionNameTextView, CustomTextView superDivisionNameTextView1,
      ConstraintLayout tbsInfoView, CustomTextView tbsLabel, ImageView tbsStatsProgressbar,
      CustomTextView totalEssayCount, CustomTextView totalLecturesCount,
      CustomTextView totalMcqCount, CustomTextView totalTbsCount, CustomTextView viewAllLectures,
      CustomTextView wcLabel) {
    // The super call with the local field count must come first, because ViewDataBinding sets up
    // its change-listener slots there before any field is used.
    super(_bindingComponent, _root, _localFieldCount);
    this.childInfoView = childInfoView;
    this.dummyViewForAlignment = dummyViewForAlignment;
    this.essayInfoView = essayInfoView;
    this.essayStatsProgressbar = essayStatsProgressbar;
    this.expandCollapseChildView = expandCollapseChildView;
    this.handoutLink = handoutLink;
    this.indexTextView = indexTextView;
    this.indexTextView1 = indexTextView1;
    this.lastViewed = lastViewed;
    this.lectureInfoView = lectureInfoView;
    this.lectureLabel = lectureLabel;
    this.lecturesCompletedCheck = lecturesCompletedCheck;
    this.lockTV = lockTV;
    this.mcqInfoView = mcqInfoView;
    this.mcqLabel = mcqLabel;
    this.mcqStatsProgressbar = mcqStatsProgressbar;
    this.newLectureIcon = newLectureIcon;
    this.outlineHandoutLayout = outlineHandoutLayout;
    this.outlineLink = outlineLink;
    this.parentInfoView = parentInfoView;
    this.shortCutLinks = shortCutLinks;
    this.startEssayTest = startEssayTest;
    this.startMcqTest = startMcqTest;
    this.startTbsTest = startTbsTest;
    this.startTextView = startTextView;
    this.startView = startView;
    this.subjectStatsParentLayout = subjectStatsParentLayout;
    this.subjectVideoProgressbar = subjectVideoProgressbar;
    this.superDivisionName = superDivisionName;
    this.superDivisionNameTextView = superDivisionNameTextView;
    this.superDivisionNameTextView1 = superDivisionNameTextView1;
    this.tbsInfoView = tbsInfoView;
    this.tbsLabel = tbsLabel;
    this.tbsStatsProgressbar = tbsStatsProgressbar;
    this.totalEssayCount = totalEssayCount;
    this.totalLecturesCount = totalLecturesCount;
    this.totalMcqCount = totalMcqCount;
    this.totalTbsCount = totalTbsCount;
    this.viewAllLectures = viewAllLectures;
    this.wcLabel = wcLabel;
  }

  /**
   * Implemented by the concrete subclass. This class declares the contract only and does not store
   * the value itself.
   */
  public abstract void setIndex(@Nullable String index);

  @Nullable
  public String getIndex() {
    // Returns the stored field as it is, with no copy and no default, so it gives null before
    // setIndex is called.
    return mIndex;
  }

  public abstract void setIsLSE(@Nullable Boolean isLSE);

  @Nullable
  public Boolean getIsLSE() {
    return mIsLSE;
  }

  /**
   * All six abstract setters follow the same pattern: the subclass records the value and is
   * responsible for reflecting it in the views.
   */
  public abstract void setIsOrientationSkills(@Nullable Boolean isOrientationSkills);

  @Nullable
  public Boolean getIsOrientationSkills() {
    return mIsOrientationSkills;
  }

  public abstract void setIsLectureOnlySubscription(@Nullable Boolean isLectureOnlySubscription);

  @Nullable
  public Boolean getIsLectureOnlySubscription() {
    return mIsLectureOnlySubscription;
  }

  /**
   * The subject drives the row's content. Pass null to clear it.
   */
  public abstract void setSubject(@Nullable LectureSuperDivisionKotlin subject);

  @Nullable
  public LectureSuperDivisionKotlin getSubject() {
    return mSubject;
  }

  /**
   * Sets the Lecture that the row shows as "system". The getter returns exactly this reference.
   */
  public abstract void setSystem(@Nullable Lecture system);

  @Nullable
  public Lecture getSystem() {
    return mSystem;
  }

  @NonNull
  public static AdapterLectureDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form with attachToRoot false is the one to use inside a list adapter,
    // because the list attaches the row itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterLectureDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates adapter_lecture_dashboard and returns its binding. With attachToRoot true, the root
    // is added to the parent immediately.
    return ViewDataBinding.<AdapterLectureDashboardBinding>inflateInternal(inflater, R.layout.adapter_lecture_dashboard, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterLectureDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterLectureDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, so the root's layout params are not resolved against any
    // container.
    return ViewDataBinding.<AdapterLectureDashboardBinding>inflateInternal(inflater, R.layout.adapter_lecture_dashboard, null, false, component);
  }

  public static AdapterLectureDashboardBinding bind(@NonNull View view) {
    // Delegates to the two-argument form with the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterLectureDashboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated adapter_lecture_dashboard, or the cast fails.
    return (AdapterLectureDashboardBinding)bind(component, view, R.layout.adapter_lecture_dashboard);
  }
}
