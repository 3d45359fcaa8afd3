/*
 * Connects the article-details views to four variables and an included search bar. Each setter
 * stores its value, ORs a dirty bit (0x1 isBookmarked, 0x2 isFromTestScreen, 0x4 isLoading, 0x8
 * isSearchBarOpened, with 0x10 as the full refresh) and asks for a rebind. executeBindings then
 * clears the flags under the lock and updates only the views whose masks match. isLoading is the
 * one watched field, so its own changes arrive through onFieldChange and set bit 0x4.
 * Invalidation, pending checks, the lifecycle owner and each binding pass are all passed on to the
 * nested search bar binding.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentArticleDetailsBindingImpl extends FragmentArticleDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots; the entry for slot 0, the root, says the search bar layout is included
        // there and its binding goes into slot 12.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"layout_search_in_article_bar"},
            new int[] {12},
            new int[] {com.garritec.R.layout.layout_search_in_article_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.articleBookmarkButton, 1);
        sViewsWithIds.put(com.garritec.R.id.articleFeedbackButton, 2);
        sViewsWithIds.put(com.garritec.R.id.articleFlashcardButton, 3);
        sViewsWithIds.put(com.garritec.R.id.articleNotebookButton, 4);
        sViewsWithIds.put(com.garritec.R.id.articleParentContainer, 5);
        sViewsWithIds.put(com.garritec.R.id.articleSearchButton, 6);
        sViewsWithIds.put(com.garritec.R.id.articleView, 7);
        sViewsWithIds.put(com.garritec.R.id.bottomContainerDivider, 8);
        sViewsWithIds.put(com.garritec.R.id.bottomSettingsContainer, 9);
        sViewsWithIds.put(com.garritec.R.id.drawer_layout, 10);
        sViewsWithIds.put(com.garritec.R.id.rightDrawer, 11);
        // Slot 12 is left out because the include fills it; slot 14, the progress bar, and slot 0
        // are found without an id.
        sViewsWithIds.put(com.garritec.R.id.tableOfContentsButton, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView14;

    public FragmentArticleDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentArticleDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot, used by isLoading.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[6]
            , (com.garritec.customcontrol.webview.CustomWebView16Above) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.ViewGroup) bindings[9]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (com.garritec.databinding.LayoutSearchInArticleBarBinding) bindings[12]
            , (android.widget.Button) bindings[13]
            );
        this.mboundView14 = (android.widget.ProgressBar) bindings[14];
        this.mboundView14.setTag(null);
        // Registers the search bar as a child so this binding can drive its passes.
        setContainedBinding(this.searchInArticleBar);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 sits in both masks, 0x11 and 0x14, so a full refresh rewrites the
                // bookmark button and the progress bar.
                mDirtyFlags = 0x10L;
        }
        // Without this the included bar would keep stale views after a full refresh.
        searchInArticleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the search bar counts as pending here too.
        if (searchInArticleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isBookmarked == variableId) {
            setIsBookmarked((Boolean) variable);
        }
        else if (BR.isFromTestScreen == variableId) {
            // Unboxing cast: a null value here throws NullPointerException.
            setIsFromTestScreen((boolean) variable);
        }
        else if (BR.isLoading == variableId) {
            setIsLoading((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isSearchBarOpened == variableId) {
            setIsSearchBarOpened((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsBookmarked(@Nullable Boolean IsBookmarked) {
        this.mIsBookmarked = IsBookmarked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isBookmarked);
        super.requestRebind();
    }

    public void setIsFromTestScreen(boolean IsFromTestScreen) {
        this.mIsFromTestScreen = IsFromTestScreen;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isFromTestScreen);
        super.requestRebind();
    }

    public void setIsLoading(@Nullable androidx.databinding.ObservableBoolean IsLoading) {
        // Moves the listener from any earlier ObservableBoolean to this one, or drops it on null,
        // so only the current object can mark bit 0x4.
        updateRegistration(0, IsLoading);
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLoading);
        super.requestRebind();
    }

    public void setIsSearchBarOpened(boolean IsSearchBarOpened) {
        this.mIsSearchBarOpened = IsSearchBarOpened;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isSearchBarOpened);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the search bar on the same lifecycle owner as this binding.
        searchInArticleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only whole-value notifications, fieldId BR._all as sent by
                // ObservableBoolean.set, mark isLoading dirty; returning true makes the library
                // schedule a rebind.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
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
        androidx.databinding.ObservableBoolean isLoading = mIsLoading;
        java.lang.Boolean isBookmarked = mIsBookmarked;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsBookmarked = false;

        // Example: setIsBookmarked(null) leaves flags 0x1, 0x1 & 0x11 is nonzero, safeUnbox turns
        // null into false, and the button shows unselected. A change to only 0x2 or 0x8 matches
        // neither mask and updates no view here.
        if ((dirtyFlags & 0x11L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isBookmarked)
                androidxDatabindingViewDataBindingSafeUnboxIsBookmarked = androidx.databinding.ViewDataBinding.safeUnbox(isBookmarked);
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {
            // api target 1

            this.articleBookmarkButton.setSelected(androidxDatabindingViewDataBindingSafeUnboxIsBookmarked);
        }
        // A null isLoading counts as false, so the progress bar stays GONE until an observable is
        // set and reads true.
        if ((dirtyFlags & 0x14L) != 0) {
            // read isLoading ? View.VISIBLE : View.GONE
            this.mboundView14.setVisibility(((isLoading != null) ? isLoading.get() : false) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // Runs after this binding's own updates even when no local bit was dirty, so the search
        // bar's pending work is flushed on each pass.
        executeBindingsOn(searchInArticleBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
