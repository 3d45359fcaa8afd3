/*
 * Shows one child topic row in an expandable topic list, indenting it by its depth and marking it
 * when its id matches the selected topic id. bind stores the row's depth, and onClick later uses
 * that depth to ask the adapter to collapse siblings before it forwards the click to the listener.
 * When the bean is expanded, bind reports the depth and current position to the adapter. When the
 * row is selected, bind records its position as the adapter's selected position.
 */
package com.garritec.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.TopicBean;
import com.garritec.ui.fragment.FragmentDrawer;

public class ChildTopicHolder extends ChildViewHolder {

    private static final int ACTUAL_PADDING_LEFT = 20;
    private static final float ACTUAL_TEXT_SIZE = 14;
    private TextView mTextView;
    private TextView mainTopicArrow;
    private FragmentDrawer.ClickListener clickListener;
    /**
     * Holds -1 until bind runs, so a click before any bind passes -1 as the depth.
     */
    private int nodeDepthLevel = -1;

    private Context context;

    public ChildTopicHolder(Context context, View itemView, FragmentDrawer.ClickListener clickListener) {
        super(itemView);
        mTextView = (TextView) itemView.findViewById(R.id.topic);
        mainTopicArrow = (TextView) itemView.findViewById(R.id.mainTopicArrow);
        this.clickListener = clickListener;
        this.context = context;
    }

    public void bind(TopicBean child, int selectedTopicId) {

        nodeDepthLevel = child.getNodeDepth();
        // Indent grows 40 px per depth level plus a 20 px base: depth 2 gives 2*40+20 = 100 px
        // left padding, while the other three sides keep their layout values.
        mTextView.setPadding((child.getNodeDepth() * 40) + ACTUAL_PADDING_LEFT, mTextView.getPaddingTop(),
                mTextView.getPaddingRight(), mTextView.getPaddingBottom());

        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ACTUAL_TEXT_SIZE);

        mTextView.setText(child.getName());
        itemView.setTag(child.getName());
        itemView.setId(child.getId());

        if (mainTopicArrow != null) {
            // Child rows never show the expand arrow, and onClick depends on this to treat the row
            // as a leaf.
            mainTopicArrow.setVisibility(View.GONE);
        }

        if (child.isExpanded()) {
            mExpandableAdapter.populateNodeDepthPosMap(child.getNodeDepth(), getAdapterPosition());
        }

        // Both branches set the selected state because recycled views would otherwise keep the
        // highlight from an earlier row.
        if (selectedTopicId == child.getId() ) {
            itemView.setSelected(true);
            mExpandableAdapter.selectedPosition = getAdapterPosition();
        } else {
            itemView.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Since bind always hides the arrow, this branch runs whenever a listener is present;
        // siblings at this depth are collapsed before the listener gets the position.
        if (clickListener != null && mainTopicArrow.getVisibility() == View.GONE) {    //Since the arrow is gone when there are no sub topics
            mExpandableAdapter.collapseSiblingsAtSameDepthLevel(nodeDepthLevel);
            clickListener.onClick(v, getAdapterPosition());
        } else {
            super.onClick(v);
        }
    }
}
