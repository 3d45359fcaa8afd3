package com.garritec.listeners

import android.view.View

/**
 * Click on a view, on an item at a position, or on the child at (group, child) of an expandable
 * list.
 */
interface ClickListener : View.OnClickListener {
    fun onClick(view: View?, position: Int)

    fun onClick(view: View?, firstPos: Int, secondPos: Int)
}
