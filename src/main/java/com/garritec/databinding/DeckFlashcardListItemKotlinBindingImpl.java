package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class DeckFlashcardListItemKotlinBindingImpl extends DeckFlashcardListItemKotlinBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.deckCheckbox, 1);
        sViewsWithIds.put(com.garritec.R.id.deck_name_initial, 2);
        sViewsWithIds.put(com.garritec.R.id.deckNameTV, 3);
        sViewsWithIds.put(com.garritec.R.id.flashcardRecyclerView, 4);
        sViewsWithIds.put(com.garritec.R.id.noFlashcardFoundTV, 5);
        sViewsWithIds.put(com.garritec.R.id.seeAllTextView, 6);
        sViewsWithIds.put(com.garritec.R.id.updateDeckButton, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DeckFlashcardListItemKotlinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DeckFlashcardListItemKotlinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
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
        if (BR.deckfc == variableId) {
            setDeckfc((com.garritec.bean.DeckWithFlashCards) variable);
        }
        else if (BR.flashcardSeeAllListener == variableId) {
            setFlashcardSeeAllListener((com.garritec.listeners.FlashcardSeeAllListener) variable);
        }
        else if (BR.isDeckChecked == variableId) {
            setIsDeckChecked((Boolean) variable);
        }
        else if (BR.isUserDeckSelected == variableId) {
            setIsUserDeckSelected((boolean) variable);
        }
        else if (BR.showMoveMergeUI == variableId) {
            setShowMoveMergeUI((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeckfc(@Nullable com.garritec.bean.DeckWithFlashCards Deckfc) {
        this.mDeckfc = Deckfc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deckfc);
        super.requestRebind();
    }

    public void setFlashcardSeeAllListener(@Nullable com.garritec.listeners.FlashcardSeeAllListener FlashcardSeeAllListener) {
        this.mFlashcardSeeAllListener = FlashcardSeeAllListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.flashcardSeeAllListener);
        super.requestRebind();
    }

    public void setIsDeckChecked(@Nullable Boolean IsDeckChecked) {
        this.mIsDeckChecked = IsDeckChecked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isDeckChecked);
        super.requestRebind();
    }

    public void setIsUserDeckSelected(boolean IsUserDeckSelected) {
        this.mIsUserDeckSelected = IsUserDeckSelected;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isUserDeckSelected);
        super.requestRebind();
    }

    public void setShowMoveMergeUI(@Nullable androidx.databinding.ObservableBoolean ShowMoveMergeUI) {
        this.mShowMoveMergeUI = ShowMoveMergeUI;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.showMoveMergeUI);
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
