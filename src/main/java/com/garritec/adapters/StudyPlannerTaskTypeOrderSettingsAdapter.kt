/*
 * Shows task type settings in a list whose rows can be reordered through the
 * ItemTouchHelperAdapterKotlin onItemMove hook. Each move swaps the two entries in the backing
 * list, tells RecyclerView which row moved, and passes the reordered list to the optional
 * onItemMove callback. Binding only hands the TaskTypeSetting to the data-binding layout, and data
 * exposes the same mutable list, so it always reflects every swap made so far.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.TaskTypeSetting
import com.garritec.databinding.StudyPlannerTaskTypeOrderSettingsItemBinding
import com.garritec.listeners.ItemTouchHelperAdapterKotlin
import java.util.Collections

/**
 * taskTypeItems is stored without copying, so swaps also reorder the list the caller passed in.
 */
class StudyPlannerTaskTypeOrderSettingsAdapter(
    private var taskTypeItems: MutableList<TaskTypeSetting>,
    private var onItemMove: ((List<TaskTypeSetting>) -> Unit)?
) :
    RecyclerView.Adapter<StudyPlannerTaskTypeOrderSettingsAdapter.TaskTypeSettingsViewHolder>(),
    ItemTouchHelperAdapterKotlin {


    override fun getItemCount(): Int {
        return taskTypeItems.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TaskTypeSettingsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding =
            StudyPlannerTaskTypeOrderSettingsItemBinding.inflate(inflater, parent, false)

        return TaskTypeSettingsViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: TaskTypeSettingsViewHolder,
        position: Int
    ) {
        val task = taskTypeItems[position]
        holder.bind(task)
    }

    /**************************************************************************************************************************************************************************
     * Swap items in data and notify ui
     **************************************************************************************************************************************************************************/
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // The data is changed before notifying, so any rebind triggered by the move already reads
        // the new order.
        Collections.swap(taskTypeItems, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        // The callback receives the live list rather than a copy, so later moves keep changing
        // what it holds.
        onItemMove?.invoke(taskTypeItems)
    }

    /**************************************************************************************************************************************************************************
     * Returns this adapter's data
     **************************************************************************************************************************************************************************/
    val data: List<TaskTypeSetting>
        get() = taskTypeItems

    class TaskTypeSettingsViewHolder(val binding: StudyPlannerTaskTypeOrderSettingsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var itemData: TaskTypeSetting? = null

        /**************************************************************************************************************************************************************************
         * To bind data to view, assign data to StudyPlannerTaskTypeOrderSettingsItemBinding variable and update itemData to remember data assigned to this viewHolder
         **************************************************************************************************************************************************************************/
        fun bind(task: TaskTypeSetting) {
            itemData = task
            // Assigning the binding variable is all that is needed to refresh the row's views from
            // the setting.
            binding.item = task
        }
    }
}
