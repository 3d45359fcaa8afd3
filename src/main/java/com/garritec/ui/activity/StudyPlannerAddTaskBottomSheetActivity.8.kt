package com.garritec.ui.activity

import android.content.res.ColorStateList
import android.view.View
import android.widget.NumberPicker
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.ActivityStudyPlannerAddTaskBottomSheetBinding
import com.garritec.extensions.invisible
import com.garritec.extensions.showCustomPopupWindow
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.extensions.visibleOrInvisible
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel
import com.garritec.viewmodel.StudyPlannerViewModel

class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {

    companion object

    private lateinit var binding: ActivityStudyPlannerAddTaskBottomSheetBinding
    private var qBankApplication: QbankApplication? = null
    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    private var taskOperationId: Int = TaskOperation.ADD_TASK.taskOperationId

    private fun updateWeekDaysView() {
        if (viewModel.addTask.taskFrequency.isNullOrEmpty().not()) {
            // When the first frequency has no week days list, the label keeps its current text.
            val weekDays = viewModel.addTask.taskFrequency.firstOrNull()?.weekDays ?: return
            binding.weekDayValuesTV.text =
                if (weekDays.isEmpty()) String.format("Select ${resources.getString(R.string.weekday)}")
                else weekDays.mapNotNull { QbankEnumsKotlin.WeekDay.getWeekDay(it)?.shotCutName }.joinToString(", ")
        }
    }

    /**
     * Shows the popup for choosing either the task frequency or the week days
     * of the first task frequency item.
     */
    private fun showFrequencyWeekDaySelectionPopUp(isForFrequency: Boolean) {
        val checkedIdsList =
            if (isForFrequency) arrayListOf(viewModel.addTask.taskFrequency.first().frequency)
            else ArrayList(viewModel.addTask.taskFrequency.first().weekDays)
        showCustomPopupWindow(
            26,
            bundle = bundleOf(
                Pair("checkedIdsList", checkedIdsList),
                Pair("isForFrequency", isForFrequency)
            ),
            onClick = { view, popUpWindow ->
                if (view.tag.toString() == "ITEM_ROOT") {
                    // This guard runs before first(), so an empty frequency list ignores the tap
                    // instead of throwing.
                    if (viewModel.addTask.taskFrequency.isNullOrEmpty()) return@showCustomPopupWindow
                    val currentItem = viewModel.addTask.taskFrequency.first()
                    if (isForFrequency) {
                        popUpWindow.view?.apply {
                            //Set the previous selected option frequency icon invisible
                            this.findViewById<View>(currentItem.frequency)
                                ?.findViewById<View>(R.id.icon)?.invisible()
                        }
                        //set new selected option
                        currentItem.frequency = view.id

                        //display new select frequency option at main view
                        binding.frequencyValueTV.text =
                            QbankEnumsKotlin.CatchUpDayFrequency.getDuration(currentItem.frequency)?.description

                        //set current selected option frequency icon visible
                        view.findViewById<View>(R.id.icon).visible()
                    } else {
                        //add a new week day item , if week day item already exists then remove this item
                        if (currentItem.weekDays.add(view.id).not()) {
                            // add returns false when the day is already present, so a second tap
                            // on the same day removes it and the tap acts as a toggle.
                            currentItem.weekDays.remove(view.id)
                        }
                        //in ascending order
                        currentItem.weekDays = currentItem.weekDays.toSortedSet()

                        //set current check or visible tick
                        view.findViewById<View>(R.id.icon).visibleOrInvisible(
                            currentItem.weekDays.contains(view.id)
                        )

                        updateWeekDaysView()
                    }
                    // Both frequency and week day changes alter the target, so the target text,
                    // Next state and error are recomputed after every tap.
                    computeTaskTargetValue()
                }
            }
        )
    }

