/*
 * Switches the fragment between a details layout and a card pager, and feeds the pager the view
 * model's card list. mDirtyFlags holds pending work as bits: 0x1 list contents changed, 0x2 view
 * model replaced, 0x4 study mode changed and 0x8 full refresh. executeBindings groups them into
 * two masks, 0xb for the pager data and 0xc for the visibilities. So a study-mode change never
 * reloads the data, and a list change never touches visibility. The list is watched through
 * observable slot 0, which each data pass re-registers against the list the current view model
 * returns.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FlashcardViewFragmentBindingImpl extends FlashcardViewFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two public views have id entries. Index 0, the LinearLayout root, is filled by
        // mapBindings without one.
        sViewsWithIds.put(com.garritec.R.id.flashCardDetailsLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.viewPager, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FlashcardViewFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FlashcardViewFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.ViewGroup) bindings[1]
            , (com.garritec.viewpager.CustomViewPager) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside both masks, so a full refresh recomputes visibility and pager
                // data together.
                mDirtyFlags = 0x8L;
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
        if (BR.flashCardsLisViewmodel == variableId) {
            setFlashCardsLisViewmodel((com.garritec.viewmodel.ViewFlashCardViewModel) variable);
        }
        else if (BR.isStudyMode == variableId) {
            // The value is unboxed to boolean, so passing null here throws NullPointerException.
            setIsStudyMode((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFlashCardsLisViewmodel(@Nullable com.garritec.viewmodel.ViewFlashCardViewModel FlashCardsLisViewmodel) {
        // The view model itself is not registered. Its list is registered in executeBindings, so
        // replacing the view model triggers a pass that moves that registration.
        this.mFlashCardsLisViewmodel = FlashCardsLisViewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.flashCardsLisViewmodel);
        super.requestRebind();
    }

    public void setIsStudyMode(boolean IsStudyMode) {
        this.mIsStudyMode = IsStudyMode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isStudyMode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds the ObservableList registered in executeBindings, which
                // is what lets this cast hold.
                return onChangeFlashCardsLisViewmodelFlashCardList((androidx.databinding.ObservableList<com.garritec.bean.Flashcard>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlashCardsLisViewmodelFlashCardList(androidx.databinding.ObservableList<com.garritec.bean.Flashcard> FlashCardsLisViewmodelFlashCardList, int fieldId) {
        // A BR._all report from the list marks 0x1, so the next pass re-reads the list and hands
        // it to the pager. Other ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        com.garritec.viewmodel.ViewFlashCardViewModel flashCardsLisViewmodel = mFlashCardsLisViewmodel;
        androidx.databinding.ObservableList<com.garritec.bean.Flashcard> flashCardsLisViewmodelFlashCardList = null;
        boolean isStudyMode = mIsStudyMode;
        int isStudyModeViewVISIBLEViewGONE = 0;
        int isStudyModeViewGONEViewVISIBLE = 0;

        // Runs for bits 0x1, 0x2 or 0x8. With a null view model the list stays null, and
        // updateRegistration then clears slot 0.
        if ((dirtyFlags & 0xbL) != 0) {

                if (flashCardsLisViewmodel != null) {
                    // read flashCardsLisViewmodel.flashCardList
                    flashCardsLisViewmodelFlashCardList = flashCardsLisViewmodel.getFlashCardList();
                }
                updateRegistration(0, flashCardsLisViewmodelFlashCardList);
        }
        // With study mode true, the details layout is VISIBLE and the pager GONE; false swaps
        // them. Exactly one of the two is visible after each pass.
        if ((dirtyFlags & 0xcL) != 0) {

                // read isStudyMode ? View.VISIBLE : View.GONE
                isStudyModeViewVISIBLEViewGONE = ((isStudyMode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read isStudyMode ? View.GONE : View.VISIBLE
                isStudyModeViewGONEViewVISIBLE = ((isStudyMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.flashCardDetailsLayout.setVisibility(isStudyModeViewVISIBLEViewGONE);
            this.viewPager.setVisibility(isStudyModeViewGONEViewVISIBLE);
        }
        // Pager data is set after the visibilities. The list may be null when there is no view
        // model or getFlashCardList() returns null.
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            com.garritec.adapters.ViewFlashCardsPagerAdapter.setData(this.viewPager, flashCardsLisViewmodelFlashCardList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
