/*
 * Fills the preparedness dialog from a PerformancePercentileRank. The rank chooses between a
 * needs-improvement and an on-track presentation for the message, the status text and two text
 * colors, while the percentile text comes straight from the rank's formatted value. setRank sets
 * dirty bit 0x1 and invalidateAll sets 0x2. executeBindings snapshots and clears these bits, fills
 * the two constant labels only on a full refresh, and redraws the rank-driven views when either
 * bit is set. Nothing is observed, so only setRank or a full refresh changes the display.
 */
package com.garritec.databinding;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.garritec.BR;
import com.garritec.R;
import com.garritec.bean.PerformancePercentileRank;

public class DialogLevelOfPreparednessBindingImpl extends DialogLevelOfPreparednessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bindings get slots 6 to 8, after the root at 0 and the five
        // bound text views at 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close_btn, 6);
        sViewsWithIds.put(R.id.tvLevelOfPreparednessInfo, 7);
        sViewsWithIds.put(R.id.tvPercentileInfo, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public DialogLevelOfPreparednessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogLevelOfPreparednessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: changes inside the rank object don't trigger a rebind, so setRank
        // must be called again.
        super(bindingComponent, root, 0
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[6]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[7]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[1]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[5]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[2]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[8]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[3]
            , (com.garritec.customcontrol.customviews.CustomTextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLevelOfPreparednessLabel.setTag(null);
        this.tvLevelOfPreparednessMessage.setTag(null);
        this.tvLevelOfPreparednessValue.setTag(null);
        this.tvPercentileLabel.setTag(null);
        this.tvPercentileValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which the 0x3 mask includes, so the rank
                // views are redrawn too.
                mDirtyFlags = 0x2L;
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
        // Any other variable id returns false; the value is cast without a check.
        if (BR.rank == variableId) {
            setRank((com.garritec.bean.PerformancePercentileRank) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRank(@Nullable com.garritec.bean.PerformancePercentileRank Rank) {
        this.mRank = Rank;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rank);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one rank object even if setRank runs
        // meanwhile.
        PerformancePercentileRank rank = mRank;
        Spanned rankFormattedRankPercentileValueInt0IntRank391 = null;
        int rankFormattedRankPercentileValueInt0IntRank395TvPercentileValueAndroidColorRankInt0IntRank393Int0 = 0;
        java.lang.String tvLevelOfPreparednessValueResourcesGetStringRankInt0IntRank395R_string_on_track = null;
        boolean rankInt0IntRank39 = false;
        int tvLevelOfPreparednessValueColor = 0;
        Spanned rankFormattedRank = null;
        int rankRank = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null rank leaves rankRank at 0 and the formatted text null, which falls into
                // the needs-improvement branch with no percentile text.
                if (rank != null) {
                    // read rank.rank
                    rankRank = rank.getRank();
                    // read rank.formattedRank
                    rankFormattedRank = rank.getFormattedRank();
                }

                // read (rank.rank) <= (39)
                rankInt0IntRank39 = (rankRank) <= (39);
            if((dirtyFlags & 0x3L) != 0) {
                if(rankInt0IntRank39) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }
                Resources messageResources = tvLevelOfPreparednessMessage.getResources();
                // Example: a rank of 39 or lower selects the needs-improvement message, built by
                // formatting one string resource with another as its argument, while a rank of 40
                // selects the on-track message. Both are parsed as HTML.
                rankFormattedRankPercentileValueInt0IntRank391 = Html.fromHtml((rankInt0IntRank39) ? (messageResources.getString(R.string.needs_improvement_message_common_text, tvLevelOfPreparednessMessage.getResources().getString(R.string.needs_improvement_overall_performance_start_text))) : (messageResources.getString(R.string.adaptive_test_on_track_message)));
                tvLevelOfPreparednessValueResourcesGetStringRankInt0IntRank395R_string_on_track = this.tvLevelOfPreparednessValue.getResources().getString(((rankInt0IntRank39) ? (R.string.needs_improvement) : (R.string.on_track)));
                // The percentile value and the status text share the same color choice, one of two
                // color resources picked by the same threshold.
                rankFormattedRankPercentileValueInt0IntRank395TvPercentileValueAndroidColorRankInt0IntRank393Int0 = ((rankInt0IntRank39) ? (getColorFromResource(tvPercentileValue, R.color.red_d4533b)) : (getColorFromResource(tvPercentileValue, R.color.green_229b8d)));
                tvLevelOfPreparednessValueColor = ((rankInt0IntRank39) ? (getColorFromResource(tvLevelOfPreparednessValue, R.color.red_d4533b)) : (getColorFromResource(tvLevelOfPreparednessValue, R.color.green_229b8d)));
        }

        if ((dirtyFlags & 0x2L) != 0) {

            // These labels are constant, so they are set only on a full refresh; the level label
            // takes an empty argument and the percentile label a colon.
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessLabel, tvLevelOfPreparednessLabel.getResources().getString(R.string.level_of_preparedness, ""));

            TextViewBindingAdapter.setText(this.tvPercentileLabel, tvPercentileLabel.getResources().getString(R.string.percentile, ":"));
        }
        // Runs on a rank change or a full refresh and writes all five values computed above.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessMessage, rankFormattedRankPercentileValueInt0IntRank391);
            TextViewBindingAdapter.setText(this.tvLevelOfPreparednessValue, tvLevelOfPreparednessValueResourcesGetStringRankInt0IntRank395R_string_on_track);
            this.tvLevelOfPreparednessValue.setTextColor(tvLevelOfPreparednessValueColor);
            TextViewBindingAdapter.setText(this.tvPercentileValue, rankFormattedRank);
            this.tvPercentileValue.setTextColor(rankFormattedRankPercentileValueInt0IntRank395TvPercentileValueAndroidColorRankInt0IntRank393Int0);
        }
    }
}
