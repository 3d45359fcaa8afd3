/*
 * Drives the Kotlin popup's views from three inputs and a loading flag read from the view model.
 * Setters store a value, set a dirty bit and request a rebind, onFieldChange marks the flag's bit
 * when the observed ObservableBoolean changes, and executeBindings takes and clears the bits, then
 * updates only the affected views. The bit layout differs from the other popup binding: the view
 * model is 0x2 and isMoveView is 0x4. All bit changes happen while synchronized on the binding,
 * and the constructor ends with invalidateAll so the first pass sets every view.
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

public class LinkSubscriptionsPopupKotlinBindingImpl extends LinkSubscriptionsPopupKotlinBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 hold views known only by id; the tagged views fill slots 0 to 4.
        sViewsWithIds.put(R.id.link_flashcard, 5);
        sViewsWithIds.put(R.id.linkFlashcardRecycler, 6);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Slot 4 is the container whose visibility follows isLoading; slot 0 is the root FrameLayout.
     */
    @NonNull
    private final LinearLayout mboundView4;

    public LinkSubscriptionsPopupKotlinBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots match the highest index, 6, placed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LinkSubscriptionsPopupKotlinBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        // After lookup, the binding tags are cleared from each bound view, and setRootTag stores
        // this binding on the root so bind can find it again.
        this.cancelLinkFlashcard.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.saveLinkFlashcard.setTag(null);
        setRootTag(root);
        // Without this call the views would keep their layout defaults until some setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask checked in executeBindings, so assigning it alone
                // forces the header, button and loading updates.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a view still shows an old value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false and changes nothing; a value of the wrong type throws
        // ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.linkFlashcardsViewModelKotlin == variableId) {
            setLinkFlashcardsViewModelKotlin((com.garritec.viewmodel.LinkFlashcardsViewModelKotlin) variable);
        }
        else if (BR.isMoveView == variableId) {
            setIsMoveView((java.lang.Boolean) variable);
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
     * Bit 0x2 makes the next pass fetch isLoading from the new model and re-register its listener.
     */
    public void setLinkFlashcardsViewModelKotlin(@Nullable LinkFlashcardsViewModelKotlin LinkFlashcardsViewModelKotlin) {
        this.mLinkFlashcardsViewModelKotlin = LinkFlashcardsViewModelKotlin;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.linkFlashcardsViewModelKotlin);
        super.requestRebind();
    }
    /**
     * Bit 0x4 feeds only the save and cancel visibility.
     */
    public void setIsMoveView(@Nullable Boolean IsMoveView) {
        this.mIsMoveView = IsMoveView;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isMoveView);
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
        // Only local field 0, the isLoading flag, is ever registered, so other ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLinkFlashcardsViewModelKotlinIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLinkFlashcardsViewModelKotlinIsLoading(androidx.databinding.ObservableBoolean LinkFlashcardsViewModelKotlinIsLoading, int fieldId) {
        // ObservableBoolean changes arrive with BR._all; only that id sets bit 0x1 and returns
        // true to trigger a rebind.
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
        // Reading and clearing under the lock means a value set mid-pass raises a new bit and gets
        // its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.LinkFlashcardsViewModelKotlin linkFlashcardsViewModelKotlin = mLinkFlashcardsViewModelKotlin;
        java.lang.Boolean isMoveView = mIsMoveView;
        java.lang.String title = mTitle;
        boolean linkFlashcardsViewModelKotlinIsLoadingGet = false;
        int linkFlashcardsViewModelKotlinIsLoadingViewVISIBLEViewGONE = 0;
        int isMoveViewViewGONEViewVISIBLE = 0;
        boolean isMoveViewJavaLangBooleanFalse = false;
        androidx.databinding.ObservableBoolean linkFlashcardsViewModelKotlinIsLoading = null;

        // 0x13 combines isLoading (0x1), the view model (0x2) and invalidateAll (0x10).
        if ((dirtyFlags & 0x13L) != 0) {



                if (linkFlashcardsViewModelKotlin != null) {
                    // read LinkFlashcardsViewModelKotlin.isLoading
                    linkFlashcardsViewModelKotlinIsLoading = linkFlashcardsViewModelKotlin.isLoading();
                }
                // Moves the listener on local field 0 to the current flag; a null view model
                // yields null, which drops the previous listener.
                updateRegistration(0, linkFlashcardsViewModelKotlinIsLoading);


                // With no model or no flag the value stays false, so the container is GONE.
                if (linkFlashcardsViewModelKotlinIsLoading != null) {
                    // read LinkFlashcardsViewModelKotlin.isLoading.get()
                    linkFlashcardsViewModelKotlinIsLoadingGet = linkFlashcardsViewModelKotlinIsLoading.get();
                }
            if((dirtyFlags & 0x13L) != 0) {
                if(linkFlashcardsViewModelKotlinIsLoadingGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read LinkFlashcardsViewModelKotlin.isLoading.get() ? View.VISIBLE : View.GONE
                linkFlashcardsViewModelKotlinIsLoadingViewVISIBLEViewGONE = ((linkFlashcardsViewModelKotlinIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x14 combines isMoveView (0x4) and invalidateAll (0x10); safeUnbox maps null to false.
        if ((dirtyFlags & 0x14L) != 0) {



                // read safeUnbox(isMoveView)
                isMoveViewJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(isMoveView);
            if((dirtyFlags & 0x14L) != 0) {
                if(isMoveViewJavaLangBooleanFalse) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read safeUnbox(isMoveView) ? View.GONE : View.VISIBLE
                isMoveViewViewGONEViewVISIBLE = ((isMoveViewJavaLangBooleanFalse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: setIsMoveView(null) sets 0x4, the unboxed value is false, and both buttons
        // become VISIBLE; true would make them GONE.
        if ((dirtyFlags & 0x14L) != 0) {

            this.cancelLinkFlashcard.setVisibility(isMoveViewViewGONEViewVISIBLE);
            this.saveLinkFlashcard.setVisibility(isMoveViewViewGONEViewVISIBLE);
        }
        // 0x18 is title (0x8) or invalidateAll; a title-only change skips the visibility updates.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, title);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            this.mboundView4.setVisibility(linkFlashcardsViewModelKotlinIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): linkFlashcardsViewModelKotlin.isLoading
        flag 1 (0x2L): linkFlashcardsViewModelKotlin
        flag 2 (0x4L): isMoveView
        flag 3 (0x8L): title
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): linkFlashcardsViewModelKotlin.isLoading.get() is false
        flag 6 (0x40L): linkFlashcardsViewModelKotlin.isLoading.get() is true
        flag 7 (0x80L): safeUnbox(isMoveView) is false
        flag 8 (0x100L): safeUnbox(isMoveView) is true
    flag mapping end*/
}
