package com.garritec.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a top-level row of an ExpandableRecyclerAdapter. A click on the row expands or
 * collapses the node; subclasses override onClick to handle leaf rows themselves.
 */
abstract class ParentViewHolder<P : Any, C>(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    /**
     * The node bound to this row, set by the adapter before onBindParentViewHolder.
     */
    lateinit var mParent: P

    /**
     * The adapter that created this holder.
     */
    lateinit var mExpandableAdapter: ExpandableRecyclerAdapter<*, *, *>

    private var expandedState = false

    init {
        itemView.setOnClickListener(this)
    }

    /**
     * Called on every bind with the node's expansion state.
     */
    open fun setExpanded(expanded: Boolean) {
        expandedState = expanded
    }

    /**
     * Called when a click expands (true) or collapses (false) the row.
     */
    open fun onExpansionToggled(expanded: Boolean) {
    }

    override fun onClick(v: View) {
        val position = bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val expand = !expandedState
        if (expand) mExpandableAdapter.expandView(position) else mExpandableAdapter.collapseView(position)
        onExpansionToggled(expand)
    }
}
