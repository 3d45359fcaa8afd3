package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ViewFlashcardMenuBindingImpl extends ViewFlashcardMenuBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ViewFlashcardMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewFlashcardMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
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
            setClickListener((Object) variable);
        }
        else if (BR.isCustomStudyDeck == variableId) {
            setIsCustomStudyDeck((boolean) variable);
        }
        else if (BR.isDeleted == variableId) {
            setIsDeleted((boolean) variable);
        }
        else if (BR.isFromFlashcardQuizzes == variableId) {
            setIsFromFlashcardQuizzes((boolean) variable);
        }
        else if (BR.isStudyMode == variableId) {
            setIsStudyMode((boolean) variable);
        }
        else if (BR.isSuspended == variableId) {
            setIsSuspended((boolean) variable);
        }
        else if (BR.isTestMode == variableId) {
            setIsTestMode((boolean) variable);
        }
        else if (BR.isUserDeckSelected == variableId) {
            setIsUserDeckSelected((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable Object ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    public void setIsCustomStudyDeck(boolean IsCustomStudyDeck) {
        this.mIsCustomStudyDeck = IsCustomStudyDeck;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isCustomStudyDeck);
        super.requestRebind();
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.mIsDeleted = IsDeleted;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isDeleted);
        super.requestRebind();
    }

    public void setIsFromFlashcardQuizzes(boolean IsFromFlashcardQuizzes) {
        this.mIsFromFlashcardQuizzes = IsFromFlashcardQuizzes;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isFromFlashcardQuizzes);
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

    public void setIsSuspended(boolean IsSuspended) {
        this.mIsSuspended = IsSuspended;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isSuspended);
        super.requestRebind();
    }

    public void setIsTestMode(boolean IsTestMode) {
        this.mIsTestMode = IsTestMode;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isTestMode);
        super.requestRebind();
    }

    public void setIsUserDeckSelected(boolean IsUserDeckSelected) {
        this.mIsUserDeckSelected = IsUserDeckSelected;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.isUserDeckSelected);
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
