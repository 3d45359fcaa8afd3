/*
 * Shows one month at a time as a seven-column grid in which the user taps days to select or
 * deselect them, within the start and end bounds passed through the fragment arguments.
 * newInstance packs the options and the two date lists into a Bundle; onCreate unpacks them and
 * keeps only the holidays inside the range; onViewCreated draws the header and the first month and
 * wires up navigation and the optional holiday switch. Each month change rebuilds the adapter from
 * that month's days merged with the shared selected list and the holiday list. Taps on cells go
 * through selectDate and deSelectDate, which update the selected list and notify the host callback
 * found in onAttach.
 */
package com.garritec.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.garritec.R
import com.garritec.adapters.MultiSelectCalendarAdapter
import com.garritec.bean.MultiSelectCalendarDate
import com.garritec.databinding.FragmentMultiSelectCalendarViewBinding
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.visible
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class MultiSelectCalendarViewFragment : Fragment() {
    /**
     * Set in onAttach from the parent fragment or the host context and cleared in onDetach; while
     * it is null, selection changes still update the list but are not reported.
     */
    private var callback: MultiSelectCalendarCallback? = null
    private lateinit var binding: FragmentMultiSelectCalendarViewBinding
    /**
     * The locale is fixed to US, so the title always shows the English month name followed by the
     * four-digit year.
     */
    private val simpleDataFormat = SimpleDateFormat("MMMM yyyy", Locale.US)
    /**
     * Holds a 1-based month like LocalDate.monthValue; it starts at today but
     * setCurrentMonthAndYear overwrites it with the start date's month before the first grid is
     * built.
     */
    private var currentMonth = LocalDate.now().monthValue
    private var currentYear = LocalDate.now().year
    /**
     * Epoch millis of local midnight on the first day of the displayed month; updateMonthView
     * recomputes it and formats it for the title.
     */
    private var currentMonthStartDateInMillis =
        LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant()
            .toEpochMilli()

    private var startDateInMillis: Long = System.currentTimeMillis()
    private var endDateInMillis: Long = Long.MAX_VALUE
    private var showDayInfoOnSelection = false
    private var allowMultiSelection: Boolean = true
    private var showHolidayToggleSetting = false
    /**
     * Days currently selected, matched everywhere by dateInMillis; selectDate and deSelectDate
     * mutate it, and setSelectedDates replaces the whole reference.
     */
    private var selectedDatesList: MutableList<MultiSelectCalendarDate> =
        mutableListOf()
    private var holidaysList: List<MultiSelectCalendarDate> = emptyList()
    private var adapter: MultiSelectCalendarAdapter? = null
    /**
     * Cells of the displayed month, including padding cells; the holiday toggle edits these items
     * in place so the adapter can redraw single positions.
     */
    private var adapterList: List<MultiSelectCalendarDate> = emptyList()

    /**
     * Both methods receive the day as epoch millis of its local start of day, the same value
     * stored in dateInMillis.
     */
    interface MultiSelectCalendarCallback {
        fun onDateSelected(date: Long)
        fun onDateDeSelected(date: Long)
    }

    companion object {

        private const val ARG_START_DATE = "start_date"
        private const val ARG_END_DATE = "end_date"
        private const val ARG_ALLOW_MULTI_SELECTION = "allow_multi_selection"
        private const val ARG_SHOW_HOLIDAY_TOGGLE = "show_holiday_toggle"
        private const val ARG_SHOW_DAY_INFO_ON_SELECTION = "show_extra_day_info"
        private const val ARG_SELECTED_DATES = "selected_dates_list"
        private const val ARG_HOLIDAY_DATES = "holiday_dates_list"

        /**
         * filterIsInstance drops any list element that is not Parcelable, and the survivors are
         * copied into an ArrayList because putParcelableArrayList needs one.
         */
        fun newInstance(
            startDate: Long, endDate: Long, allowMultiSelection: Boolean = true,
            showHolidayToggle: Boolean = false,
            showDayInfoOnSelection: Boolean = false,
            selectedDates: MutableList<MultiSelectCalendarDate> = mutableListOf(),
            holidayDates: List<MultiSelectCalendarDate> = emptyList()
        ): MultiSelectCalendarViewFragment {
            val fragment = MultiSelectCalendarViewFragment()
            val args = Bundle().apply {
                putLong(ARG_START_DATE, startDate)
                putLong(ARG_END_DATE, endDate)
                putBoolean(ARG_ALLOW_MULTI_SELECTION, allowMultiSelection)
                putBoolean(ARG_SHOW_HOLIDAY_TOGGLE, showHolidayToggle)
                putBoolean(ARG_SHOW_DAY_INFO_ON_SELECTION, showDayInfoOnSelection)
                putParcelableArrayList(
                    ARG_SELECTED_DATES,
                    ArrayList(selectedDates.filterIsInstance<Parcelable>())
                )
                putParcelableArrayList(
                    ARG_HOLIDAY_DATES,
                    ArrayList(holidayDates.filterIsInstance<Parcelable>())
                )
            }
            fragment.arguments = args
            return fragment
        }
    }

    private fun selectDate(date: Long) {
        // Appends without checking for an existing entry, so callers that may repeat a day, such
        // as the holiday toggle, check first.
        selectedDatesList.add(
            MultiSelectCalendarDate(
                dateInMillis = date,
                isSelected = true
            )
        )
       callback?.onDateSelected(date)
    }

    private fun deSelectDate(date: Long) {
        // Removes every entry with this millis, so duplicates are cleared in one call.
        selectedDatesList.removeIf { it.dateInMillis == date }
        callback?.onDateDeSelected(date)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the context, so a nesting fragment takes
        // precedence over the activity; if neither implements the interface, only a warning is
        // logged.
        when {
            parentFragment is MultiSelectCalendarCallback -> {
                callback = parentFragment as MultiSelectCalendarCallback
            }

            context is MultiSelectCalendarCallback -> {
                callback = context
            }

            else -> {
                Log.w(
                    "onAttach()",
                    "Hosting activity or fragment must implement CalendarCallback"
                )
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the field defaults stay, including an open-ended range ending at
        // Long.MAX_VALUE; a missing key would read as 0 or false instead.
        arguments?.let { args ->
            startDateInMillis = args.getLong(ARG_START_DATE)
            endDateInMillis = args.getLong(ARG_END_DATE)
            allowMultiSelection = args.getBoolean(ARG_ALLOW_MULTI_SELECTION)
            showHolidayToggleSetting = args.getBoolean(ARG_SHOW_HOLIDAY_TOGGLE)
            showDayInfoOnSelection = args.getBoolean(ARG_SHOW_DAY_INFO_ON_SELECTION)

            // The list read back from the Bundle becomes the live selection list; a null result
            // falls back to a fresh empty list.
            selectedDatesList = BundleCompat.getParcelableArrayList(
                args,
                ARG_SELECTED_DATES,
                MultiSelectCalendarDate::class.java
            ) ?: mutableListOf()

            holidaysList = BundleCompat.getParcelableArrayList(
                args,
                ARG_HOLIDAY_DATES,
                MultiSelectCalendarDate::class.java
            )?.filter {
                // Keeps only holidays inside the inclusive range, so a holiday falling exactly on
                // the end millis is kept.
                startDateInMillis <= it.dateInMillis && it.dateInMillis <= endDateInMillis
            } ?: listOf()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMultiSelectCalendarViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before updateMonthView so the first grid shows the start date's month rather
        // than today's.
        setCurrentMonthAndYear()
        setWeekdayHeaderLayout()
        updateMonthView()

        if (showHolidayToggleSetting) {
            binding.holidaysToggleLayout.visible()
            // The switch starts checked only when every in-range holiday already appears in the
            // selected list.
            binding.holidayToggleSwitch.isChecked =
                areAllHolidaysSelectedAsOffDays(holidaysList, selectedDatesList)

            binding.holidayToggleSwitch.setOnClickListener {
                // On click the switch has already flipped, so this reads the new state the user
                // asked for.
                val isChecked = binding.holidayToggleSwitch.isChecked
                toggleHolidaysSelectionFromOffDays(isChecked)
            }
        }

        binding.previousItem.setOnClickListener {
            // No range check happens here; updateNavigationButtons disables the arrows at the
            // start and end months so the view cannot leave the range.
            val (newMonth, newYear) = getPreviousMonthAndYear(currentMonth, currentYear)
            currentMonth = newMonth
            currentYear = newYear
            updateMonthView()
        }

        binding.nextItem.setOnClickListener {
            val (newMonth, newYear) = getNextMonthAndYear(currentMonth, currentYear)
            currentMonth = newMonth
            currentYear = newYear
            updateMonthView()
        }
    }

    private fun setCurrentMonthAndYear() {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = startDateInMillis
        }
        currentMonth = calendar.get(Calendar.MONTH) + 1 // 0-based
        currentYear = calendar.get(Calendar.YEAR)
        binding.monthYearTv.text = simpleDataFormat.format(calendar.time)
    }

    private fun setWeekdayHeaderLayout() {
        // Sunday first, matching the dayOfWeek % 7 offset used to pad the grid.
        val daysOfWeek = listOf("SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT")
        val weekdayLayout = binding.weekDaysHeaderLayout

        weekdayLayout.removeAllViews()
        for (i in daysOfWeek.indices) {
            val dayView =
                LayoutInflater.from(weekdayLayout.context)
                    .inflate(R.layout.adapter_week_day, weekdayLayout, false)
            // Set the day name
            dayView.findViewById<TextView?>(R.id.week)?.apply {
                visible()
                text = daysOfWeek[i]
            }

            // Weight 1 gives each of the seven labels an equal share of the row so they line up
            // with the seven grid columns.
            val params =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
                )
            weekdayLayout.addView(dayView, i, params)
        }
    }

    private fun updateMonthView() {
        currentMonthStartDateInMillis = LocalDate.of(currentYear, currentMonth, 1)
            .atStartOfDay(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()

        binding.monthYearTv.text = simpleDataFormat.format(currentMonthStartDateInMillis)
        // A new layout manager and adapter are created on every month change; a span count of 7
        // puts one week in each row.
        binding.calendarMonthRecyclerView.layoutManager = GridLayoutManager(context, 7)
        adapterList = convertToMultiSelectCalendarDateList(generateMonthLocalDates(currentMonth, currentYear))

        // The lambda dispatches on the cell's isSelected flag as handed back by the adapter: true
        // adds the day, false removes it.
        adapter = MultiSelectCalendarAdapter(
            days = adapterList,
            startDateInMillis = startDateInMillis,
            endDateInMillis = endDateInMillis,
            showDayInfoOnSelection = showDayInfoOnSelection,
            onDateSelected = { calendarDate ->
                if (calendarDate.isSelected) {
                    selectDate(calendarDate.dateInMillis)
                } else {
                    deSelectDate(calendarDate.dateInMillis)
                }
            }
        )
        binding.calendarMonthRecyclerView.adapter = adapter
        updateNavigationButtons()
    }

    private fun toggleHolidaysSelectionFromOffDays(isChecked: Boolean) {
        // Turning the switch on with no holidays in range reverts it and shows a dialog instead of
        // changing anything.
        if (isChecked && holidaysList.isEmpty()) {
            binding.holidayToggleSwitch.isChecked = false
            activity?.showAlertDialog(
                title = "No Holidays Found",
                message = "No holidays are available in the selected plan duration.",
                negativeLabel = "OK"
            )
            return
        }
        // Only the displayed month's holiday cells are updated and redrawn; other months pick up
        // the change from the selected list when rebuilt.
        adapterList.forEachIndexed { index, date ->
            if (date.isHoliday) {
                date.isSelected = isChecked
                adapter?.notifyItemChanged(index)
            }
        }

        // The alreadySelected check stops duplicate entries and duplicate callbacks for holidays
        // the user had already picked by hand.
        holidaysList.forEach { holiday ->
            holiday.isSelected = isChecked
            val alreadySelected = selectedDatesList.any { it.dateInMillis == holiday.dateInMillis }
            if (isChecked) {
                if (!alreadySelected) selectDate(holiday.dateInMillis)
            } else {
                if (alreadySelected) deSelectDate(holiday.dateInMillis)
            }
        }
    }

    private fun updateNavigationButtons() {
        val startCal = Calendar.getInstance().apply { timeInMillis = startDateInMillis }
        val endCal = Calendar.getInstance().apply { timeInMillis = endDateInMillis }

        // Compares month and year separately; when start and end fall in the same month, both
        // arrows are disabled.
        val isAtStartMonth = currentYear == startCal.get(Calendar.YEAR) &&
                currentMonth == startCal.get(Calendar.MONTH) + 1
        val isAtEndMonth = currentYear == endCal.get(Calendar.YEAR) &&
                currentMonth == endCal.get(Calendar.MONTH) + 1

        binding.previousItem.isEnabled = !isAtStartMonth
        binding.nextItem.isEnabled = !isAtEndMonth

        binding.previousItem.alpha = if (isAtStartMonth) 0.3f else 1.0f
        binding.nextItem.alpha = if (isAtEndMonth) 0.3f else 1.0f

    }

    private fun getPreviousMonthAndYear(currentMonth: Int, currentYear: Int): Pair<Int, Int> {
        // LocalDate handles the year rollover, for example month 1 of year Y gives month 12 of
        // year Y-1.
        val previousDate = LocalDate.of(currentYear, currentMonth, 1).minusMonths(1)
        return previousDate.monthValue to previousDate.year
    }

    private fun getNextMonthAndYear(currentMonth: Int, currentYear: Int): Pair<Int, Int> {
        val nextDate = LocalDate.of(currentYear, currentMonth, 1).plusMonths(1)
        return nextDate.monthValue to nextDate.year
    }

    private fun generateMonthLocalDates(month: Int, year: Int): List<LocalDate> {
        // Produces days 1 through the month length, so a 30-day month yields 30 dates.
        return generateSequence(1) { it + 1 }
            .take(YearMonth.of(year, month).lengthOfMonth())
            .map { day -> LocalDate.of(year, month, day) }
            .toList()
    }

    private fun convertToMultiSelectCalendarDateList(dates: List<LocalDate>): List<MultiSelectCalendarDate> {
        if (dates.isEmpty()) return emptyList()

        // DayOfWeek.value runs Monday 1 to Sunday 7, and % 7 maps Sunday to 0 to fit the
        // Sunday-first header; a month starting on Wednesday gets 3 leading empty cells.
        val startDayOffset = dates.first().dayOfWeek.value % 7
        val endDayOffset = dates.last().dayOfWeek.value % 7

        val calendarDates = mutableListOf<MultiSelectCalendarDate>()
        // Leading empty cells before the first day of the month
        repeat(startDayOffset) {
            // A dateInMillis of -1 marks a padding cell that is not a real day.
            calendarDates.add(MultiSelectCalendarDate(dateInMillis = -1L))
        }

        calendarDates.addAll(dates.map { date ->
            val millis = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val isSelected = selectedDatesList.find { it.dateInMillis == millis }
            val isHoliday = holidaysList.find { it.dateInMillis == millis }
            // With the toggle shown, a holiday copy wins and takes its selected state from the
            // selection list; otherwise a copy of the selected entry is used, or a new unselected
            // day. Copying keeps in-place cell edits out of the stored lists.
            if (showHolidayToggleSetting) {
                isHoliday?.copy()?.also { it.isSelected = isSelected != null }
                    ?: isSelected?.copy() ?: MultiSelectCalendarDate(millis)
            } else {
                isSelected?.copy() ?: MultiSelectCalendarDate(millis)
            }
        })

        // Trailing empty cells after the last day of the month
        repeat(6 - endDayOffset) {
            calendarDates.add(MultiSelectCalendarDate(dateInMillis = -1L))
        }
        return calendarDates
    }

    /**
     * Uses the caller's list itself as the selection list from now on; binding must already be
     * set, so this is only valid after onCreateView.
     */
    fun setSelectedDates(selectedDates: MutableList<MultiSelectCalendarDate>) {
        selectedDatesList = selectedDates
        if (showHolidayToggleSetting) {
            binding.holidayToggleSwitch.isChecked =
                areAllHolidaysSelectedAsOffDays(holidaysList, selectedDatesList)
        }
        updateMonthView()
    }

    private fun areAllHolidaysSelectedAsOffDays(
        holidaysList: List<MultiSelectCalendarDate>,
        selectedOffDaysList: List<MultiSelectCalendarDate>
    ): Boolean {
        val selectedOffDatesSet = selectedOffDaysList.map { it.dateInMillis }.toSet()
        // An empty holiday list returns false, so the switch is never shown as on when there is
        // nothing to toggle.
        return if (holidaysList.isEmpty()) false else holidaysList.all {
            selectedOffDatesSet.contains(
                it.dateInMillis
            )
        }
    }
}
