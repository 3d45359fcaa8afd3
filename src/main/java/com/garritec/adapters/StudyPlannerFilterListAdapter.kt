/*
 * Shows a list of CommonMultiSelectionBean checkboxes in which an item with id 0 at position 0
 * acts as Select All. A click toggles the item's observable checkStatus, or sets every item's
 * status when the Select All row is clicked, and then notifies the optional onCheckBoxClicked
 * callback. Each bound row registers a property-changed callback that recomputes Select All from
 * the other items, and the view holder remembers that callback and its item so a rebind removes it
 * before adding a new one. checkedIds, allIds and areAllChecked read the current states, and
 * updateTaskTypeData replaces the whole list.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.databinding.StudyPlannerFilterItemBinding
import com.garritec.util.QbankEnumsKotlin.CheckBoxCheckedState

/**************************************************************************************************************************************************************************
 * Custom adapter for the study planner filter options
 **************************************************************************************************************************************************************************/
class StudyPlannerFilterListAdapter(
    var items: List<CommonMultiSelectionBean>,
    private val onCheckBoxClicked: (() -> Unit)? = null,
) :
    RecyclerView.Adapter<StudyPlannerFilterListAdapter.TaskTypeFilterViewHolder>() {
    /**************************************************************************************************************************************************************************
     *  Inflate {@link StudyPlannerFilterItemBinding} and use it to create new  ViewHolder
     **************************************************************************************************************************************************************************/
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TaskTypeFilterViewHolder {
        val binding =
            StudyPlannerFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TaskTypeFilterViewHolder(binding)
    }

    /**************************************************************************************************************************************************************************
     *  Set up binding variable of {@link StudyPlannerFilterItemBinding}, a PropertyChangedCallback
     *  and setOnClickListener for {@link StudyPlannerFilterItemBinding}'s checkBox
     **************************************************************************************************************************************************************************/
    override fun onBindViewHolder(
        holder: TaskTypeFilterViewHolder,
        position: Int
    ) {
        // Safe to index 0 because the adapter only binds rows when items is non-empty; the first
        // item is captured here, so the callback keeps pointing at this object.
        val firstItem = items[0]
        val currentItem = items[position]

        holder.binding.item = currentItem
        // Detach the callback from the item this holder showed before; without this, a recycled
        // holder would leave listeners on old items that keep recomputing Select All.
        holder.statusCallback?.let { holder.boundItem?.checkStatus?.removeOnPropertyChangedCallback(it) }
        holder.boundItem = currentItem
        holder.statusCallback = (
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Keep the Select All item in sync with the other items
                    if (firstItem.id != 0 || sender === firstItem.checkStatus) return
                    // Example: with Select All, A and B, checking B while A is checked makes this
                    // true and Select All becomes CHECKED; unchecking A afterwards sets it back to
                    // UNCHECKED.
                    val othersChecked = items
                        .filter { it.id != 0 }
                        .all { it.checkStatus.get() == CheckBoxCheckedState.CHECKED }
                    firstItem.checkStatus.set(
                        if (othersChecked) CheckBoxCheckedState.CHECKED else CheckBoxCheckedState.UNCHECKED
                    )
                }
            }
        ).also { currentItem.checkStatus.addOnPropertyChangedCallback(it) }
        holder.binding.checkBox.setOnClickListener {
            // Any state other than CHECKED becomes CHECKED, and CHECKED becomes UNCHECKED.
            val checkBoxState =
                if (currentItem.checkStatus.get() != CheckBoxCheckedState.CHECKED) {
                    CheckBoxCheckedState.CHECKED
                } else {
                    CheckBoxCheckedState.UNCHECKED
                }

            //Updating all checkboxes when clicking on Select All item
            if (position == 0 && currentItem.id == 0) {
                // Applies Select All's new state to every item, itself included; each set fires
                // the callbacks of the rows currently bound.
                for (item in items) {
                    item.checkStatus.set(checkBoxState)
                }
            } else {
                currentItem.checkStatus.set(checkBoxState)
            }
            // Invoked after all states are set, so the caller can read the updated checkedIds or
            // areAllChecked.
            onCheckBoxClicked?.invoke()
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**************************************************************************************************************************************************************************
     * Returns the set of all checked item IDs excluding ones whose IDs are 0.
     **************************************************************************************************************************************************************************/
    val checkedIds: Set<Int>
        get() = items
            .filter { it.checkStatus.get() == CheckBoxCheckedState.CHECKED && it.id != 0 }
            .map { it.id }
            .toSet()

    /**************************************************************************************************************************************************************************
     * Returns the set of all item IDs excluding ones whose IDs are 0.
     **************************************************************************************************************************************************************************/
    val allIds: Set<Int>
        get() = items.filter { it.id != 0 }.map { it.id }.toSet()

    /**************************************************************************************************************************************************************************
     * Returns true if all the items are checked.
     **************************************************************************************************************************************************************************/
    fun areAllChecked(): Boolean {
        // Unlike checkedIds and allIds, this includes the id 0 item, so it also requires Select
        // All itself to be CHECKED.
        return items.all { it.checkStatus.get() == CheckBoxCheckedState.CHECKED }
    }

    /**************************************************************************************************************************************************************************
     * Update model data and notify UI.
     **************************************************************************************************************************************************************************/
    fun updateTaskTypeData(newItems: List<CommonMultiSelectionBean>) {
        // notifyDataSetChanged rebinds every visible row, and each rebind moves its callback from
        // the old item to the new one.
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Keeps, for each row, the item and callback registered at the last bind so they can be
     * removed later.
     */
    class TaskTypeFilterViewHolder(val binding: StudyPlannerFilterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Needed because the callback must be removed from the exact object it was added to, even
         * after items has been replaced.
         */
        var boundItem: CommonMultiSelectionBean? = null
        var statusCallback: Observable.OnPropertyChangedCallback? = null
    }

}
