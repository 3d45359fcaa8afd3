/*
 * Binds each CalendarDate of a month to a day cell, one grid item per entry in days. The plan's
 * start and end times and the selection callback are passed through to CalendarDateViewHolder.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garritec.bean.CalendarDate
import com.garritec.databinding.AdapterWeekDayBinding
import com.garritec.viewholder.CalendarDateViewHolder

class CalendarMonthAdapter(
    var days: ArrayList<CalendarDate>,
    private val planStartDateInMillis: Long,
    private val planEndDateInMillis: Long,
    private val onDateSelected: (CalendarDate) -> Unit
) :
    RecyclerView.Adapter<CalendarDateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarDateViewHolder {
        val binding = AdapterWeekDayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CalendarDateViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return days.size
    }

    override fun onBindViewHolder(holder: CalendarDateViewHolder, position: Int) {
        val day = days[position]
        // The month view passes true as the second bind argument, while CalendarWeekAdapter passes
        // false to the same holder.
        holder.bind(day, true, planStartDateInMillis, planEndDateInMillis, onDateSelected)
    }

}
