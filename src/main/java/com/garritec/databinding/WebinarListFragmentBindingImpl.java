/*
 * Binds a WebinarsViewModel to the webinar list screen. The view model's isLoading flag drives the
 * visibility of the progress view, and its isAscendingOrder flag picks the up or down caret string
 * shown in webinarNameSortingArrow. Setting the view model marks both derived values dirty.
 * executeBindings then reads the two ObservableBoolean fields and registers listeners on them in
 * slots 0 and 1, so later changes to either one arrive through onFieldChange and mark only their
 * own bit. The bits are 0x1 for an isLoading change, 0x2 for an isAscendingOrder change, 0x4 for a
 * replaced view model and 0x8 for a full refresh.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class WebinarListFragmentBindingImpl extends WebinarListFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 hold the views found by id. Slot 0, the root LinearLayout, has no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.progress, 1);
        sViewsWithIds.put(com.garritec.R.id.searchView, 2);
        sViewsWithIds.put(com.garritec.R.id.webinarDateHeader, 3);
        sViewsWithIds.put(com.garritec.R.id.webinarListView, 4);
        sViewsWithIds.put(com.garritec.R.id.webinarNameHeader, 5);
        sViewsWithIds.put(com.garritec.R.id.webinarNameHeaderLayout, 6);
        sViewsWithIds.put(com.garritec.R.id.webinarNameSortingArrow, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WebinarListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, numbered 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WebinarListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves the two observable slots that updateRegistration uses for isLoading and
        // isAscendingOrder.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.SearchView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass reads the view model, or falls back to the
        // defaults if none is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every dirty check in executeBindings includes 0x8, so this one bit refreshes
                // both views.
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
        if (BR.viewmodel == variableId) {
            setViewmodel((com.garritec.viewmodel.WebinarsViewModel) variable);
        }
        else {
            // Any other id is reported as not handled, and nothing changes.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable com.garritec.viewmodel.WebinarsViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // 0x4 falls in both the 0xd and 0xe masks. A new view model, or null, therefore
            // re-reads both flags and moves both listener registrations to its own
            // ObservableBoolean objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewmodel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The case numbers match the first argument passed to updateRegistration in
            // executeBindings.
            case 0 :
                return onChangeViewmodelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewmodelIsAscendingOrder((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelIsLoading(androidx.databinding.ObservableBoolean ViewmodelIsLoading, int fieldId) {
        // Only a change reported with BR._all marks the flag dirty. Any other field id returns
        // false and asks for no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelIsAscendingOrder(androidx.databinding.ObservableBoolean ViewmodelIsAscendingOrder, int fieldId) {
        // Follows the same rule as isLoading, but sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Taking and clearing the mask under the lock means a change that lands during the
            // view updates sets a fresh bit and is applied on the next pass.
            mDirtyFlags = 0;
        }
        com.garritec.viewmodel.WebinarsViewModel viewmodel = mViewmodel;
        androidx.databinding.ObservableBoolean viewmodelIsLoading = null;
        boolean viewmodelIsLoadingGet = false;
        int viewmodelIsLoadingGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewmodelIsAscendingOrder = null;
        boolean viewmodelIsAscendingOrderGet = false;
        java.lang.String viewmodelIsAscendingOrderGetFaCaretUpFaCaretDown = null;

        // 0xf covers every bit, so nothing is read when the mask is empty.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd means isLoading changed, the view model was replaced, or a full refresh is due.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.isLoading
                        viewmodelIsLoading = viewmodel.isLoading();
                    }
                    // Runs even when the value is null, so replacing the view model with null also
                    // drops the listener on the old ObservableBoolean.
                    updateRegistration(0, viewmodelIsLoading);

                    // A null view model or a null field leaves the flag false, which hides the
                    // progress view (GONE).
                    if (viewmodelIsLoading != null) {
                        // read viewmodel.isLoading.get()
                        viewmodelIsLoadingGet = viewmodelIsLoading.get();
                    }
                    // read viewmodel.isLoading.get() ? View.VISIBLE : View.GONE
                    viewmodelIsLoadingGetViewVISIBLEViewGONE = (viewmodelIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            // 0xe means isAscendingOrder changed, the view model was replaced, or a full refresh
            // is due. For example, after only isLoading.set(true) the mask is 0x1, so this block
            // and the arrow update are both skipped.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (viewmodel != null) {
                        // read viewmodel.isAscendingOrder
                        viewmodelIsAscendingOrder = viewmodel.isAscendingOrder();
                    }
                    updateRegistration(1, viewmodelIsAscendingOrder);

                    // With no view model the flag stays false, so the arrow shows the
                    // fa_caret_down string.
                    if (viewmodelIsAscendingOrder != null) {
                        // read viewmodel.isAscendingOrder.get()
                        viewmodelIsAscendingOrderGet = viewmodelIsAscendingOrder.get();
                    }
                    // read viewmodel.isAscendingOrder.get() ? @string/fa_caret_up : @string/fa_caret_down
                    viewmodelIsAscendingOrderGetFaCaretUpFaCaretDown = (viewmodelIsAscendingOrderGet) ? (webinarNameSortingArrow.getResources().getString(com.garritec.R.string.fa_caret_up)) : (webinarNameSortingArrow.getResources().getString(com.garritec.R.string.fa_caret_down));
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.progress.setVisibility(viewmodelIsLoadingGetViewVISIBLEViewGONE);
        }
        // Uses the same 0xe test as the read above, so the text set here has always just been
        // assigned and is never the initial null.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.webinarNameSortingArrow, viewmodelIsAscendingOrderGetFaCaretUpFaCaretDown);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
