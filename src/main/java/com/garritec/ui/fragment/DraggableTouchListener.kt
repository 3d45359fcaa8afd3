/*
 * Lets a view be dragged with one finger while staying inside its parent's bounds. ACTION_DOWN
 * stores the gap between the view's position and the finger's screen position. Each ACTION_MOVE
 * adds that gap back and places the view instantly, but only if both axes stay in range.
 */
package com.garritec.ui.fragment

import android.view.MotionEvent
import android.view.View

class DraggableTouchListener(
    private val originX: Float,
    private val parentWidth: Int,
    private val itemWidth: Int,
    private val originY: Float,
    private val parentHeight: Int,
    private val itemHeight: Int
): View.OnTouchListener {
    var offsetX: Float = 0f
    var offsetY: Float = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return when(event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                offsetX = view.x - event.rawX
                offsetY = view.y - event.rawY
                true
            }
            MotionEvent.ACTION_MOVE -> {
                val newX = event.rawX + offsetX
                val newY = event.rawY + offsetY
                // Example: with originX 0, parentWidth 500 and itemWidth 100, x may range from 0
                // to 400, so a move landing at 420 is dropped whole, even if its y is valid.
                if (originX <= newX && newX <= originX + parentWidth - itemWidth &&
                    originY <= newY && newY <= originY + parentHeight - itemHeight) {

                    view.animate()
                        .x(event.rawX + offsetX)
                        .y(event.rawY + offsetY)
                        .setDuration(0)
                        .start()
                }
                true
            }
            else -> {
                // Other actions such as ACTION_UP are not consumed.
                false
            }
        }
    }
}
