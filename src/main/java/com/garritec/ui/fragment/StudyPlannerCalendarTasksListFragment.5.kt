package com.garritec.ui.fragment

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garritec.R
import com.garritec.bean.CalendarDate
import com.garritec.databinding.FragmentStudyPlannerCalendarTasksListBinding
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.listeners.DetectSwipeGestureListener
import com.garritec.viewmodel.StudyPlannerViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class StudyPlannerCalendarTasksListFragment : Fragment(), DetectSwipeGestureListener.SwipeGesture {

    private lateinit var weeklyData: LinkedHashMap<Int, ArrayList<CalendarDate>>

    private lateinit var gestureDetector: GestureDetector

    private lateinit var viewModel: StudyPlannerViewModel

    private lateinit var binding: FragmentStudyPlannerCalendarTasksListBinding

    companion object

    private fun setUpCalendarViews() {
        binding.headerLayout.visible()

        // weeklyData must be filled before the click listeners below call getCurrentDatePair.
        weeklyData = getWeeklyDaysMap()
        // Local midnight today. getCurrentDatePair matches exactly, so only entries whose
        // timeInMillis equals this value are found.
        val todayDateTimeStamp = StudyPlannerViewModel.getTimestampFromLocalDateTime(
            LocalDateTime.of(LocalDate.now(), LocalTime.MIN)
        )

        setCurrentMonthAndMonthStartDate(
            viewModel.currentCalendarDate?.timeInMillis
                ?: todayDateTimeStamp
        )

        binding.expandCollapseIcon
            .text = resources
            .getString(
                when {
                    viewModel.isMonthView -> R.string.fa_up_arrow
                    else -> R.string.fa_down_arrow
                }
            )

        gestureDetector = GestureDetector(requireContext(), DetectSwipeGestureListener(this))

        setCalendarIconVisibility()
        setWeekdayHeaderLayout()
        setHorizontalRecyclerView()

        if (viewModel.isMonthView) {
            binding.calendarMonthRecyclerView.visible()
            setMonthRecyclerView()
            binding.calendarWeekRecyclerView.gone()
        } else {
            binding.calendarWeekRecyclerView.visible()
            binding.calendarMonthRecyclerView.gone()
        }

        binding.calendarIcon.setOnClickListener {
            // Clears the old selection first, so only one date stays selected.
            viewModel.currentCalendarDate?.isSelected?.set(false)
            val pair = getCurrentDatePair(todayDateTimeStamp)
            viewModel.currentCalendarDate = pair?.second
            pair?.second?.isSelected?.set(true)

            // -1 means today is not in weeklyData, and the week list scroll is then skipped.
            val index = pair?.first ?: -1
            scrollTasksListToSelectedDatePosition(todayDateTimeStamp)
            val notSameToPreviousSelectedWeek = setCurrentMonthAndMonthStartDate(todayDateTimeStamp)
            if (viewModel.isMonthView) {
                // The month grid is rebuilt only when the month start actually changed.
                if (notSameToPreviousSelectedWeek) {
                    setMonthRecyclerView()
                }
            } else {
                if (index != -1)
                    binding.calendarWeekRecyclerView.scrollToPosition(index)
            }
            binding.calendarIcon.gone()
            binding.calendarDate.gone()
        }

        binding.expandCollapseMonthView.setOnClickListener {
            viewModel.isMonthView = !viewModel.isMonthView

            binding.expandCollapseIcon.text = resources
                .getString(
                    when {
                        viewModel.isMonthView -> R.string.fa_up_arrow
                        else -> R.string.fa_down_arrow
                    }
                )

            if (viewModel.isMonthView) {
                binding.calendarMonthRecyclerView.visible()
                setMonthRecyclerView()
                binding.calendarWeekRecyclerView.gone()
            } else {
                setCurrentMonthAndMonthStartDate(viewModel.currentCalendarDate?.timeInMillis ?: System.currentTimeMillis())
                binding.calendarMonthRecyclerView.gone()
                val pairDate = getCurrentDatePair(viewModel.currentCalendarDate?.timeInMillis ?: todayDateTimeStamp)
                val index = if (pairDate != null) pairDate.first else -1
                binding.calendarWeekRecyclerView.visible()
                binding.calendarWeekRecyclerView.scrollToPosition(index)
            }
        }
    }

    // Updates the month/year header and stores the first day of the shown month;
    // returns true when that month start differs from the previously stored one.
    private fun setCurrentMonthAndMonthStartDate(selectedDate: Long): Boolean {
        val formatter = SimpleDateFormat("MMMM yyyy", Locale.US)
        val calendar = Calendar.getInstance()
        calendar.time = Date(selectedDate)
        calendar.firstDayOfWeek = Calendar.SUNDAY
        if (!viewModel.isMonthView)
            // In week view the date moves back to the Sunday of its week, so the header names the
            // month the week starts in. For example, a Tuesday on the 2nd moves to the Sunday two
            // days earlier, so the header shows the previous month.
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val selectedTime = calendar.timeInMillis
        binding.currentMonthYear.text = formatter.format(selectedTime)

        val topCalendar = Calendar.getInstance()
        topCalendar.time = Date(selectedTime)
        // Only the day changes; the time of day from selectedDate is kept, so equal month starts
        // also need equal times.
        with(topCalendar) { set(Calendar.DAY_OF_MONTH, 1) }
        // This must be read before the set below overwrites the stored value.
        val isSameMonthSelected = (viewModel.selectedMonthStartDate.get() == topCalendar.timeInMillis)
        viewModel.selectedMonthStartDate.set(topCalendar.timeInMillis)
        return !isSameMonthSelected
    }

    // Finds the week key and the calendar date matching the given timestamp.
    private fun getCurrentDatePair(timeInMillis: Long): Pair<Int, CalendarDate>? {
        for (entry in weeklyData.entries) {
            for (item in entry.value) {
                if (item.timeInMillis == timeInMillis) {
                    return Pair(entry.key, item)
                }
            }
        }
        return null
    }

    private fun setWeekdayHeaderLayout() {
        binding.weekDaysHeaderLayout.apply {
            // Clears old headers so a repeated setup does not add a second row.
            removeAllViews()

            // The order runs from Sunday, matching the Sunday-first week set in
            // setCurrentMonthAndMonthStartDate.
            for (i in 0..6) {
                val dayHeader = LayoutInflater.from(context).inflate(R.layout.adapter_week_day, this, false)

                dayHeader.findViewById<TextView>(R.id.week)?.let { weekTextView ->
                    weekTextView.visible()
                    weekTextView.text = when (i) {
                        0 -> "SUN"
                        1 -> "MON"
                        2 -> "TUE"
                        3 -> "WED"
                        4 -> "THU"
                        5 -> "FRI"
                        else -> "SAT"
                    }
                }

                // Weight 1 with each header splits the row into seven equal columns.
                this.addView(dayHeader, i, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
    }

}
