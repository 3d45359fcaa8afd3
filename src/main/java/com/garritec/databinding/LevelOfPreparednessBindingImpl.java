/*
 * Computes a preparedness label, its colour and an explanatory message from two boxed integers,
 * then writes them to the two text views. Setters store a value, set its dirty bit, notify
 * listeners and request a rebind; the library later calls executeBindings, which takes the dirty
 * bits under a lock and rebuilds all three outputs. Results depend first on usedQuestionCount
 * reaching 500, then on rank exceeding 39, and null counts as 0 in both tests. The constructor
 * maps the four views by slot and calls invalidateAll, so the first pass fills every view.
 */
package com.garritec.databinding;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;

public class LevelOfPreparednessBindingImpl extends LevelOfPreparednessBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have an id but no binding expression, so mapBindings still collects
        // them.
        sViewsWithIds = new android.util.SparseIntArray();
        // The divider goes to slot 3, after the root and the two text views, which take slots 0 to
        // 2.
        sViewsWithIds.put(R.id.divider, 3);
    }

    public LevelOfPreparednessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 4-slot array before the private constructor casts
        // each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LevelOfPreparednessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root LinearLayout, slot 1 the value text and slot 2 the message text; the
        // 0 local field count means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views, so they hold no leftover
        // binding tag.
        this.parentLayout.setTag(null);
        this.tvLevelOfPreparednessMessage.setTag(null);
        this.tvLevelOfPreparednessValue.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view finds the
        // existing binding.
        setRootTag(root);
        // Without this, no dirty bit would be set and the views would keep their XML text until a
        // setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x4 is the catch-all bit, and since executeBindings
                // tests the mask 0x7, this bit alone forces every output to be recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the moment a setter or invalidateAll runs until executeBindings takes the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a BR id to the typed setter; an unknown id returns false and changes nothing, and
        // a non-Integer value fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.usedQuestionCount == variableId) {
            setUsedQuestionCount((java.lang.Integer) variable);
        }
        else if (BR.rank == variableId) {
            setRank((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUsedQuestionCount(@Nullable java.lang.Integer UsedQuestionCount) {
        // Sets bit 0x1 under the lock, notifies BR.usedQuestionCount observers, then schedules a
        // rebind; several calls before the rebind runs merge into one pass.
        this.mUsedQuestionCount = UsedQuestionCount;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.usedQuestionCount);
        super.requestRebind();
    }
    @Override
    public void setRank(@Nullable java.lang.Integer Rank) {
        // Follows the same steps with bit 0x2; because 0x2 falls inside the 0x7 mask, changing
        // only the rank still reruns the whole computation.
        this.mRank = Rank;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.rank);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the bits together, so a setter called during this pass sets a fresh bit
        // and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals so that one pass reads the same pair of values
        // throughout.
        java.lang.Integer UsedQuestionCount = mUsedQuestionCount;
        java.lang.Integer Rank = mRank;
        // Defaults cover null: both unboxed values start at 0 and both comparisons start false.
        int androidxDatabindingViewDataBindingSafeUnboxRank = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxUsedQuestionCountInt500 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxRankInt39 = false;
        int androidxDatabindingViewDataBindingSafeUnboxUsedQuestionCount = 0;
        Spanned rankMessage = null;
        String rankValueText = null;
        int rankValueColor = 0;
        Spanned messageText = null;
        String valueText = null;
        int colorValue = 0;

        // A null usedQuestionCount stays 0, so 0 >= 500 is false and the undetermined branch is
        // taken.
        if ((dirtyFlags & 0x7L) != 0) {
                        if (UsedQuestionCount != null) {
                            // read androidx.databinding.ViewDataBinding.safeUnbox(UsedQuestionCount)
                            androidxDatabindingViewDataBindingSafeUnboxUsedQuestionCount = androidx.databinding.ViewDataBinding.safeUnbox(UsedQuestionCount);
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(UsedQuestionCount) >= 500
                        androidxDatabindingViewDataBindingSafeUnboxUsedQuestionCountInt500 = (androidxDatabindingViewDataBindingSafeUnboxUsedQuestionCount) >= (500);
                // Marks which derived values are needed: 0x540 covers the rank-based message,
                // colour and text, and 0x2a0 the same three outputs for the undetermined case.
                if((dirtyFlags & 0x7L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxUsedQuestionCountInt500) {
                            dirtyFlags |= 0x540L;
                    }
                    else {
                            dirtyFlags |= 0x2a0L;
                    }
                }
        }
        // Rank is unboxed only on the rank-based path; for example, rank 45 gives 45 > 39, true,
        // while rank 39 or null gives false.
        if ((dirtyFlags & 0x540L) != 0) {
                        if (Rank != null) {
                            // read androidx.databinding.ViewDataBinding.safeUnbox(Rank)
                            androidxDatabindingViewDataBindingSafeUnboxRank = androidx.databinding.ViewDataBinding.safeUnbox(Rank);
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(Rank) > 39
                        androidxDatabindingViewDataBindingSafeUnboxRankInt39 = (androidxDatabindingViewDataBindingSafeUnboxRank) > (39);
            if((dirtyFlags & 0x400L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxRankInt39) {
                            dirtyFlags |= 0x8L;
                }
                else {
                            dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x40L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxRankInt39) {
                            dirtyFlags |= 0x800L;
                }
                else {
                            dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x100L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxRankInt39) {
                            dirtyFlags |= 0x2000L;
                }
                else {
                            dirtyFlags |= 0x4000L;
                }
            }
            // Message: the on-track text when rank exceeds 39, otherwise the common
            // needs-improvement text with the overall qbank start text as its format argument;
            // both are parsed as HTML into a Spanned.
            if((dirtyFlags & 0x400L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxRankInt39) {

                        // read @string/adaptive_test_on_track_message
                        rankMessage = Html.fromHtml(tvLevelOfPreparednessMessage.getResources().getString(R.string.adaptive_test_on_track_message));
                }
                else {

                        // read @string/needs_improvement_message_common_text with @string/needs_improvement_overall_qbank_start_text
                        rankMessage = Html.fromHtml(tvLevelOfPreparednessMessage.getResources().getString(R.string.needs_improvement_message_common_text, tvLevelOfPreparednessMessage.getResources().getString(R.string.needs_improvement_overall_qbank_start_text)));
                }
            }
            // The label applies the same rank test to choose between on_track and
            // needs_improvement.
            if((dirtyFlags & 0x40L) != 0) {

                // read (safeUnbox(Rank) > 39) ? @string/on_track : @string/needs_improvement
                rankValueText = tvLevelOfPreparednessValue.getResources().getString(androidxDatabindingViewDataBindingSafeUnboxRankInt39 ? R.string.on_track : R.string.needs_improvement);
            }
            // The colour is resolved through the value view: green when on track, red otherwise.
            if((dirtyFlags & 0x100L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxRankInt39) {

                        // read @color/green_229b8d
                        rankValueColor = getColorFromResource(tvLevelOfPreparednessValue, R.color.green_229b8d);
                }
                else {

                        // read @color/red_d4533b
                        rankValueColor = getColorFromResource(tvLevelOfPreparednessValue, R.color.red_d4533b);
                }
            }
        }
        // Final choice: with usedQuestionCount 600 and rank 45 the view shows on_track in green
        // with the on-track message; with 499 it shows cant_be_determined_yet in black whatever
        // the rank.
        if ((dirtyFlags & 0x7L) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxUsedQuestionCountInt500) {
                valueText = rankValueText;
                colorValue = rankValueColor;
                messageText = rankMessage;
            }
            else {
                // too few questions used to judge preparedness
                valueText = tvLevelOfPreparednessValue.getResources().getString(R.string.cant_be_determined_yet);
                colorValue = getColorFromResource(tvLevelOfPreparednessValue, R.color.black);
                messageText = Html.fromHtml(tvLevelOfPreparednessMessage.getResources().getString(R.string.cant_be_determined_yet_description));
            }
        }
        // Views are written only when one of the three low bits was set, so a pass without them
        // leaves the views untouched.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessMessage, messageText);
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessValue, valueText);
            // The colour is always set together with the text, so the value view never keeps a
            // colour left over from the other branch.
            this.tvLevelOfPreparednessValue.setTextColor(colorValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): usedQuestionCount
        flag 1 (0x2L): rank
        flag 2 (0x4L): null
        flags 5-10 (0x20L-0x400L): safeUnbox(UsedQuestionCount) >= 500 branches for value text, value color and message
        flags 3, 4, 11-14 (0x8L, 0x10L, 0x800L-0x4000L): safeUnbox(Rank) > 39 branches
    flag mapping end*/
}
