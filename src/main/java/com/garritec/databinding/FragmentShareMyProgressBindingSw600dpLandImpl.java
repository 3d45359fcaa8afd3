/*
 * Binds a share-progress layout with nineteen id-tagged views to a single nullable Boolean,
 * isTablet, whose only visible effect is the orientation of shareMyProgressCardsLayout. The
 * constructor resolves the view tree into a 20-slot array, passes slots 1 to 19 to the superclass,
 * keeps slot 0 as the root, and then calls invalidateAll so that the first pass runs. setIsTablet
 * and invalidateAll record work as bits in mDirtyFlags under the object's lock and request a
 * rebind. executeBindings later takes and clears those bits and applies the orientation when
 * either bit is set.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class FragmentShareMyProgressBindingSw600dpLandImpl extends FragmentShareMyProgressBinding  {

    /**
     * Null because this layout pulls in no other layouts, so mapBindings has no included bindings
     * to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot that mapBindings fills for that view, and the constructor casts
        // by these same slots, so changing a number here means changing the matching cast in the
        // super call. Slot 0 is left for the root, which is why the array size is 20.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.facebook, 1);
        sViewsWithIds.put(com.garritec.R.id.instagram, 2);
        sViewsWithIds.put(com.garritec.R.id.shareMyProgressCardsLayout, 3);
        sViewsWithIds.put(com.garritec.R.id.shareMyProgressFooterText, 4);
        sViewsWithIds.put(com.garritec.R.id.shareMyProgressHeaderDescription, 5);
        sViewsWithIds.put(com.garritec.R.id.shareMyProgressHeaderTitle, 6);
        sViewsWithIds.put(com.garritec.R.id.shareMyProgressStepsCardView, 7);
        sViewsWithIds.put(com.garritec.R.id.socialIconsLayout, 8);
        sViewsWithIds.put(com.garritec.R.id.socialLinksImageView, 9);
        sViewsWithIds.put(com.garritec.R.id.stepOneCard, 10);
        sViewsWithIds.put(com.garritec.R.id.stepOneHeading, 11);
        sViewsWithIds.put(com.garritec.R.id.stepThreeCard, 12);
        sViewsWithIds.put(com.garritec.R.id.stepThreeDescription, 13);
        sViewsWithIds.put(com.garritec.R.id.stepThreeHeading, 14);
        sViewsWithIds.put(com.garritec.R.id.stepTwoCard, 15);
        sViewsWithIds.put(com.garritec.R.id.stepTwoDescription, 16);
        sViewsWithIds.put(com.garritec.R.id.stepTwoHeading, 17);
        sViewsWithIds.put(com.garritec.R.id.tiktok, 18);
        sViewsWithIds.put(com.garritec.R.id.youtube, 19);
    }
    // Flags: 0x1 isTablet, 0x2 all (first pass).
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentShareMyProgressBindingSw600dpLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the array length: the root in slot 0 plus the nineteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentShareMyProgressBindingSw600dpLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass that this binding watches no observable fields, which matches
        // the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[13]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[16]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[17]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[18]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to find the root, before setRootTag stores
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Guarantees one full pass even if setIsTablet is never called; in that case isTablet
        // stays null, unboxes to false, and the cards layout becomes VERTICAL.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so all pending bits are replaced by the all bit 0x2;
                // the 0x3 mask in executeBindings still covers the isTablet work through it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked, because this layout has no included
            // bindings that could hold pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows it was not handled; a non-Boolean value
        // for isTablet fails the cast with ClassCastException.
        if (BR.isTablet == variableId) {
            setIsTablet((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsTablet(@Nullable Boolean IsTablet) {
        this.mIsTablet = IsTablet;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending full-refresh bit set by invalidateAll is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isTablet);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases, because the super call registered zero observable fields and so no field
        // change can reach this method.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken and the bits are cleared together under the lock, so a setter
            // that runs during the pass sets fresh bits and triggers another pass instead of being
            // wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local so the whole pass uses one value even if setIsTablet
        // runs meanwhile.
        java.lang.Boolean isTablet = mIsTablet;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsTablet = false;

        // The mask 0x3 is the isTablet bit 0x1 OR the all bit 0x2. After construction the flags
        // are 0x2, and 0x2 & 0x3 = 2, which is non-zero, so the orientation is applied; safeUnbox
        // turns a null isTablet into false.
        if ((dirtyFlags & 0x3L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isTablet)
                androidxDatabindingViewDataBindingSafeUnboxIsTablet = androidx.databinding.ViewDataBinding.safeUnbox(isTablet);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            // a portrait tablet sets the three step cards side by side, a phone one under another
            this.shareMyProgressCardsLayout.setOrientation((androidxDatabindingViewDataBindingSafeUnboxIsTablet) ? (android.widget.LinearLayout.HORIZONTAL) : (android.widget.LinearLayout.VERTICAL));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
