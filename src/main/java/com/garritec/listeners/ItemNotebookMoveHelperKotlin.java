/*
 * getMovementFlags asks the adapter, for each row, whether that row may be dragged up or down and
 * swiped toward START. During a drag, onMove refuses targets the adapter disables, moves the data
 * one step at a time and records the first source and latest target. clearView reports that span
 * once to onItemMoved, resets both positions and repaints the row. When a drag starts, the
 * adapter's collapseIfExpanded runs before the row is painted; a finished swipe calls
 * onItemDismiss.
 */
package com.garritec.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-move and swipe-to-delete for the notebook tree and the bookmark list. A swiped row shows
 * swipeBackgroundColor behind it; a dragged row is painted with backgroundColor so it stays opaque
 * over the others. Swiping is off while the list is shown to pick where a note moves
 * (isDisplayMoveNoteListFromView), and dragging follows longPressDragEnabled.
 */
public class ItemNotebookMoveHelperKotlin extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;
    private final int backgroundColor;
    private final boolean isDisplayMoveNoteListFromView;
    /**
     * One Paint, coloured once in the constructor, is reused for every swipe frame.
     */
    private final Paint swipePaint = new Paint();
    private boolean longPressDragEnabled = true;
    private int dragFromPosition = RecyclerView.NO_POSITION;
    private int dragToPosition = RecyclerView.NO_POSITION;

    public ItemNotebookMoveHelperKotlin(ItemTouchHelperAdapter adapter, Context context, int backgroundColor,
                                        int swipeBackgroundColor, boolean isDisplayMoveNoteListFromView) {
        this.adapter = adapter;
        this.backgroundColor = backgroundColor;
        this.isDisplayMoveNoteListFromView = isDisplayMoveNoteListFromView;
        swipePaint.setColor(swipeBackgroundColor);
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return !isDisplayMoveNoteListFromView;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getBindingAdapterPosition();
        // The row's own position goes through the same onDisableMoveTo check that onMove applies
        // to targets, so a row that can't be a target also can't be picked up.
        int dragFlags = adapter.onDisableMoveTo(position) ? 0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // START is the left side in left-to-right layouts and the right side in right-to-left
        // layouts.
        int swipeFlags = adapter.onDisableSwipe(position) ? 0 : ItemTouchHelper.START;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (adapter.onDisableMoveTo(to)) {
            return false;
        }
        // For example, a drag from 1 to 2 to 3 is reported as onItemMoved(1, 3).
        if (dragFromPosition == RecyclerView.NO_POSITION) {
            dragFromPosition = from;
        }
        dragToPosition = to;
        adapter.onItemMove(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getBindingAdapterPosition());
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The holder is null when the selection ends; only the start of a drag collapses and
        // paints the row.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            adapter.collapseIfExpanded(viewHolder.getBindingAdapterPosition(), viewHolder);
            viewHolder.itemView.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        // Only a swipe with dX < 0 paints. For example, a row whose right edge is at 1080 with dX
        // = -200 gets the strip from 880 to 1080.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            View itemView = viewHolder.itemView;
            c.drawRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom(), swipePaint);
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Every row that passes through clearView, whether dropped or recovered from a swipe, ends
        // with backgroundColor.
        viewHolder.itemView.setBackgroundColor(backgroundColor);
        // A long press with no move leaves both at NO_POSITION, so onItemMoved isn't called.
        if (dragFromPosition != RecyclerView.NO_POSITION && dragToPosition != RecyclerView.NO_POSITION) {
            adapter.onItemMoved(dragFromPosition, dragToPosition);
        }
        dragFromPosition = RecyclerView.NO_POSITION;
        dragToPosition = RecyclerView.NO_POSITION;
    }
}
