/*
 * Binding for the flashcard_unit_list layout that exposes a RecyclerView and a LinearLayout by id
 * and holds one bindable FlashcardQuizLevel. Its subclass implements setSectionName and turns the
 * level into view text. The inflate and bind overloads differ only in whether the caller passes a
 * component, with DataBindingUtil.getDefaultComponent() used otherwise. Every inflate path reaches
 * ViewDataBinding.inflateInternal for this layout.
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
import androidx.recyclerview.widget.RecyclerView;
import com.garritec.R;
import com.garritec.bean.FlashcardQuizLevel;

/**
 * Holds the views of the flashcard_unit_list layout and its variables.
 */
public abstract class FlashcardUnitListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView chapterRecyclerview;

  @NonNull
  public final LinearLayout itemLayout;

  /**
   * Null until setSectionName runs; getSectionName returns it as stored.
   */
  @Bindable
  protected FlashcardQuizLevel mSectionName;

  /**
   * The views arrive already cast from the subclass's mapped array. This layout's subclass passes
   * 0 for _localFieldCount, so it registers no observables.
   */
  protected FlashcardUnitListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chapterRecyclerview,
      LinearLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterRecyclerview = chapterRecyclerview;
    this.itemLayout = itemLayout;
  }

  public abstract void setSectionName(@Nullable FlashcardQuizLevel sectionName);

  @Nullable
  public FlashcardQuizLevel getSectionName() {
    return mSectionName;
  }

  @NonNull
  public static FlashcardUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FlashcardUnitListBinding>inflateInternal(inflater, R.layout.flashcard_unit_list, root, attachToRoot, component);
  }

  @NonNull
  public static FlashcardUnitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FlashcardUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller has to add the returned root
    // view itself.
    return ViewDataBinding.<FlashcardUnitListBinding>inflateInternal(inflater, R.layout.flashcard_unit_list, null, false, component);
  }

  /**
   * view must be the root of an inflated flashcard_unit_list layout.
   */
  public static FlashcardUnitListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlashcardUnitListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the base class returns for this layout id.
    return (FlashcardUnitListBinding)bind(component, view, R.layout.flashcard_unit_list);
  }
}
