/*
 * Renders the popup's three inputs into its views and keeps one container in step with the view
 * model's isLoading flag. Each setter stores its value, sets a dirty bit and schedules a rebind,
 * and onFieldChange sets a bit when the observed flag changes. executeBindings later takes and
 * clears all bits and updates only the views whose inputs are marked. mDirtyFlags is the shared
 * state, guarded by synchronizing on the binding, and the constructor marks everything dirty so
 * the first pass fills every view.
 */
package com.garritec.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.viewmodel.LinkFlashcardsViewModelKotlin;

public class LinkSubscriptionsPopupBindingImpl extends LinkSubscriptionsPopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id alone go to slots 5 and 6 of the bindings array; slots 0 to 4 are the
        // views found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.link_flashcard, 5);
        sViewsWithIds.put(R.id.linkFlashcardRecycler, 6);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Slot 4, the container shown while loading; slot 0 is the FrameLayout at the root of the
     * layout.
     */
    @NonNull
    private final LinearLayout mboundView4;

    public LinkSubscriptionsPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 to 6, the highest index placed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LinkSubscriptionsPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field is declared: the isLoading flag, registered under id 0.
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        // Once mapBindings has found the views, their binding tags are reset to null; setRootTag
        // then stores this binding on the root so a later bind call returns it.
        this.cancelLinkFlashcard.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.saveLinkFlashcard.setTag(null);
        setRootTag(root);
        // Marks every input dirty so the first executeBindings pass sets all views, even those
        // whose variables are never assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing is enough because 0x10 is part of every mask
                // executeBindings tests, so all three view updates run.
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
        // Returns false for an id this layout does not declare and leaves the binding unchanged; a
        // value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.isMoveView == variableId) {
            setIsMoveView((java.lang.Boolean) variable);
        }
        else if (BR.linkFlashcardsViewModel == variableId) {
            setLinkFlashcardsViewModel((com.garritec.viewmodel.LinkFlashcardsViewModelKotlin) variable);
        }
        else if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 feeds only the visibility of the save and cancel views.
     */
    public void setIsMoveView(@Nullable Boolean IsMoveView) {
        this.mIsMoveView = IsMoveView;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isMoveView);
        super.requestRebind();
    }
    /**
     * Bit 0x4 makes executeBindings re-read isLoading from the new model and move the listener
     * registration to it.
     */
    public void setLinkFlashcardsViewModel(@Nullable LinkFlashcardsViewModelKotlin LinkFlashcardsViewModel) {
        this.mLinkFlashcardsViewModel = LinkFlashcardsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.linkFlashcardsViewModel);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLinkFlashcardsViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLinkFlashcardsViewModelIsLoading(androidx.databinding.ObservableBoolean LinkFlashcardsViewModelIsLoading, int fieldId) {
        // An ObservableBoolean reports its change with BR._all, so that id alone marks bit 0x1 and
        // returns true to ask for a rebind.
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
        // Bits are copied and cleared under the lock, so a setter running during this pass sets a
        // fresh bit and gets its own later pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isMoveView = mIsMoveView;
        java.lang.String title = mTitle;
        int isMoveViewViewGONEViewVISIBLE = 0;
        com.garritec.viewmodel.LinkFlashcardsViewModelKotlin linkFlashcardsViewModel = mLinkFlashcardsViewModel;
        int linkFlashcardsViewModelIsLoadingViewGONEViewVISIBLEViewGONE = 0;
        boolean linkFlashcardsViewModelIsLoadingGet = false;
        boolean isMoveViewJavaLangBooleanFalse = false;
        androidx.databinding.ObservableBoolean linkFlashcardsViewModelIsLoading = null;

        // 0x15 combines isLoading, the view model and invalidateAll, the three inputs to the
        // loading container's visibility.
        if ((dirtyFlags & 0x15L) != 0) {



                if (linkFlashcardsViewModel != null) {
                    // read LinkFlashcardsViewModel.isLoading
                    linkFlashcardsViewModelIsLoading = linkFlashcardsViewModel.isLoading();
                }
                // Moves the listener on local field 0 to the current isLoading; with a null view
                // model the value is null and any earlier listener is dropped.
                updateRegistration(0, linkFlashcardsViewModelIsLoading);


                // A null view model or flag leaves the value false, so the container ends up GONE;
                // only a true flag makes it VISIBLE.
                if (linkFlashcardsViewModelIsLoading != null) {
                    // read LinkFlashcardsViewModel.isLoading.get()
                    linkFlashcardsViewModelIsLoadingGet = linkFlashcardsViewModelIsLoading.get();
                }
            if((dirtyFlags & 0x15L) != 0) {
                if(linkFlashcardsViewModelIsLoadingGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read LinkFlashcardsViewModel.isLoading.get() ? View.VISIBLE : View.GONE
                linkFlashcardsViewModelIsLoadingViewGONEViewVISIBLEViewGONE = ((linkFlashcardsViewModelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x12 combines isMoveView and invalidateAll; safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x12L) != 0) {



                // read safeUnbox(isMoveView)
                isMoveViewJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(isMoveView);
            if((dirtyFlags & 0x12L) != 0) {
                if(isMoveViewJavaLangBooleanFalse) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read safeUnbox(isMoveView) ? View.GONE : View.VISIBLE
                isMoveViewViewGONEViewVISIBLE = ((isMoveViewJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: setIsMoveView(true) hides both save and cancel with GONE, while false or null
        // shows them.
        if ((dirtyFlags & 0x12L) != 0) {

            this.cancelLinkFlashcard.setVisibility(isMoveViewViewGONEViewVISIBLE);
            this.saveLinkFlashcard.setVisibility(isMoveViewViewGONEViewVISIBLE);
        }
        // Example: a lone setTitle leaves flags at 0x8, so only this header update runs and the
        // other views keep their state.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, title);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.mboundView4.setVisibility(linkFlashcardsViewModelIsLoadingViewGONEViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): linkFlashcardsViewModel.isLoading
        flag 1 (0x2L): isMoveView
        flag 2 (0x4L): linkFlashcardsViewModel
        flag 3 (0x8L): title
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): safeUnbox(isMoveView) is false
        flag 6 (0x40L): safeUnbox(isMoveView) is true
        flag 7 (0x80L): linkFlashcardsViewModel.isLoading.get() is false
        flag 8 (0x100L): linkFlashcardsViewModel.isLoading.get() is true
    flag mapping end*/
}
