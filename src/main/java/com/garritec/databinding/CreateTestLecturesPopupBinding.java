/*
 * Declares the binding type for the create_test_lectures_popup layout, holding final references to
 * its two buttons, its close icon and its checkbox, with no bindable variables. The inflate
 * overloads inflate the layout through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated forms that take one, and
 * CreateTestLecturesPopupBindingImpl supplies the concrete behaviour.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the create_test_lectures_popup layout.
 */
public abstract class CreateTestLecturesPopupBinding extends ViewDataBinding {
  @NonNull
  public final Button createTestButton;

  @NonNull
  public final ImageView createTestCloseIcon;

  @NonNull
  public final CheckBox deckCheckbox;

  @NonNull
  public final Button skipButton;

  /**
   * CreateTestLecturesPopupBindingImpl passes 0 for _localFieldCount, as the popup watches no
   * observable values.
   */
  protected CreateTestLecturesPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button createTestButton,
      ImageView createTestCloseIcon,
      CheckBox deckCheckbox,
      Button skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.createTestButton = createTestButton;
    this.createTestCloseIcon = createTestCloseIcon;
    this.deckCheckbox = deckCheckbox;
    this.skipButton = skipButton;
  }

  @NonNull
  public static CreateTestLecturesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false only takes layout parameters from
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateTestLecturesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateTestLecturesPopupBinding>inflateInternal(inflater, R.layout.create_test_lectures_popup, root, attachToRoot, component);
  }

  @NonNull
  public static CreateTestLecturesPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreateTestLecturesPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the inflated root is returned unattached and gets no layout parameters from
    // a container.
    return ViewDataBinding.<CreateTestLecturesPopupBinding>inflateInternal(inflater, R.layout.create_test_lectures_popup, null, false, component);
  }

  /**
   * view must be the root of an inflated create_test_lectures_popup layout.
   */
  public static CreateTestLecturesPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateTestLecturesPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from create_test_lectures_popup.
    return (CreateTestLecturesPopupBinding)bind(component, view, R.layout.create_test_lectures_popup);
  }
}
