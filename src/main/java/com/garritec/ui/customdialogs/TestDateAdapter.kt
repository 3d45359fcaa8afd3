/*
 * Shows strings in an ArrayAdapter row layout, sets each row's text1 to 16 sp and colors rows by
 * position. The fragment's currTestDatePosition is read on every getView call, so the highlighted
 * row follows that value whenever the list redraws.
 */
package com.garritec.ui.customdialogs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.IntRange

import com.garritec.R

class TestDateAdapter(context: Context, list: List<String>, private val fragment: CustomPopupWindowFragment, resource: Int) : ArrayAdapter<String>(
    context, resource, list
) {
    private val hostContext: Context = context

    override fun getView(@IntRange(from = 0) position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        // The row resource must contain a TextView with the id android.R.id.text1.
        val text1 = view.findViewById<TextView>(android.R.id.text1)
        text1.textSize = 16f
        view.setBackgroundColor(getBackgroundColorForPosition(position))
        return view
    }

    @ColorInt
    private fun getBackgroundColorForPosition(@IntRange(from = 0) position: Int): Int {
        // The row at the fragment's current position gets menu_row_border; every other row gets
        // white. The color is resolved with a null theme.
        val colorRes = if (fragment.currTestDatePosition == position) R.color.menu_row_border else R.color.white
        return hostContext.resources.getColor(colorRes, null)
    }
}
