/*
 * Binds one day cell of a week or month calendar strip. bind pushes the date, the plan start and
 * end bounds and the view mode into the data binding, and allows clicks only on days inside the
 * inclusive plan range. The layout binds those same values to setSelect. setSelect colours the day
 * text as selected, in range or out of range, and picks a day-only or a month-and-day label. A
 * click sets the date's observable selected flag before passing the date to the callback.
 */
package com.garritec.viewholder

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.CalendarDate
import com.garritec.databinding.AdapterWeekDayBinding
import com.garritec.extensions.gone
import com.garritec.extensions.visible
import com.garritec.util.CommonUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CalendarDateViewHolder(val binding: AdapterWeekDayBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(calendarDate: CalendarDate, isMonthView: Boolean, planStartDateInMillis: Long, planEndDateInMillis: Long,
             onDateSelected: (CalendarDate) -> Unit) {
        binding.date.visible()
        binding.week.gone()

        binding.setDate(calendarDate)
        binding.planStartDate = planStartDateInMillis
        binding.planEndDate = planEndDateInMillis
        binding.isMonthView = isMonthView
        // Applies the bound values at once, so a recycled cell does not briefly show the previous
        // date's state.
        binding.executePendingBindings()

        val timeInMillis = calendarDate.timeInMillis
        // Days outside the inclusive range lose any listener left from an earlier binding of this
        // recycled holder. A day equal to either bound stays clickable.
        if (planStartDateInMillis > timeInMillis || timeInMillis > planEndDateInMillis) {
            binding.root.setOnClickListener(null)
        } else {
            binding.root.setOnClickListener {
                // Setting the ObservableBoolean makes views bound to it re-run setSelect and draw
                // the blue oval.
                calendarDate.isSelected.set(true)
                onDateSelected.invoke(calendarDate)
            }
        }
    }

    companion object {
        @BindingAdapter("isSelected", "date", "planStartDateInMillis", "planEndDateInMillis", "monthView")
        @JvmStatic
        fun setSelect(v: TextView, isSelected: ObservableBoolean, date: CalendarDate, planStartDateInMillis: Long, planEndDateInMillis: Long, isMonthView: Boolean) {
            val timeInMillis = date.timeInMillis
            // Locale.US keeps the month abbreviation and digits fixed, whatever the device locale.
            val sdfDay = SimpleDateFormat("d", Locale.US)
            val sdfMonth = SimpleDateFormat("MMM\nd", Locale.US)
            // Selection wins over range, so a selected day is white on the blue oval even outside
            // the plan. Otherwise in-range days are black and the rest use the disabled colour.
            // The background is cleared in both cases because views are recycled.
            if (isSelected.get()) {
                v.setTextColor(v.resources.getColor(R.color.white, null))
                v.setBackgroundResource(R.drawable.oval_blue)
            } else if ((timeInMillis >= planStartDateInMillis) && (timeInMillis <= planEndDateInMillis)) {
                v.setTextColor(v.resources.getColor(R.color.black, null))
                v.setBackgroundResource(0)
            } else {
                v.setTextColor(v.resources.getColor(R.color.date_disabled, null))
                v.setBackgroundResource(0)
            }

            // The view mode picks which month-name flag applies. When it is set, the label puts
            // the abbreviated month above the day number, such as "Mar" then "5". It uses 4dp
            // padding instead of 8dp to fit the two lines.
            val isShowMonthName = if (isMonthView) date.showMonthNameInMonthView else date.showMonthNameInWeekView

            if (timeInMillis < planStartDateInMillis || timeInMillis > planEndDateInMillis) {
                if (!isShowMonthName) {
                    val padding = CommonUtils.convertDpToPixel(v.resources, 8f).toInt()
                    v.setPadding(padding, padding, padding, padding)
                    v.text = sdfDay.format(Date(timeInMillis))
                } else {
                    val padding = CommonUtils.convertDpToPixel(v.resources, 4f).toInt()
                    v.setPadding(padding, padding, padding, padding)
                    v.text = sdfMonth.format(Date(timeInMillis))
                }
            } else {
                if (!isShowMonthName) {
                    val padding = CommonUtils.convertDpToPixel(v.resources, 8f).toInt()
                    v.setPadding(padding, padding, padding, padding)
                    v.text = sdfDay.format(Date(timeInMillis))
                } else {
                    val padding = CommonUtils.convertDpToPixel(v.resources, 4f).toInt()
                    v.setPadding(padding, padding, padding, padding)
                    v.text = sdfMonth.format(Date(timeInMillis))
                }
            }
        }
    }
}
