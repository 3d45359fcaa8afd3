package com.garritec.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.Parent

/**
 * A RecyclerView adapter over a tree of nodes. Top-level nodes are shown with parent holders,
 * every nested node with child holders; the children of a node are shown right below it while it
 * is expanded. The expansion state lives in the nodes (Parent.isInitiallyExpanded), so the rows
 * are rebuilt from the tree whenever the data is reported changed.
 */
abstract class ExpandableRecyclerAdapter<P : Parent<P>, PVH : ParentViewHolder<P, *>, CVH : ChildViewHolder<*>>(
    private val parentList: List<P>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * parentPosition is the index of the row's top-level node in the parent list; childPosition
     * is the index of the node among its siblings (-1 for top-level rows).
     */
    private class Row<P>(val node: P, val isTopLevel: Boolean, val parentPosition: Int, val childPosition: Int)

    interface ExpandCollapseListener {
        fun onParentExpanded(parentPosition: Int)

        fun onParentCollapsed(parentPosition: Int)
    }

    /**
     * Adapter position of the selected row, -1 when none.
     */
    @JvmField
    var selectedPosition: Int = -1

    private var expandCollapseListener: ExpandCollapseListener? = null

    /**
     * Node depth -> adapter position of the expanded node shown at that depth.
     */
    private val nodeDepthPosMap = mutableMapOf<Int, Int>()

    private var rows: List<Row<P>> = emptyList()
    private var rowsStale = true

    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                rowsStale = true
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                rowsStale = true
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                rowsStale = true
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                rowsStale = true
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                rowsStale = true
            }
        })
    }

    abstract fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): PVH

    abstract fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): CVH

    abstract fun onBindParentViewHolder(parentViewHolder: PVH, parentPosition: Int, parent: P)

    abstract fun onBindChildViewHolder(childViewHolder: CVH, parentPosition: Int, childPosition: Int, child: P)

    fun setExpandCollapseListener(listener: ExpandCollapseListener?) {
        expandCollapseListener = listener
    }

    /**
     * Selects the row at position and redraws the old and the new selected rows.
     */
    fun setSelectedPosition(position: Int) {
        val oldPosition = selectedPosition
        selectedPosition = position
        if (oldPosition in 0 until itemCount) notifyItemChanged(oldPosition)
        if (position in 0 until itemCount && position != oldPosition) notifyItemChanged(position)
    }

    /**
     * Expands the top-level node at parentPosition of the parent list.
     */
    fun expandParent(parentPosition: Int) {
        parentList.getOrNull(parentPosition)?.let { expandParent(it) }
    }

    /**
     * Expands the given node, wherever it is in the tree.
     */
    fun expandParent(parent: Parent<*>) {
        val position = currentRows().indexOfFirst { it.node === parent }
        if (position >= 0) {
            expandView(position)
        } else if (!parent.isInitiallyExpanded) {
            // Not shown yet (its own parent is collapsed): it opens when its parent does.
            parent.setExpanded(true)
            rowsStale = true
        }
    }

    /**
     * Collapses every expanded top-level node.
     */
    fun collapseAllParents() {
        for (index in parentList.indices.reversed()) {
            val position = currentRows().indexOfFirst { it.isTopLevel && it.parentPosition == index }
            if (position >= 0) collapseView(position)
        }
    }

    /**
     * Records that the expanded node at nodeDepth is shown at position.
     */
    fun populateNodeDepthPosMap(nodeDepth: Int, position: Int) {
        nodeDepthPosMap[nodeDepth] = position
    }

    /**
     * Collapses the expanded node recorded at nodeDepth (a sibling of the row being chosen), and
     * forgets the recorded nodes at that depth and below.
     */
    fun collapseSiblingsAtSameDepthLevel(nodeDepth: Int) {
        nodeDepthPosMap[nodeDepth]?.let { position ->
            val row = currentRows().getOrNull(position)
            if (row != null && row.node.nodeDepth == nodeDepth && row.node.isInitiallyExpanded) {
                collapseView(position)
            }
        }
        nodeDepthPosMap.keys.removeAll { it >= nodeDepth }
    }

    /**
     * Expands the node shown at position and inserts the rows of its shown descendants.
     */
    fun expandView(position: Int) {
        val row = currentRows().getOrNull(position) ?: return
        if (row.node.childList.isNullOrEmpty() || row.node.isInitiallyExpanded) return
        val countBefore = currentRows().size
        row.node.setExpanded(true)
        rowsStale = true
        val added = currentRows().size - countBefore
        notifyItemChanged(position)
        if (added > 0) notifyItemRangeInserted(position + 1, added)
        if (selectedPosition > position) selectedPosition += added
        expandCollapseListener?.onParentExpanded(row.parentPosition)
    }

    /**
     * Collapses the node shown at position and removes the rows below it.
     */
    fun collapseView(position: Int) {
        val row = currentRows().getOrNull(position) ?: return
        if (!row.node.isInitiallyExpanded) return
        val countBefore = currentRows().size
        row.node.setExpanded(false)
        rowsStale = true
        val removed = countBefore - currentRows().size
        notifyItemChanged(position)
        if (removed > 0) notifyItemRangeRemoved(position + 1, removed)
        if (selectedPosition > position) {
            selectedPosition = if (selectedPosition <= position + removed) -1 else selectedPosition - removed
        }
        expandCollapseListener?.onParentCollapsed(row.parentPosition)
    }

    /**
     * Expands the node at position when it is collapsed, collapses it otherwise.
     */
    fun toggleView(position: Int) {
        val row = currentRows().getOrNull(position) ?: return
        if (row.node.isInitiallyExpanded) collapseView(position) else expandView(position)
    }

    override fun getItemCount(): Int = currentRows().size

    override fun getItemViewType(position: Int): Int =
        if (currentRows()[position].isTopLevel) TYPE_PARENT else TYPE_CHILD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_PARENT) {
            onCreateParentViewHolder(parent, viewType).also { it.mExpandableAdapter = this }
        } else {
            onCreateChildViewHolder(parent, viewType).also { it.mExpandableAdapter = this }
        }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = currentRows()[position]
        if (row.isTopLevel) {
            val parentViewHolder = holder as PVH
            parentViewHolder.mParent = row.node
            parentViewHolder.setExpanded(row.node.isInitiallyExpanded)
            onBindParentViewHolder(parentViewHolder, row.parentPosition, row.node)
        } else {
            (holder as ChildViewHolder<Any>).mChild = row.node
            onBindChildViewHolder(holder as CVH, row.parentPosition, row.childPosition, row.node)
        }
    }

    private fun currentRows(): List<Row<P>> {
        if (rowsStale) {
            val list = mutableListOf<Row<P>>()
            parentList.forEachIndexed { index, parent ->
                list.add(Row(parent, true, index, -1))
                if (parent.isInitiallyExpanded) addChildRows(parent, index, list)
            }
            rows = list
            rowsStale = false
        }
        return rows
    }

    private fun addChildRows(node: P, parentPosition: Int, list: MutableList<Row<P>>) {
        node.childList?.forEachIndexed { index, child ->
            list.add(Row(child, false, parentPosition, index))
            if (child.isInitiallyExpanded) addChildRows(child, parentPosition, list)
        }
    }

    companion object {
        private const val TYPE_PARENT = 0
        private const val TYPE_CHILD = 1
    }
}
