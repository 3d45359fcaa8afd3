package com.garritec.bean

/**
 * A node of a multi-level expandable list (see adapters.ExpandableRecyclerAdapter). Its children
 * are nodes too and may have children of their own. nodeDepth is 0 for top-level nodes;
 * isInitiallyExpanded is the node's current expansion state, changed through setExpanded.
 */
interface Parent<C> {
    val nodeDepth: Int
    val childList: List<C>?
    val isInitiallyExpanded: Boolean

    fun setExpanded(expanded: Boolean)
}
