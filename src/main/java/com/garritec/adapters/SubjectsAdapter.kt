/*
 * Lists subjects held as Triple(name, checked, Int) with a checkbox per row, supporting drag
 * reordering and swipe removal through ItemTouchHelperAdapter. Moves swap entries and swipes
 * remove them from the caller's mutable list in place, each followed by the matching RecyclerView
 * notification. A checkbox click reports the row's current adapter position and new checked state
 * through onItemCheckedChange; the adapter does not write that state back into the list, so if the
 * caller does not update the Triple, a later rebind shows the stored value again.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.databinding.StudyPlannerSubjectItemViewBinding
import com.garritec.listeners.ItemTouchHelperAdapter
import java.util.Collections

/**
 * subjects is the caller's list, not a copy, so moves and removals change the caller's order too.
 */
class SubjectsAdapter(
    private val subjects: MutableList<Triple<String, Boolean, Int>>,
    private val onItemCheckedChange: (position: Int, isChecked: Boolean) -> Unit
) :
    RecyclerView.Adapter<SubjectsAdapter.SubjectViewHolder>(),
    ItemTouchHelperAdapter {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubjectViewHolder {
        val binding = StudyPlannerSubjectItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SubjectViewHolder(binding)
    }

    /**************************************************************************************************************************************************************************
     * bind subject name and checkbox value to this viewHolder's binding
     **************************************************************************************************************************************************************************/
    override fun onBindViewHolder(holder: SubjectViewHolder, position: Int) {
        // Destructuring takes only the first two components; the Int third component is not used
        // for display.
        val (subjectName, isChecked) = subjects[position]
        holder.bind(subjectName, isChecked)
    }

    override fun getItemCount(): Int = subjects.size

    /**************************************************************************************************************************************************************************
     * Swap items in data and notify ui
     **************************************************************************************************************************************************************************/
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Data is swapped before notifying so the moved rows rebind with the new order.
        Collections.swap(subjects, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
    }

    override fun onItemDismiss(position: Int) {
        // After removal every later row shifts down one position, which notifyItemRemoved tells
        // RecyclerView without rebinding the whole list.
        subjects.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun collapseIfExpanded(position: Int, holder: RecyclerView.ViewHolder) {
    }

    override fun onDisableMoveTo(position: Int): Boolean {
        return false
    }

    override fun onDisableSwipe(position: Int): Boolean {
        return false
    }

    inner class SubjectViewHolder(val binding: StudyPlannerSubjectItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(subjectName: String, isSelected: Boolean) {
            binding.subjectTextView.text = subjectName
            // Set on every bind because a recycled holder would otherwise keep the previous
            // subject's checkbox state.
            binding.subjectCheckBox.isChecked = isSelected
            binding.subjectCheckBox.setOnClickListener {
                // The position is read at click time, not at bind time, so it stays correct after
                // swaps and removals that did not rebind this row; isChecked already holds the
                // toggled value when the click listener runs.
                onItemCheckedChange(bindingAdapterPosition, binding.subjectCheckBox.isChecked)
            }
        }
    }
}
