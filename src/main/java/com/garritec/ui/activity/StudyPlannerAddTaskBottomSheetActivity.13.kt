package com.garritec.ui.activity

import android.content.res.Configuration
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.garritec.R
import com.garritec.adapters.AddTaskMultiSelectAdapter
import com.garritec.databinding.ActivityStudyPlannerAddTaskBottomSheetBinding
import com.garritec.extensions.visibleOrGone
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel

/**
 * Bottom sheet activity for adding and editing study planner tasks.
 */
class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {

    private var bottomSheetDialog: BottomSheetDialog? = null
    private lateinit var binding: ActivityStudyPlannerAddTaskBottomSheetBinding
    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    private var commonMultiSelectAdapter: AddTaskMultiSelectAdapter? = null
    private var taskOperationId: Int = TaskOperation.ADD_TASK.taskOperationId
    private var planEndDateTimeStamp = 0L

    private fun updateEndDateViewAndCatchUpDaysLayoutVisibility() {
        val isBlank = viewModel.addTask.plannedEndDate.isBlank()
        binding.selectEndDateTV.text = if (isBlank) getString(R.string.does_not_repeat) else viewModel.addTask.plannedEndDate
        // The end date selector is disabled when the start date falls on the plan's end date,
        // because a repeat would have no later day to end on. Both dates are compared in
        // milliseconds, with the start date read as "MMM dd, yyyy".
        binding.selectEndDateTV.isEnabled = DateTimeUtils.getTimeInMilliSeconds(viewModel.addTask.plannedStartDate, "MMM dd, yyyy") != planEndDateTimeStamp
        binding.clearEndDateSelection.visibleOrGone(!isBlank)
        binding.catchUpDaysLayout.visibleOrGone(!isBlank)
    }

    /**
     * Only radio buttons that sit directly inside a nested LinearLayout are checked here, so
     * exactly one of them stays checked.
     */
    private fun updateRadioButtonStates(rootLayout: LinearLayout, checkedId: Int) {
        rootLayout.children.forEach { innerLayout ->
            if (innerLayout is LinearLayout) {
                innerLayout.children.forEach { view ->
                    if (view is AppCompatRadioButton) {
                        view.isChecked = view.id == checkedId
                    }
                }
            }
        }
    }

    private fun addRadioButtonView(rootLayout: LinearLayout, text: String, buttonId: Int, checkedId: Int, tag: String) {
        (View.inflate(this@StudyPlannerAddTaskBottomSheetActivity, R.layout.study_planner_radio_button_item, null))?.run {
            findViewById<AppCompatRadioButton>(R.id.radioButton)?.apply {
                id = buttonId
                this.text = text
                this.tag = tag
                isChecked = buttonId == checkedId
                // When editing, only the already chosen task type stays enabled, so the type
                // cannot be changed. Other groups stay selectable.
                if (taskOperationId != TaskOperation.ADD_TASK.taskOperationId) {
                    if (rootLayout == binding.taskTypeDynamicLayout) {
                        isEnabled = (buttonId == checkedId)
                    }
                }
                setOnClickListener(this@StudyPlannerAddTaskBottomSheetActivity)
            }
            // childCount is read before addView, so the first row gets no separator and every
            // later row shows one.
            findViewById<View>(R.id.separator).visibleOrGone(rootLayout.childCount != 0)
            rootLayout.addView(this)
        }
    }

    private fun handleBackNavigation() {
        // The branches are checked in order. The target screen comes first, then the multi-select
        // levels, and the first matching screen handles the step.
        when {
            binding.taskTargetLayout.visibility == View.VISIBLE -> {
                when (viewModel.addTask.taskTypeId) {
                    QbankEnumsKotlin.StudyPlannerTaskType.FOCUS_TIME.taskTypeId -> updateCurrentView(binding.focusTimeLayout)
                    else -> updateCurrentView(binding.commonMultiSelectWithHeaderLayout)
                }
                binding.nextButton.text = getString(R.string.nextText)
                binding.nextButton.tag = "NEXT"
            }

            viewModel.navigationMap.isNotEmpty() -> {
                // The last entry is the level being left. Its items and checked IDs are reset or
                // synced before it is removed.
                val lastEntry = viewModel.navigationMap.entries.last()
                val itemsList = lastEntry.value.second
                val checkedIdsMap = lastEntry.value.third

                when (taskOperationId) {
                    TaskOperation.ADD_TASK.taskOperationId -> {
                        // Reset all checked states and clear selected IDs for add task
                        checkedIdsMap.values.forEach { it?.clear() }
                        itemsList.forEach { item ->
                            item.checkStatus.set(QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED)
                            item.childList.forEach { child ->
                                child.checkStatus.set(QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED)
                            }
                        }
                        // The first item's data type decides which search criterion falls back to
                        // its empty value.
                        when (itemsList.firstOrNull()?.dataType) {
                            "deckTypeSelection" -> viewModel.criteria.deckId = 0
                            "section" -> viewModel.criteria.sectionId = 0
                            "questionSource" -> viewModel.criteria.questionSources = emptyList()
                        }
                    }

                    else -> {
                        val newSelectedItems = itemsList.filter { it.checkStatus.get() != QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED }
                        val newSelectedIds = newSelectedItems.map { it.id }

                        // Update checked IDs if they've changed from previous selection
                        if (newSelectedIds != checkedIdsMap[1]) {
                            checkedIdsMap.values.forEach { it?.clear() }
                            updateCheckedIds(itemsList, 1, checkedIdsMap)
                        }
                    }
                }
                viewModel.navigationMap.remove(viewModel.navigationMap.keys.last())
                updateAdapterData(isNavigatingBack = true)
                // With no levels left, the adapter is emptied and the flow returns to the first
                // screen.
                if (viewModel.navigationMap.isEmpty()) {
                    commonMultiSelectAdapter?.updateData(emptyList())
                    updateCurrentView(binding.taskNameAndTypeSelectionLayout)
                }
            }

            binding.sectionSelectionLayout.visibility == View.VISIBLE -> {
                // In edit mode the saved section and deck are kept.
                if (taskOperationId == TaskOperation.ADD_TASK.taskOperationId) {
                    viewModel.criteria.sectionId = 0
                    viewModel.criteria.deckId = 0
                }
                updateCurrentView(binding.taskNameAndTypeSelectionLayout)
            }

            binding.focusTimeLayout.visibility == View.VISIBLE -> {
                updateCurrentView(binding.taskNameAndTypeSelectionLayout)
            }
        }
        // Every back step leaves Next enabled, whichever screen it lands on.
        binding.nextButton.isEnabled = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The sheet's height is set in pixels, so it is recalculated when the configuration
        // changes, for example on rotation.
        val bottomSheet = bottomSheetDialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = getBottomSheetHeight()
            it.layoutParams = layoutParams
        }
        super.onConfigurationChanged(newConfig)
    }

    companion object
}
