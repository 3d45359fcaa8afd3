/*
 * Binds one parent row of the expandable topic list, styling it by depth. Top-level rows use 16sp
 * text and large chevrons, while nested rows use 14sp text with small plus/minus marks. The arrow
 * is shown only for topics with children, and onClick relies on that to either collapse siblings
 * and report a leaf click or let the base class toggle expansion. Expansion state is copied onto
 * the bean and reflected in the arrow glyph, and onExpansionToggled also rotates the arrow.
 */
package com.garritec.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.garritec.R;
import com.garritec.bean.TopicBean;
import com.garritec.ui.fragment.FragmentDrawer;

public class ParentTopicHolder extends ParentViewHolder {

    private static final int ACTUAL_PADDING_LEFT = 20;
    private static final float ACTUAL_TEXT_SIZE = 16;
    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 90f;

    private TextView mTextView;
    private TextView mainTopicArrow;
    private FragmentDrawer.ClickListener clickListener;

    private Context context;

    public ParentTopicHolder(Context context, View itemView, FragmentDrawer.ClickListener clickListener) {
        super(itemView);
        mTextView = (TextView) itemView.findViewById(R.id.topic);
        mainTopicArrow = (TextView) itemView.findViewById(R.id.mainTopicArrow);
        this.clickListener = clickListener;
        this.context = context ;

    }

    public void bind(TopicBean parent, int selectedTopicId) {
        mParent = parent;


        // Depth 1 gives 1*40+20 = 60 px left padding, and depth 0 gives 20 px.
        mTextView.setPadding((parent.getNodeDepth() * 40) + ACTUAL_PADDING_LEFT, mTextView.getPaddingTop(),
                mTextView.getPaddingRight(), mTextView.getPaddingBottom());
        // Top-level topics use 16sp and every deeper level uses 14sp.
        if (parent.getNodeDepth() == 0) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ACTUAL_TEXT_SIZE);
        } else {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ACTUAL_TEXT_SIZE - 2);
        }
        mTextView.setText(parent.getName());
        itemView.setId(parent.getId());

        itemView.setTag(parent.getName());

        if (mainTopicArrow != null) {
            if (!parent.isHasChildren()) {
                mainTopicArrow.setVisibility(View.GONE);
            } else {
                mainTopicArrow.setVisibility(View.VISIBLE);
            }
        }

        // Only leaf topics can show as selected; a parent whose id matches stays unselected
        // because selecting it would expand it instead.
        if (selectedTopicId == parent.getId() && !parent.isHasChildren()) {
            itemView.setSelected(true);
            mExpandableAdapter.selectedPosition = getAdapterPosition();
        } else {
            itemView.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        // A hidden arrow marks a leaf topic. Siblings at this topic's depth are collapsed before
        // the listener gets the position, so mParent must have been set by bind.
        if (clickListener != null && mainTopicArrow.getVisibility() == View.GONE) {    //Since the arrow is gone when there are no sub topics
            mExpandableAdapter.collapseSiblingsAtSameDepthLevel(mParent.getNodeDepth());
            clickListener.onClick(v, getAdapterPosition());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void setExpanded(boolean expanded) {
        super.setExpanded(expanded);
        if (mParent != null) {
            mParent.setExpanded(expanded);
        }
        setArrowText(expanded);
    }

    private void setArrowText(boolean expanded) {
        // Reads mParent's depth, so bind must run before any expansion change. Depth 0 uses 32sp
        // chevrons (down when open, right when closed), and deeper levels use 12sp minus/plus.
        if (mParent.getNodeDepth() == 0) {
            mainTopicArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, ACTUAL_TEXT_SIZE*2);

            if (expanded) {
                mainTopicArrow.setText(R.string.fa_down_arrow);
            } else {
                mainTopicArrow.setText(R.string.fa_right_arrow);
            }
        } else {
            mainTopicArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            if (expanded) {
                mainTopicArrow.setText(R.string.fa_minus);
            } else {
                mainTopicArrow.setText(R.string.fa_plus);
            }
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        float fromDegree;
        float toDegree;

        RotateAnimation rotateAnimation;

        // Expanding turns the arrow from 90° back to 0°, and collapsing turns it from -90° to 0°,
        // both about the view's centre over 200 ms. fillAfter keeps the final angle in place after
        // the animation ends.
        if (expanded) {
            fromDegree = ROTATED_POSITION;
            toDegree = INITIAL_POSITION;
            rotateAnimation = new RotateAnimation(fromDegree, toDegree, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            fromDegree = -ROTATED_POSITION;
            toDegree = INITIAL_POSITION;
            rotateAnimation = new RotateAnimation(fromDegree, toDegree, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        mainTopicArrow.startAnimation(rotateAnimation);
    }
}
