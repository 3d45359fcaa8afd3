/*
 * Builds the navigation drawer binding by walking the inflated view tree once, collecting views by
 * id into an array and handing them to the parent constructor in a fixed slot order. The binding
 * holds no variables or observed fields, so rebinding tracks a single dirty bit: invalidateAll
 * sets it and requests a rebind, and executeBindings clears it without touching any view.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.R;

public class FragmentNavigationDrawerBindingImpl extends FragmentNavigationDrawerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts are mapped.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, and slot 0 is kept for the root, so
        // ids start at 1; for example R.id.help goes to slot 4, which the constructor casts to
        // CustomTextView for the help field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nav_header_container, 1);
        sViewsWithIds.put(R.id.relativeLayout, 2);
        sViewsWithIds.put(R.id.backtoSubscriptionList, 3);
        sViewsWithIds.put(R.id.help, 4);
        sViewsWithIds.put(R.id.logout, 5);
        sViewsWithIds.put(R.id.uworld_logo, 6);
        sViewsWithIds.put(R.id.subscriptionHeadingLayout, 7);
        sViewsWithIds.put(R.id.uworldHeading, 8);
        sViewsWithIds.put(R.id.subscriptionHeading, 9);
        sViewsWithIds.put(R.id.qbankHeadingLayout, 10);
        sViewsWithIds.put(R.id.qbankHeading, 11);
        sViewsWithIds.put(R.id.subscriptionList, 12);
        sViewsWithIds.put(R.id.optimizeMenuLayout, 13);
        sViewsWithIds.put(R.id.optimizeMenuSwitch, 14);
        sViewsWithIds.put(R.id.dateHeading, 15);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentNavigationDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the array size: the root in slot 0 plus the 15 id slots above. mapBindings fills
        // every slot in a single pass over root's hierarchy, so adding an id to the map means
        // raising this count as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentNavigationDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then the views in the parent's parameter order, which differs
        // from slot order: the first argument is slot 3 and the second is slot 15, so each cast
        // must stay paired with its slot.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[15]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings read from the root view.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later bind calls on the same view return this
        // instance instead of mapping again.
        setRootTag(root);
        // Marks the binding dirty so the first pending pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are locked because invalidateAll may be called from a thread other than the
        // one running executeBindings.
        synchronized(this) {
                // Replaces the all-ones starting value, and any other bits, with the single bit
                // this binding uses.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones starting value, counts as a pending
            // rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With 0 observed fields, no change ever triggers a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; there are no expressions to evaluate, so the views keep
            // whatever state callers set on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
