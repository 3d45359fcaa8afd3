/*
 * Displays a list of dates, each an epoch-millisecond Long shown as "MMM dd, yyyy", with a
 * checkbox per row for marking dates to delete. The checked dates live in a mutable set passed in
 * by the caller, so the caller and the adapter share it. Checkbox clicks, selectAll and
 * removeSelectedOffDays all change that set and then report through onSelectionChange whether
 * anything is still checked. Removal filters the checked dates out, swaps the list in through a
 * DiffUtil diff and clears the set.
 */
package com.garritec.recycleradapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garritec.databinding.ItemSelectedOffDayBinding
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class SelectedOffDaysDisplayAdapter(
    var selectedOffDaysList: ArrayList<Long>,
    private val selectedOffDaysToDelete: MutableSet<Long>,
    private val onSelectionChange: (Boolean) -> Unit
) : RecyclerView.Adapter<SelectedOffDaysDisplayAdapter.MultiDateViewHolder>() {

    /**
     * Locale.US keeps month abbreviations in English on any device; the time zone is still the
     * device default.
     */
    private val dateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.US)

    override fun getItemCount(): Int = selectedOffDaysList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiDateViewHolder {
        val binding = ItemSelectedOffDayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MultiDateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MultiDateViewHolder, position: Int) {
        val item = selectedOffDaysList[position]
        holder.binding.selectedDate.text = dateFormat.format(Date(item))

        // Holders are recycled, so the checkbox state is restored from the shared set on every
        // bind.
        holder.binding.checkbox.isChecked = selectedOffDaysToDelete.contains(item)

        holder.binding.checkbox.setOnClickListener {
            // add returns false when the date is already checked, so a second click removes it and
            // each click toggles.
            if (!selectedOffDaysToDelete.add(item)) {
                selectedOffDaysToDelete.remove(item)
            }
            onSelectionChange(selectedOffDaysToDelete.isNotEmpty())
        }
        // This runs on every bind, including while scrolling, so the callback can fire with an
        // unchanged value.
        onSelectionChange(selectedOffDaysToDelete.isNotEmpty())
    }

    fun submitList(newList: ArrayList<Long>) {
        // The diff must be calculated before the list reference is replaced, or it would compare
        // the new list with itself.
        val diffCallback = MultiDateDiffCallback(selectedOffDaysList, newList)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        selectedOffDaysList = newList
        diffResult.dispatchUpdatesTo(this)
    }

    fun removeSelectedOffDays() {
        val updatedList = ArrayList(selectedOffDaysList.filterNot { selectedOffDaysToDelete.contains(it) })
        submitList(updatedList)
        selectedOffDaysToDelete.clear()
        onSelectionChange(false)
    }

    fun selectAll(selectAll: Boolean) {
        if (selectAll) selectedOffDaysToDelete.addAll(selectedOffDaysList)
        else selectedOffDaysToDelete.clear()

        // Every row's checkbox can change, so all rows are rebound.
        notifyDataSetChanged()
        onSelectionChange(selectedOffDaysToDelete.isNotEmpty())
    }

    inner class MultiDateViewHolder(val binding: ItemSelectedOffDayBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class MultiDateDiffCallback(
        private val oldList: List<Long>,
        private val newList: List<Long>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Dates are compared by value, so two equal timestamps count as the same item.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
