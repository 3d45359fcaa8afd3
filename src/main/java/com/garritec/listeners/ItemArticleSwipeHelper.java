/*
 * onChildDraw builds the buttons for a row while it is being swiped, caches them by position in
 * buttonsBuffer, limits the row's travel to the buttons' total width and draws them. onSwiped
 * makes that row the open one (swipedPos and buttons), queues the previously open row for closing
 * and resets the swipe threshold. The RecyclerView's touch listener sends touches inside the open
 * row to a GestureDetector. A confirmed single tap there is tested against each button's last
 * drawn rectangle. Touches outside the row queue it in recoverQueue, and recoverSwipedItem closes
 * it by calling notifyItemChanged.
 */
package com.garritec.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * Swiping a row to the side reveals the buttons the subclass puts under it (each buttonWidth px
 * wide); tapping a revealed button runs its listener, and touching anywhere else closes the row
 * again. Rows swipe to the left, and also to the right when isRightSwipeEventsRequired.
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class ItemArticleSwipeHelper extends ItemTouchHelper.SimpleCallback {

    /** Receives the position of the row whose button was tapped. */
    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /** A button drawn under a swiped row: an icon on a colored background. */
    public static class UnderlayButton {
        private final Drawable drawable;
        private final int color;
        private final UnderlayButtonClickListener clickListener;
        private int pos;
        /**
         * Null until the first draw, so onClick returns false for a button that has never been
         * shown.
         */
        private RectF clickRegion;

        public UnderlayButton(Drawable drawable, int color, UnderlayButtonClickListener clickListener) {
            this.drawable = drawable;
            this.color = color;
            this.clickListener = clickListener;
        }

        boolean onClick(float x, float y) {
            if (clickRegion != null && clickRegion.contains(x, y)) {
                clickListener.onClick(pos);
                return true;
            }
            return false;
        }

        void onDraw(Canvas canvas, RectF rect, int pos) {
            Paint paint = new Paint();
            paint.setColor(color);
            canvas.drawRect(rect, paint);
            if (drawable != null) {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // For example, a 48 px icon in a rectangle centred at x = 300 gets left = 276.
                int left = (int) (rect.centerX() - width / 2f);
                int top = (int) (rect.centerY() - height / 2f);
                drawable.setBounds(left, top, left + width, top + height);
                drawable.draw(canvas);
            }
            // Keeps the rectangle just drawn, so tap tests match what is on screen.
            clickRegion = rect;
            this.pos = pos;
        }
    }

    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter<?> adapter;
    private final int buttonWidth;
    /**
     * Holds the buttons per position for rows swiped since the last onSwiped, which clears it.
     */
    private final Map<Integer, List<UnderlayButton>> buttonsBuffer = new HashMap<>();
    private final Queue<Integer> recoverQueue = new LinkedList<>();
    private List<UnderlayButton> buttons = new ArrayList<>();
    /**
     * -1 means no row is open; onTouch then ignores every event.
     */
    private int swipedPos = -1;
    /**
     * ItemTouchHelper reads this as a fraction of the row width; it starts at half the row.
     */
    private float swipeThreshold = 0.5f;

    private final GestureDetector gestureDetector;

    public ItemArticleSwipeHelper(Context context, RecyclerView recyclerView, int buttonWidth,
                                  RecyclerView.Adapter<?> adapter, boolean isRightSwipeEventsRequired) {
        // No drag directions are given, so rows can't be reordered; onMove also refuses.
        super(0, isRightSwipeEventsRequired ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.buttonWidth = buttonWidth;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                for (UnderlayButton button : buttons) {
                    if (button.onClick(e.getX(), e.getY())) {
                        break;
                    }
                }
                return true;
            }
        });
        // Replaces any touch listener already on the RecyclerView; onTouch returns false, so the
        // list still gets every event.
        recyclerView.setOnTouchListener(this::onTouch);
    }

    private boolean onTouch(View view, MotionEvent e) {
        if (swipedPos < 0) {
            return false;
        }
        RecyclerView.ViewHolder swipedHolder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
        // If the open row is scrolled out of view, it has no holder; the touch is ignored and the
        // row stays recorded as open.
        if (swipedHolder == null) {
            return false;
        }
        Rect rect = new Rect();
        swipedHolder.itemView.getGlobalVisibleRect(rect);
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        // Moves the touch into screen coordinates so it can be compared with the row's global
        // visible rectangle.
        float rawX = e.getX() + location[0];
        float rawY = e.getY() + location[1];
        if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_UP
                || e.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the vertical extent is checked. For example, with the row at 400 to 520, a
            // touch at y = 600 closes the row, while a touch at y = 450 goes to the detector.
            if (rect.top < rawY && rect.bottom > rawY) {
                gestureDetector.onTouchEvent(e);
            } else {
                recoverQueue.add(swipedPos);
                swipedPos = -1;
                recoverSwipedItem();
            }
        }
        return false;
    }

    /** Adds the buttons to show under the row of viewHolder. */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getBindingAdapterPosition();
        // A different row was opened, so the previous one is queued for closing; a queued -1 is
        // skipped later.
        if (swipedPos != pos) {
            recoverQueue.add(swipedPos);
        }
        swipedPos = pos;
        List<UnderlayButton> swipedButtons = buttonsBuffer.get(swipedPos);
        // If nothing was drawn for this row, the list is empty and taps do nothing.
        buttons = swipedButtons != null ? swipedButtons : new ArrayList<>();
        buttonsBuffer.clear();
        // For example, 2 buttons of 150 px give 150, far above 1, so dragging alone can't swipe
        // again; a fast enough fling still can.
        swipeThreshold = 0.5f * buttons.size() * buttonWidth;
        recoverSwipedItem();
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public float getSwipeEscapeVelocity(float defaultValue) {
        // Lowers the minimum fling speed that counts as a swipe to a tenth of the default.
        return 0.1f * defaultValue;
    }

    @Override
    public float getSwipeVelocityThreshold(float defaultValue) {
        return 5.0f * defaultValue;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        int pos = viewHolder.getBindingAdapterPosition();
        float translationX = dX;
        View itemView = viewHolder.itemView;
        // A row with no adapter position draws no buttons and isn't moved, and the negative
        // swipedPos makes onTouch ignore touches.
        if (pos < 0) {
            swipedPos = pos;
            return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0) {
            List<UnderlayButton> underlayButtons = buttonsBuffer.get(pos);
            if (underlayButtons == null) {
                underlayButtons = new ArrayList<>();
                instantiateUnderlayButton(viewHolder, underlayButtons);
                buttonsBuffer.put(pos, underlayButtons);
            }
            float maxWidth = underlayButtons.size() * buttonWidth;
            // For example, with 2 buttons of 150 px, dX = -400 becomes -300, and dX = 120 stays
            // 120.
            translationX = dX < 0 ? Math.max(dX, -maxWidth) : Math.min(dX, maxWidth);
            drawButtons(c, itemView, underlayButtons, pos, translationX);
        }
        // Handing super the limited offset keeps the row from sliding past its buttons.
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    private void drawButtons(Canvas c, View itemView, List<UnderlayButton> underlayButtons, int pos, float dX) {
        // Each button gets an equal share of the revealed width; max(1, …) avoids dividing by zero
        // when there are no buttons. For example, dX = -300 with 2 buttons gives 150 px each.
        float buttonSpan = Math.abs(dX) / Math.max(1, underlayButtons.size());
        // On a left swipe the buttons start at the left edge of the gap opened on the right; on a
        // right swipe they start at the row's left edge.
        float start = dX < 0 ? itemView.getRight() - Math.abs(dX) : itemView.getLeft();
        for (UnderlayButton button : underlayButtons) {
            float end = start + buttonSpan;
            button.onDraw(c, new RectF(start, itemView.getTop(), end, itemView.getBottom()), pos);
            start = end;
        }
    }

    /** Puts the rows waiting to close back in place. */
    private synchronized void recoverSwipedItem() {
        while (!recoverQueue.isEmpty()) {
            Integer pos = recoverQueue.poll();
            // Each queued position is taken once; notifyItemChanged rebinds the row, which redraws
            // it closed.
            if (pos != null && pos > -1) {
                adapter.notifyItemChanged(pos);
            }
        }
    }
}
