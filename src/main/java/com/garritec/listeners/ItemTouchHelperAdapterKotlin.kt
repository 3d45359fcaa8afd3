package com.garritec.listeners

import androidx.recyclerview.widget.RecyclerView

/**
 * The adapter side of drag-to-reorder on a list; only the move is required.
 */
interface ItemTouchHelperAdapterKotlin {
    fun onItemMove(fromPosition: Int, toPosition: Int)

    fun onItemMoved(fromPosition: Int, toPosition: Int) {}

    fun onItemDismiss(position: Int) {}

    fun onDisableSwipe(position: Int): Boolean = true

    fun onDisableMoveTo(position: Int): Boolean = false

    fun collapseIfExpanded(position: Int, holder: RecyclerView.ViewHolder?) {}
}
