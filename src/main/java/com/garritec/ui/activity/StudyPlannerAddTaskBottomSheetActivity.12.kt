package com.garritec.ui.activity

import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.garritec.bean.CatchUpDay
import com.garritec.bean.CommonMultiSelectionBean
import com.garritec.bean.DivisionSelectionCount
import com.garritec.databinding.ActivityStudyPlannerAddTaskBottomSheetBinding
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.extensions.visibleOrGone
import com.garritec.util.DateTimeUtils
import com.garritec.util.QbankEnumsKotlin
import com.garritec.viewmodel.StudyPlannerAddTaskViewModel
import com.garritec.viewmodel.StudyPlannerViewModel
import java.util.Calendar
import java.util.Date

class StudyPlannerAddTaskBottomSheetActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityStudyPlannerAddTaskBottomSheetBinding
    private lateinit var viewModel: StudyPlannerAddTaskViewModel
    private var planEndDateTimeStamp = 0L
    /**
     * Launchers are registered as properties, during construction, as the Activity Result API
     * requires. The numeric code only routes the result to the end-date or start-date branch.
     */
    private val endDateResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(1002, it) }
    private val startDateResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(1001, it) }
    private var navigationViewsList: List<View> = emptyList()

    private fun showCalendarView(isStartDateSelection: Boolean = false) {
        val currentStartDateTimeStamp = viewModel.addTask.plannedStartDate?.takeIf { it.isNotBlank() }?.let {
            DateTimeUtils.getTimeInMilliSeconds(it, "MMM dd, yyyy")
        } ?: 0L
        val currentEndDateTimeStamp = viewModel.addTask.plannedEndDate?.takeIf { it.isNotBlank() }?.let {
            DateTimeUtils.getTimeInMilliSeconds(it, "MMM dd, yyyy")
        } ?: 0L
        val currentDateTimeStamp = StudyPlannerViewModel.getTimestampFromLocalDateTime(StudyPlannerViewModel.getCurrentCalendarDate())
        val planStartDateTimeStamp = StudyPlannerViewModel.getTimestampFromDateString(viewModel.userPlan?.startDate ?: "")

        // For a start date the earliest pick is the later of today and the plan start. For an end
        // date it is the day after the chosen start, raised to that same floor. With no start date
        // set the timestamp is 0, so the floor decides.
        val minDate = if (isStartDateSelection) maxOf(currentDateTimeStamp, planStartDateTimeStamp) else
            Calendar.getInstance().apply {
                time = Date(currentStartDateTimeStamp)
                add(Calendar.DAY_OF_MONTH, 1)
            }.timeInMillis.coerceAtLeast(maxOf(currentDateTimeStamp, planStartDateTimeStamp))

        // With no end date yet, the calendar opens on the earliest allowed day, capped at the plan
        // end so the highlight never falls past maxDate.
        val highlightedDate = if (isStartDateSelection) currentStartDateTimeStamp
        else if (currentEndDateTimeStamp > 0) currentEndDateTimeStamp else minDate.coerceAtMost(planEndDateTimeStamp)

        val intent = Intent(this, CalendarPopupActivity::class.java).apply {
            putExtra("minDate", minDate)
            putExtra("highlightedDate", highlightedDate)
            putExtra("maxDate", planEndDateTimeStamp)
            putExtra("isStartDateSelection", isStartDateSelection)
        }
        if (isStartDateSelection)
            startDateResultLauncher.launch(intent)
        else
            endDateResultLauncher.launch(intent)
    }

    private fun handleActivityResult(requestCode: Int, result: ActivityResult) {
        // A cancelled pick or a missing intent leaves the task unchanged.
        if (result.resultCode != RESULT_OK) return
        val data = result.data ?: return
        val selectedDate = data.getLongExtra("selectedDate", 0)
        val convertedDateInString = DateTimeUtils.getFormattedStringFromTimeStamp(selectedDate, "MMM dd, yyyy")
        when (requestCode) {
            // End date picked
            1002 -> {
                viewModel.addTask.plannedEndDate = convertedDateInString
                // Off days count only when an end date exists and the checkbox is ticked.
                viewModel.addTask.includeOffDays = convertedDateInString.isNotBlank() && binding.includeOffDaysCheckBox.isChecked
                updateEndDateViewAndCatchUpDaysLayoutVisibility()
                // Defaults to every weekday so that first() below always has an entry.
                if (viewModel.addTask.taskFrequency.isEmpty())
                    viewModel.addTask.taskFrequency.add(CatchUpDay(QbankEnumsKotlin.CatchUpDayFrequency.EVERY.id, QbankEnumsKotlin.WeekDay.entries.map { it.id }.toMutableSet()))
                binding.frequencyValueTV.text = QbankEnumsKotlin.CatchUpDayFrequency.getDuration(viewModel.addTask.taskFrequency.first().frequency)?.description ?: ""
                updateWeekDaysView()
                viewModel.updateTimeStampsList()
                computeTaskTargetValue()
            }
            // Start date picked
            1001 -> {
                viewModel.addTask.plannedStartDate = convertedDateInString
                updateStartDateView()
                // A start on the plan's last day, or after the current end, leaves no valid end
                // date. So the end date, frequency and off-day flag are cleared together and must
                // be picked again.
                if (selectedDate == planEndDateTimeStamp ||
                    (selectedDate > DateTimeUtils.getTimeInMilliSeconds(viewModel.addTask.plannedEndDate ?: "", "MMM dd, yyyy"))
                ) {
                    viewModel.addTask.apply {
                        plannedEndDate = ""
                        taskFrequency.clear()
                        includeOffDays = false
                    }
                    updateEndDateViewAndCatchUpDaysLayoutVisibility()
                }
                viewModel.updateTimeStampsList()
                computeTaskTargetValue()
            }
        }
    }

    private fun updateCurrentView(newView: View) {
        // Only the first visible view is hidden, so at most one navigation view may be visible at
        // a time.
        navigationViewsList.firstOrNull { view: View -> view.isVisible }?.gone()
        newView.visible()
        // The back button and task name show on every screen except the first one, task name and
        // type selection.
        binding.backButton.visibleOrGone(newView.id != binding.taskNameAndTypeSelectionLayout.id)
        binding.taskNameTv.visibleOrGone(newView.id != binding.taskNameAndTypeSelectionLayout.id)
    }

    private fun updateCheckedIds(
        itemsList: List<CommonMultiSelectionBean>?, level: Int,
        checkedIdsMap: Map<Int, MutableSet<Int>>
    ) {
        // Children are collected before their parent, and partially checked items count as
        // selected. Levels missing from the map are skipped silently.
        itemsList?.filter { it.id != 0 && it.checkStatus.get() != QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED }?.forEach {
            updateCheckedIds(it.childList, level + 1, checkedIdsMap)
            checkedIdsMap[level]?.add(it.id)
        }
    }

    private fun updateCheckStatus(itemsList: List<CommonMultiSelectionBean>?,
        level: Int,
        checkedIdsMap: Map<Int, MutableSet<Int>>,
        parentId: Int = 0) {
        itemsList?.forEach { item ->
            val childLevel = level + 1
            val nextLevelPresent = checkedIdsMap.containsKey(childLevel)
            // Children are recomputed first so the parent reads their new states.
            if (nextLevelPresent) updateCheckStatus(item.childList, childLevel, checkedIdsMap, item.id)
            // The select-all item (id 0) depends on the other items, any other item on its children
            val siblings = when {
                item.id == 0 -> itemsList.filter { it.id != 0 }
                nextLevelPresent -> item.childList
                else -> emptyList()
            }
            val isItemChecked = (item.id == 0 ||
                    (checkedIdsMap[level]?.contains(item.id) == true && (level == 1 || (level > 1 && checkedIdsMap[level - 1]?.contains(parentId) == true)))) &&
                            (siblings.isEmpty() || siblings.any { it.checkStatus.get() != QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED })
            // Fully checked needs every dependent item checked. The partial state is used only
            // when the map holds more than one level.
            item.checkStatus.set( if (isItemChecked && (siblings.isEmpty() || siblings.all { it.checkStatus.get() == QbankEnumsKotlin.CheckBoxCheckedState.CHECKED }))
                QbankEnumsKotlin.CheckBoxCheckedState.CHECKED
            else if (checkedIdsMap.size > 1 && isItemChecked)
                QbankEnumsKotlin.CheckBoxCheckedState.PARTIALLY_CHECKED
            else QbankEnumsKotlin.CheckBoxCheckedState.UNCHECKED
            )
        }
    }

    /**
     * A null list gives an empty list, and a null name becomes an empty string.
     */
    private fun getChildList(topicSelectionCountList: List<DivisionSelectionCount>?) =
        mutableListOf<CommonMultiSelectionBean>().apply {
            topicSelectionCountList?.forEach {
                add(CommonMultiSelectionBean(it.id, it.name ?: "", it.questionCount, fromViewName = "topic"))
            }
        }

    private fun updateStartDateView() {
        // A blank start date defaults to the later of today and the plan start.
        if (viewModel.addTask.plannedStartDate.isNullOrBlank()) {
            viewModel.addTask.plannedStartDate = DateTimeUtils.getFormattedStringFromTimeStamp(
                maxOf(StudyPlannerViewModel.getTimestampFromLocalDateTime(StudyPlannerViewModel.getCurrentCalendarDate()),
                    StudyPlannerViewModel.getTimestampFromDateString(viewModel.userPlan?.startDate ?: "")),
                "MMM dd, yyyy")
        }
        binding.selectStartDateTV.text = viewModel.addTask.plannedStartDate
    }

}
