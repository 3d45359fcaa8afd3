/*
 * Declares the search keyword layout's container view and a bindable keyword string. Static
 * factories inflate the layout or bind to a root that is already inflated. The subclass fills
 * searchKeywordLinearLayout in its constructor and implements setSearchKeyword, so a new keyword
 * is bound into the layout's text on the next pass. Each factory without a component forwards
 * DataBindingUtil's default component.
 */
package com.garritec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garritec.R;

/**
 * Holds the views of the flashcard_search_keyword layout and its variables.
 */
public abstract class FlashcardSearchKeywordBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout searchKeywordLinearLayout;

  /**
   * May be null. The getter returns it unchanged, and the subclass passes it straight to setText.
   */
  @Bindable
  protected String mSearchKeyword;

  /**
   * The container view arrives already cast from the subclass's bindings array and is stored once.
   */
  protected FlashcardSearchKeywordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout searchKeywordLinearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchKeywordLinearLayout = searchKeywordLinearLayout;
  }

  /**
   * In the implementation shown here, the text changes on the next binding pass rather than inside
   * this call.
   */
  public abstract void setSearchKeyword(@Nullable String searchKeyword);

  @Nullable
  public String getSearchKeyword() {
    return mSearchKeyword;
  }

  @NonNull
  public static FlashcardSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the layout is added to root. Otherwise root,
    // when present, only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardSearchKeywordBinding>inflateInternal(inflater, R.layout.flashcard_search_keyword, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root must be attached by the caller.
    return ViewDataBinding.<FlashcardSearchKeywordBinding>inflateInternal(inflater, R.layout.flashcard_search_keyword, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcard_search_keyword layout.
   */
  public static FlashcardSearchKeywordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardSearchKeywordBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and narrows it to this type.
    return (FlashcardSearchKeywordBinding)bind(component, view, R.layout.flashcard_search_keyword);
  }
}
