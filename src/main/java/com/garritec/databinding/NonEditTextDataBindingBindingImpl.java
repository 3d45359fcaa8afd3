/*
 * Implements the non-edit-text binding by pushing data1 and colorMode into a single CustomTextView
 * inside a HorizontalScrollView root. Each setter that affects the view stores its value, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the lock and updates only the view properties tied to the bits that are set. Bit 0x2
 * stands for colorMode, 0x8 for data1 and 0x10 for a full invalidation, so invalidateAll makes
 * text, visibility and colour all recompute.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.customcontrol.customviews.CustomTextView;

public class NonEditTextDataBindingBindingImpl extends NonEditTextDataBindingBinding {

  /**
   * With no included layouts and no extra id map, mapBindings returns just the two tagged views,
   * root at index 0 and the text view at index 1.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final HorizontalScrollView mboundView0;

  @NonNull
  private final CustomTextView mboundView1;

  /**
   * Starts with every bit set, until the constructor's invalidateAll replaces it with 0x10.
   */
  private long mDirtyFlags = -1L;

  public NonEditTextDataBindingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private NonEditTextDataBindingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields means no observable is tracked, which is why onFieldChange always returns
    // false.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (HorizontalScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (CustomTextView) bindings[1];
    this.mboundView1.setTag(null);
    // Tags the root with this binding so later lookups on the root view find it. invalidateAll
    // then schedules the first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The int casts unbox an Integer, so a null or non-Integer value throws instead of being
    // ignored. An unknown id returns false so the caller knows this layout has no such variable.
    if (BR.index == variableId) {
      setIndex((int) variable);
    }
    else if (BR.colorMode == variableId) {
      setColorMode((int) variable);
    }
    else if (BR.type == variableId) {
      setType((String) variable);
    }
    else if (BR.data1 == variableId) {
      setData1((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * index and type are only stored. They set no dirty bit and request no rebind, so changing only
   * them updates nothing on screen.
   */
  public void setIndex(int Index) {
    this.mIndex = Index;
  }
  public void setColorMode(int ColorMode) {
    this.mColorMode = ColorMode;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.colorMode);
    super.requestRebind();
  }
  public void setType(@Nullable String Type) {
    this.mType = Type;
  }
  public void setData1(@Nullable String Data1) {
    this.mData1 = Data1;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.data1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and cleared in one synchronized step, so a setter called while the bind
      // runs marks new work for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int colorModeInt = mColorMode;
    String data1 = mData1;
    boolean java_lang_StringData10Int = false;
    int boundViewGetColorFromResourceCol0x1v0x2v1v2v3ViewDarkGrayViewWhite = 0;
    boolean java_lang_StringData110 = false;

    // Mask 0x12 matches a colorMode change or a full invalidation. colorMode 1 picks dark_gray,
    // and any other value, for example 2, picks white.
    if ((dirtyFlags & 0x12L) != 0) {



        // read colorMode == 1
        java_lang_StringData10Int = (colorModeInt) == (1);
        if((dirtyFlags & 0x12L) != 0) {
          if(java_lang_StringData10Int) {
                dirtyFlags |= 0x100L;
          }
          else {
                dirtyFlags |= 0x80L;
          }
        }


        // read colorMode == 1 ? @color/dark_gray : @color/white
        boundViewGetColorFromResourceCol0x1v0x2v1v2v3ViewDarkGrayViewWhite = ((java_lang_StringData10Int) ? (getColorFromResource(mboundView1, R.color.dark_gray)) : (getColorFromResource(mboundView1, R.color.white)));
    }
    // The view is visible only for non-empty text. A null value counts as length 0 and "" has
    // length 0, so both give GONE, while "abc" has length 3 and gives VISIBLE.
    if ((dirtyFlags & 0x18L) != 0) {



        // read (data1) != null
        java_lang_StringData110 = (data1) != (null);
        // read (data1) != null ? (data1).length() : 0
        java_lang_StringData110 = ((java_lang_StringData110) ? ((data1).length()) : (0)) > 0;
        if((dirtyFlags & 0x18L) != 0) {
          if(java_lang_StringData110) {
                dirtyFlags |= 0x40L;
          }
          else {
                dirtyFlags |= 0x20L;
          }
        }
    }

    int javaLangStringData110ViewGONEViewVISIBLE = 0;
    if ((dirtyFlags & 0x18L) != 0) {

        javaLangStringData110ViewGONEViewVISIBLE = ((java_lang_StringData110) ? (View.VISIBLE) : (View.GONE));
    }
    // batch finished
    if ((dirtyFlags & 0x18L) != 0) {

        // Text and visibility are applied together because both derive from data1 under the same
        // 0x18 mask.
        TextViewBindingAdapter.setText(this.mboundView1, data1);
      this.mboundView1.setVisibility(javaLangStringData110ViewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0x12L) != 0) {

      this.mboundView1.setTextColor(boundViewGetColorFromResourceCol0x1v0x2v1v2v3ViewDarkGrayViewWhite);
    }
  }
}
