/*
 * Binds one node of the topic tree to a drawer row and adds leaf handling on top of the expand and
 * collapse behaviour of ParentViewHolder. bind stores the node in mParent and sets the indent,
 * text size, the row's id and tag, the arrow's visibility and the selection state. onClick then
 * reads the arrow visibility that bind set to decide whether the row is a leaf to report or a
 * parent to toggle. setExpanded keeps the holder, the node and the arrow glyph in step, and
 * onExpansionToggled spins the arrow after a click toggles the row.
 */
package com.garritec.adapters

import android.util.TypedValue
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.TextView
import com.garritec.R
import com.garritec.bean.TopicBeanKotlin
import com.garritec.databinding.NavDrawerItemNewBinding

/**
 * Row for a top-level topic that may have children. The arrow shows only when it does, and it
 * decides whether a click expands the row or is passed to onItemClick.
 */
class ParentTopicHolderKotlin(
    val binding: NavDrawerItemNewBinding,
    private val onItemClick: ((View, Int, Any) -> Unit)?
) : ParentViewHolder<TopicBeanKotlin, TopicBeanKotlin>(binding.root) {

    private val mTextView: TextView = binding.root.findViewById(R.id.topic)
    private val mainTopicArrow: TextView = binding.root.findViewById(R.id.mainTopicArrow)

    fun bind(parent: TopicBeanKotlin, selectedTopicId: Int) {
        mParent = parent

        // The indent is in pixels and grows by 40 per depth level on top of the 20 base, so depth
        // 2 gives 2 * 40 + 20 = 100; the other three paddings are kept as they are.
        mTextView.setPadding(parent.nodeDepth * 40 + ACTUAL_PADDING_LEFT, mTextView.paddingTop,
            mTextView.paddingRight, mTextView.paddingBottom)
        // Top-level rows use 16 sp and every deeper level uses 14 sp.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
            if (parent.nodeDepth == 0) ACTUAL_TEXT_SIZE else ACTUAL_TEXT_SIZE - 2)
        mTextView.text = parent.name

        // The id and tag let code that holds only the row view read the topic's id and name.
        binding.root.apply {
            id = parent.id
            tag = parent.name
        }

        mainTopicArrow.visibility = if (parent.hasChildren) View.VISIBLE else View.GONE

        // A row with children is never marked selected, even when its id matches; for a matching
        // leaf, the adapter records this row's position as selectedPosition.
        if (selectedTopicId == parent.id && !parent.hasChildren) {
            binding.root.isSelected = true
            mExpandableAdapter.selectedPosition = bindingAdapterPosition
        } else {
            binding.root.isSelected = false
        }
    }

    override fun onClick(v: View) {
        // The arrow is gone when there are no sub topics.
        if (onItemClick != null && mainTopicArrow.visibility == View.GONE) {
            // Rows at the same depth are collapsed through the adapter before the leaf is
            // reported.
            mExpandableAdapter.collapseSiblingsAtSameDepthLevel(mParent.nodeDepth)
            onItemClick.invoke(v, bindingAdapterPosition, mParent)
        } else {
            // With no listener, or when the arrow is shown, the base class expands or collapses
            // the row.
            super.onClick(v)
        }
    }

    override fun setExpanded(expanded: Boolean) {
        super.setExpanded(expanded)
        mParent.setExpanded(expanded)
        setArrowText(expanded)
    }

    /**
     * The top level uses a 32 sp down/right arrow and nested levels use a 12 sp minus/plus.
     */
    private fun setArrowText(expanded: Boolean) {
        if (mParent.nodeDepth == 0) {
            mainTopicArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, ACTUAL_TEXT_SIZE * 2)
            mainTopicArrow.setText(if (expanded) R.string.fa_down_arrow else R.string.fa_right_arrow)
        } else {
            mainTopicArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            mainTopicArrow.setText(if (expanded) R.string.fa_minus else R.string.fa_plus)
        }
    }

    override fun onExpansionToggled(expanded: Boolean) {
        super.onExpansionToggled(expanded)
        // The arrow turns from +90° when expanding, or -90° when collapsing, back to 0° around its
        // own centre, and fillAfter keeps the final angle once the 200 ms run ends.
        val fromDegree = if (expanded) ROTATED_POSITION else -ROTATED_POSITION
        val rotateAnimation = RotateAnimation(fromDegree, INITIAL_POSITION,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.duration = 200
        rotateAnimation.fillAfter = true
        mainTopicArrow.startAnimation(rotateAnimation)
    }

    companion object {
        private const val ACTUAL_PADDING_LEFT = 20
        private const val ACTUAL_TEXT_SIZE = 16f
        private const val INITIAL_POSITION = 0.0f
        private const val ROTATED_POSITION = 90f
    }
}
