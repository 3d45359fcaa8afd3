package com.garritec.ui.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.garritec.adapters.StudyPlannerTaskOperation
import com.garritec.bean.CalendarDate
import com.garritec.bean.UserTask
import com.garritec.databinding.FragmentStudyPlannerCalendarTasksListBinding
import com.garritec.listeners.DetectSwipeGestureListener
import com.garritec.viewmodel.StudyPlannerViewModel
import java.text.SimpleDateFormat
import java.time.YearMonth
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale

class StudyPlannerCalendarTasksListFragment : Fragment(), DetectSwipeGestureListener.SwipeGesture {

    lateinit var binding: FragmentStudyPlannerCalendarTasksListBinding

    private lateinit var viewModel: StudyPlannerViewModel

    private var planStartDateInMillis: Long = 0L

    private var planEndDateInMillis: Long = 0L

    private lateinit var weeklyData: LinkedHashMap<Int, ArrayList<CalendarDate>>

    companion object

    override fun swipeLeft() {
        goToNextMonth()
    }

    override fun swipeRight() {
        goToPreviousMonth()
    }

    private fun goToPreviousMonth() {
        // Locale.US keeps month names in English whatever the device locale.
        val sdf = SimpleDateFormat("MMMM yyyy", Locale.US)
        if (viewModel.isMonthView()) {
            val cal = Calendar.getInstance()
            cal.timeInMillis = viewModel.selectedMonthStartDate.get()
            // Calendar.MONTH is 0-based and YearMonth is 1-based, hence the +1 here and the -1
            // below. Going back from January gives December of the previous year, which is why the
            // year is set as well.
            val currentMonth = YearMonth.of(cal[Calendar.YEAR], cal[Calendar.MONTH] + 1)
            val previousMonth = currentMonth.minusMonths(1)
            cal[Calendar.MONTH] = previousMonth.monthValue - 1
            cal[Calendar.YEAR] = previousMonth.year

            val planStartCal = Calendar.getInstance()
            planStartCal.timeInMillis = planStartDateInMillis
            // Plan start is moved to day 1 so the month holding a mid-month plan start stays
            // reachable. Its time of day is kept from planStartDateInMillis.
            planStartCal[Calendar.DAY_OF_MONTH] = 1

            if (cal.timeInMillis >= planStartCal.timeInMillis) {
                viewModel.selectedMonthStartDate.set(cal.timeInMillis)
                setMonthRecyclerView()
                binding.currentMonthYear.text = sdf.format(viewModel.selectedMonthStartDate.get())
            }

        } else {
            // If the layout manager is not a LinearLayoutManager, the swipe does nothing in week
            // view.
            val layoutManager = binding.calendarWeekRecyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                // Find the first visible item
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()

                // Only proceed if we're not at the beginning
                if (firstVisiblePosition > 0) {
                    // Smoothly scroll to the previous position
                    val prevPosition = firstVisiblePosition - 1
                    binding.calendarWeekRecyclerView.smoothScrollToPosition(prevPosition)
                }
            }
        }
    }

    private fun goToNextMonth() {
        val sdf = SimpleDateFormat("MMMM yyyy", Locale.US)
        if (viewModel.isMonthView()) {
            val cal = Calendar.getInstance()
            cal.timeInMillis = viewModel.selectedMonthStartDate.get()

            val currentMonth = YearMonth.of(cal[Calendar.YEAR], cal[Calendar.MONTH] + 1)
            val nextMonth = currentMonth.plusMonths(1)

            cal[Calendar.MONTH] = nextMonth.monthValue - 1
            cal[Calendar.YEAR] = nextMonth.year

            // This compares against the exact plan end, so a month is shown only if the moved date
            // is not later than the plan end.
            if (cal.timeInMillis <= planEndDateInMillis) {
                viewModel.selectedMonthStartDate.set(cal.timeInMillis)
                setMonthRecyclerView()
                binding.currentMonthYear.text = sdf.format(viewModel.selectedMonthStartDate.get())
            }
        } else {
            val layoutManager = binding.calendarWeekRecyclerView.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                // Find the first visible item in the RecyclerView
                val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                // Only proceed if we're not at the last item
                if (firstVisiblePosition < weeklyData.size - 1) {
                    // Smoothly scroll to the next position
                    val nextPosition = firstVisiblePosition + 1
                    binding.calendarWeekRecyclerView.smoothScrollToPosition(nextPosition)
                }
            }
        }

    }

    private inner class UndoClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            stopTimerThread()

            // For any other operation, a click only stops the timer.
            when (viewModel.selectedTaskOperation) {
                StudyPlannerTaskOperation.MOVE_TASK, StudyPlannerTaskOperation.MOVE_ALL_TASKS -> {
                    val updatedIds = viewModel.cachedUpdatedItemIdsForUndo
                    if (updatedIds != null) {
                        val cachedAdapterList = viewModel.cachedAdapterDataForUndo
                        if (cachedAdapterList != null) {
                            // The cached list holds the tasks as they were before the move. All
                            // ids go back to the original date of the first matching task, so
                            // tasks that came from different dates end up on one date.
                            val firstMovedTask =
                                cachedAdapterList.filterIsInstance<UserTask>()
                                    .firstOrNull { it.subscriptionTaskUniqueId in updatedIds }

                            if (firstMovedTask != null) {
                                viewModel.moveTasks(
                                    updatedIds,
                                    StudyPlannerViewModel.convertTimestampToDateString(
                                        StudyPlannerViewModel.getTimestampFromDateString(firstMovedTask.plannedStartDate)
                                    ),
                                    isUndo = true
                                )
                            }
                        }
                    }
                }

                StudyPlannerTaskOperation.DELETE_TASK, StudyPlannerTaskOperation.DELETE_ALL_CUSTOM_TASKS -> {
                    val updatedIds = viewModel.cachedUpdatedItemIdsForUndo
                    if (updatedIds != null) {
                        val cachedAdapterList = viewModel.cachedAdapterDataForUndo
                        if (cachedAdapterList != null) {
                            val deletedTasks =
                                cachedAdapterList.filterIsInstance<UserTask>()
                                    .filter { it.subscriptionTaskUniqueId in updatedIds }

                            // A null customTaskSettingsId becomes 0. This list follows the order
                            // of the cached tasks and skips ids not found there, so it can be
                            // shorter than updatedIds.
                            val deletedCustomTaskIds = deletedTasks.map { it.customTaskSettingsId ?: 0 }

                            viewModel.deleteTasks(updatedIds, deletedCustomTaskIds, isUndo = true)
                        }
                    }
                }

                else -> {}
            }
        }
    }
}
