/*
 * Binds a twenty-slot view tree rooted at a LinearLayout. Two of the slots hold nested bindings
 * for the recent-search and search-results layouts. Setters and invalidateAll record bits in
 * mDirtyFlags and schedule a rebind. Each pass clears those bits under the instance lock and then
 * runs only the two nested bindings. The lifecycle owner and pending-binding checks are forwarded
 * to both nested bindings as well.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class MedicalLibraryBookmarksFragmentBindingSw600dpImpl extends MedicalLibraryBookmarksFragmentBinding  {

    /**
     * Describes the layouts included into slot 0. The names pair by position with slots 7 and 8
     * and with the layout resources, so the three arrays must keep the same length and order.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each plain view id to its slot. Slots 7 and 8 are absent because mapBindings fills them
     * with the nested bindings instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 20 covers slots 0 through 19 and must equal the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(0, 
            new String[] {"search_recent_layout", "search_results_layout"},
            new int[] {7, 8},
            new int[] {com.garritec.R.layout.search_recent_layout, com.garritec.R.layout.search_results_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.actionButtonsContainer, 1);
        sViewsWithIds.put(com.garritec.R.id.bookmarkCount, 2);
        sViewsWithIds.put(com.garritec.R.id.bookmarkHeading, 3);
        sViewsWithIds.put(com.garritec.R.id.bookmarkLayout, 4);
        sViewsWithIds.put(com.garritec.R.id.bookmarkListContainer, 5);
        sViewsWithIds.put(com.garritec.R.id.bookmarkListRecyclerview, 6);
        sViewsWithIds.put(com.garritec.R.id.buttonCancel, 9);
        sViewsWithIds.put(com.garritec.R.id.buttonRemove, 10);
        sViewsWithIds.put(com.garritec.R.id.closeButton, 11);
        sViewsWithIds.put(com.garritec.R.id.dividerLine, 12);
        sViewsWithIds.put(com.garritec.R.id.dividerLine1, 13);
        sViewsWithIds.put(com.garritec.R.id.editIcon, 14);
        sViewsWithIds.put(com.garritec.R.id.noBookmarksMessage, 15);
        sViewsWithIds.put(com.garritec.R.id.noBookmarksTitle, 16);
        sViewsWithIds.put(com.garritec.R.id.noBookmarksView, 17);
        sViewsWithIds.put(com.garritec.R.id.searchView, 18);
        sViewsWithIds.put(com.garritec.R.id.searchViewLayout, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MedicalLibraryBookmarksFragmentBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns a twenty-element array indexed by the slot
        // numbers set up above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MedicalLibraryBookmarksFragmentBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of local observable fields, which is why onFieldChange has no cases.
        // Each cast must match the view's real type, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.garritec.databinding.SearchRecentLayoutBinding) bindings[7]
            , (com.garritec.databinding.SearchResultsLayoutBinding) bindings[8]
            , (android.widget.Button) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.SearchView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            );
        // Registers both nested bindings as contained in this one, so a rebind either of them
        // requests is scheduled through this binding.
        setContainedBinding(this.bookmarkSearchRecentLayout);
        setContainedBinding(this.bookmarkSearchResultsView);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial mask with the single invalidate-all bit and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x4 alone means everything is stale; any
                // single-variable bits set earlier are dropped.
                mDirtyFlags = 0x4L;
        }
        // The nested bindings are invalidated before requestRebind, so the coming pass has work to
        // do in them when it calls executeBindingsOn.
        bookmarkSearchRecentLayout.invalidateAll();
        bookmarkSearchResultsView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bookmarkSearchRecentLayout.hasPendingBindings()) {
            return true;
        }
        if (bookmarkSearchResultsView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this binding does not declare. A value of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.isSelected == variableId) {
            setIsSelected((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.bookmarkSelectionCount == variableId) {
            setBookmarkSelectionCount((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSelected(@Nullable androidx.databinding.ObservableBoolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            // Bit 0x1 records this variable. The lock guards mDirtyFlags against a pass that is
            // reading and clearing it at the same time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }

    public void setBookmarkSelectionCount(@Nullable androidx.databinding.ObservableInt BookmarkSelectionCount) {
        this.mBookmarkSelectionCount = BookmarkSelectionCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bookmarkSelectionCount);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps both nested bindings tied to the same lifecycle owner as this one.
        bookmarkSearchRecentLayout.setLifecycleOwner(lifecycleOwner);
        bookmarkSearchResultsView.setLifecycleOwner(lifecycleOwner);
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
        // The mask is copied and zeroed under the lock. A setter that runs during the pass sets
        // fresh bits and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the nested bindings' pending work now: recent search first, then search results.
        executeBindingsOn(bookmarkSearchRecentLayout);
        executeBindingsOn(bookmarkSearchResultsView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
