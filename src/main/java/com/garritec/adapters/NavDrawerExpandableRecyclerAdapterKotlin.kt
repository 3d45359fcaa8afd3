/*
 * Drives an expandable navigation drawer in which parent and child rows both inflate main_menu_new
 * and bind against the application's subscription and selected item. Binding a parent registers an
 * expand listener that remembers the last expanded parent and redraws the one expanded before it.
 */
package com.garritec.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garritec.R
import com.garritec.bean.NavDrawerKotlin
import com.garritec.config.QbankApplication
import com.garritec.viewholder.NavDrawerChildTopicHolderKotlin
import com.garritec.viewholder.NavDrawerParentTopicHolderKotlin

class NavDrawerExpandableRecyclerAdapterKotlin(
        private val context: Context,
        private val qbankApplication: QbankApplication,
        navDrawerList: List<NavDrawerKotlin>,
        private val isSim: Boolean,
        private val onItemClick: (View, Int, Any) -> Unit
) : ExpandableRecyclerAdapter<NavDrawerKotlin, NavDrawerParentTopicHolderKotlin, NavDrawerChildTopicHolderKotlin>(navDrawerList) {
    private val mInflater: LayoutInflater
    /**
     * Position of the most recently expanded parent, starting at 0.
     */
    private var pos = 0
    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): NavDrawerParentTopicHolderKotlin {
        return NavDrawerParentTopicHolderKotlin(context, qbankApplication.subscription, mInflater.inflate(R.layout.main_menu_new, parentViewGroup, false), onItemClick, qbankApplication.newsAndPromotion)
    }

    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): NavDrawerChildTopicHolderKotlin {
        return NavDrawerChildTopicHolderKotlin(context, mInflater.inflate(R.layout.main_menu_new, childViewGroup, false), onItemClick)
    }

    override fun onBindParentViewHolder(parentViewHolder: NavDrawerParentTopicHolderKotlin, parentPosition: Int, parent: NavDrawerKotlin) {
        parentViewHolder.bind(parent, qbankApplication.selectedNavDrawerItem)
        // Each bind replaces the listener. Expanding parent 3 after parent 1 calls
        // notifyItemChanged(1) and then stores 3.
        parentViewHolder.mExpandableAdapter.setExpandCollapseListener(object : ExpandableRecyclerAdapter.ExpandCollapseListener {
            override fun onParentExpanded(parentPosition: Int) {
                if (pos != parentPosition) {
                    notifyItemChanged(pos)
                }
                pos = parentPosition
            }

            override fun onParentCollapsed(parentPosition: Int) {}
        })
    }

    override fun onBindChildViewHolder(childViewHolder: NavDrawerChildTopicHolderKotlin, parentPosition: Int, childPosition: Int, child: NavDrawerKotlin) {
        childViewHolder.bind(qbankApplication.subscription, child, qbankApplication.selectedNavDrawerItem, isSim, childPosition)
    }

    fun updateSelectedView(position: Int) {
        // Delegates to the base class's setSelectedPosition.
        setSelectedPosition(position)
    }

    init {
        // mInflater has no initializer and is assigned here. The create methods only run after
        // construction, so it is always set before use.
        mInflater = LayoutInflater.from(context)
    }
}
