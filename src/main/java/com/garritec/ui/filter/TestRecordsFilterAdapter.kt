package com.garritec.ui.filter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garritec.R
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.extensions.visible
import com.garritec.util.CommonViewUtils

/**
 * TestRecordsFilterAdapter.kt is the adapter for the Filters setting list.
 * [context] The context from which the adapter instance is created.
 * [divisionMap] Collection of data for displaying.
 * [hasRowPadding] Selects the row style with the removed horizontal padding for the Filters setting list.
 * [row] This instance is used to get the view of the listview item.
 */
class TestRecordsFilterAdapter
/**
 * Constructor of [TestRecordsFilterAdapter] instance.
 * @param context The context from which the adapter instance is created.
 * @param divisionMap to fetch list of items/value from the map to be displayed.
 */
    (
    private val context: Activity,
    private val divisionMap: Map<String, Boolean>?, private val hasRowPadding: Boolean = false
) : ArrayAdapter<String>(
    context, R.layout.list_view, divisionMap?.keys?.toList() ?: emptyList()
) {

    // Shared by getView, getViewForMap and getListHolder: it is reassigned on each getView call,
    // so those helpers must run in that order within one call.
    private var row: View? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Set before getViewForMap, because getListHolder inflates a new row only when this is
        // null and otherwise reads the FilterHolder from the recycled row's tag.
        row = convertView
        getViewForMap(position, parent)
        if (hasRowPadding) {
            // Zeroes only the left and right padding and keeps the existing top and bottom.
            row?.setPadding(0, row?.paddingTop ?: 0, 0, row?.paddingBottom ?: 0)
            CommonViewUtils.setListLabelTextSize(row, 14.0f)
            CommonViewUtils.setListLabelTextColor(row)
        }
        // getListHolder has inflated a row by now if convertView was null, so this is non-null.
        return row!!
    }

    private fun getViewForMap(position: Int, parent: ViewGroup): View? {
        getListHolder(parent).apply {
            getItem(position)?.run {
                label?.text = this.toString()
                label?.tag = this.toString()
            }
            // A key missing from divisionMap, or a null map, gives a null check; the drawable
            // style draws that as unchecked.
            renderCheckBox(this, divisionMap?.get(getItem(position)), position)
        }
        return row
    }

    /**
     * Initialize the [row] and [holder] instance and update the text and style based on the hasRowPadding
     * @param parent The parent view group the row is inflated for.
     * @return [holder] instance
     */
    private fun getListHolder(parent: ViewGroup): FilterHolder {
        val holder: FilterHolder
        if (row == null) {
            val inflate = context.layoutInflater
            row = inflate.inflate(R.layout.list_view, parent, false)
            holder = FilterHolder()
            holder.label = row?.findViewById(R.id.label)
            if (hasRowPadding) {
                // The padding-less style uses this text view as a glyph checkbox, coloured and
                // given a solid typeface, instead of a drawable background.
                holder.listViewCheckBox = row?.findViewById(R.id.checkBoxTV)
                (holder.listViewCheckBox as CustomTextView).setTextColor(
                    row?.resources?.getColor(
                        R.color.acolor, null
                    ) ?: 0
                )
                (holder.listViewCheckBox as CustomTextView).setCustomTypeface(
                    row?.resources?.getString(R.string.fa_solid) ?: ""
                )
            } else {
                holder.listViewCheckBox = row?.findViewById(R.id.listViewCheckBox)
            }
            holder.listViewCheckBox.visible()
            row?.tag = holder
        } else {
            // A recycled row must have been inflated here; any other tag type throws
            // ClassCastException.
            holder = row?.tag as FilterHolder
        }
        return holder
    }

    /**
     * If filter is selected, background image/style will changed based on the selected/true condition
     *@param holder [FilterHolder] instance
     *@param check value of the filter item.
     * @param position position of the filter list item.
     */
    private fun renderCheckBox(holder: FilterHolder, check: Boolean?, position: Int) {
        if (hasRowPadding) {
            CommonViewUtils.renderNewCheckBox(holder.listViewCheckBox, check)
        } else {
            if (check == true) {
                holder.listViewCheckBox?.background = ContextCompat.getDrawable(
                    holder.listViewCheckBox?.context!!, R.drawable.checkbox_selected
                )
                // For item "A" the tag is "check-A", or "uncheck-A" below.
                holder.listViewCheckBox?.tag = "check-" + getItem(position)
            } else {
                holder.listViewCheckBox?.background = ContextCompat.getDrawable(
                    holder.listViewCheckBox?.context!!, R.drawable.checkbox_unselected
                )
                holder.listViewCheckBox?.tag = "uncheck-" + getItem(position)
            }
        }
    }

    // region Inner Classes
    private class FilterHolder {
        var label: TextView? = null
        var listViewCheckBox: View? = null
    }
    // endregion
}
