package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AddEditFlashcardFragmentBindingImpl extends AddEditFlashcardFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.addEditFlashcardLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.addEditFlashcardView, 2);
        sViewsWithIds.put(com.garritec.R.id.deckName, 3);
        sViewsWithIds.put(com.garritec.R.id.deck_name_initial, 4);
        sViewsWithIds.put(com.garritec.R.id.deckNameSpinner, 5);
        sViewsWithIds.put(com.garritec.R.id.flashCardBackViewTV, 6);
        sViewsWithIds.put(com.garritec.R.id.flashCardFrontViewTV, 7);
        sViewsWithIds.put(com.garritec.R.id.flashCardWebViewText16Above, 8);
        sViewsWithIds.put(com.garritec.R.id.flipFlashCard, 9);
        sViewsWithIds.put(com.garritec.R.id.swapFlashCardContent, 10);
        sViewsWithIds.put(com.garritec.R.id.updateFlashCard, 11);
        sViewsWithIds.put(com.garritec.R.id.webViewContainer, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AddEditFlashcardFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AddEditFlashcardFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatSpinner) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.webview.CustomWebView16Above) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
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
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.GetDecksViewModelKotlin) variable);
        }
        else if (BR.flashCard == variableId) {
            setFlashCard((com.garritec.bean.Flashcard) variable);
        }
        else if (BR.clickListener == variableId) {
            setClickListener((com.garritec.listeners.AddEditFlashcardListener) variable);
        }
        else if (BR.selectedPosition == variableId) {
            setSelectedPosition((androidx.databinding.ObservableInt) variable);
        }
        else if (BR.isStudyMode == variableId) {
            setIsStudyMode((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.GetDecksViewModelKotlin Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    public void setFlashCard(@Nullable com.garritec.bean.Flashcard FlashCard) {
        this.mFlashCard = FlashCard;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.flashCard);
        super.requestRebind();
    }

    public void setClickListener(@Nullable com.garritec.listeners.AddEditFlashcardListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setSelectedPosition(@Nullable androidx.databinding.ObservableInt SelectedPosition) {
        this.mSelectedPosition = SelectedPosition;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.selectedPosition);
        super.requestRebind();
    }

    public void setIsStudyMode(boolean IsStudyMode) {
        this.mIsStudyMode = IsStudyMode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isStudyMode);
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
