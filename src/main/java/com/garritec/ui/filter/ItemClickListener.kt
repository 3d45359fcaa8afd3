package com.garritec.ui.filter

import android.view.View

/**
 * Click on an item of a list: the clicked view and the item's position (or id). The three-argument
 * form also passes a flag of the item (e.g. whether it is a section-review row).
 */
interface ItemClickListener {
    fun onClick(view: View, position: Int)

    fun onClick(view: View, position: Int, isSuccess: Boolean)
}
