package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.customcontrol.customviews.CustomTextView
import com.garritec.databinding.CustomAddTaskMultiSelectItemBinding
import com.garritec.extensions.equalsIgnoreCase
import com.garritec.extensions.invert
import com.garritec.extensions.visibleOrGone
import com.garritec.util.QbankEnumsKotlin
import java.util.Locale

class AddTaskMultiSelectAdapter(
    var list: MutableList<CommonMultiSelectionBean>,
    private var renderChildList: Boolean,
    private var currentLevel: Int,
    private var allowMultiSelection: Boolean = true,
    private val parentItem: CommonMultiSelectionBean? = null,
    private val onCheckBoxClicked: (Boolean) -> Unit,
    private val onLockedItemClicked: () -> Unit
) : RecyclerView.Adapter<AddTaskMultiSelectAdapter.AddTaskMultiSelectViewHolder>() {

    private val checkStatusCallbacks =
        mutableMapOf<ObservableField<out Any?>, Observable.OnPropertyChangedCallback>()


    /**
     * Contains and renders the individual item.
     *
     */


    inner class AddTaskMultiSelectViewHolder(val binding: CustomAddTaskMultiSelectItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Creates and returns a new [AddTaskMultiSelectViewHolder] instance with a layout inflated from
     * [CustomAddTaskMultiSelectItemBinding].
     *
     * @param parent The parent ViewGroup into which the new View will be added.
     * @param viewType The type of the new View. Not used in this implementation; all views use the same layout.
     *
     * @return A new [AddTaskMultiSelectViewHolder] instance with the inflated item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddTaskMultiSelectViewHolder {
        val binding = CustomAddTaskMultiSelectItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return AddTaskMultiSelectViewHolder(binding)
    }


    /**
     * Binds the data from the `list` to the `holder`.
     *
     * @param holder The AddTaskMultiSelectViewHolder which should be updated to represent the data at the given position.
     * @param position The position of the item within the adapter's data set.
     */
    override fun onBindViewHolder(holder: AddTaskMultiSelectViewHolder, position: Int) {
        val currentItem = list[position]
        // Changes propagate up to the nested adapter's owning item, or else to the first row if
        // its id is 0 (the "All" row). With neither, the row has no parent to update.
        val parentOrSelectAllItem = parentItem ?: if (list[0].id == 0) list[0] else null
        holder.binding.item = currentItem
        holder.binding.level = currentLevel

        // Bind show locked layout
        holder.binding.showLockedLayout =
            (currentItem.dataType == "Lectures" && currentItem.isLocked)
                    || (currentItem.freeTrialCount > 0)
        // Bound values are applied now, so a recycled view does not show the previous item's data
        // until the next frame.
        holder.binding.executePendingBindings()

        // Set up count Tv
        setUpCountTv(holder.binding.countTv, currentItem)


        // Set up Checkbox
        addPropertyChangedCallback(currentItem.checkStatus, parentOrSelectAllItem)
        setUpCheckBox(holder.binding.checkBox, currentItem)

        // Set up Radiobutton
        setUpRadioButton(holder.binding.radioButton, currentItem)


        // Bind collapse/expand icon
        holder.binding.expandCollapseIcon.visibleOrGone(
            renderChildList && currentItem.childList.isNotEmpty()
        )


        // Item click event
        if (enableView(currentItem)) {
            holder.binding.root.alpha = 1.0f
            holder.binding.root.setOnClickListener {
                if (currentItem.isLocked) {
                    onLockedItemClicked.invoke()
                } else {
                    if (holder.binding.expandCollapseIcon.isVisible) {
                        currentItem.isExpanded.invert()
                    } else if (holder.binding.checkBox.isVisible && holder.binding.checkBox.isEnabled) {
                        handleCheckBoxClick(currentItem, position)
                    } else if (holder.binding.radioButton.isVisible && holder.binding.radioButton.isEnabled) {
                        handleRadioButtonClick(currentItem)
                    }
                }
            }

            if (holder.binding.expandCollapseIcon.isVisible) {
                holder.binding.compoundBtnContainer.setOnClickListener {
                    if (holder.binding.checkBox.isVisible && holder.binding.checkBox.isEnabled) {
                        handleCheckBoxClick(currentItem, position)
                    } else if (holder.binding.radioButton.isVisible && holder.binding.radioButton.isEnabled) {
                        handleRadioButtonClick(currentItem)
                    }
                }
            }

        } else {
            holder.binding.root.alpha = 0.5f
            holder.binding.root.setOnClickListener(null)
        }

        // This is set outside the enabled check, so the locked handler fires even on a dimmed row.
        holder.binding.freeTrialLockedCountLayout.setOnClickListener { onLockedItemClicked.invoke() }


        // Setting up Divider line
        holder.binding.dividerLine.visibleOrGone(currentLevel < 2 && position < (list.size - 1))

        // Setting up Child Recycler view.
        if (renderChildList && currentItem.childList.isNotEmpty()) {
            holder.binding.childRecyclerView.apply {
                // Nested adapters never render their own children, so nesting stops one level
                // down. They always allow multiple selection.
                adapter = AddTaskMultiSelectAdapter(
                    currentItem.childList,
                    renderChildList = false,
                    currentLevel = currentLevel+1,
                    allowMultiSelection = true,
                    parentItem = currentItem,
                    onCheckBoxClicked = { currentListStatus ->
                        if (!allowMultiSelection)
                            updateParentItemsCheckStatus(list, currentItem.id)
                        onCheckBoxClicked.invoke(list.any { it.checkStatus.get() != QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED })
                    },
                    onLockedItemClicked = onLockedItemClicked
                )
                layoutManager = LinearLayoutManager(context)
            }
        }

    }


    private fun addPropertyChangedCallback(
        checkStatus: ObservableField<out Any?>,
        parentOrSelectAllItem: CommonMultiSelectionBean?
    ) {

        checkStatusCallbacks.remove(checkStatus)?.let { checkStatus.removeOnPropertyChangedCallback(it) }
        val callback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if ((sender is ObservableField<*> && sender.get() is QbankEnumsKotlin.CheckBoxCheckedState) && sender.get() == parentOrSelectAllItem?.checkStatus?.get()) {
                    return
                }

                // Only unlocked rows with a positive count decide the parent's state. The id-0
                // "All" row is dropped so it is not counted against itself. If nothing remains,
                // the result is UNCHECKED.
                val currentListStatus = list
                    .drop(if (parentOrSelectAllItem?.id == 0) 1 else 0)
                    .filter { item -> !item.isLocked && item.totalCountOrDuration > 0 }
                if (parentOrSelectAllItem != null) {
                    updateCheckStatus(parentOrSelectAllItem, getParentsCheckStatus(currentListStatus))
                }
            }
        }
        checkStatus.addOnPropertyChangedCallback(callback)
        checkStatusCallbacks[checkStatus] = callback
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        checkStatusCallbacks.forEach { (field, callback) -> field.removeOnPropertyChangedCallback(callback) }
        checkStatusCallbacks.clear()
    }


    /**
     * Formats the countTv.
     */

    private fun setUpCountTv(countTv: CustomTextView, currentItem: CommonMultiSelectionBean) {

        countTv.visibleOrGone(!hideCountLayout(currentItem))

        // A hidden count needs no colour or text.
        if (countTv.visibility == View.GONE) return

        val countTvColor = when {
            // Locked or empty rows are greyed first, which takes precedence over the lecture
            // colour.
            currentItem.isLocked || currentItem.totalCountOrDuration <= 0 -> R.color.gray_27_opacity_1b1f61
            currentItem.dataType == "Lectures" -> R.color.black_45464f
            else -> R.color.acolor
        }

        countTv.setTextColor(ContextCompat.getColor(countTv.context, countTvColor))

        countTv.text = if (currentItem.dataType == "Lectures") {
            // A lecture's count is a duration in seconds.
            getFormattedTime(currentItem.totalCountOrDuration)
        } else {
            currentItem.totalCountOrDuration.toString()
        }
    }


    /**
     * This check is to check whether to hide or show count layout.
     *
     * @param currentItem Current Item clicked
     * @return [Boolean] return true or false based on section or else.
     */
    private fun hideCountLayout(currentItem: CommonMultiSelectionBean): Boolean =
        listOf("section", "deckTypeSelection").any {
            currentItem.dataType.equalsIgnoreCase(it)
        }


    /**
     * This check is to see whether to enable or disable item click based on the data type,
     * the locked flag and the count.
     *
     * @param currentItem Current Item clicked
     * @return [Boolean] Returns based on list status.
     */
    private fun enableView(currentItem: CommonMultiSelectionBean): Boolean {
        // Section and deckTypeSelection rows are always enabled. Other rows need a positive count,
        // and lectures must also be unlocked.
        return (hideCountLayout(currentItem)) || (currentItem.dataType == "Lectures" && !currentItem.isLocked && currentItem.totalCountOrDuration > 0) || ((currentItem.dataType != "Lectures") && (currentItem.totalCountOrDuration > 0))
    }


    /**
     * Bind multiple selection check box.
     *
     * @param checkBox A CheckBox instance to set up based on the currentItem state and editable status.
     * @param currentItem Current Item clicked
     */
    private fun setUpCheckBox(checkBox: CheckBox, currentItem: CommonMultiSelectionBean) {
        checkBox.visibleOrGone(allowMultiSelection)
        if (checkBox.isVisible) {
            checkBox.isEnabled = currentItem.isEditable
        }
    }


    /**
     * Handles a click on the multiple selection check box.
     *
     * @param currentItem Current Item clicked
     * @param position currently selected position of the item in recyclerView.
     */

    private fun handleCheckBoxClick(currentItem: CommonMultiSelectionBean, position: Int) {
        val newCheckStatus =
            if (currentItem.checkStatus.get() == QbankEnumsKotlin.CheckBoxCheckedState.CHECKED) {
                QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED
            } else {
                QbankEnumsKotlin.CheckBoxCheckedState.CHECKED
            }

        // Only an id-0 row at position 0 acts as "All" and cascades to every row and its children.
        if (position == 0 && currentItem.id == 0) {
            val sublist = list.drop(1)
            // If there's nonEditable and the user is deselecting "All" (idx =0),
            // Set to partially checked instead of unchecking it.
            if (newCheckStatus == QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED && list.any { !it.isEditable }) {
                currentItem.checkStatus.set(QbankEnumsKotlin.CheckBoxCheckedState.PARTIALLY_CHECKED)
            } else {
                currentItem.checkStatus.set(newCheckStatus)
            }

            // checking / un checking all sub list items
            sublist.forEach { parentItem ->
                updateCheckStatus(parentItem, newCheckStatus)
                // checking / un checking all sub list item's child list
                parentItem.childList.forEach { childItem ->
                    updateCheckStatus(childItem, newCheckStatus)
                }
            }

        } else {
            // checking / un checking CurrentItem.
            updateCheckStatus(currentItem, newCheckStatus)

            // checking / un checking current item's child list
            currentItem.childList.forEach { childItem ->
                updateCheckStatus(childItem, newCheckStatus)
            }
        }

        // Reports whether any row in this list is not UNCHECKED.
        onCheckBoxClicked.invoke(list.any {
            it.checkStatus.get() != QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED
        })
    }

    /**
     * Checks the status of current list items checkStatus and returns the status for the parent.
     * @param subList List of items whose check status decides the parent's status.
     * @return [QbankEnumsKotlin.CheckBoxCheckedState] Return PARTIALLY_CHECKED or UNCHECKED or CHECKED based on list status.
     */

    fun getParentsCheckStatus(subList: List<CommonMultiSelectionBean>): QbankEnumsKotlin.CheckBoxCheckedState {
        // An empty list matches `all`, so it yields UNCHECKED.
        return if (subList.all { it.checkStatus.get() == QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED }) {
            QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED
        } else {
            // to check for everything in multiSelection.
            if (allowMultiSelection && !subList.all { it.checkStatus.get() == QbankEnumsKotlin.CheckBoxCheckedState.CHECKED }) {
                // return QBankEnumsKotlin.CheckBoxCheckedState.PARTIALLY_CHECKED if !all.
                if (parentItem != null || renderChildList)
                    // A top-level list without children cannot show a partial state, so a mixed
                    // selection leaves the parent UNCHECKED.
                    QbankEnumsKotlin.CheckBoxCheckedState.PARTIALLY_CHECKED
                // return QBankEnumsKotlin.CheckBoxCheckedState.UNCHECKED if there is no children.
                else QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED
            }
            // return QBankEnumsKotlin.CheckBoxCheckedState.CHECKED if all.
            else QbankEnumsKotlin.CheckBoxCheckedState.CHECKED
        }
    }


    /**
     * Updates the new check status changes to the current item in the list.
     * @param currentItem Current Item clicked
     * @param newCheckStatus the status we are updating the current item with.
     *
     */
    private fun updateCheckStatus(
        currentItem: CommonMultiSelectionBean,
        newCheckStatus: QbankEnumsKotlin.CheckBoxCheckedState
    ) {
        // Rows that are not editable, or that have a zero count outside the section and
        // deckTypeSelection types, are never changed, so bulk updates pass over them.
        if (currentItem.isEditable && (hideCountLayout(currentItem) || currentItem.totalCountOrDuration > 0)) {
            currentItem.checkStatus.set(newCheckStatus)
        }
    }

    /**
     * Bind single selection radio button.
     * @param radioButton A radioButton instance to set up based on the currentItem state and editable status.
     * @param currentItem the current item we are updating the radioButton for.
     *
     */
    private fun setUpRadioButton(radioButton: RadioButton, currentItem: CommonMultiSelectionBean) {
        radioButton.visibleOrGone(!allowMultiSelection)
        if (radioButton.isVisible) {
            radioButton.isEnabled = currentItem.isEditable
        }
    }


    /**
     *  Checks the clicked item and unchecks the others, unless it is already checked.
     *  @param currentItem Current Item clicked
     */

    private fun handleRadioButtonClick(currentItem: CommonMultiSelectionBean) {
        // Clicking the selected radio does nothing, so a single-selection list cannot be emptied
        // by clicking.
        if (currentItem.checkStatus.get() != QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED) return
        updateListCheckStatus(list, currentItem.id)
        onCheckBoxClicked.invoke(true)
    }


    /**
     * Updates list items checkStatus and updates there child list based on checked selection.
     * @param list of items of which we need to change the check status.
     * @param currentItemId radioButton currently clicked item tag.
     *
     */

    private fun updateListCheckStatus(
        list: MutableList<CommonMultiSelectionBean>,
        currentItemId: Int
    ) {
        list.forEach { parentItem ->
            val parentNewCheckStatus = if (parentItem.id != currentItemId)
                QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED else QbankEnumsKotlin.CheckBoxCheckedState.CHECKED

            // Rows already in the target state are skipped, so their children are left untouched.
            if (parentItem.checkStatus.get() == parentNewCheckStatus) return@forEach

            updateCheckStatus(parentItem, parentNewCheckStatus)

            parentItem.childList.forEach { childItem ->
                updateCheckStatus(childItem, parentNewCheckStatus)
            }
        }
    }


    /**
     * Updates list items checkStatus and updates there child list based on checked selection.
     * @param list of items of which we need to change the check status.
     * @param currentItemId id of the item whose child list was changed.
     *
     */
    private fun updateParentItemsCheckStatus(
        list: MutableList<CommonMultiSelectionBean>,
        currentItemId: Int
    ) {
        list.forEach { parentItem ->
            val status = parentItem.childList
                .any { it.checkStatus.get() != QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED }
            // Only the group owning the changed child list stays CHECKED, and only while one of
            // its children is selected. Every other group is cleared, which keeps one group
            // selected at a time.
            val parentNewCheckStatus = if (parentItem.id == currentItemId && status)
                QbankEnumsKotlin.CheckBoxCheckedState.CHECKED else QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED

            if (parentItem.checkStatus.get() == parentNewCheckStatus) return@forEach

            updateCheckStatus(parentItem, parentNewCheckStatus)
            // Children are cleared only when their group is cleared. A group that becomes checked
            // keeps the children the user picked.
            if (parentNewCheckStatus == QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED) {
                parentItem.childList.forEach { childItem ->
                    updateCheckStatus(childItem, parentNewCheckStatus)
                }
            }
        }
    }


    /**
     * For example, 3720 gives "1h 2m", 3659 gives "1h" with seconds dropped, 125 gives "2m 5s",
     * 120 gives "2m" and 45 gives "45s". Zero or a negative value gives "0s".
     */
    private fun getFormattedTime(remainingSeconds: Int): String {

        val hours = remainingSeconds / 3600
        val minutes = (remainingSeconds % 3600) / 60
        val seconds = remainingSeconds % 60

        return when {
            hours > 0 && minutes > 0 -> String.format(Locale.ENGLISH, "%dh %dm", hours, minutes)
            hours > 0 && minutes == 0 -> String.format(Locale.ENGLISH, "%dh", hours)
            hours == 0 && minutes > 0 && seconds > 0 -> String.format(
                Locale.ENGLISH,
                "%dm %ds",
                minutes,
                seconds
            )

            hours == 0 && minutes > 0 -> String.format(Locale.ENGLISH, "%dm", minutes)
            hours == 0 && minutes == 0 && seconds > 0 -> String.format(
                Locale.ENGLISH,
                "%ds",
                seconds
            )

            else -> "0s"
        }
    }


    /**
     * Update the data in the adapter and notify changes.
     *
     * @param newList The updated list of CommonMultiSelectionBean.
     * @param renderChildList Flag to determine whether to render child lists.
     * @param allowMultiSelection Flag to determine if multi-selection is allowed.
     */
    fun updateData(
        newList: MutableList<CommonMultiSelectionBean>,
        renderChildList: Boolean = false,
        allowMultiSelection: Boolean = true
    ) {
        this.list = newList
        this.renderChildList = renderChildList
        this.allowMultiSelection = allowMultiSelection
        // New data always resets this adapter to level 1.
        this.currentLevel = 1
        notifyDataSetChanged()
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    override fun getItemCount(): Int = list.size
}
