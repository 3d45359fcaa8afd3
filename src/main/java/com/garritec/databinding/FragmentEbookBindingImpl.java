/*
 * Concrete binding for fragment_ebook. In one pass it collects the root LinearLayout, two included
 * toolbar bindings and seven views with ids into a 10-slot array and passes them to the base
 * constructor. Storing a view model sets dirty bit 0x1, and invalidateAll sets 0x2; each then
 * requests a rebind. executeBindings clears the bits and runs both toolbars' pending bindings. The
 * toolbars also receive invalidateAll, pending-binding checks and the lifecycle owner, so the
 * three bindings stay in step.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentEbookBindingImpl extends FragmentEbookBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots. Slot 0 is the root, and it hosts cpa_ebook_toolbar in slot 1 and
        // ebook_index_search_toolbar in slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"cpa_ebook_toolbar", "ebook_index_search_toolbar"},
            new int[] {1, 2},
            new int[] {com.garritec.R.layout.cpa_ebook_toolbar, com.garritec.R.layout.ebook_index_search_toolbar});
        // Ids map to slots 3 to 9; each slot must agree with the cast at the same index in the
        // private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.loadMoreTv, 3);
        sViewsWithIds.put(com.garritec.R.id.loadPreviousTv, 4);
        sViewsWithIds.put(com.garritec.R.id.navigation_button, 5);
        sViewsWithIds.put(com.garritec.R.id.paginationDescTv, 6);
        sViewsWithIds.put(com.garritec.R.id.topicListRecyclerview, 7);
        sViewsWithIds.put(com.garritec.R.id.topicsListLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.webview, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentEbookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root's tree once and fills the 10-element array from the two tables
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentEbookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.databinding.CpaEbookToolbarBinding) bindings[1]
            , (com.garritec.databinding.EbookIndexSearchToolbarBinding) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.garritec.customcontrol.webview.CustomWebView16Above) bindings[9]
            );
        // Links each included toolbar binding to this one, so that its rebind requests are routed
        // through this binding.
        setContainedBinding(this.cpaEbookToolBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings read from the root.
        this.mboundView0.setTag(null);
        setContainedBinding(this.ebookIndexToolbarSearch);
        // Records this binding on the root so that it can be found from the view.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and queues the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything as dirty; the assignment discards any narrower bits.
                mDirtyFlags = 0x2L;
        }
        ebookIndexToolbarSearch.invalidateAll();
        cpaEbookToolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either toolbar with pending work makes the whole screen report pending bindings.
        if (ebookIndexToolbarSearch.hasPendingBindings()) {
            return true;
        }
        if (cpaEbookToolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewmodel == variableId) {
            // Null passes this cast; a value of another type throws a ClassCastException.
            setViewmodel((com.garritec.viewmodel.EBookViewModelKotlin) variable);
        }
        else {
            // Other ids are ignored and reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.EBookViewModelKotlin Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Worked example: the flags are 0x2 after construction, become 0x3 here, and return to
            // 0 once executeBindings runs.
            mDirtyFlags |= 0x1L;
        }
        // Listeners for the viewmodel property are told before the rebind is queued.
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ebookIndexToolbarSearch.setLifecycleOwner(lifecycleOwner);
        // Both toolbars receive the owner that this binding uses.
        cpaEbookToolBar.setLifecycleOwner(lifecycleOwner);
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
        // Reading and zeroing under the lock means a setter running during the pass leaves its bit
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The cpa toolbar's bindings run first, followed by the search toolbar's.
        executeBindingsOn(cpaEbookToolBar);
        executeBindingsOn(ebookIndexToolbarSearch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
