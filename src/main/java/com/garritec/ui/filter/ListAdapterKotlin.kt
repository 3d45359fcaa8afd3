/*
 * Builds the rows of a filter picker, where each row shows a label plus a radio button or check
 * box drawn as a background drawable. Rows come either from a plain list of Division, Deck, State
 * or other items, or from the keys of a map whose values carry the label, id and checked state.
 * getView hands each row to getViewForList or getViewForMap. Both of those fill the shared row
 * field through getListHolder, which inflates a new row or reuses a recycled one and keeps its
 * ListHolder in the row's tag. The viewType set at construction picks which marker the holder
 * binds and how it is drawn, and colorMode picks sepia drawables for selected markers.
 */
package com.garritec.ui.filter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.garritec.R
import com.garritec.bean.Deck
import com.garritec.bean.Division
import com.garritec.bean.Mark
import com.garritec.bean.NarrowByKotlin
import com.garritec.bean.Section
import com.garritec.bean.State
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrInvisible
import com.garritec.util.CommonViewUtils
import com.garritec.util.FontManagerKotlin
import com.garritec.util.QbankEnumsKotlin

class ListAdapterKotlin<K, V> : ArrayAdapter<K> {
    /**
     * Set only by the list constructor, and read only when isMap is false.
     */
    private lateinit var labelArr: List<K>
    /**
     * Set by the two map constructors and by updateMap; the adapter's items are this map's keys as
     * they stood at construction.
     */
    private lateinit var map: Map<K, V>
    private var context: Activity
    /**
     * 0 draws a radio button, 1 uses the listViewCheckBox view and 2 uses the checkBoxTV view as
     * the check box; any other value binds no marker.
     */
    private var viewType = 0
    var tag: String
        private set
    /**
     * The row being built by the current getView call: getView seeds it with convertView and
     * getListHolder swaps a null for a freshly inflated row, so it is valid only during one call.
     */
    private var row: View? = null
    /**
     * The row whose radio button, or generic check box, is drawn as selected.
     */
    private var selectedPosition = 0
    private var isMap = false
    private var colorMode = 0
    /**
     * Only the first constructor sets this; the other two leave it false.
     */
    private var hasRowPadding = false

    /**
     * Views of one row, kept in the row's tag; only the marker matching viewType is assigned, so
     * the other lateinit marker must not be read.
     */
    class ListHolder {
        lateinit var label: TextView
        lateinit var listViewRadioButton: View
        lateinit var listViewCheckBox: View
    }

    constructor(
        context: Activity,
        map: Map<K, V>,
        tag: String,
        viewType: Int,
        hasRowPadding: Boolean
    ) : super(
        context,
        R.layout.list_view,
        map.keys.toList()
    ) {
        this.map = map
        this.context = context
        this.viewType = viewType
        this.tag = tag
        isMap = true
        this.hasRowPadding = hasRowPadding
    }

    /**
     * ArrayList copies the keys, so the row order is fixed at construction even if the map later
     * changes.
     */
    constructor(context: Activity, map: Map<K, V>, tag: String, viewType: Int, colorMode: Int) : super(
        context,
        R.layout.list_view,
        ArrayList(
            map.keys
        )
    ) {
        this.context = context
        this.map = map
        this.viewType = viewType
        this.tag = tag
        isMap = true
        this.colorMode = colorMode
    }

    /**
     * In list mode labelArr and the adapter's items are the same list, so position indexes both.
     */
    constructor(context: Activity, list: List<K>, tag: String, viewType: Int, colorMode: Int) : super(
        context,
        R.layout.list_view,
        list
    ) {
        this.context = context
        this.labelArr = list
        this.viewType = viewType
        this.tag = tag
        isMap = false
        this.colorMode = colorMode
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        row = convertView
        if (isMap) {
            // getViewForMap returns nothing; the row it builds is left in the row field.
            getViewForMap(position, parent)
        } else {
            row = getViewForList(position, parent)
        }
        // Compact rows drop left and right padding but keep top and bottom, and restyle the label
        // with size 15.
        row?.takeIf { hasRowPadding }?.apply {
            setPadding(0, paddingTop, 0, paddingBottom)
            CommonViewUtils.setListLabelTextSize(this, 15f)
            CommonViewUtils.setListLabelTextColor(this)
        }
        // Not null here, because getListHolder fills row whenever it was null.
        return row!!
    }

