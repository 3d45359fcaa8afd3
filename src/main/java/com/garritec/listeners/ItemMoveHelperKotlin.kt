/*
 * onMove moves the adapter's data one step at a time and records the first source and the latest
 * target of the drag. clearView runs when the gesture ends, reports that span once through
 * onItemMoved and resets both fields to NO_POSITION. Swiping is disabled, so a gesture never
 * completes a swipe.
 */
package com.garritec.listeners

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the user reorder a list by long-press drag (up and down); the adapter moves its data. The
 * item is handed to onItemMoved once it is dropped.
 */
class ItemMoveHelperKotlin(private val adapter: ItemTouchHelperAdapterKotlin) : ItemTouchHelper.Callback() {

    private var dragFromPosition = RecyclerView.NO_POSITION
    private var dragToPosition = RecyclerView.NO_POSITION

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A refused target moves nothing and leaves the recorded positions unchanged.
        if (adapter.onDisableMoveTo(to)) return false
        // Only the first source is kept. For example, a drag from 2 to 3 to 4 ends as
        // onItemMoved(2, 4).
        if (dragFromPosition == RecyclerView.NO_POSITION) dragFromPosition = from
        dragToPosition = to
        adapter.onItemMove(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.bindingAdapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // A long press with no move leaves both at NO_POSITION, so nothing is reported.
        if (dragFromPosition != RecyclerView.NO_POSITION && dragToPosition != RecyclerView.NO_POSITION) {
            adapter.onItemMoved(dragFromPosition, dragToPosition)
        }
        dragFromPosition = RecyclerView.NO_POSITION
        dragToPosition = RecyclerView.NO_POSITION
    }
}
