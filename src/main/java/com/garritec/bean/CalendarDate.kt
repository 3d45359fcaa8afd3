package com.garritec.bean

import androidx.databinding.ObservableBoolean

/**
 * This is a helper class to maintain the state of dates in CalendarView
 *
 * @property timeInMillis Timestamp of the day in milliseconds
 * @constructor Creates a Date object with the given timestamp
 */
data class CalendarDate(val timeInMillis: Long) {

    /**
     * Maintains whether the date item should be highlighted with accent color
     */
    val isSelected: ObservableBoolean = ObservableBoolean(false)

    /**
     * Maintains if the month name should be shown in MonthView
     */
    var showMonthNameInMonthView: Boolean = false

    /**
     * Maintains if the month name should be shown in WeekView
     */
    var showMonthNameInWeekView: Boolean = false

}
