/*
 * Gives typed access to the views of the activity_video_feedback_popup layout and carries three
 * bindable values: a FeedbackViewModelKotlin and two Boolean flags. Among the views are three
 * rating bars, three check boxes, a free-text field, and submit and cancel buttons. The static
 * inflate methods inflate the layout and build the binding together, and bind attaches to a tree
 * that already holds this layout. Each bindable value is written only through its abstract setter
 * and read back through a plain getter.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.FeedbackViewModelKotlin;

@SuppressWarnings("unchecked")
public abstract class ActivityVideoFeedbackPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelFeedbackButton;

  @NonNull
  public final View checkboxBackground;

  @NonNull
  public final LinearLayout checkboxContainer;

  @NonNull
  public final ImageView closeFeedBackPopup;

  @NonNull
  public final CustomTextView closeFeedbackButton;

  @NonNull
  public final CustomTextView featuresToReviewTextview;

  @NonNull
  public final View feedbackCheckboxDivider;

  /**
   * This is a plain EditText, and this class declares no binding for its text, so typed feedback
   * has to be read from the field directly.
   */
  @NonNull
  public final EditText feedbackEditTxt;

  @NonNull
  public final View feedbackHeader;

  @NonNull
  public final CheckBox feedbackTechnicalCheckBox;

  @NonNull
  public final CustomTextView feedbackTextview;

  @NonNull
  public final CheckBox lectureVideosCheckbox;

  @NonNull
  public final RatingBar lectureVideosRatingbar;

  @NonNull
  public final RatingBar ratingbar;

  @NonNull
  public final CustomTextView ratingbarTextview;

  @NonNull
  public final Button submitFeedbackButton;

  @NonNull
  public final CheckBox ubooksCheckbox;

  @NonNull
  public final RatingBar ubooksRatingbar;

  @NonNull
  public final ConstraintLayout videoFeedbackParent;

  /**
   * Holds the last view model passed to setViewModel, or null until then; getViewModel returns
   * this reference unchanged.
   */
  @Bindable
  protected FeedbackViewModelKotlin mViewModel;

  /**
   * This is a boxed Boolean, so it has three states: null before setHasVideos is called, then true
   * or false. Unboxing getHasVideos before it is set throws a NullPointerException.
   */
  @Bindable
  protected Boolean mHasVideos;

  /**
   * Follows the same three-state rule as mHasVideos: it stays null until setHasUBooks runs.
   */
  @Bindable
  protected Boolean mHasUBooks;

  /**
   * Stores each located view in its field and attaches no listeners or values; _localFieldCount is
   * forwarded so the base class can size its observer table.
   */
  protected ActivityVideoFeedbackPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelFeedbackButton, View checkboxBackground,
      LinearLayout checkboxContainer, ImageView closeFeedBackPopup,
      CustomTextView closeFeedbackButton, CustomTextView featuresToReviewTextview,
      View feedbackCheckboxDivider, EditText feedbackEditTxt, View feedbackHeader,
      CheckBox feedbackTechnicalCheckBox, CustomTextView feedbackTextview,
      CheckBox lectureVideosCheckbox, RatingBar lectureVideosRatingbar, RatingBar ratingbar,
      CustomTextView ratingbarTextview, Button submitFeedbackButton, CheckBox ubooksCheckbox,
      RatingBar ubooksRatingbar, ConstraintLayout videoFeedbackParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelFeedbackButton = cancelFeedbackButton;
    this.checkboxBackground = checkboxBackground;
    this.checkboxContainer = checkboxContainer;
    this.closeFeedBackPopup = closeFeedBackPopup;
    this.closeFeedbackButton = closeFeedbackButton;
    this.featuresToReviewTextview = featuresToReviewTextview;
    this.feedbackCheckboxDivider = feedbackCheckboxDivider;
    this.feedbackEditTxt = feedbackEditTxt;
    this.feedbackHeader = feedbackHeader;
    this.feedbackTechnicalCheckBox = feedbackTechnicalCheckBox;
    this.feedbackTextview = feedbackTextview;
    this.lectureVideosCheckbox = lectureVideosCheckbox;
    this.lectureVideosRatingbar = lectureVideosRatingbar;
    this.ratingbar = ratingbar;
    this.ratingbarTextview = ratingbarTextview;
    this.submitFeedbackButton = submitFeedbackButton;
    this.ubooksCheckbox = ubooksCheckbox;
    this.ubooksRatingbar = ubooksRatingbar;
    this.videoFeedbackParent = videoFeedbackParent;
  }

  /**
   * Abstract, so the concrete subclass decides when views refresh after the view model changes.
   */
  public abstract void setViewModel(@Nullable FeedbackViewModelKotlin viewModel);

  @Nullable
  public FeedbackViewModelKotlin getViewModel() {
    return mViewModel;
  }

  public abstract void setHasVideos(@Nullable Boolean hasVideos);

  @Nullable
  public Boolean getHasVideos() {
    return mHasVideos;
  }

  public abstract void setHasUBooks(@Nullable Boolean hasUBooks);

  @Nullable
  public Boolean getHasUBooks() {
    return mHasUBooks;
  }

  /**
   * Delegates with the default binding component; with attachToRoot true, the inflated view is
   * added to root at once.
   */
  @NonNull
  public static ActivityVideoFeedbackPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unused")
  public static ActivityVideoFeedbackPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoFeedbackPopupBinding>inflateInternal(inflater, R.layout.activity_video_feedback_popup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoFeedbackPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @SuppressWarnings("unused")
  public static ActivityVideoFeedbackPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add getRoot() to a container or dialog itself.
    return ViewDataBinding.<ActivityVideoFeedbackPopupBinding>inflateInternal(inflater, R.layout.activity_video_feedback_popup, null, false, component);
  }

  @NonNull
  public static ActivityVideoFeedbackPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unused")
  public static ActivityVideoFeedbackPopupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the general binding returned by the base bind; view is expected to be the root of
    // activity_video_popup feedback layout activity_video_feedback_popup.
    return (ActivityVideoFeedbackPopupBinding)bind(component, view, R.layout.activity_video_feedback_popup);
  }
}
