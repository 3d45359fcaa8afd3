/*
 * Adapts a list of TopicBeanKotlin topics into parent and child rows, inflating the same
 * NavDrawerItemNewBinding layout for both kinds of row. Each bind passes the selectedSubtopicId
 * held by the shared QbankApplication, so every row is drawn against the application's current
 * selection. The onItemClick callback is given to each holder when it is created.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garritec.bean.TopicBeanKotlin
import com.garritec.config.QbankApplication
import com.garritec.databinding.NavDrawerItemNewBinding

class MyExpandableRecyclerAdapterKotlin(
    private val qbankApplication: QbankApplication,
    topicBeanList: List<TopicBeanKotlin>,
    private val onItemClick: (view: View, parentPosition: Int, child: Any) -> Unit
) : ExpandableRecyclerAdapter<TopicBeanKotlin, ParentTopicHolderKotlin, ChildTopicHolderKotlin>(topicBeanList) {

    override fun onCreateParentViewHolder(
        parentViewGroup: ViewGroup,
        viewType: Int
    ): ParentTopicHolderKotlin {
        val binding = NavDrawerItemNewBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        )
        return ParentTopicHolderKotlin(binding, onItemClick)
    }

    override fun onCreateChildViewHolder(
        childViewGroup: ViewGroup,
        viewType: Int
    ): ChildTopicHolderKotlin {
        val binding = NavDrawerItemNewBinding.inflate(
            LayoutInflater.from(childViewGroup.context),
            childViewGroup,
            false
        )
        return ChildTopicHolderKotlin(binding, onItemClick)
    }

    override fun onBindParentViewHolder(
        parentViewHolder: ParentTopicHolderKotlin,
        parentPosition: Int,
        parent: TopicBeanKotlin
    ) {
        // selectedSubtopicId is read again on every bind, so rows rebound after the application
        // value changes show the new selection.
        parentViewHolder.bind(parent, qbankApplication.selectedSubtopicId)
    }

    override fun onBindChildViewHolder(
        childViewHolder: ChildTopicHolderKotlin,
        parentPosition: Int,
        childPosition: Int,
        child: TopicBeanKotlin
    ) {
        childViewHolder.bind(child, qbankApplication.selectedSubtopicId)
    }

    /**
     * Passes the position unchanged to the base adapter's setSelectedPosition.
     */
    fun updateSelectedView(position: Int) {
        setSelectedPosition(position)
    }

}