    private fun showDurationSelectionPopup() {

        // A duration of 0 is treated as unset, so the picker opens at 1 hour 0 minutes instead of
        // 0:00; otherwise 135 minutes opens as 2 hours 15 minutes.
        val taskDurationTime: Int? = if (viewModel.criteria.taskDuration == 0)
            null else viewModel.criteria.taskDuration
        //initialize selected number as task duration
        val selectedHourValue = taskDurationTime?.let { it / 60 } ?: 1
        val selectedMinuteValue = taskDurationTime?.let { it % 60 } ?: 0

        showCustomPopupWindow(
            25,
            bundle = bundleOf(
                Pair("selectedHourValue", selectedHourValue),
                Pair("selectedMinuteValue", selectedMinuteValue)
            ),
            onClick = { view, popUpWindow ->
                when (view.tag.toString()) {
                    "POSITIVE_ACTION_BUTTON" -> {
                        popUpWindow.view?.rootView?.let { rootView ->
                            //hour convert to minute
                            val hourValue =
                                rootView.findViewById<NumberPicker>(R.id.hourPicker).value * 60
                            //minute
                            val minuteValue =
                                rootView.findViewById<NumberPicker>(R.id.minutesPicker).value

                            //save the duration in minutes in the criteria object
                            viewModel.criteria.taskDuration = (hourValue + minuteValue)
                            // The target depends on the duration, so it is recomputed before the
                            // popup closes; if the popup has no root view, nothing is saved and
                            // the popup stays open.
                            computeTaskTargetValue()
                            popUpWindow.dismiss()
                        }
                    }
                    "NEGATIVE_ACTION_BUTTON" -> {
                        popUpWindow.dismiss()
                    }
                }
            }
        )
    }

    private fun computeTaskTargetValue() {
        val totalTargetValue = viewModel.totalTargetValue
        val selectedTaskTypeId = viewModel.addTask.taskTypeId
        if (QbankEnumsKotlin.StudyPlannerTaskType.getPracticeTestTaskTypeIds()
                .contains(selectedTaskTypeId)
        ) {
            binding.taskTargetValue.text = String.format(
                "${totalTargetValue} / ${viewModel.preSelectionsTargetValue}${QbankEnumsKotlin.StudyPlannerTaskType.PRACTICE_QUESTION.getTaskTypeUnitsString()}"
            )
        } else if (QbankEnumsKotlin.StudyPlannerTaskType.getFlashCardTaskTypeIds()
                .contains(selectedTaskTypeId)
        ) {
            binding.taskTargetValue.text = String.format(
                "${totalTargetValue} / ${viewModel.preSelectionsTargetValue} ${
                    QbankEnumsKotlin.StudyPlannerTaskType.FLASHCARD.getTaskTypeInfoDisplayName(
                        resources, qBankApplication?.subscription
                    )
                }"
            )
        } else if (selectedTaskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.LECTURE.taskTypeId || selectedTaskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.CRAM_COURSE.taskTypeId) {
            // preSelectionsTargetValue is shown in seconds below 60 and in whole minutes from 60
            // up, so 45 gives "45s" and 150 becomes 2 minutes, dropping the 30 leftover seconds.
            val maxValue = if (viewModel.preSelectionsTargetValue < 60) {
                "${viewModel.preSelectionsTargetValue}s"
            } else {
                StudyPlannerViewModel.formatMinToTimerString(
                    viewModel.preSelectionsTargetValue / 60
                )
            }
            binding.taskTargetValue.text = String.format(
                "${StudyPlannerViewModel.formatMinToTimerString(totalTargetValue)} / $maxValue"
            )
        } else if (selectedTaskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.FOCUS_TIME.taskTypeId) {
            // Focus time has no preselection maximum, so only the total is shown.
            binding.taskTargetValue.text =
                StudyPlannerViewModel.formatMinToTimerString(totalTargetValue)
        }

        //target is valid when there is something to select (except focus time) and the target value is greater than 0
        val isNextButtonVisible =
            (viewModel.addTask.taskTypeId == QbankEnumsKotlin.StudyPlannerTaskType.FOCUS_TIME.taskTypeId ||
                    viewModel.preSelectionsTargetValue > 0) && totalTargetValue > 0

        // Next needs a valid target and, when editing, an actual change.
        binding.nextButton.isEnabled =
            if (isNextButtonVisible) {
                // In edit mode Next stays disabled until the task differs from the copy taken
                // before editing, which relies on the task type's equality check.
                if (taskOperationId == TaskOperation.EDIT_TASK.taskOperationId) viewModel.taskBeforeEdit != viewModel.addTask
                else true
            } else false

        val redBGColor = ResourcesCompat.getColor(
            resources,
            if (isNextButtonVisible) R.color.acolor else R.color.red_9D1724,
            null
        )

        // week day selection is tinted red when the target is invalid
        binding.weekDayValuesTV.setTextColor(redBGColor)
        // The angle icon uses the same tint as the week day text, so both turn red together when
        // the target is invalid.
        binding.weekDayAnglesUpDownIcon.imageTintList = ColorStateList.valueOf(redBGColor)
        // The duration label is refreshed here so it shows the value just saved from the picker.
        binding.durationTv.text =
            StudyPlannerViewModel.formatMinToTimerString(viewModel.criteria.taskDuration)

        //error message is visible when the target is invalid
        binding.taskTargetErrorTV.visibleOrGone(isNextButtonVisible.not())
    }
}
