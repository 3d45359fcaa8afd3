/*
 * Binds the create_test_system_with_topic layout. Its expandable list, button, header row and
 * header text view are exposed as final fields, alongside a bindable list of
 * SystemWithTopicsKotlin items. Instances come from inflate or bind, and each routes to
 * ViewDataBinding with that layout id, using the default binding component unless the caller
 * passes one. The list goes in through the abstract setter and comes back through the getter.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garritec.R;
import com.garritec.bean.SystemWithTopicsKotlin;

import java.util.ArrayList;

public abstract class CreateTestSystemWithTopicBinding extends ViewDataBinding {
  @NonNull
  public final ExpandableListView expandableListView;

  @NonNull
  public final Button loadQuestionCountFragment;

  @NonNull
  public final LinearLayout subDivisionHeader;

  @NonNull
  public final AppCompatTextView subDivisionTV;

  /**
   * Null until a list is set. The getter returns the reference held here, so a caller that edits
   * the returned list changes the list this binding holds.
   */
  @Bindable
  protected ArrayList<SystemWithTopicsKotlin> mSystemWithTopics;

  protected CreateTestSystemWithTopicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ExpandableListView expandableListView, Button loadQuestionCountFragment,
      LinearLayout subDivisionHeader, AppCompatTextView subDivisionTV) {
    // The base constructor runs before any view is assigned, as Java requires. The four views then
    // stay fixed for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableListView = expandableListView;
    this.loadQuestionCountFragment = loadQuestionCountFragment;
    this.subDivisionHeader = subDivisionHeader;
    this.subDivisionTV = subDivisionTV;
  }

  /**
   * Takes the concrete ArrayList type rather than List, so a caller holding any other List
   * implementation must copy it into an ArrayList first.
   */
  public abstract void setSystemWithTopics(
      @Nullable ArrayList<SystemWithTopicsKotlin> systemWithTopics);

  @Nullable
  public ArrayList<SystemWithTopicsKotlin> getSystemWithTopics() {
    return mSystemWithTopics;
  }

  @NonNull
  public static CreateTestSystemWithTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and delegates. A true attachToRoot adds the new view to root,
    // while false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTestSystemWithTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end in a call like this one, which inflates
    // R.layout.create_test_system_with_topic and returns it typed as this binding.
    return ViewDataBinding.<CreateTestSystemWithTopicBinding>inflateInternal(inflater, R.layout.create_test_system_with_topic, root, attachToRoot, component);
  }

  @NonNull
  public static CreateTestSystemWithTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTestSystemWithTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is built detached and without parent layout
    // parameters; the caller must add it to a container.
    return ViewDataBinding.<CreateTestSystemWithTopicBinding>inflateInternal(inflater, R.layout.create_test_system_with_topic, null, false, component);
  }

  @NonNull
  public static CreateTestSystemWithTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateTestSystemWithTopicBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that already exists rather than creating one. The view must come from
    // create_test_system_with_topic, and the cast narrows the base result to this type.
    return (CreateTestSystemWithTopicBinding)bind(component, view, R.layout.create_test_system_with_topic);
  }
}
