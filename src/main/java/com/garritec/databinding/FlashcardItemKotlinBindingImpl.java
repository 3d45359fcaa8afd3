package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FlashcardItemKotlinBindingImpl extends FlashcardItemKotlinBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.cardView, 1);
        sViewsWithIds.put(com.garritec.R.id.flashcardFrontText, 2);
        sViewsWithIds.put(com.garritec.R.id.flashcardItemMaster, 3);
        sViewsWithIds.put(com.garritec.R.id.flashcardMediaImage, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FlashcardItemKotlinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FlashcardItemKotlinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        if (BR.clickListener == variableId) {
            setClickListener((com.garritec.listeners.ViewFlashcardClickListener) variable);
        }
        else if (BR.colorMode == variableId) {
            setColorMode((com.garritec.util.QbankEnumsKotlin.FlashcardColorMode) variable);
        }
        else if (BR.flashcard == variableId) {
            setFlashcard((com.garritec.bean.Flashcard) variable);
        }
        else if (BR.isMediaType == variableId) {
            setIsMediaType((boolean) variable);
        }
        else if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable com.garritec.listeners.ViewFlashcardClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setColorMode(@Nullable com.garritec.util.QbankEnumsKotlin.FlashcardColorMode ColorMode) {
        this.mColorMode = ColorMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.colorMode);
        super.requestRebind();
    }

    public void setFlashcard(@Nullable com.garritec.bean.Flashcard Flashcard) {
        this.mFlashcard = Flashcard;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.flashcard);
        super.requestRebind();
    }

    public void setIsMediaType(boolean IsMediaType) {
        this.mIsMediaType = IsMediaType;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isMediaType);
        super.requestRebind();
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.DeckWithFlashcardsViewModelKotlin Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
