/*
 * Binds fragment_lecture_ebook by turning the inflated tree into four slots: the root, the
 * included toolbar binding, the web view and a progress bar. The loading flag is observed:
 * setIsLoading registers it in observable slot 0, and when the flag changes onFieldChange marks
 * bit 0x1 and a rebind follows. executeBindings takes and clears the dirty mask under the lock,
 * shows or hides the progress bar from the flag, and then flushes the toolbar binding. Bit 0x2
 * marks a full invalidation, so either bit causes the visibility to be recomputed.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentLectureEbookBindingImpl extends FragmentLectureEbookBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The toolbar layout is included at slot 1, which the constructor casts to
        // CpaLectureToolbarBinding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"cpa_lecture_toolbar"},
            new int[] {1},
            new int[] {com.garritec.R.layout.cpa_lecture_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the web view is found by id, landing in slot 2; the progress bar in slot 3 has no
        // id here and stays private as mboundView3.
        sViewsWithIds.put(com.garritec.R.id.webview, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView3;

    public FragmentLectureEbookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLectureEbookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, the one setIsLoading registers.
        super(bindingComponent, root, 1
            , (com.garritec.databinding.CpaLectureToolbarBinding) bindings[1]
            , (com.garritec.customcontrol.webview.CustomWebView16Above) bindings[2]
            );
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        setContainedBinding(this.cpaLectureToolBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-invalidation bit 0x2, above the loading bit, so the next pass
                // recomputes the progress bar.
                mDirtyFlags = 0x2L;
        }
        cpaLectureToolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own mask first, then the toolbar binding; either one pending makes this binding pending.
        if (cpaLectureToolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isLoading == variableId) {
            // Any value that is not an ObservableBoolean fails the cast; null passes and later
            // counts as not loading.
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // updateRegistration moves the change listener in slot 0 from the previous flag to this
        // one, so only the current flag triggers rebinds.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cpaLectureToolBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // ObservableBoolean.set notifies with BR._all; that sets bit 0x1 and returns true
                // so a rebind is requested, while any other field id is ignored.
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
        // The progress bar is VISIBLE only when the flag is non-null and true, otherwise GONE; for
        // example, a null flag gives GONE, and after set(true) the change callback sets 0x1 and
        // the next pass shows it.
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            this.mboundView3.setVisibility(((isLoading != null) ? isLoading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // The toolbar binding is flushed after this layout's own view is updated.
        executeBindingsOn(cpaLectureToolBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
