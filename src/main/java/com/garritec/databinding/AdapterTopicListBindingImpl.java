/*
 * Binds a chapter row of a topic list from four Boolean variables: isExpanded 0x1, isActiveChapter
 * 0x2, isActiveTopic 0x4 and isLocked 0x8, with 0x10 as the invalidate bit. Setters record a value
 * and its bit and request a rebind. executeBindings then unboxes only the values whose group is
 * dirty and applies three independent groups of view updates. The lock and arrow group (mask 0x19)
 * reacts to isExpanded or isLocked, the chapter background (0x12) to isActiveChapter, and the
 * topic background (0x14) to isActiveTopic. The invalidate bit falls in all three masks, so a full
 * pass redraws every group.
 */
package com.garritec.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garritec.BR;

public class AdapterTopicListBindingImpl extends AdapterTopicListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garritec.R.id.chapterInfo, 1);
        sViewsWithIds.put(com.garritec.R.id.chapterName, 2);
        sViewsWithIds.put(com.garritec.R.id.lockChapterIcon, 3);
        sViewsWithIds.put(com.garritec.R.id.topic_info, 4);
        sViewsWithIds.put(com.garritec.R.id.topicName, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.garritec.customcontrol.customviews.CustomTextView mboundView6;

    public AdapterTopicListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, five id'd views at 1 to 5 and the arrow text view at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AdapterTopicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TableLayout) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags that guided mapping to the root and to the id-less arrow view are cleared after
        // the references are held.
        this.mboundView0.setTag(null);
        this.mboundView6 = (com.garritec.customcontrol.customviews.CustomTextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings, so this one bit forces all three
                // groups to run.
                mDirtyFlags = 0x10L;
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
        // Each branch casts to Boolean. null is accepted here and later read as false by
        // safeUnbox.
        if (BR.isExpanded == variableId) {
            setIsExpanded((Boolean) variable);
        }
        else if (BR.isActiveChapter == variableId) {
            setIsActiveChapter((Boolean) variable);
        }
        else if (BR.isActiveTopic == variableId) {
            setIsActiveTopic((Boolean) variable);
        }
        else if (BR.isLocked == variableId) {
            setIsLocked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsExpanded(@Nullable Boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            // Bit 0x1 belongs only to the arrow group, mask 0x19.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isExpanded);
        super.requestRebind();
    }

    public void setIsActiveChapter(@Nullable Boolean IsActiveChapter) {
        this.mIsActiveChapter = IsActiveChapter;
        synchronized(this) {
            // Bit 0x2 belongs only to the chapter background group, mask 0x12.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isActiveChapter);
        super.requestRebind();
    }

    public void setIsActiveTopic(@Nullable Boolean IsActiveTopic) {
        this.mIsActiveTopic = IsActiveTopic;
        synchronized(this) {
            // Bit 0x4 belongs only to the topic background group, mask 0x14.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isActiveTopic);
        super.requestRebind();
    }

    public void setIsLocked(@Nullable Boolean IsLocked) {
        this.mIsLocked = IsLocked;
        synchronized(this) {
            // Bit 0x8 shares the 0x19 group with isExpanded, so locking also recomputes the arrow
            // text.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isLocked);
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
        java.lang.Boolean isExpanded = mIsExpanded;
        // Each unboxed value starts false and is only filled when its group's mask matches, and it
        // is only read under that same mask.
        boolean androidxDatabindingViewDataBindingSafeUnboxIsExpanded = false;
        java.lang.String isExpandedMboundView6AndroidStringFaUpArrowMboundView6AndroidStringFaDownArrow = null;
        java.lang.Boolean isActiveChapter = mIsActiveChapter;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsActiveChapter = false;
        java.lang.Boolean isActiveTopic = mIsActiveTopic;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsActiveTopic = false;
        java.lang.Boolean isLocked = mIsLocked;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLocked = false;

        // 0x19 is isExpanded 0x1, isLocked 0x8 and invalidate 0x10. Both values feed the same
        // views, so a change to either recomputes both. safeUnbox turns a null Boolean into false,
        // so an unset isExpanded picks fa_down_arrow. The string comes from the arrow view's own
        // resources.
        if ((dirtyFlags & 0x19L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isExpanded)
                androidxDatabindingViewDataBindingSafeUnboxIsExpanded = androidx.databinding.ViewDataBinding.safeUnbox(isExpanded);
                // read androidx.databinding.ViewDataBinding.safeUnbox(isLocked)
                androidxDatabindingViewDataBindingSafeUnboxIsLocked = androidx.databinding.ViewDataBinding.safeUnbox(isLocked);
                // read isExpanded ? @string/fa_up_arrow : @string/fa_down_arrow
                isExpandedMboundView6AndroidStringFaUpArrowMboundView6AndroidStringFaDownArrow = ((androidxDatabindingViewDataBindingSafeUnboxIsExpanded) ? (mboundView6.getResources().getString(com.garritec.R.string.fa_up_arrow)) : (mboundView6.getResources().getString(com.garritec.R.string.fa_down_arrow)));
        }
        // 0x12 is the isActiveChapter bit 0x2 plus the invalidate bit.
        if ((dirtyFlags & 0x12L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isActiveChapter)
                androidxDatabindingViewDataBindingSafeUnboxIsActiveChapter = androidx.databinding.ViewDataBinding.safeUnbox(isActiveChapter);
        }
        // 0x14 is the isActiveTopic bit 0x4 plus the invalidate bit.
        if ((dirtyFlags & 0x14L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isActiveTopic)
                androidxDatabindingViewDataBindingSafeUnboxIsActiveTopic = androidx.databinding.ViewDataBinding.safeUnbox(isActiveTopic);
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            // a locked chapter shows the lock (its tap offers the upgrade) in place of the expand arrow
            this.lockChapterIcon.setVisibility((androidxDatabindingViewDataBindingSafeUnboxIsLocked) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one, so rebinding with an unchanged arrow leaves the view alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, isExpandedMboundView6AndroidStringFaUpArrowMboundView6AndroidStringFaDownArrow);
            // Worked case: setIsLocked(true) makes the word 0x8, and 0x8 & 0x19 is nonzero. The
            // lock icon becomes VISIBLE and this arrow GONE, while masks 0x12 and 0x14 give 0, so
            // both backgrounds keep their colour. The icon and the arrow always get opposite
            // visibilities.
            this.mboundView6.setVisibility((androidxDatabindingViewDataBindingSafeUnboxIsLocked) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // true gives the cpa_selected_row colour, and false or null gives transparent.
        // Converters.convertColorToDrawable wraps the int in a ColorDrawable for setBackground.
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 1

            // the chapter being read is marked
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.chapterInfo, androidx.databinding.adapters.Converters.convertColorToDrawable((androidxDatabindingViewDataBindingSafeUnboxIsActiveChapter) ? (getColorFromResource(chapterInfo, com.garritec.R.color.cpa_selected_row)) : (android.graphics.Color.TRANSPARENT)));
        }
        // Same colour rule as the chapter row, applied to topicInfo and driven only by bit 0x4 or
        // the invalidate bit. The chapter and topic highlights therefore change independently.
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 1

            // and the lecture being read
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.topicInfo, androidx.databinding.adapters.Converters.convertColorToDrawable((androidxDatabindingViewDataBindingSafeUnboxIsActiveTopic) ? (getColorFromResource(topicInfo, com.garritec.R.color.cpa_selected_row)) : (android.graphics.Color.TRANSPARENT)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
