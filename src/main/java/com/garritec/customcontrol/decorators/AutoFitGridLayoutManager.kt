package com.garritec.customcontrol.decorators

import android.content.Context
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A grid that, when built with a column width, fits as many columns of that width as the list's
 * width allows (at least one), recomputing them when the width changes.
 */
class AutoFitGridLayoutManager : GridLayoutManager {

    private var columnWidth = 0
    private var lastWidth = 0

    constructor(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
            super(context, spanCount, orientation, reverseLayout)

    constructor(context: Context?, spanCount: Int, isAutoFit: Boolean, @DimenRes columnWidthResId: Int) :
            super(context, spanCount) {
        if (isAutoFit && context != null) {
            columnWidth = context.resources.getDimensionPixelSize(columnWidthResId)
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        if (columnWidth > 0 && width > 0 && width != lastWidth) {
            val totalSpace = if (orientation == VERTICAL) width - paddingRight - paddingLeft
            else height - paddingTop - paddingBottom
            spanCount = maxOf(1, totalSpace / columnWidth)
            lastWidth = width
        }
        super.onLayoutChildren(recycler, state)
    }
}
