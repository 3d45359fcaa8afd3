/*
 * Declares the typed binding for the fragment_share_my_progress layout. It exposes four link text
 * views, three step cards with their headings and descriptions, the header and footer texts, and
 * the layout containers as public final fields. It carries one bindable Boolean, isTablet, which a
 * subclass sets through the abstract setter and which getIsTablet reads back. Static inflate and
 * bind overloads create an instance or attach one to an existing view through ViewDataBinding, by
 * default using DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class FragmentShareMyProgressBinding extends ViewDataBinding {
  @NonNull
  public final CustomTextView facebook;

  @NonNull
  public final CustomTextView instagram;

  @NonNull
  public final LinearLayout shareMyProgressCardsLayout;

  @NonNull
  public final CustomTextView shareMyProgressFooterText;

  @NonNull
  public final CustomTextView shareMyProgressHeaderDescription;

  @NonNull
  public final CustomTextView shareMyProgressHeaderTitle;

  @NonNull
  public final CardView shareMyProgressStepsCardView;

  @NonNull
  public final LinearLayout socialIconsLayout;

  @NonNull
  public final ImageView socialLinksImageView;

  @NonNull
  public final CardView stepOneCard;

  @NonNull
  public final CustomTextView stepOneHeading;

  @NonNull
  public final CardView stepThreeCard;

  @NonNull
  public final CustomTextView stepThreeDescription;

  @NonNull
  public final CustomTextView stepThreeHeading;

  @NonNull
  public final CardView stepTwoCard;

  @NonNull
  public final CustomTextView stepTwoDescription;

  @NonNull
  public final CustomTextView stepTwoHeading;

  @NonNull
  public final CustomTextView tiktok;

  @NonNull
  public final CustomTextView youtube;

  /**
   * Boxed Boolean, so getIsTablet returns null until setIsTablet has stored a value.
   */
  @Bindable
  protected Boolean mIsTablet;

  /**
   * Only stores the views that the subclass located; the fields are final, so they cannot be
   * replaced after construction.
   */
  protected FragmentShareMyProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTextView facebook, CustomTextView instagram,
      LinearLayout shareMyProgressCardsLayout, CustomTextView shareMyProgressFooterText,
      CustomTextView shareMyProgressHeaderDescription, CustomTextView shareMyProgressHeaderTitle,
      CardView shareMyProgressStepsCardView, LinearLayout socialIconsLayout,
      ImageView socialLinksImageView, CardView stepOneCard, CustomTextView stepOneHeading,
      CardView stepThreeCard, CustomTextView stepThreeDescription, CustomTextView stepThreeHeading,
      CardView stepTwoCard, CustomTextView stepTwoDescription, CustomTextView stepTwoHeading,
      CustomTextView tiktok, CustomTextView youtube) {
    super(_bindingComponent, _root, _localFieldCount);
    this.facebook = facebook;
    this.instagram = instagram;
    this.shareMyProgressCardsLayout = shareMyProgressCardsLayout;
    this.shareMyProgressFooterText = shareMyProgressFooterText;
    this.shareMyProgressHeaderDescription = shareMyProgressHeaderDescription;
    this.shareMyProgressHeaderTitle = shareMyProgressHeaderTitle;
    this.shareMyProgressStepsCardView = shareMyProgressStepsCardView;
    this.socialIconsLayout = socialIconsLayout;
    this.socialLinksImageView = socialLinksImageView;
    this.stepOneCard = stepOneCard;
    this.stepOneHeading = stepOneHeading;
    this.stepThreeCard = stepThreeCard;
    this.stepThreeDescription = stepThreeDescription;
    this.stepThreeHeading = stepThreeHeading;
    this.stepTwoCard = stepTwoCard;
    this.stepTwoDescription = stepTwoDescription;
    this.stepTwoHeading = stepTwoHeading;
    this.tiktok = tiktok;
    this.youtube = youtube;
  }

  /**
   * Implemented by a subclass, which stores the value and arranges the rebind for this layout.
   */
  public abstract void setIsTablet(@Nullable Boolean isTablet);

  @Nullable
  public Boolean getIsTablet() {
    return mIsTablet;
  }

  /**
   * Forwards with the default component; attachToRoot decides whether the inflated view is added
   * to root.
   */
  @NonNull
  public static FragmentShareMyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object and inflates R.layout.fragment_share_my_progress; the
   * non-deprecated overloads forward here.
   */
  @NonNull
  @Deprecated
  public static FragmentShareMyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShareMyProgressBinding>inflateInternal(inflater, R.layout.fragment_share_my_progress, root, attachToRoot, component);
  }

  /**
   * Same as inflating with no parent and attachToRoot false, using the default component.
   */
  @NonNull
  public static FragmentShareMyProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentShareMyProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the new view is not attached to any parent.
    return ViewDataBinding.<FragmentShareMyProgressBinding>inflateInternal(inflater, R.layout.fragment_share_my_progress, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from fragment_share_my_progress, using the
   * default component.
   */
  public static FragmentShareMyProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShareMyProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind is cast to this type; it is looked up with the fragment_share_my_progress
    // layout id, so the view should come from that layout.
    return (FragmentShareMyProgressBinding)bind(component, view, R.layout.fragment_share_my_progress);
  }
}
