/*
 * Concrete binding for flashcard_popup_activity that shows a ProgressBar while the loading flag is
 * true and hides it otherwise. setLoading registers the observable in local slot 0, so replacing
 * the variable and changing its value both set dirty bit 0x1. invalidateAll uses 0x2, and either
 * bit triggers the visibility update in executeBindings.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FlashcardPopupActivityBindingImpl extends FlashcardPopupActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // gotoDeckView takes slot 1; the ProgressBar has no id entry and sits in slot 2.
        sViewsWithIds.put(com.garritec.R.id.gotoDeckView, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public FlashcardPopupActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root, gotoDeckView and the ProgressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FlashcardPopupActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the loading observable (updateRegistration(0, ...), onFieldChange case 0).
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            );
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        // Clears the tag mapBindings used to locate the ProgressBar.
        this.mboundView2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is kept apart from the loading bit 0x1; mask 0x3 in executeBindings covers
                // both.
                mDirtyFlags = 0x2L;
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
        // Only BR.loading is accepted; every other id returns false, and a non-ObservableBoolean
        // value fails the cast.
        if (BR.loading == variableId) {
            setLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoading(@Nullable androidx.databinding.ObservableBoolean Loading) {
        // Registering first moves observation to the new object, so the previous observable stops
        // driving rebinds; null just unregisters.
        updateRegistration(0, Loading);
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(androidx.databinding.ObservableBoolean Loading, int fieldId) {
        // A value change made through ObservableBoolean.set arrives as BR._all, which is the only
        // case that marks 0x1.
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
        androidx.databinding.ObservableBoolean loadingObservable = mLoading;
        // A null observable counts as false, so the ProgressBar stays GONE until a true flag is
        // bound.
        boolean loading = loadingObservable != null && loadingObservable.get();
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // read loading ? View.VISIBLE : View.GONE
            this.mboundView2.setVisibility(loading ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
