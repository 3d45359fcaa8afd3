package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.ui.CombinedItemFilters
import com.garritec.databinding.CustomCheckListItemBinding

/**
 * Row 0 is the "all" item, and every other row is one filter.
 */
class CheckboxListRecyclerAdapterKotlin(
    private val itemFilters: CombinedItemFilters
) : RecyclerView.Adapter<CheckboxListRecyclerAdapterKotlin.FiltersViewHolder>() {

    class FiltersViewHolder(val listItemBinding: CustomCheckListItemBinding) : RecyclerView.ViewHolder(listItemBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FiltersViewHolder(
        CustomCheckListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: FiltersViewHolder, position: Int) {
        val filterItem = itemFilters.getFilterItemAt(position)

        holder.listItemBinding.checkboxLabel.text = filterItem

        holder.listItemBinding.filtersCheckBox.apply {
            tag = filterItem
            // The old listener is cleared first. Otherwise setting isChecked on a recycled row
            // would fire the listener bound to its previous item.
            setOnCheckedChangeListener(null)
            isChecked = itemFilters.isFilterItemSelected(filterItem)
            setOnCheckedChangeListener { _, isChecked -> onItemChecked(filterItem, position, isChecked) }
        }
    }

    /**
     * Function to handle [Checkbox] selection based on the [isChecked] state
     *
     * Dependencies i.e., [isChecked] state of child items:
     *
     * Updated when checked/unchecked
     *
     * Parent item:
     *
     * [position] of [ALL], child items must be in selected state to trigger parent selection
     *
     * Any child item in [isChecked] state must update the parent item
     *
     * @param item The string text of the item
     * @param position The position of the item
     * @param isChecked The current state of the item
     */
    private fun onItemChecked(item: String, position: Int, isChecked: Boolean) {
        // position is the one captured at bind time. Row 0 applies its state to every row.
        if (position == 0) {
            // Handles the 'ALL' selections and chain task of individual item
            updateItems(isChecked)
        } else {

            // Handles the parent selection and triggers its own notifier if we change 'ALL' states
            itemFilters.setFilterItemSelected(item, isChecked)

            val allItemText = itemFilters.getFilterItemAt(0)
            val areItemsChecked = itemFilters.areAllItemsSelected()

            // The "all" row is updated and redrawn only when its state disagrees with the other
            // rows.
            if (areItemsChecked != itemFilters.isFilterItemSelected(allItemText)) {
                itemFilters.setFilterItemSelected(allItemText, areItemsChecked)
                notifyItemChanged(0)
            }
        }
    }

    /**
     * This includes row 0 itself. Only rows whose state actually changes are redrawn.
     */
    fun updateItems(isChecked: Boolean) {
       (0 until itemCount).asSequence()
            .map { itemFilters.getFilterItemAt(it) }
            .forEachIndexed { index, item ->
                if (itemFilters.isFilterItemSelected(item) != isChecked) {
                    itemFilters.setFilterItemSelected(item, isChecked)
                    notifyItemChanged(index)
                }
            }
    }

    override fun getItemCount() = itemFilters.getItemCount()
}
