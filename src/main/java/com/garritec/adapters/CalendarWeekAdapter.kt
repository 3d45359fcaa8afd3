/*
 * Shows weeks as rows, and each row is filled in code with seven day cells built from
 * AdapterWeekDayBinding and bound through CalendarDateViewHolder. weeklyData is read by adapter
 * position, so its keys must run from 0 to size minus one. Each week's list must hold at least
 * seven dates.
 */
package com.garritec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.CalendarDate
import com.garritec.databinding.AdapterWeekDayBinding
import com.garritec.viewholder.CalendarDateViewHolder

class CalendarWeekAdapter(
    val weeklyData: HashMap<Int, ArrayList<CalendarDate>>,
    private val planStartDateInMillis: Long,
    private val planEndDateInMillis: Long,
    private val onDateSelected: (CalendarDate) -> Unit
) :
    RecyclerView.Adapter<CalendarWeekAdapter.CalendarWeekViewHolder>() {

    class CalendarWeekViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarWeekViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_weekly_view,
            parent,
            false
        )
        return CalendarWeekViewHolder(view)
    }

    override fun getItemCount(): Int {
        return weeklyData.size
    }

    override fun onBindViewHolder(holder: CalendarWeekViewHolder, position: Int) {
        val layout = holder.view.findViewById<LinearLayout>(R.id.parent_layout)
        // The row may be recycled, so its old day cells are removed before seven new ones are
        // inflated and bound.
        layout.removeAllViews()

        for (days in 0..6) {
            // A missing week key fails the !! with a NullPointerException, and a list shorter than
            // seven dates throws IndexOutOfBoundsException.
            val date = weeklyData[position]?.get(days)!!
            val binding = AdapterWeekDayBinding.inflate(
                LayoutInflater.from(layout.context),
                layout,
                false
            )
            CalendarDateViewHolder(binding).bind(
                date,
                false,
                planStartDateInMillis,
                planEndDateInMillis,
                onDateSelected
            )
            // Each cell gets weight 1, so the layout shares its extra space equally among the
            // seven cells.
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f // Equal weight for equal distribution
            )
            layout.addView(binding.root, days, params)
        }
    }
}
