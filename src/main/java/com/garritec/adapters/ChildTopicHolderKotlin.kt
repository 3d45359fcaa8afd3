/*
 * Binds one topic row of an expandable navigation list. It indents the label by the topic's depth
 * and stores the topic's name and id on the row view. It also reports expansion and selection
 * positions to the mExpandableAdapter inherited from the base holder. bind must run before a
 * click, because onClick reads the depth that bind records. Once bind has hidden the arrow, a
 * click takes the branch that collapses same-depth siblings and calls the item callback.
 */
package com.garritec.adapters

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.garritec.R
import com.garritec.bean.TopicBeanKotlin
import com.garritec.databinding.NavDrawerItemNewBinding

class ChildTopicHolderKotlin(
    val binding: NavDrawerItemNewBinding,
    private val onItemClick: ((View, Int, Any) -> Unit)?
) : ChildViewHolder<Any>(binding.root) {

    private val mTextView: TextView = binding.root.findViewById(R.id.topic)
    private val mainTopicArrow: TextView = binding.root.findViewById(R.id.mainTopicArrow)
    /**
     * Stays -1 until the first bind, so a click before binding passes -1 to
     * collapseSiblingsAtSameDepthLevel.
     */
    private var nodeDepthLevel = -1

    fun bind(topicBean: TopicBeanKotlin, selectedTopicId: Int) {
        nodeDepthLevel = topicBean.nodeDepth
        val depth = nodeDepthLevel
        // Indentation grows by 40 px per level on top of the 20 px base: depth 0 gives 20, and
        // depth 2 gives 20 + 80 = 100.
        val actualPaddingLeft = ACTUAL_PADDING_LEFT + 40 * depth
        mTextView.setPadding(actualPaddingLeft, mTextView.paddingTop,
            mTextView.paddingRight, mTextView.paddingBottom)

        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ACTUAL_TEXT_SIZE)
        mTextView.text = topicBean.name

        binding.root.apply {
            tag = topicBean.name
            id = topicBean.id
        }

        mainTopicArrow.visibility = View.GONE

        if (topicBean.isInitiallyExpanded) {
            // Only topics marked as initially expanded record their depth and current adapter
            // position with the parent adapter.
            mExpandableAdapter.populateNodeDepthPosMap(topicBean.nodeDepth, bindingAdapterPosition)
        }

        // Because of recycling, the selected state has to be set in both directions; the matching
        // row also stores its position as the adapter's selected position.
        if (selectedTopicId == topicBean.id) {
            binding.root.isSelected = true
            mExpandableAdapter.selectedPosition = bindingAdapterPosition
        } else {
            binding.root.isSelected = false
        }
    }

    override fun onClick(v: View) {
        // A hidden arrow marks a leaf row, which is handled here instead of by the base holder's
        // expand/collapse click.
        if (mainTopicArrow.visibility == View.GONE) {
            mExpandableAdapter.collapseSiblingsAtSameDepthLevel(nodeDepthLevel)
            onItemClick?.invoke(v, bindingAdapterPosition, Unit)
        } else {
            super.onClick(v)
        }
    }

    companion object {
        private const val ACTUAL_TEXT_SIZE = 14f
        private const val ACTUAL_PADDING_LEFT = 20
    }
}
