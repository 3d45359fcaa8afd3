/*
 * Typed handle for the contactus layout. It exposes the form's edit fields for name, contact
 * number, emialIDET, subject and message, along with two buttons, two text views and the scroll
 * container. It also holds one bindable ContactUSViewModel whose setter is left abstract for a
 * subclass. Instances come from inflate for a fresh view tree or from bind for one already
 * inflated from the same layout.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.ContactUSViewModel;

public abstract class ContactusBinding extends ViewDataBinding {
  @NonNull
  public final Button clear;

  @NonNull
  public final CustomEditText contactNumberET;

  @NonNull
  public final CustomEditText emialIDET;

  @NonNull
  public final CustomTextView faqTextView;

  @NonNull
  public final CustomEditText messageBoxET;

  @NonNull
  public final CustomEditText nameET;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomEditText subjectET;

  @NonNull
  public final Button submitTicket;

  @NonNull
  public final CustomTextView versionInfo;

  /**
   * Read back by getContactUsViewModel. This class never assigns it, so it stays null unless the
   * subclass stores the model passed to the setter.
   */
  @Bindable
  protected ContactUSViewModel mContactUsViewModel;

  /**
   * Stores the ten view references as passed. The base constructor gets the component, the root
   * and the observed-field count.
   */
  protected ContactusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button clear, CustomEditText contactNumberET, CustomEditText emialIDET,
      CustomTextView faqTextView, CustomEditText messageBoxET, CustomEditText nameET,
      ScrollView scrollView, CustomEditText subjectET, Button submitTicket,
      CustomTextView versionInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.contactNumberET = contactNumberET;
    this.emialIDET = emialIDET;
    this.faqTextView = faqTextView;
    this.messageBoxET = messageBoxET;
    this.nameET = nameET;
    this.scrollView = scrollView;
    this.subjectET = subjectET;
    this.submitTicket = submitTicket;
    this.versionInfo = versionInfo;
  }

  public abstract void setContactUsViewModel(@Nullable ContactUSViewModel contactUsViewModel);

  @Nullable
  public ContactUSViewModel getContactUsViewModel() {
    return mContactUsViewModel;
  }

  /**
   * Uses the default binding component. attachToRoot controls whether the inflated form is added
   * to root or only takes layout parameters from it.
   */
  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContactusBinding>inflateInternal(inflater, R.layout.contactus, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned scroll-based form is detached until the caller adds
   * it somewhere.
   */
  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContactusBinding>inflateInternal(inflater, R.layout.contactus, null, false, component);
  }

  /**
   * Attaches to a view already inflated from the contactus layout and casts the binding found for
   * it to this type.
   */
  public static ContactusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactusBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ContactusBinding)bind(component, view, R.layout.contactus);
  }
}
