/*
 * Binds one results item. isLocked, titleText and detailsText each set a bit in a long mask: 0x1,
 * 0x2 and 0x4, while 0x8 marks a full invalidation. executeBindings parses the title and details
 * strings as HTML and sets them on titleTextView and the unnamed view in slot 4. Each text is
 * applied only when its own bit or the invalidation bit is set. The mask is guarded by
 * synchronized(this), and there are no includes or child bindings.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SearchMedicalLibraryResultsItemBindingImpl extends SearchMedicalLibraryResultsItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Without includes, mapBindings has no child bindings to create.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.detailTextView, 1);
        sViewsWithIds.put(com.garritec.R.id.searchResultsItemLayout, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;

    public SearchMedicalLibraryResultsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are used: 0 is the root, 1 and 2 are id-mapped, and 3 and 4 have no id entry,
        // so mapBindings finds them through their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchMedicalLibraryResultsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        // Slot 4 has no id, so it is kept privately; it is the view that receives detailsText.
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        // Clears the binding tag left on the title view after mapping.
        this.titleTextView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 matches both the 0xa and the 0xc masks, so a full invalidation refreshes
                // both texts.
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
        // Three ids are accepted; each value is cast to its type, so a wrong type fails here, and
        // any other id returns false.
        if (BR.isLocked == variableId) {
            setIsLocked((Boolean) variable);
        }
        else if (BR.titleText == variableId) {
            setTitleText((String) variable);
        }
        else if (BR.detailsText == variableId) {
            setDetailsText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsLocked(@Nullable Boolean IsLocked) {
        // The field is written before the bit is set, so the scheduled pass reads the new value.
        this.mIsLocked = IsLocked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isLocked);
        super.requestRebind();
    }

    public void setTitleText(@Nullable String TitleText) {
        // Bit 0x2 alone selects the title branch in executeBindings.
        this.mTitleText = TitleText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleText);
        super.requestRebind();
    }

    public void setDetailsText(@Nullable String DetailsText) {
        // Bit 0x4 alone selects the details branch in executeBindings.
        this.mDetailsText = DetailsText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.detailsText);
        super.requestRebind();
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
        // The fields are read after the lock is released, so they may already hold values set
        // after the snapshot.
        String titleText = mTitleText;
        String detailsText = mDetailsText;
        android.text.Spanned titleTextHtml = null;
        android.text.Spanned detailsTextHtml = null;

        // 0xa is 0x8 | 0x2. For example, if only setDetailsText ran, the mask is 0x4, 0x4 & 0xa is
        // 0, and the title is neither parsed nor set.
        if ((dirtyFlags & 0xaL) != 0) {
            // the adapter's title and snippet carry its highlight spans: read as HTML (a holder not yet bound has none)
            titleTextHtml = titleText == null ? null : android.text.Html.fromHtml(titleText);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is 0x8 | 0x4. A null details string stays null, and that null is what the view
            // then receives.
            detailsTextHtml = detailsText == null ? null : android.text.Html.fromHtml(detailsText);
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // one, so an unchanged title causes no relayout.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, titleTextHtml);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The details view is updated under the same mask that parsed it, so it never receives
            // a stale null from the skipped branch.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, detailsTextHtml);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
