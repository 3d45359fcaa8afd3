/*
 * Binds the system_with_topic_parent_row layout. Construction maps five views: the root, three
 * id'd views passed to the abstract class, and an unnamed text view in slot 4 that shows the name.
 * Dirty bits are 0x1 for the name, 0x2 for systemWithTopics and 0x4 for rebind all.
 * executeBindings reads only the name, so setSystemWithTopics triggers a pass that changes no
 * view. All access to the flags is under synchronized(this).
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SystemWithTopicParentRowBindingImpl extends SystemWithTopicParentRowBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids for slots 1 to 3. Slot 0, the root, and slot 4, the name text view, are found by
        // their binding tags, which gives the count of 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.blankSpaceView, 1);
        sViewsWithIds.put(com.garritec.R.id.checkBoxTV, 2);
        sViewsWithIds.put(com.garritec.R.id.isExpandedTV, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;

    public SystemWithTopicParentRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests five slots and hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SystemWithTopicParentRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 become blankSpaceView, checkBoxTV and isExpandedTV in the base class. A
        // local field count of 0 means no observable fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.CheckBox) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            );
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        // Clears the lookup tag now that the name view is held in a field.
        this.mboundView4.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so bind on that view returns it.
        setRootTag(root);
        // Ensures the first pass writes the name, even while it is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 falls inside the 0x5 mask, so a full pass sets the name text.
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
        // Checks name first, then systemWithTopics; any other id gives false.
        if (BR.name == variableId) {
            setName((String) variable);
        }
        else if (BR.systemWithTopics == variableId) {
            setSystemWithTopics((com.garritec.bean.SystemWithTopicsKotlin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setName(@Nullable String Name) {
        // The field is written before the flag so the requested pass sees the new name.
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.name);
        super.requestRebind();
    }

    public void setSystemWithTopics(@Nullable com.garritec.bean.SystemWithTopicsKotlin SystemWithTopics) {
        this.mSystemWithTopics = SystemWithTopics;
        synchronized(this) {
            // Bit 0x2 lies outside the 0x5 mask that executeBindings checks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.systemWithTopics);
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
            // Takes and clears the pending bits while locked, so a setter that runs during this
            // pass gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String name = mName;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs for bit 0x1 (name set) or 0x4 (rebind all). Example: setSystemWithTopics alone
            // gives 0x2, and 0x2 & 0x5 = 0, so the text is left alone. Here setText is called
            // directly, with no equality check first.
            this.mboundView4.setText(name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
