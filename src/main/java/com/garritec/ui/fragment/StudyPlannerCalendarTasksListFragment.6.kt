package com.garritec.ui.fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.garritec.adapters.CalendarMonthAdapter
import com.garritec.adapters.CalendarWeekAdapter
import com.garritec.bean.CalendarDate
import com.garritec.databinding.FragmentStudyPlannerCalendarTasksListBinding
import com.garritec.listeners.DetectSwipeGestureListener
import com.garritec.viewmodel.StudyPlannerViewModel
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

class StudyPlannerCalendarTasksListFragment : Fragment(),
    DetectSwipeGestureListener.SwipeGesture {

    private lateinit var viewModel: StudyPlannerViewModel
    lateinit var binding: FragmentStudyPlannerCalendarTasksListBinding

    private lateinit var weeklyData: LinkedHashMap<Int, ArrayList<CalendarDate>>

    private var snapHelper: PagerSnapHelper? = null

    private var planStartDateInMillis = 0L
    private var planEndDateInMillis = 0L

    private val swipeTouchListener = SwipeTouchListener()

    private fun setHorizontalRecyclerView() {
        binding.calendarWeekRecyclerView.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        binding.calendarWeekRecyclerView.adapter =
            CalendarWeekAdapter(weeklyData, planStartDateInMillis, planEndDateInMillis) {
                // Clears the previous selection first so only one date stays selected.
                viewModel.currentCalendarDate?.isSelected?.set(false)
                viewModel.currentCalendarDate = it
                it.isSelected.set(true)
                setCurrentMonthAndMonthStartDate(it.timeInMillis)
                scrollTasksListToSelectedDatePosition(it.timeInMillis)
                setCalendarIconVisibility()
            }
        // A single snap helper is kept so each snap lands on one whole week.
        if (snapHelper == null) snapHelper = PagerSnapHelper()
        snapHelper?.attachToRecyclerView(binding.calendarWeekRecyclerView)
        // Posted so the scroll runs after layout. Before that, the view holder can be null, hence
        // the safe calls.
        binding.calendarWeekRecyclerView.post {
            val currentPosition = getCurrentWeekIndex(weeklyData)
            binding.calendarWeekRecyclerView.scrollToPosition(currentPosition)
            binding.calendarWeekRecyclerView.findViewHolderForAdapterPosition(
                currentPosition
            )?.itemView?.requestFocus()
        }

        binding.calendarWeekRecyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager =
                        binding.calendarWeekRecyclerView.layoutManager as? LinearLayoutManager
                    layoutManager?.let {
                        val position = it.findFirstVisibleItemPosition()
                        // Once scrolling settles, the first visible week's first day sets the
                        // displayed month. weeklyData is looked up by adapter position.
                        weeklyData[position]?.get(0)?.let { weekDate ->
                            setCurrentMonthAndMonthStartDate(weekDate.timeInMillis)
                            setCalendarIconVisibility()
                        }
                    }
                }
            }
        })
    }

    private fun setMonthRecyclerView() {
        // Seven columns give one week per row.
        binding.calendarMonthRecyclerView.layoutManager = GridLayoutManager(context, 7)
        binding.calendarMonthRecyclerView.adapter =
            CalendarMonthAdapter(
                getDaysForSelectedMonthView(),
                planStartDateInMillis,
                planEndDateInMillis
            ) {
                viewModel.currentCalendarDate?.isSelected?.set(false)
                viewModel.currentCalendarDate = it
                it.isSelected.set(true)
                scrollTasksListToSelectedDatePosition(it.timeInMillis)
                setCalendarIconVisibility()
            }
        binding.calendarMonthRecyclerView.addOnItemTouchListener(swipeTouchListener)
    }

    // Builds the month grid from the Sunday of the month's first week to the month's last day,
    // filling days outside the plan's weeks with new dates.
    private fun getDaysForSelectedMonthView(): ArrayList<CalendarDate> {
        val monthStartDate: Calendar = Calendar.getInstance()
        monthStartDate.time = Date(viewModel.selectedMonthStartDate.get())
        monthStartDate.firstDayOfWeek = Calendar.SUNDAY
        // With Sunday as first day of week, this moves back to the Sunday on or before the month's
        // first day. For example, a month starting on a Wednesday begins the grid three days
        // earlier, in the previous month.
        monthStartDate[Calendar.DAY_OF_WEEK] = Calendar.SUNDAY

        val selectedMonth = getMonth(viewModel.selectedMonthStartDate.get())
        val monthEndDate: Calendar = Calendar.getInstance()
        monthEndDate.time = Date(viewModel.selectedMonthStartDate.get())
        // getActualMaximum gives 28 to 31 depending on month and leap year.
        monthEndDate[Calendar.DAY_OF_MONTH] = monthEndDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        val monthEndDateInMillis = monthEndDate.timeInMillis

        val monthDatesForView = arrayListOf<CalendarDate>()

        val firstDisplayedDateTimeStamp = if (weeklyData[0]?.get(0) != null) {
            weeklyData[0]?.get(0)?.timeInMillis ?: monthStartDate.timeInMillis
        } else {
            monthStartDate.timeInMillis
        }

        // Assumes weeklyData keys run 0 to size-1 and each week holds seven days, index 6 being
        // its last.
        val lastDateTimeStamp = if (weeklyData[weeklyData.size - 1]?.get(6) != null) {
            weeklyData[weeklyData.size - 1]?.get(6)?.timeInMillis ?: monthEndDateInMillis
        } else {
            monthEndDateInMillis
        }

        // Leading filler covers grid days before the plan's first shown date.
        if (monthStartDate.timeInMillis < firstDisplayedDateTimeStamp) {
            val loopDate = Calendar.getInstance()
            loopDate.time = Date(monthStartDate.timeInMillis)

            while (loopDate.timeInMillis < firstDisplayedDateTimeStamp) {
                val calendarDate = CalendarDate(loopDate.timeInMillis)
                calendarDate.isShowMonthNameInMonthView =
                    (selectedMonth != getMonth(loopDate.timeInMillis))
                monthDatesForView.add(calendarDate)
                loopDate.add(Calendar.DAY_OF_MONTH, 1)
            }
        }

        // Takes only weeks whose first day lies in the grid range. Within those weeks, days after
        // the month's end are dropped.
        weeklyData.values.forEach { days ->
            if (monthStartDate.timeInMillis <= days[0].timeInMillis && days[0].timeInMillis <= monthEndDateInMillis) {
                days.forEach { date ->
                    if (monthStartDate.timeInMillis <= date.timeInMillis && date.timeInMillis <= monthEndDateInMillis) {
                        date.isShowMonthNameInMonthView =
                            (selectedMonth != getMonth(date.timeInMillis))
                        monthDatesForView.add(date)
                    }
                }
            }
        }

        // Trailing filler starts the day after the plan's last date and runs through the month's
        // last day.
        if (monthEndDate.timeInMillis > lastDateTimeStamp) {
            val loopDate = Calendar.getInstance()
            loopDate.time = Date(lastDateTimeStamp)
            loopDate.add(Calendar.DATE, 1)

            while (loopDate.timeInMillis <= monthEndDate.timeInMillis) {
                // If the plan ended before the grid starts, this skips ahead so filler never
                // precedes the grid's first Sunday.
                if(loopDate.timeInMillis < monthStartDate.timeInMillis) {
                    loopDate.add(Calendar.DATE, 1)
                    continue
                }
                val calendarDate = CalendarDate(loopDate.timeInMillis)
                calendarDate.isShowMonthNameInMonthView =
                    (selectedMonth != getMonth(loopDate.timeInMillis))
                monthDatesForView.add(calendarDate)
                loopDate.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        return monthDatesForView
    }

    /**
     * Returns the 0-based Calendar month only, so callers comparing months ignore the year.
     */
    private fun getMonth(newDate: Long): Int {
        val calendarInstance = Calendar.getInstance()
        calendarInstance.time = Date(newDate)
        return calendarInstance[Calendar.MONTH]

    }
}
