/*
 * Turns a question-set partition and a color mode into view state for set_question_parent_layout.
 * Each setter stores its value, ORs a dirty bit into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views that
 * depend on them. The partition drives the sequence text, the arrow glyph and the flag's
 * visibility, and the color mode sets the text color of three views. Neither variable is
 * registered as observable, so changes inside a partition show only after setPartition or
 * invalidateAll is called again.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class SetQuestionParentLayoutBindingImpl extends SetQuestionParentLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids go to slots 1 and 2. mapBindings fills slot 0 with the root and slots 3
        // and 4 from the layout's tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.markImgTV, 1);
        sViewsWithIds.put(com.garritec.R.id.prometricNavigationQuestionButtonLayout, 2);
    }
    // Flags: 0x1 colorMode, 0x2 partition, 0x4 all (first pass). 3: the set's number, 4: its open/closed arrow.
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView3;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView4;

    public SetQuestionParentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the two id views and the two text views that have bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SetQuestionParentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked, which is why onFieldChange has
        // no cases.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags used to find these views are cleared once the views are captured.
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view, so later lookups on that view return this
        // instance.
        setRootTag(root);
        // Marks everything dirty so the first pass applies both variables, even while they are
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x4 is enough, because both masks in executeBindings (0x6 and
                // 0x5) include it.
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
        // An unknown id leaves variableSet false, which tells the caller that this layout has no
        // such variable.
        if (BR.colorMode == variableId) {
            setColorMode((com.garritec.util.QbankEnumsKotlin.ColorMode) variable);
        }
        else if (BR.partition == variableId) {
            setPartition((com.garritec.bean.TestQuestionsPartition) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setColorMode(@Nullable com.garritec.util.QbankEnumsKotlin.ColorMode ColorMode) {
        // There is no equality check, so setting the same value again still marks 0x1 and rebinds.
        this.mColorMode = ColorMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change before the rebind is scheduled.
        notifyPropertyChanged(BR.colorMode);
        super.requestRebind();
    }

    public void setPartition(@Nullable com.garritec.bean.TestQuestionsPartition Partition) {
        // Example: setPartition alone gives 0x2. Then 0x2 & 0x6 is 2, so the partition views
        // update, while 0x2 & 0x5 is 0, so the colors are left alone.
        this.mPartition = Partition;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.partition);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a change to handle here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during this pass marks a
            // fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garritec.util.QbankEnumsKotlin.ColorMode colorMode = mColorMode;
        com.garritec.bean.TestQuestionsPartition partition = mPartition;
        java.lang.String partitionSequence = null;
        boolean partitionIsExpanded = false;
        boolean partitionAreQuestionsFlagged = false;
        int textColor = 0;

        // 0x6 means the partition changed or a full pass is running. A null partition keeps the
        // defaults: null text, the right-pointing arrow and a hidden flag.
        if ((dirtyFlags & 0x6L) != 0) {

                if (partition != null) {
                    // read partition.sequence, partition.isExpanded, partition.areQuestionsFlagged()
                    partitionSequence = java.lang.String.valueOf(partition.getSequence());
                    partitionIsExpanded = partition.isExpanded();
                    partitionAreQuestionsFlagged = partition.areQuestionsFlagged();
                }
        }
        // Every mode other than PROMETRIC_DEFAULT_COLOR_SCHEME, null included, gives black. The
        // color is resolved through mboundView3's context.
        if ((dirtyFlags & 0x5L) != 0) {

                // read colorMode == PROMETRIC_DEFAULT_COLOR_SCHEME ? @color/text_color_white : @color/black
                textColor = ((colorMode) == (com.garritec.util.QbankEnumsKotlin.ColorMode.PROMETRIC_DEFAULT_COLOR_SCHEME)) ? (getColorFromResource(this.mboundView3, com.garritec.R.color.text_color_white)) : (getColorFromResource(this.mboundView3, com.garritec.R.color.black));
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, partitionSequence);
            // setText gets a string resource id here, not literal text.
            this.mboundView4.setText((partitionIsExpanded) ? (com.garritec.R.string.fa_caret_down) : (com.garritec.R.string.fa_right_navigate));
            // the flag shows when a question of the set is marked
            this.markImgTV.setVisibility((partitionAreQuestionsFlagged) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.mboundView3.setTextColor(textColor);
            // All three text views share the one color computed above.
            this.mboundView4.setTextColor(textColor);
            this.markImgTV.setTextColor(textColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
