package com.garritec.ui.fragment

import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.garritec.R
import com.garritec.bean.CalendarDate
import com.garritec.bean.StudyPlanTypeOption
import com.garritec.bean.UserStudyPlan
import com.garritec.databinding.FragmentStudyPlannerCalendarTasksListBinding
import com.garritec.extensions.gone
import com.garritec.extensions.getQBankId
import com.garritec.extensions.getValidFragmentManager
import com.garritec.extensions.setDefaultAnimations
import com.garritec.extensions.visible
import com.garritec.listeners.DetectSwipeGestureListener
import com.garritec.util.CommonUtils
import com.garritec.viewmodel.StudyPlannerViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale

class StudyPlannerCalendarTasksListFragment : Fragment(), DetectSwipeGestureListener.SwipeGesture {

    lateinit var binding: FragmentStudyPlannerCalendarTasksListBinding
    private lateinit var viewModel: StudyPlannerViewModel

    private var isPlanExpired: Boolean = false
    private var planStartDateInMillis: Long = 0L
    private var planEndDateInMillis: Long = 0L

    /**
     * Builds a map where each key is a week index and each value contains a list of [CalendarDate] for that week.
     */
    private fun getWeeklyDaysMap(): LinkedHashMap<Int, ArrayList<CalendarDate>> {
        val weeklyDaysMap = linkedMapOf<Int, ArrayList<CalendarDate>>()
        val startDate = StudyPlannerViewModel.getPlanStartDate(
            viewModel.studyPlanAndTasks?.userPlan?.startDate,
            viewModel.studyPlanAndTasks?.userTasks?.firstOrNull()?.plannedStartDate
        )
        val endDate =
            StudyPlannerViewModel.getPlanEndDate(
                viewModel.studyPlanAndTasks?.userPlan?.endDate,
                viewModel.studyPlanAndTasks?.userTasks?.lastOrNull()?.plannedStartDate
            )

        val currentCalendarDate = StudyPlannerViewModel.getCurrentCalendarDate()

        // The range runs from the earlier of plan start and the current date up to the plan end
        val minDate = minOf(startDate, currentCalendarDate)
        val maxDate = endDate

        val minDateInMillis = StudyPlannerViewModel.getTimestampFromLocalDateTime(minDate)
        val maxDateInMillis = StudyPlannerViewModel.getTimestampFromLocalDateTime(maxDate)

        // These hold the plan's own bounds, without the extension back to today used for the
        // display range.
        planStartDateInMillis = StudyPlannerViewModel.getTimestampFromLocalDateTime(startDate)
        planEndDateInMillis = StudyPlannerViewModel.getTimestampFromLocalDateTime(endDate)

        // Set the current date if not already set
        if (viewModel.currentCalendarDate == null) {
            viewModel.currentCalendarDate =
                CalendarDate(StudyPlannerViewModel.getTimestampFromLocalDateTime(currentCalendarDate))
                    .apply { isSelected.set(true) }
        }

        val calendar = Calendar.getInstance()
        calendar.time = Date(minDateInMillis)

        // Ensure week starts on Sunday
        calendar.firstDayOfWeek = Calendar.SUNDAY
        // With Sunday as the first day of the week, this moves back to the Sunday on or before
        // minDate, so a Wednesday start begins its first week three days earlier.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)

        var shouldBreak = false
        var weekIndex = 0
        var currentMonth = 0
        // The loop stops only when a week would begin after maxDate; a week that crosses maxDate
        // is still filled through Saturday, so every week holds seven days.
        while (!shouldBreak) {
            for (i in 0..6) {
                val currDate = calendar.timeInMillis
                if (currDate > maxDateInMillis) {
                    shouldBreak = true
                }
                if (i == 0 && shouldBreak) {
                    break
                }

                if (weeklyDaysMap[weekIndex] == null) {
                    weeklyDaysMap[weekIndex] = arrayListOf()
                }
                if (i == 0) {
                    currentMonth = getMonth(currDate)
                }
                // The stored selected date is reused instead of a new CalendarDate, so its
                // selection state carries into the rebuilt weeks. This works only when the
                // timestamps match to the millisecond.
                weeklyDaysMap[weekIndex]?.add(
                    (if (viewModel.currentCalendarDate != null && currDate == viewModel.currentCalendarDate?.timeInMillis)
                        viewModel.currentCalendarDate
                    else
                        CalendarDate(currDate))?.apply {
                        // Days whose month differs from the week's Sunday are flagged. For a week
                        // starting Sunday Jan 29, Feb 1 to Feb 3 get the month name.
                        showMonthNameInWeekView = currentMonth != getMonth(currDate)
                    }!!
                )

                // Adding to DAY_OF_MONTH rolls over into the next month and year.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            weekIndex++
        }
        return weeklyDaysMap
    }

    private fun setCalendarIconVisibility() {
        binding.run {
            // The icon appears only while a date other than today is selected in an active plan,
            // and then it shows today's day of month, e.g. "7".
            if (isPlanExpired
                || viewModel.currentCalendarDate?.timeInMillis == StudyPlannerViewModel.getTimestampFromLocalDateTime(
                    LocalDateTime.of(
                        LocalDate.now(),
                        LocalTime.MIN
                    )
                )
            ) {
                calendarIcon.gone()
                calendarDate.gone()
            } else {
                calendarIcon.visible()
                calendarDate.visible()
                calendarDate.text =
                    SimpleDateFormat("d", Locale.US).format(
                        Date(
                            StudyPlannerViewModel.getTimestampFromLocalDateTime(
                                LocalDateTime.of(
                                    LocalDate.now(),
                                    LocalTime.MIN
                                )
                            )
                        )
                    )
            }
        }
    }

    /**
     * Finds the index of the week which contains the currently selected date, or today if none is selected.
     */
    private fun getCurrentWeekIndex(weeklyDaysMap: HashMap<Int, ArrayList<CalendarDate>>): Int {
        // Both sides are local midnight timestamps, so a selected date matches a day in the map
        // exactly.
        val currentSelectedDate =
            viewModel.currentCalendarDate?.timeInMillis ?: StudyPlannerViewModel.getTimestampFromLocalDateTime(
                LocalDateTime.of(LocalDate.now(), LocalTime.MIN)
            )
        weeklyDaysMap.forEach { it ->
            val week = it.key
            // A week is created only after its Sunday is added, so first() and last() have an
            // element.
            val weekStart = it.value.first().timeInMillis
            val weekEnd = it.value.last().timeInMillis
            if (currentSelectedDate in weekStart..weekEnd) {
                return week
            }
        }
        // Falls back to the first week when the date lies outside every week.
        return 0
    }

    /**
     * Navigates to the Task Type Settings Fragment, replacing the current fragment in the container.
     * Uses the activity's valid fragment manager and adds the transaction to the back stack.
     */
    private fun navigateToTaskTypeSettingsFragment() {
        activity?.getValidFragmentManager()?.let { fm ->
            fm.beginTransaction().setDefaultAnimations()
                .replace(
                    R.id.container_body,
                    StudyPlannerTaskTypeSettingsFragment(),
                    "StudyPlannerTaskTypeSettingsFragment"
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }

    private fun navigateToGettingStartedFragment() {
        // The Getting Started screen opens even when there is no user plan; only the plan
        // preparation is skipped.
        activity?.getValidFragmentManager()?.let { fm ->
            viewModel.studyPlanAndTasks?.userPlan?.let {
                viewModel.selectedStudyPlanTypeOption =
                    viewModel.studyPlanTypeOptionsList.firstOrNull { option: StudyPlanTypeOption -> option.planTypeId == it.planTypeId }
                // The JSON round trip gives viewModel.userPlan its own copy, so editing it leaves
                // the option's userStudyPlan unchanged.
                val gson = Gson()
                viewModel.selectedStudyPlanTypeOption?.userStudyPlan?.let { it1 ->
                    viewModel.userPlan =
                        gson.fromJson(
                            gson.toJson(
                                it1
                            ),
                            UserStudyPlan::class.java
                        )
                }
                // The default task types are applied only for this product when only the
                // curriculum plan is offered.
                if (CommonUtils.isThemisProduct(requireActivity().getQBankId())) {
                    if (viewModel.isOnlyCurriculumPlanAvailable()) {
                        viewModel.selectedStudyPlanTypeOption?.run {
                            val planTypeId = planTypeId
                            // Each option contributes its one taskTypeId, and missing options give
                            // an empty list.
                            val taskTypeIds =
                                taskTypeOptions?.flatMap { taskTypeOption -> listOf(taskTypeOption.taskTypeId) }?.toMutableList()
                                    ?: emptyList()
                            viewModel.userPlan?.run {
                                this.planTypeId = planTypeId
                                settings.taskTypeIds = taskTypeIds
                                settings.taskTypeSettings =
                                    userStudyPlan.settings.taskTypeSettings
                                // A LinkedHashSet drops sub task ids shared between task types and
                                // keeps them in first-seen order.
                                val subTaskTypeIds = LinkedHashSet<Int>()
                                taskTypeIds.forEach { taskType ->
                                    taskTypeOptions?.firstOrNull {
                                        it.taskTypeId == taskType
                                    }?.let { option ->
                                        option.subTaskTypeIds?.takeIf { ids ->
                                            ids.isNotEmpty()
                                        }?.toSet()?.also {
                                            subTaskTypeIds.addAll(it)
                                        }
                                    }
                                }
                                settings.subTaskTypeIds = subTaskTypeIds.toMutableList()
                                // The copy keeps later pace edits from writing into defaultPace.
                                settings.pace = HashMap(defaultPace)
                            }
                        }
                    }
                }
            }
            /* Add the new fragment */
            fm.beginTransaction()
                .replace(
                    R.id.container_body,
                    StudyPlannerGettingStartedFragment(),
                    "StudyPlannerGettingStartedFragment"
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
        }
    }
}
