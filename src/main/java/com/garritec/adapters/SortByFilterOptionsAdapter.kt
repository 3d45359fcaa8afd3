/*
 * Shows sort options as a single-choice list of radio buttons. checkedIndex is the only record of
 * which row is selected. Checking a button reports its option through onItemChecked and moves the
 * selection, and only the old and new rows are redrawn. resetCheck returns the selection to the
 * first option without reporting it.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.ui.SortByOption
import com.garritec.databinding.ItemSortByOptionBinding

class SortByFilterOptionsAdapter(
    private val sortByOptions: List<SortByOption>,
    initialSortByOption: SortByOption = sortByOptions.first(),
    val onItemChecked: (SortByOption) -> Unit
) : RecyclerView.Adapter<SortByFilterOptionsAdapter.ViewHolder>() {
    /**
     * An initial option missing from the list gives indexOf = -1, which is raised to 0. The
     * default initial value needs a non-empty list.
     */
    var checkedIndex: Int = sortByOptions.indexOf(initialSortByOption).coerceAtLeast(0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSortByOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = sortByOptions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(sortByOptions[position], position)
    }

    inner class ViewHolder(private val binding: ItemSortByOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(sortByOption: SortByOption, position: Int) {
            val parentView = binding.root
            val context = parentView.context
            binding.sortByIcon.text = context.getString(sortByOption.iconResId)
            binding.sortByRadioButton.apply {
                text = context.getString(sortByOption.labelResId)
                // The old listener is removed first, so setting isChecked on a recycled row does
                // not fire a callback meant for another position.
                setOnCheckedChangeListener(null)
                isChecked = checkedIndex == position
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        onItemChecked(sortByOption)
                        updateRadioGroup(position)
                    }
                }
            }
        }
    }

    fun resetCheck() {
        // Resetting when the first row is already checked does nothing; for example, from index 3
        // it redraws rows 3 and 0.
        if (checkedIndex == 0) return
        updateRadioGroup(0)
    }

    fun updateRadioGroup(position: Int) {
        val previousCheckedIndex = checkedIndex
        checkedIndex = position
        // If the position has not changed, the same row is notified twice.
        notifyItemChanged(previousCheckedIndex)
        notifyItemChanged(checkedIndex)
    }
}
