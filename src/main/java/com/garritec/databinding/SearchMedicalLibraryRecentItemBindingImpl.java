/*
 * Binds one recent-search row: mapBindings locates the root layout and three text views, and one
 * nullable Boolean variable chooses which icon string the newsPaperIcon view shows. Setting the
 * variable raises bit 0x1 in a dirty mask and invalidateAll raises bit 0x2; each then asks for a
 * rebind. executeBindings later takes and clears the mask under the object lock and writes the
 * icon text only when either bit is set. The other two views are located and handed to the parent
 * class for callers to use.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class SearchMedicalLibraryRecentItemBindingImpl extends SearchMedicalLibraryRecentItemBinding {

    /**
     * No other layouts are included, so mapBindings receives null for included-layout data.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the bindings array; slots 2 and 3 are found by id, while the
        // root (0) and newsPaperIcon (1) are found through their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.checkedIcon, 2);
        sViewsWithIds.put(R.id.categoryTv, 3);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SearchMedicalLibraryRecentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array: root at 0, newsPaperIcon at 1, and the two
        // id-mapped views at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SearchMedicalLibraryRecentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are watched, which is why onFieldChange always returns
        // false; slots 3, 2 and 1 are passed in the order the parent constructor takes them.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the layout tags leaves the views without the binding markers used to find them.
        this.mboundView0.setTag(null);
        this.newsPaperIcon.setTag(null);
        setRootTag(root);
        // Queues a first binding so the icon text is set even if the variable is never assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing pending bits, but 0x2 still falls inside the
                // 0x3 mask executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other variable id so the caller can tell the value was ignored.
        boolean variableSet = true;
        if (BR.isDisplaySearchIcon == variableId) {
            // The cast throws ClassCastException if something other than a Boolean is passed for
            // this id.
            setIsDisplaySearchIcon((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsDisplaySearchIcon(@Nullable java.lang.Boolean IsDisplaySearchIcon) {
        this.mIsDisplaySearchIcon = IsDisplaySearchIcon;
        synchronized(this) {
            // ORs the bit so a pending 0x2 from invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isDisplaySearchIcon);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the mask under the lock, so a change made during binding sets fresh
        // bits and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isDisplaySearchIcon = mIsDisplaySearchIcon;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsDisplaySearchIcon = false;
        java.lang.String newsPaperIconAndroidStringFaSearchNewsPaperIconAndroidStringFaNewspaper = null;

        // 0x3 covers both the variable bit and the invalidate bit; safeUnbox turns a null Boolean
        // into false.
        if ((dirtyFlags & 0x3L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isDisplaySearchIcon)
                androidxDatabindingViewDataBindingSafeUnboxIsDisplaySearchIcon = androidx.databinding.ViewDataBinding.safeUnbox(isDisplaySearchIcon);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsDisplaySearchIcon) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // Example: true selects R.string.fa_search; false or null selects
            // R.string.fa_newspaper.
            if(androidxDatabindingViewDataBindingSafeUnboxIsDisplaySearchIcon) {
                    newsPaperIconAndroidStringFaSearchNewsPaperIconAndroidStringFaNewspaper = newsPaperIcon.getResources().getString(R.string.fa_search);
            }
            else {
                    newsPaperIconAndroidStringFaSearchNewsPaperIconAndroidStringFaNewspaper = newsPaperIcon.getResources().getString(R.string.fa_newspaper);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs under the same 0x3 test, so the text is written only on a pass that computed
            // it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newsPaperIcon, newsPaperIconAndroidStringFaSearchNewsPaperIconAndroidStringFaNewspaper);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