    private fun getViewForList(position: Int, parent: ViewGroup): View? {
        val holder: ListHolder = getListHolder(parent)
        val label = labelArr[position]
        if (label is Division) {
           // The tag joins id and getqBankId with an underscore, e.g. id 12 and 3 give "12_3".
           holder.label.tag = "${label.id}_${label.getqBankId()}"
           holder.label.text = label.name
        } else if (label is Deck) {
           // The Deck tag is the deck id then the subscription id, joined the same way.
           holder.label.tag = "${label.deckId.get()}_${label.subscriptionId}"
            holder.label.text = label.deckName.get()
        } else if (label is State) {
           holder.label.text = label.name
           holder.label.tag = label.id
        } else {
            // Any other item type is shown by its toString().
            holder.label.text = label.toString()
        }
        if (tag.isNotEmpty()) {
           // The adapter tag doubles as the label's accessibility description.
           holder.label.contentDescription = tag
            if (tag.equals("headers", ignoreCase = true)) {
               // Rows whose tag is "headers", matched ignoring case, show a right arrow at the end
               // of the label.
               holder.label.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.right_arrow,
                    0
                )
            }
        }
        if (viewType == 0) {
            renderRadioButton(holder, position)
        } else if (1 == viewType) {
            if (label is Division) {
               // A zero getqBankId keeps the box's space but hides it and uses the regular font;
               // nonzero shows the box with the light font.
               holder.listViewCheckBox.visibleOrInvisible(label.getqBankId() != 0)
               holder.label.typeface = FontManagerKotlin.getTypeface(
                    context, context.resources.getString(
                        if (label.getqBankId() != 0) R.string.roboto_light
                        else R.string.roboto_regular

                    )
                )
                if (label.getqBankId() != 0) {
                    val isChecked: Boolean = label.checked
                    renderCheckBox(holder, isChecked)
                }
            } else if (label is Deck) {
               holder.listViewCheckBox.visibleOrInvisible(label.subscriptionId != 0)
               holder.label.typeface = FontManagerKotlin.getTypeface(
                    context, context.resources.getString(
                        if (label.subscriptionId != 0) R.string.roboto_light
                        else R.string.roboto_regular
                    )
                )
                if (label.subscriptionId != 0) {
                    renderCheckBox(holder, label.isChecked)
                }
            } else if (label is State) {
                holder.label.typeface = FontManagerKotlin.getTypeface(
                    context,
                    context.resources.getString(R.string.roboto_regular)
                )
                if (label.id != 0) {
                    // A pre-selected state is drawn checked even when its own flag is off.
                    renderCheckBox(holder, label.isChecked || label.isPreSelected)
                    if (label.isPreSelected) {
                        holder.label.setTextColor(context.resources.getColor(R.color.grey_B0B1B2, null))
                        val alpha = 128
                        // mutate() gives this view its own drawable state, so alpha 128, about
                        // half of 255, does not fade other boxes sharing the drawable.
                        holder.listViewCheckBox.background?.mutate()?.alpha = alpha
                    } else {
                        holder.label.setTextColor(context.resources.getColor(R.color.black, null))
                    }
                } else {
                    // A recycled row drops the box and tag it last showed, as a new row has none.
                    holder.listViewCheckBox.background = null
                    holder.listViewCheckBox.tag = null
                    holder.label.setTextColor(context.resources.getColor(R.color.black, null))
                }
            } else {
                // Other item types are checked only at selectedPosition.
                renderCheckBox(holder, selectedPosition == position)
            }
        } else if (2 == viewType) {
            CommonViewUtils.renderNewCheckBox(holder.listViewCheckBox, selectedPosition == position)
        }
        return row
    }

    private fun getViewForMap(position: Int, parent: ViewGroup) {
        val holder: ListHolder = getListHolder(parent)
        // Keys are the adapter items, so position follows the key order fixed at construction.
        val key = getItem(position)
        if (key is String) {
            // A String key is its own label; the value is still read below to draw the marker.
            holder.label.text = key.toString()
        } else {
            // Otherwise the value supplies the label's tag and text; a value of another type, or
            // no value, leaves the label unchanged, which on a recycled row means the previous
            // item's text.
            if (map[key] is Section) {
                val section = map[key] as Section
               holder.label.tag = section.id
               holder.label.text = section.name
            } else if (map[key] is Mark) {
                val mark = map[key] as Mark
               holder.label.tag = mark.markId
                holder.label.text = mark.markType
            } else if (map[key] is State) {
                val state = map[key] as State
               holder.label.tag = state.id
               holder.label.text = state.name
            } else if (map[key] is NarrowByKotlin) {
                val narrowBy = map[key] as NarrowByKotlin
               holder.label.tag = narrowBy.narrowById
               holder.label.text = narrowBy.narrowByDesc
            }
        }
        if (tag.isNotEmpty()) holder.label.contentDescription = tag
        if (viewType == 0) {
            renderRadioButton(holder, position)
        } else if (1 == viewType || 2 == viewType) {
            // This local shadows the field and holds the key's value; a Boolean value is the
            // checked state itself, so true draws a checked box.
            val map = this.map[key]
            if (map is Boolean) {
                renderCheckBox(holder, map)
            } else if (map is Section) {
                renderCheckBox(holder, map.isChecked)
            } else if (map is Mark) {
                renderCheckBox(holder, map.isChecked)
            } else if (map is State) {
                renderCheckBox(holder, map.isChecked)
            } else if (map is NarrowByKotlin) {
                // NarrowByKotlin values use the shared new-style check box instead of
                // renderCheckBox.
                CommonViewUtils.renderNewCheckBox(holder.listViewCheckBox, map.isChecked)
            }
        }
    }

    /**
     * The tag string "check" or "uncheck" records the state on the view alongside its drawable.
     */
    private fun renderRadioButton(holder: ListHolder, position: Int) {
        if (selectedPosition == position) {
           holder.listViewRadioButton.tag = "check"
            if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.colorModeId) {
               holder.listViewRadioButton.background =
                   context.resources.getDrawable(R.drawable.radiobutton_selected_sepia, null)
            } else {
               holder.listViewRadioButton.background =
                   context.resources.getDrawable(R.drawable.radiobutton_selected, null)
            }
        } else {
           holder.listViewRadioButton.tag = "uncheck"
           holder.listViewRadioButton.background =
               context.resources.getDrawable(R.drawable.radiobutton_unselected, null)
        }
    }

    private fun renderCheckBox(holder: ListHolder, check: Boolean) {
        renderCheckBox(holder.listViewCheckBox, check)
    }

    /**
     * The view may be null, and then every write is skipped.
     */
    private fun renderCheckBox(view: View?, check: Boolean) {
            if (check) {
                view?.tag = "check"
                if (colorMode == QbankEnumsKotlin.ColorMode.SEPIA.colorModeId) {
                    view?.background = context.resources.getDrawable(R.drawable.checkbox_selected_sepia, null)
                } else {
                    view?.background = context.resources.getDrawable(R.drawable.checkbox_selected, null)
                }
            } else {
                view?.tag = "uncheck"
                view?.background = context.resources.getDrawable(R.drawable.checkbox_unselected, null)
            }
    }

    private fun getListHolder(parent: ViewGroup): ListHolder {
        val holder: ListHolder
        // A null row means there is nothing to recycle, so a row is inflated and its holder built;
        // otherwise the holder in the recycled row's tag is reused, which assumes the row came
        // from this method.
        if (row == null) {
            row = context.layoutInflater.inflate(R.layout.list_view, parent, false)
            holder = ListHolder()
           row?.findViewById<TextView>(R.id.label)?.apply {
               holder.label = this
            }
            // Only the marker for viewType is bound and made visible; the layout's other markers
            // keep their default visibility.
            if (viewType == 0) {
               row?.findViewById<View>(R.id.listViewRadioButton)?.apply {
                   holder.listViewRadioButton = this
                   holder.listViewRadioButton.visible()
               }
            } else if (1 == viewType) {
               row?.findViewById<View>(R.id.listViewCheckBox)?.apply {
                   holder.listViewCheckBox = this
                   holder.listViewCheckBox.visible()
               }
            } else if (2 == viewType) {
               row?.findViewById<View>(R.id.checkBoxTV)?.apply {
                   holder.listViewCheckBox = this
                   holder.listViewCheckBox.visible()
               }
            }
             row?.tag = holder
        } else {
            holder = row?.tag as ListHolder
        }
        return holder
    }

    /**
     * Only values change: the rows are still the keys passed at construction, and
     * notifyDataSetChanged redraws them with values read from newMap.
     */
    fun updateMap(newMap: Map<K, V>) {
        map = newMap
        notifyDataSetChanged()
    }

}
