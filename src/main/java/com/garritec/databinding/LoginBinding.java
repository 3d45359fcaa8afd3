/*
 * Declares the twelve views of the login layout and the login view model variable. Each view is
 * stored in a public final field, so screen code can wire up listeners and read input directly.
 * Concrete subclasses find the views by id and pass them to the constructor. Static inflate and
 * bind factories create or attach the binding for R.layout.login. The overloads without a
 * component supply the default DataBindingComponent to the deprecated ones.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomEditText;
import com.garritec.customcontrol.customviews.CustomTextView;
import com.garritec.viewmodel.LoginViewModelKotlin;

/**
 * Holds the views of the login layout and its variables.
 */
public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditText clearUsernameET;

  @NonNull
  public final ImageView fingerPrintIv;

  @NonNull
  public final CustomTextView fingerPrintTv;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LinearLayout loginPageLayout;

  @NonNull
  public final CustomEditText passwordET;

  @NonNull
  public final CustomTextView qbankHeading;

  /**
   * This is the only view whose state the subclasses write: its checked state follows the view
   * model's remember flag.
   */
  @NonNull
  public final CheckBox remTextView;

  @NonNull
  public final ImageView showPasswordET;

  @NonNull
  public final CustomEditText usernameET;

  @NonNull
  public final CustomTextView versionInfo;

  /**
   * It is written only by setLoginViewModel in a subclass; getLoginViewModel returns it, or null
   * before it is set.
   */
  @Bindable
  protected LoginViewModelKotlin mLoginViewModel;

  /**
   * The views must come in this parameter order. Both subclasses take them from binding slots 1 to
   * 12, in the same alphabetical order as the fields.
   */
  protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditText clearUsernameET,
      ImageView fingerPrintIv,
      CustomTextView fingerPrintTv,
      LinearLayout header,
      Button loginBtn,
      LinearLayout loginPageLayout,
      CustomEditText passwordET,
      CustomTextView qbankHeading,
      CheckBox remTextView,
      ImageView showPasswordET,
      CustomEditText usernameET,
      CustomTextView versionInfo) {
    // _localFieldCount is 0 in both subclasses, since neither registers an observable.
    super(_bindingComponent, _root, _localFieldCount);
    this.clearUsernameET = clearUsernameET;
    this.fingerPrintIv = fingerPrintIv;
    this.fingerPrintTv = fingerPrintTv;
    this.header = header;
    this.loginBtn = loginBtn;
    this.loginPageLayout = loginPageLayout;
    this.passwordET = passwordET;
    this.qbankHeading = qbankHeading;
    this.remTextView = remTextView;
    this.showPasswordET = showPasswordET;
    this.usernameET = usernameET;
    this.versionInfo = versionInfo;
  }

  public abstract void setLoginViewModel(@Nullable LoginViewModelKotlin loginViewModel);

  @Nullable
  public LoginViewModelKotlin getLoginViewModel() {
    return mLoginViewModel;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and the new view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.login, root, attachToRoot, component);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached, and the caller must add it to a container.
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, R.layout.login, null, false, component);
  }

  /**
   * view must be the root of an inflated login layout.
   */
  public static LoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for the login layout through the base class. The result may be either
    // subclass, LoginBindingImpl or LoginBindingSw600dpImpl.
    return (LoginBinding)bind(component, view, R.layout.login);
  }
}
