/*
 * Binds the notebook edit layout's loading flag to the visibility of the loading overlay.
 * setIsLoading, or a change from the registered ObservableBoolean, sets bit 0x1 and requests a
 * rebind; invalidateAll sets 0x2. executeBindings runs its single group when either bit is set and
 * reads the flag. loadingLayout becomes VISIBLE on true, and GONE on false or when no observable
 * is set. The constructor's invalidateAll makes the first pass set that visibility.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class FragmentMynotebookEditBindingImpl extends FragmentMynotebookEditBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids give slots 2 to 4. Slot 0 (the root) and slot 1 (loadingLayout) are found by tag, so
     * mapBindings is given 5 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loading, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.webview, 4);
    }

    public FragmentMynotebookEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 is the number of observable slots, matching registration id 0 in setIsLoading and
     * onFieldChange. Each cast must match the class in the layout.
     */
    private FragmentMynotebookEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomEditText) bindings[3]
            , (com.garritec.customcontrol.webview.CustomWebView16Above) bindings[4]
            );
        // The root and loadingLayout were located by tag, so their tags are cleared once they are
        // held.
        this.editNotebookMaster.setTag(null);
        this.loadingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 is the full-refresh bit included in the 0x3 mask of executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * An unknown id returns false. A value for BR.isLoading that is not an ObservableBoolean
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the listener in slot 0 to the new observable before it is stored.
     * After that, set() calls on the old observable no longer mark this binding dirty.
     */
    @Override
    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableBoolean reports its changes as BR._all. Any other field id returns false and
     * changes nothing.
     */
    private boolean onChangeIsLoading(androidx.databinding.ObservableBoolean IsLoading, int fieldId) {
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
        // Copies and clears the flags under the lock, so a change during the pass leaves new bits
        // and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        int androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoading = false;

        if ((dirtyFlags & 0x3L) != 0) {


                if (isLoading != null) {
                    // read isLoading.get()
                    androidxDatabindingViewDataBindingSafeUnboxIsLoading = isLoading.get();
                }
            // Bits 0x4 and 0x8 are set only in the local copy, recording which branch this pass
            // took.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsLoading) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Example: isLoading.get() true gives VISIBLE; false, or a null observable, gives
            // GONE.
            androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only loadingLayout's visibility is written here.
            this.loadingLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsLoadingViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isLoading
        flag 1 (0x2L): null
        flag 2 (0x4L): isLoading.get() ? View.VISIBLE : View.GONE
        flag 3 (0x8L): isLoading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
