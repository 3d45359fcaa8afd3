/*
 * Shows a list of strings as a single choice, drawing the radio button at selectedPosition as
 * selected and all others as unselected. getView either inflates a row and keeps its views in a
 * FilterHolder stored in the row's tag, or reuses the holder of a recycled row. It then binds the
 * label and radio drawable for the given position.
 */
package com.garritec.ui.filter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.garritec.R
import com.garritec.extensions.getCompatDrawable
import com.garritec.extensions.visible
import com.garritec.util.CommonViewUtils
import com.garritec.util.QbankEnumsKotlin

class ReviewFilterAdapterKotlin(
    val context: Activity,
    private val labelArr: List<String>,
    internal var selectedPosition: Int = 0,
    val colorMode : Int = 0,
    private val hasRowPadding: Boolean = false
) : ArrayAdapter<String>(context, R.layout.list_view, labelArr) {

    class FilterHolder {
        var label: TextView? = null
        var listViewRadioButton: View? = null
    }

    /**
     * Changes only the stored position; rows show it the next time getView runs, such as after
     * notifyDataSetChanged.
     */
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun getSelectedPosition(): Int = selectedPosition

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val rowView: View
        val holder: FilterHolder
        if (view == null) {
            val inflater = context.layoutInflater
            rowView = inflater.inflate(R.layout.list_view, parent, false)

            // Padding and label styling are set once at inflation, because a recycled row already
            // carries them.
            if (hasRowPadding) {
                rowView.apply {
                    setPadding(0, paddingTop, 0, paddingBottom)
                    CommonViewUtils.setListLabelTextSize(this, 14f)
                    CommonViewUtils.setListLabelTextColor(this)
                }
            }

            holder = FilterHolder()
            holder.label = rowView.findViewById(R.id.label)
            // The radio view may be absent from the layout, so it and later writes to it are
            // null-safe.
            holder.listViewRadioButton = rowView.findViewById<View>(R.id.listViewRadioButton)?.apply {
                visible()
            }
            rowView.tag = holder
        } else {
            rowView = view
            holder = rowView.tag as FilterHolder
        }
        holder.label?.text = labelArr[position]
        // The selected row uses the sepia drawable in sepia color mode and the standard one
        // otherwise.
        holder.listViewRadioButton?.background = context.resources.getCompatDrawable(if (selectedPosition == position) {
            if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.colorModeId) {
                R.drawable.radiobutton_selected_sepia
            } else {
                R.drawable.radiobutton_selected
            }
        } else {
            R.drawable.radiobutton_unselected
        })
        return rowView
    }
}
