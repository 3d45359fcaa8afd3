/*
 * Implements the notebook view item binding: it caches the root layout and a ProgressBar at slot
 * 4, tracks changes in a three-bit mask, and pushes the Notebook title and the loading state to
 * the views in executeBindings. setNotebook sets 0x2. setIsLoading sets 0x1 after registering its
 * ObservableBoolean as local field 0, so later set() calls on that object come back through
 * onFieldChange and set 0x1 again. invalidateAll sets 0x4, which is part of both masks in
 * executeBindings and refreshes the title and the spinner together.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class NotebookViewItemBindingImpl extends NotebookViewItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.breadcrumbsLayout, 1);
        sViewsWithIds.put(com.garritec.R.id.title, 2);
        // webview takes slot 3. The ProgressBar has no id and takes slot 4.
        sViewsWithIds.put(com.garritec.R.id.webview, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView4;

    public NotebookViewItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, three id'd views and the ProgressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NotebookViewItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: slot 0 holds the watched isLoading observable.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.webview.CustomWebView16Above) bindings[3]
            );
        this.mboundView4 = (android.widget.ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.notebook == variableId) {
            setNotebook((com.garritec.bean.Notebook) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // updateRegistration stops listening to the previous ObservableBoolean in slot 0 and
        // starts listening to the new one. Passing null only stops watching.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    public void setNotebook(@Nullable com.garritec.bean.Notebook Notebook) {
        // The Notebook is not registered, so edits inside the same Notebook object show only after
        // another setNotebook call or invalidateAll.
        this.mNotebook = Notebook;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.notebook);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is isLoading. Only a whole-object change (BR._all), which ObservableBoolean
            // reports when its value is set, marks 0x1. Other field ids return false.
            case 0 :
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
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
        // Both values are read after the lock is released. The mask decides which of them are
        // applied.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        com.garritec.bean.Notebook notebook = mNotebook;
        java.lang.String notebookTitle = null;

        // 0x6 is the Notebook bit 0x2 ORed with the refresh bit 0x4. For example, if only
        // setIsLoading was called, the mask is 0x1, and 0x1 & 0x6 = 0, so the title is not read
        // again.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null Notebook leaves notebookTitle null, which clears the title text.
                if (notebook != null) {
                    // read notebook.title
                    notebookTitle = notebook.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            // The same characters leave a highlighted (search) title as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, notebookTitle);
        }
        // 0x5 is the loading bit 0x1 ORed with the refresh bit 0x4. A null isLoading counts as
        // false, so the ProgressBar is GONE; true makes it VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            this.mboundView4.setVisibility(((isLoading != null) ? isLoading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
