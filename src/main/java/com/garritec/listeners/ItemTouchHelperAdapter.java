package com.garritec.listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter side of drag-to-move and swipe-to-dismiss on a list (notebook tree, bookmarks).
 */
public interface ItemTouchHelperAdapter {

    /** Called for each step of a drag, from one position to the next. */
    void onItemMove(int fromPosition, int toPosition);

    /** Called once the dragged item is dropped. */
    void onItemMoved(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    boolean onDisableSwipe(int position);

    boolean onDisableMoveTo(int position);

    /** Called when a drag starts, so an expanded item can fold its children first. */
    void collapseIfExpanded(int position, RecyclerView.ViewHolder holder);
}
