/*
 * Binds the chance-of-passing info popup from two inputs, topLevelProduct and qBankId. Each setter
 * sets its own dirty bit (0x1 and 0x2), invalidateAll sets 0x4, and executeBindings takes and
 * clears the mask under the object's lock. The title depends only on the product, so it is
 * recomputed when 0x1 or 0x4 is set. The three description labels depend on both inputs and are
 * passed to the app's binding adapters whenever any bit is set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;
import com.garritec.R;

public class ChanceofpassingInfoPopupBindingImpl extends ChanceofpassingInfoPopupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without bound content are listed; slots 0 to 4 are the scroll root and the
        // four text views with bound text, which mapBindings finds by binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.close_info, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.tvVeryHigh, 7);
        sViewsWithIds.put(R.id.divider1, 8);
        sViewsWithIds.put(R.id.divider2, 9);
        sViewsWithIds.put(R.id.tvBoarderLine, 10);
        sViewsWithIds.put(R.id.tvBoarderLineText, 11);
        sViewsWithIds.put(R.id.divider3, 12);
    }
    /**
     * The root ScrollView has no field in the parent, so it is held here.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ChanceofpassingInfoPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots cover indices 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ChanceofpassingInfoPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Positional: slot 1 is the title, slots 2 to 4 the bound description labels and slot 5
        // the close control, matching the parent's parameter order.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        // Binding tags on the root and the four bound text views are cleared; setRootTag then
        // links this binding to the root.
        this.chancesofPassing.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvChanceOfPassing.setTag(null);
        this.tvLowText.setTag(null);
        this.tvVeryHighText.setTag(null);
        setRootTag(root);
        // Forces a first pass so the title and descriptions are filled even if neither input is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x5 and 0x7 masks, so one pass sets the title and all
                // three descriptions.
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
        // Each known id is cast and sent to its typed setter; any other id returns false.
        if (BR.topLevelProduct == variableId) {
            setTopLevelProduct((com.garritec.util.QbankEnumsKotlin.TopLevelProduct) variable);
        }
        else if (BR.qBankId == variableId) {
            setQBankId((com.garritec.util.QbankEnumsKotlin.QbankId) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTopLevelProduct(@Nullable com.garritec.util.QbankEnumsKotlin.TopLevelProduct TopLevelProduct) {
        this.mTopLevelProduct = TopLevelProduct;
        synchronized(this) {
            // Bit 0x1 falls inside both masks, so a product change refreshes the title and the
            // descriptions.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.topLevelProduct);
        super.requestRebind();
    }
    @Override
    public void setQBankId(@Nullable com.garritec.util.QbankEnumsKotlin.QbankId QBankId) {
        this.mQBankId = QBankId;
        synchronized(this) {
            // Bit 0x2 lies outside the 0x5 mask, so a QbankId change alone leaves the title
            // untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.qBankId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist here, so field callbacks never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together lets a setter that runs mid-pass set a fresh bit and
            // get its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.util.QbankEnumsKotlin.TopLevelProduct topLevelProduct = mTopLevelProduct;
        java.lang.String chancesofPassingAndroidStringLikelihoodOfPassingChancesofPassingChanceOfPassing = null;
        com.garritec.util.QbankEnumsKotlin.QbankId qBankId = mQBankId;
        boolean topLevelProductCPA = false;

        if ((dirtyFlags & 0x7L) != 0) {

            // the title only depends on the top level product
            if ((dirtyFlags & 0x5L) != 0) {

                // Compared by reference against the enum constant, so null gives false.
                topLevelProductCPA = (topLevelProduct)==(com.garritec.util.QbankEnumsKotlin.TopLevelProduct.CPA);
                if(topLevelProductCPA) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }

                // Example: CPA selects the likelihood_of_passing string, and any other product or
                // null selects chance_of_passing; both come from the title view's own resources.
                chancesofPassingAndroidStringLikelihoodOfPassingChancesofPassingChanceOfPassing = ((topLevelProductCPA) ? (chancesofPassing.getResources().getString(R.string.likelihood_of_passing)) : (chancesofPassing.getResources().getString(R.string.chance_of_passing)));
            }
        }
        // Example: setQBankId alone leaves mask 0x2, so this block is skipped and the title keeps
        // its text.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chancesofPassing, chancesofPassingAndroidStringLikelihoodOfPassingChancesofPassingChanceOfPassing);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapters receive both values as they are, possibly null, and decide the label
            // texts themselves.
            com.garritec.adapters.CustomBindingAdaptersKotlin.setChanceOfPassingIndicationDescription(this.tvChanceOfPassing, topLevelProduct, qBankId);
            com.garritec.adapters.CustomBindingAdaptersKotlin.setChanceOfPassingLowDescription(this.tvLowText, topLevelProduct, qBankId);
            com.garritec.adapters.CustomBindingAdaptersKotlin.setChanceOfPassingVeryHighDescription(this.tvVeryHighText, topLevelProduct, qBankId);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
