/*
 * Shows a list of checkbox rows taken from a map keyed by row position, each row showing a name, a
 * question count and a checked state. Toggles are not written back to the map; they are reported
 * through updateCheckBoxViewsSelection with the entry's index and the new state. setData swaps in
 * a whole new map and redraws every row. The companion binding adapter for "app:data" passes a
 * non-null map to the adapter of this type set on the RecyclerView.
 */
package com.garritec.recycleradapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.DivisionSelectionCount
import com.garritec.databinding.CheckboxListItemBinding

class CommonCheckboxItemRecyclerAdapterKotlin(
    private var divisionMap: Map<Int, DivisionSelectionCount>,
    private val updateCheckBoxViewsSelection: (index: Int, isChecked: Boolean) -> Unit
) : RecyclerView.Adapter<CommonCheckboxItemRecyclerAdapterKotlin.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CheckboxListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The row position is used as the map key, so keys are expected to run from 0 to size - 1.
        // A missing key yields null, and bindData then returns early without updating the recycled
        // row.
        holder.bindData(divisionMap[position])
    }

    override fun getItemCount(): Int = divisionMap.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(divisionMap: Map<Int, DivisionSelectionCount>) {
        this.divisionMap = divisionMap
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        // Falls back to 0 when the entry or its id is missing, so several rows can report the same
        // id.
        return divisionMap[position]?.id?.toLong() ?: 0L
    }

    inner class ViewHolder(private val binding: CheckboxListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(divisionSelectionCount: DivisionSelectionCount?) {
            divisionSelectionCount ?: return
            binding.mainText = divisionSelectionCount.name
            binding.number = divisionSelectionCount.questionCount.toString()
            binding.isChecked = divisionSelectionCount.isChecked.get()
            // Removes any checked-change listener from a recycled view, so that only the two click
            // listeners below report changes.
            binding.checkbox.setOnCheckedChangeListener(null)
            // By the time a click on the box is handled, the box has already toggled, so its
            // current isChecked is the new state.
            binding.checkbox.setOnClickListener {
                updateCheckBoxViewsSelection(
                    divisionSelectionCount.index,
                    (it as CheckBox).isChecked
                )
            }
            // A tap elsewhere on the row flips the box and reports the inverse of the model's
            // state. For example, a model value of false sets the box to true and sends true.
            binding.root.setOnClickListener {
                binding.checkbox.isChecked = !divisionSelectionCount.isChecked.get()
                updateCheckBoxViewsSelection(
                    divisionSelectionCount.index,
                    !divisionSelectionCount.isChecked.get()
                )
            }
        }
    }

    companion object {
        @BindingAdapter("app:data")
        @JvmStatic
        fun setData(
            recyclerView: RecyclerView,
            divisionMap: Map<Int, DivisionSelectionCount>?
        ) {
            // A null map is ignored, and so is an adapter of any other type.
            divisionMap ?: return
            (recyclerView.adapter as? CommonCheckboxItemRecyclerAdapterKotlin)?.setData(divisionMap)
        }
    }
}
