package com.garritec.ui.activity

import android.graphics.Color
import android.view.View
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.garritec.config.QbankApplication
import com.garritec.databinding.ActivityStudyPlannerAddTaskBottomSheetBinding
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.util.CourseFeatureUtilsKotlin
import com.garritec.util.QBankStringResourceProvider
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel
import com.garritec.viewmodel.StudyPlannerViewModel

class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityStudyPlannerAddTaskBottomSheetBinding
    private var qBankApplication: QbankApplication? = null
    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    private var taskOperationId = TaskOperation.ADD_TASK.taskOperationId
    private var lecturesHeaderTitle = ""

    override fun onClick(view: View?) {
        if (view == null) return
        when (view.tag) {
            "CLOSE" -> closeBottomSheet()
            "BACK" -> handleBackNavigation()
            "NEXT" -> handleNextNavigation()
            "TASK_TYPE_RADIO_BUTTON" -> {
                // Radio button ids are the task type ids themselves.
                viewModel.addTask.taskTypeId = view.id
                when (view.id) {
                    QbankEnumsKotlin.StudyPlannerTaskType.LECTURE.taskTypeId ->
                        lecturesHeaderTitle = resources.getString(QBankStringResourceProvider.getLecturesTitleResId(qBankApplication?.subscription))
                    QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId ->
                        lecturesHeaderTitle = resources.getString(com.garritec.R.string.cramCourse)
                }
                // With no matching color setting, the icon keeps its previous color.
                viewModel.userPlan?.settings?.taskTypeSettings?.find { it.taskTypeId == view.id }?.let {
                    binding.tagIcon.setTextColor(Color.parseColor(it.taskColor))
                }
                // A task type id of 0 means none is selected yet. Next also needs a non-blank
                // name.
                binding.nextButton.isEnabled =
                    viewModel.addTask.taskTypeId != 0 && viewModel.addTask.taskName.isNotBlank()
                updateRadioButtonStates(binding.taskTypeDynamicLayout, view.id)
            }

            "SECTION_RADIO_BUTTON" -> {
                val criteria = viewModel.criteria
                val taskTypeId = viewModel.addTask.taskTypeId
                if (QbankEnumsKotlin.StudyPlannerTaskType.practiceTestTaskTypeIds.contains(taskTypeId)) {
                    // Selected different section as compared to preselected section
                    if (criteria.sectionId == null || (criteria.sectionId != view.id)) {
                        // Only when editing: a new section makes the saved question modes,
                        // divisions and topics refer to the old one, so they are cleared. When
                        // adding, they are kept.
                        if (taskOperationId != TaskOperation.ADD_TASK.taskOperationId) {
                            criteria.questionModes?.clear()
                            criteria.superDivisionIds?.clear()
                            criteria.divisionIds?.clear()
                            criteria.topicIds?.clear()
                        }
                        viewModel.criteria.sectionId = view.id
                    } else {
                        // Tapping the already selected section changes nothing, so the Next button
                        // and radio states are left as they are.
                        return
                    }

                } else if (QbankEnumsKotlin.StudyPlannerTaskType.flashCardTaskTypeIds.contains(taskTypeId)) {
                    if (criteria.deckId == null || (criteria.deckId != view.id)) {
                        // As with sections, changing the deck while editing drops the deck ids
                        // chosen under the old one.
                        if (taskOperationId != TaskOperation.ADD_TASK.taskOperationId) {
                            criteria.cannedDeckIds?.clear()
                            criteria.userDeckIds?.clear()
                        }
                        viewModel.criteria.deckId = view.id
                    } else {
                        return
                    }
                }
                binding.nextButton.isEnabled = true
                updateRadioButtonStates(binding.sectionSelectionDynamicLayout, view.id)
            }

            "SELECT_START_DATE" -> showCalendarView(true)
            "SELECT_END_DATE" -> showCalendarView()
            "SELECT_DURATION" -> showDurationSelectionPopup()
            "CLEAR_END_DATE_SELECTION" -> {
                viewModel.addTask.apply {
                    // Frequency and off days only apply with an end date, so they are reset along
                    // with it before the timestamps and target value are recomputed.
                    plannedEndDate = ""
                    taskFrequency.clear()
                    includeOffDays = false
                }
                updateEndDateViewAndCatchUpDaysLayoutVisibility()
                viewModel.updateTimeStampsList()
                computeTaskTargetValue()
            }

            "SELECT_FREQUENCY" -> showFrequencyWeekDaySelectionPopUp(true)
            "SELECT_WEEKDAY" -> showFrequencyWeekDaySelectionPopUp()
            "ADD_TASK" -> {
                if (taskOperationId == TaskOperation.EDIT_TASK.taskOperationId) {
                    viewModel.updateIsTaskSettingsChangedFlag()
                    val taskFrequencyInterval =
                        viewModel.addTask.taskFrequency.firstOrNull()?.frequency ?: 0
                    // Edits go straight through when settings changed or the task has no repeat
                    // interval (an empty frequency list counts as 0). Otherwise the user picks
                    // which occurrences the edit applies to.
                    if (viewModel.addTask.isTaskSettingsChanged || taskFrequencyInterval < 1) {
                        viewModel.editTask(CourseFeatureUtilsKotlin.isNgn(qBankApplication))
                    } else {
                        showEditRecurringTaskPopUp()
                    }
                } else {
                    viewModel.addTask(CourseFeatureUtilsKotlin.isNgn(qBankApplication))
                }
            }
        }
    }

    private fun showEditRecurringTaskPopUp() {
        val fragmentArgs =
            bundleOf("RECURRING_TASK_ACTION_ID" to StudyPlannerViewModel.RecurringTaskAction.EDIT.ordinal)
        showCustomPopupWindow(
            fragmentId = 28,
            fragmentArguments = fragmentArgs
        ) { clickedView, popUpWindow ->
            when (clickedView.tag.toString()) {
                "POSITIVE_ACTION_BUTTON" -> {
                    // If the radio group is not found, the popup stays open and nothing is edited.
                    val radioOptions = popUpWindow.view?.rootView?.findViewById<RadioGroup>(com.garritec.R.id.radioGroup)
                        ?: return@showCustomPopupWindow
                    // If no option is checked, both ids keep their current values and the edit
                    // still runs.
                    when (radioOptions.checkedRadioButtonId) {
                        // Editing one occurrence: the settings id is cleared and only the unique
                        // id from before the edit is sent.
                        com.garritec.R.id.thisTaskRB -> {
                            viewModel.addTask.customTaskSettingsId = null
                            viewModel.addTask.subscriptionTaskUniqueId =
                                viewModel.taskBeforeEdit.subscriptionTaskUniqueId
                        }

                        com.garritec.R.id.thisAndFollowingTasksRB -> {
                            viewModel.addTask.customTaskSettingsId =
                                viewModel.taskBeforeEdit.customTaskSettingsId
                            viewModel.addTask.subscriptionTaskUniqueId =
                                viewModel.taskBeforeEdit.subscriptionTaskUniqueId
                        }

                        // Editing every occurrence: the settings id is kept and the unique id is
                        // cleared.
                        com.garritec.R.id.allTasksRB -> {
                            viewModel.addTask.customTaskSettingsId =
                                viewModel.taskBeforeEdit.customTaskSettingsId
                            viewModel.addTask.subscriptionTaskUniqueId = null
                        }
                    }
                    viewModel.editTask(CourseFeatureUtilsKotlin.isNgn(qBankApplication))
                    popUpWindow.dismiss()
                }
                "NEGATIVE_ACTION_BUTTON" -> popUpWindow.dismiss()
            }
        }
    }

}
