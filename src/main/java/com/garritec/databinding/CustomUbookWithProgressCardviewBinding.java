/*
 * Ties the card layout that shows a book's name and progress to four typed views and a single
 * syllabus variable. Inflate overloads create the card from its layout, and bind overloads wrap an
 * existing card view. Both paths end in the constructor, which stores the view references.
 * getSyllabus reads the protected field, while setSyllabus is abstract and left to a concrete
 * subclass.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.Syllabus;
import com.garritec.customcontrol.customviews.CustomTextView;

public abstract class CustomUbookWithProgressCardviewBinding extends ViewDataBinding {
  @NonNull
  public final CardView uBookCardView;

  @NonNull
  public final CustomTextView uBookCompletedByTotalProgress;

  @NonNull
  public final CustomTextView uBookName;

  /**
   * A standard ProgressBar, so any progress shown is limited by the range it is set to.
   */
  @NonNull
  public final ProgressBar uBookProgressBar;

  @Bindable
  protected Syllabus mSyllabus;

  protected CustomUbookWithProgressCardviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView uBookCardView,
      CustomTextView uBookCompletedByTotalProgress, CustomTextView uBookName,
      ProgressBar uBookProgressBar) {
    // The superclass setup runs first, and then each view reference is stored once as a final
    // field.
    super(_bindingComponent, _root, _localFieldCount);
    this.uBookCardView = uBookCardView;
    this.uBookCompletedByTotalProgress = uBookCompletedByTotalProgress;
    this.uBookName = uBookName;
    this.uBookProgressBar = uBookProgressBar;
  }

  /**
   * Abstract; how the card's text and progress follow the syllabus depends on the subclass.
   */
  public abstract void setSyllabus(@Nullable Syllabus syllabus);

  @Nullable
  public Syllabus getSyllabus() {
    return mSyllabus;
  }

  @NonNull
  public static CustomUbookWithProgressCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component. With attachToRoot false, root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomUbookWithProgressCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomUbookWithProgressCardviewBinding>inflateInternal(inflater, R.layout.custom_ubook_with_progress_cardview, root, attachToRoot, component);
  }

  @NonNull
  public static CustomUbookWithProgressCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomUbookWithProgressCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the card comes back detached, with no layout parameters from a
    // parent.
    return ViewDataBinding.<CustomUbookWithProgressCardviewBinding>inflateInternal(inflater, R.layout.custom_ubook_with_progress_cardview, null, false, component);
  }

  public static CustomUbookWithProgressCardviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomUbookWithProgressCardviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that the superclass resolves for this layout id, so the view must be the
    // root of this card layout.
    return (CustomUbookWithProgressCardviewBinding)bind(component, view, R.layout.custom_ubook_with_progress_cardview);
  }
}
