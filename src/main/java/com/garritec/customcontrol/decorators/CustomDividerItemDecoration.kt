package com.garritec.customcontrol.decorators

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-dp line under each row of a list, inset by horizontalPadding (start, end in dp), with
 * paddingTop and paddingBottom (dp) of space above and below it. The last row gets a line only
 * with showLastDivider. dividerColor defaults to light gray.
 */
class CustomDividerItemDecoration(
    private val paddingTop: Int = 0,
    private val paddingBottom: Int = 0,
    private val showLastDivider: Boolean = false,
    @ColorInt dividerColor: Int? = null,
    private val horizontalPadding: Pair<Int, Int> = Pair(0, 0)
) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = dividerColor ?: Color.LTGRAY }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return false
        val count = parent.adapter?.itemCount ?: 0
        return showLastDivider || position < count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!hasDivider(view, parent)) return
        val density = parent.resources.displayMetrics.density
        outRect.bottom = ((paddingTop + paddingBottom + 1) * density).toInt()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val density = parent.resources.displayMetrics.density
        val left = parent.paddingLeft + horizontalPadding.first * density
        val right = parent.width - parent.paddingRight - horizontalPadding.second * density
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            val top = child.bottom + paddingTop * density
            c.drawRect(left, top, right, top + density, paint)
        }
    }
}
