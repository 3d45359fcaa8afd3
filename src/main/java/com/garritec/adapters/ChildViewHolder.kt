package com.garritec.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of a nested row of an ExpandableRecyclerAdapter. A nested node may have children of its
 * own: a click on such a row expands or collapses it. Subclasses override onClick to handle leaf
 * rows themselves.
 */
abstract class ChildViewHolder<C : Any>(itemView: View) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener {

    /**
     * The node bound to this row, set by the adapter before onBindChildViewHolder.
     */
    lateinit var mChild: C

    /**
     * The adapter that created this holder.
     */
    lateinit var mExpandableAdapter: ExpandableRecyclerAdapter<*, *, *>

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val position = bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        mExpandableAdapter.toggleView(position)
    }
}
