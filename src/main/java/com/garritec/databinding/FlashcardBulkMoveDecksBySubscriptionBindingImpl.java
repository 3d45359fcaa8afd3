/*
 * Binds the deck-move list section. isLinkedSubscription shows or hides the header row that holds
 * qbankName. isSubscriptionVisible expands or collapses the deck RecyclerView and swaps the
 * header's end arrow. The list is handed to FlashcardBulkMoveDeckListAdapter.setData for the
 * RecyclerView. Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * Only the ObservableBoolean is also listened to, through slot 0, so a change in its value marks
 * the same bit. executeBindings takes and clears the bits under the lock and updates only the
 * views whose mask overlaps them.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

import java.util.List;

public class FlashcardBulkMoveDecksBySubscriptionBindingImpl extends FlashcardBulkMoveDecksBySubscriptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view here is found by its binding tag, so no id map is needed, and mapBindings
        // fills slots 0 to 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FlashcardBulkMoveDecksBySubscriptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FlashcardBulkMoveDecksBySubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is 1 observable slot, used only for isSubscriptionVisible. The casts must follow
        // the superclass constructor order: RecyclerView, TextView, then LinearLayout.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.decksRecyclerView.setTag(null);
        // Slot 0 is the root LinearLayout, kept here because the superclass has no field for it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qbankName.setTag(null);
        this.qbankNameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which is present in all three masks (0x9, 0xa and 0xc), so the
                // next pass rebinds every view.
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
        // Three variables are accepted and any other id returns false. The List cast is unchecked,
        // so a list with the wrong element type is not caught here.
        if (BR.isLinkedSubscription == variableId) {
            setIsLinkedSubscription((Boolean) variable);
        }
        else if (BR.isSubscriptionVisible == variableId) {
            setIsSubscriptionVisible((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.list == variableId) {
            setList((List<com.garritec.bean.Deck>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLinkedSubscription(@Nullable Boolean IsLinkedSubscription) {
        this.mIsLinkedSubscription = IsLinkedSubscription;
        synchronized(this) {
            // Flag 1 (0x2) drives only the visibility of the header row.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLinkedSubscription);
        super.requestRebind();
    }
    @Override
    public void setIsSubscriptionVisible(@Nullable androidx.databinding.ObservableBoolean IsSubscriptionVisible) {
        // Registers a listener on the new observable and drops the one on the old observable
        // before the field changes. A later change in its value reaches
        // onChangeIsSubscriptionVisible and marks flag 0. Passing null only unregisters.
        updateRegistration(0, IsSubscriptionVisible);
        this.mIsSubscriptionVisible = IsSubscriptionVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSubscriptionVisible);
        super.requestRebind();
    }
    @Override
    public void setList(@Nullable List<com.garritec.bean.Deck> List) {
        this.mList = List;
        synchronized(this) {
            // Flag 2 falls only in mask 0xc, so only setData reruns, and visibility and the arrow
            // are left as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.list);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsSubscriptionVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsSubscriptionVisible(androidx.databinding.ObservableBoolean IsSubscriptionVisible, int fieldId) {
        // Only BR._all, sent when the boolean's value changes, marks flag 0; returning true asks
        // the base class to rebind.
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
        // Takes a snapshot of the bits and clears them under the lock, so changes made during this
        // pass schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLinkedSubscription = mIsLinkedSubscription;
        androidx.databinding.ObservableBoolean isSubscriptionVisible = mIsSubscriptionVisible;
        int qbankNameLayoutVISIBLEQbankNameLayoutGONE = 0;
        int isSubscriptionVisibleViewVISIBLEIsSubscriptionVisibleViewGONE = 0;
        java.util.List<com.garritec.bean.Deck> list = mList;
        android.graphics.drawable.Drawable isSubscriptionVisibleQbankNameAndroidxAppCompatContentResResourcesGetDrawableAppCompatResourcesGetDrawableIsSubscriptionVisibleQbankNameContextR_drawable_baseline_expand_more_24QbankNameContextR_drawable_baseline_chevron_right_24 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLinkedSubscription = false;
        boolean isSubscriptionVisibleGet = false;

        // 0xa is flags 1 and 3. safeUnbox turns a null Boolean into false, so an unset
        // isLinkedSubscription hides the header with GONE and frees its space.
        if ((dirtyFlags & 0xaL) != 0) {

            androidxDatabindingViewDataBindingSafeUnboxIsLinkedSubscription = androidx.databinding.ViewDataBinding.safeUnbox(isLinkedSubscription);
            if((dirtyFlags & 0xaL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsLinkedSubscription) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(isLinkedSubscription) ? View.VISIBLE : View.GONE
            qbankNameLayoutVISIBLEQbankNameLayoutGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsLinkedSubscription) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x9 is flags 0 and 3. A null observable counts as false, which makes the list GONE and
        // the header end icon chevron_right. True shows the list and uses expand_more; both
        // drawables are loaded through AppCompatResources with qbankName's context.
        if ((dirtyFlags & 0x9L) != 0) {



                if (isSubscriptionVisible != null) {
                    // read isSubscriptionVisible.get()
                    isSubscriptionVisibleGet = isSubscriptionVisible.get();
                }
            if((dirtyFlags & 0x9L) != 0) {
                if(isSubscriptionVisibleGet) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
            // read isSubscriptionVisible.get() ? View.VISIBLE : View.GONE
            isSubscriptionVisibleViewVISIBLEIsSubscriptionVisibleViewGONE = ((isSubscriptionVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read isSubscriptionVisible.get() ? AppCompatResources.getDrawable(qbankName.getContext(), R.drawable.baseline_expand_more_24) : AppCompatResources.getDrawable(qbankName.getContext(), R.drawable.baseline_chevron_right_24)
            isSubscriptionVisibleQbankNameAndroidxAppCompatContentResResourcesGetDrawableAppCompatResourcesGetDrawableIsSubscriptionVisibleQbankNameContextR_drawable_baseline_expand_more_24QbankNameContextR_drawable_baseline_chevron_right_24 = ((isSubscriptionVisibleGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(qbankName.getContext(), R.drawable.baseline_expand_more_24)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(qbankName.getContext(), R.drawable.baseline_chevron_right_24)));
        }

        // For example, toggling the observable to true gives dirtyFlags 0x1: this block and the
        // one above run, while setData and the header visibility are skipped.
        if ((dirtyFlags & 0x9L) != 0) {

            this.decksRecyclerView.setVisibility(isSubscriptionVisibleViewVISIBLEIsSubscriptionVisibleViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.qbankName, isSubscriptionVisibleQbankNameAndroidxAppCompatContentResResourcesGetDrawableAppCompatResourcesGetDrawableIsSubscriptionVisibleQbankNameContextR_drawable_baseline_expand_more_24QbankNameContextR_drawable_baseline_chevron_right_24);
        }
        // 0xc is flags 2 and 3. The list, which may be null, goes to the adapter helper on every
        // list set and on a full invalidate.
        if ((dirtyFlags & 0xcL) != 0) {

            com.garritec.adapters.FlashcardBulkMoveDeckListAdapter.setData(this.decksRecyclerView, list);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The header visibility is applied only when isLinkedSubscription was set or
            // everything was invalidated.
            this.qbankNameLayout.setVisibility(qbankNameLayoutVISIBLEQbankNameLayoutGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSubscriptionVisible
        flag 1 (0x2L): isLinkedSubscription
        flag 2 (0x4L): list
        flag 3 (0x8L): null
        flag 4 (0x10L): isSubscriptionVisible.get() branch
        flag 5 (0x20L): isSubscriptionVisible.get() branch
        flag 6 (0x40L): isSubscriptionVisible.get() branch
        flag 7 (0x80L): isSubscriptionVisible.get() branch
        flag 8 (0x100L): isLinkedSubscription ? View.VISIBLE : View.GONE
        flag 9 (0x200L): isLinkedSubscription ? View.VISIBLE : View.GONE
    flag mapping end*/
}
