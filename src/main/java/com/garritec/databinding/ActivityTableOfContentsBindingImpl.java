/*
 * Concrete binding for the table-of-contents layout. It fills four slots (root, close view,
 * included toolbar, recycler view) and has no variables of its own. Its work is delegating to the
 * included toolbar binding: invalidation, pending checks, the lifecycle owner and each binding
 * pass are all forwarded. As a result, the toolbar is brought up to date whenever this binding
 * executes.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class ActivityTableOfContentsBindingImpl extends ActivityTableOfContentsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the 4 binding slots. The include sits under slot 0, the root, and its binding
        // is put in slot 2, which the constructor passes on as ebookIndexToolbarSearch.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"ebook_index_search_toolbar"},
            new int[] {2},
            new int[] {com.garritec.R.layout.ebook_index_search_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.closeTableOfContents, 1);
        // Slot 2 is missing from this map because the toolbar is filled from sIncludes rather than
        // found by id.
        sViewsWithIds.put(com.garritec.R.id.topicListRecyclerview, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTableOfContentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTableOfContentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.garritec.databinding.EbookIndexSearchToolbarBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Links the included toolbar binding to this one as its parent.
        setContainedBinding(this.ebookIndexToolbarSearch);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the toolbar as well means the first pass started by the constructor binds
        // the toolbar too.
        ebookIndexToolbarSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the toolbar alone is enough to report true.
        if (ebookIndexToolbarSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables are declared, so every id is rejected and the value is ignored.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar binding uses the same lifecycle owner as its parent.
        ebookIndexToolbarSearch.setLifecycleOwner(lifecycleOwner);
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
        // The flags are cleared but drive no view here; the only effect of a pass is running the
        // toolbar's pending bindings.
        executeBindingsOn(ebookIndexToolbarSearch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
