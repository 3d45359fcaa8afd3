package com.garritec.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garritec.R
import com.garritec.bean.MultiSelectCalendarDate
import com.garritec.databinding.ItemMultiSelectCalendarDayBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Adapter for a calendar grid showing days of the month.
 * Supports multi-selection or single selection, with optional day info popup on selection.
 *
 * @param days List of days to display in the calendar.
 * @param startDateInMillis Minimum selectable date in epoch millis.
 * @param endDateInMillis Maximum selectable date in epoch millis.
 * @param showDayInfoOnSelection If true, show dayInfo tooltip when a date cell is tapped.
 * @param allowMultiSelection If true, allows selecting multiple dates; if false, single selection only.
 * @param onDateSelected Callback when a date is selected/deselected.
 */
class MultiSelectCalendarAdapter(
    var days: List<MultiSelectCalendarDate>,
    private val startDateInMillis: Long,
    private val endDateInMillis: Long,
    private val showDayInfoOnSelection: Boolean = false,
    private val allowMultiSelection: Boolean = true,
    private val onDateSelected: (MultiSelectCalendarDate) -> Unit
) : RecyclerView.Adapter<MultiSelectCalendarAdapter.MultiSelectCalendarViewHolder>() {

    /**
     * Used only in single-selection mode. It stays null until the first tap.
     */
    private var lastSelectedPosition: Int? = null

    /**
     * Inflates the binding and creates a ViewHolder for a calendar cell.
     *
     * @param parent ViewGroup to attach the view to.
     * @param viewType View type (not used).
     * @return New MultiSelectCalendarViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiSelectCalendarViewHolder {
        val binding = ItemMultiSelectCalendarDayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MultiSelectCalendarViewHolder(binding)
    }

    /**
     * Binds the date at the given position to the ViewHolder.
     *
     * @param holder ViewHolder to bind data to.
     * @param position Position of the item in the adapter.
     */
    override fun onBindViewHolder(holder: MultiSelectCalendarViewHolder, position: Int) {
        holder.bind(days[position])
    }

    override fun getItemCount(): Int = days.size

    inner class MultiSelectCalendarViewHolder(val binding: ItemMultiSelectCalendarDayBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Binds a MultiSelectCalendarDate to the view, sets up click listeners,
         * and handles showing day info tooltips if enabled.
         *
         * @param currentDate The model for this calendar cell.
         */
        fun bind(currentDate: MultiSelectCalendarDate) {
            binding.currentDate = currentDate
            binding.startDateInMillis = startDateInMillis
            binding.endDateInMillis = endDateInMillis
            binding.allowMultiSelection = allowMultiSelection
            // Applies the bindings now, so a recycled cell shows this date's state in the current
            // pass.
            binding.executePendingBindings()
            if (currentDate.dateInMillis == 0L) {
                binding.dayTv.setOnClickListener(null)
                return
            }

            // Only allow interaction for in-range dates
            if (startDateInMillis <= currentDate.dateInMillis && currentDate.dateInMillis <= endDateInMillis) {
                binding.dayTv.setOnClickListener {
                    // Show popup with day info only if enabled and there is info
                    if (showDayInfoOnSelection && !currentDate.isSelected && !currentDate.dayInfo.isNullOrBlank()) {
                        // Trigger popup (anchored to the cell/day view)
                        showDayInfo(it, currentDate)
                    }

                    // Selection logic for single/multi-select mode
                    if (!allowMultiSelection) {
                        // Single-selection: deselect previous, select current
                        lastSelectedPosition?.let { prevPos ->
                            if (prevPos != absoluteAdapterPosition && prevPos >= 0 && prevPos < days.size) {
                                days[prevPos].isSelected = false
                                notifyItemChanged(prevPos)
                            }
                        }
                        // Single selection never toggles, so tapping the already selected date
                        // keeps it selected.
                        currentDate.isSelected = true
                        notifyItemChanged(absoluteAdapterPosition)
                        lastSelectedPosition = absoluteAdapterPosition
                    } else {
                        // Multi-selection: toggle current only
                        currentDate.isSelected = !currentDate.isSelected
                        notifyItemChanged(absoluteAdapterPosition)
                    }
                    // The callback runs after isSelected has been updated, so it sees the new
                    // state.
                    onDateSelected(currentDate)
                }
            } else {
                binding.dayTv.setOnClickListener(null)
            }
        }

        /**
         * Shows a popup window with the day's info (dayInfo) below the tapped cell, or above it
         * when there is not enough room, for a brief duration.
         *
         * @param view The cell or day view that was tapped.
         * @param currentDate The date model containing info.
         */
        private fun showDayInfo(view: View, currentDate: MultiSelectCalendarDate) {
            if (currentDate.dayInfo.isNullOrBlank() || view.context == null) return

            // Dismiss any existing popup to avoid overlaps
            activeDayInfoPopup?.dismiss()
            activeDayInfoPopup = null

            val context = view.context
            val popupView = TextView(context).apply {
                text = currentDate.dayInfo
                setTextColor(Color.BLACK)
                setBackgroundColor(Color.WHITE)
                setPadding(32, 16, 32, 16)
                background = ContextCompat.getDrawable(context, R.drawable.border_round_compose_message)
            }
            // The popup is measured before it is shown so its size can drive the centering and the
            // above/below choice.
            popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            val popupWidth = popupView.measuredWidth
            val popupHeight = popupView.measuredHeight

            val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false).apply {
                // A non-touchable, non-focusable popup lets taps reach the calendar while it is
                // showing.
                isFocusable = false
                isTouchable = false
                isOutsideTouchable = false
                isClippingEnabled = false
            }
            view.setBackgroundResource(R.drawable.border_round_compose_message)
            activeDayInfoPopup = popupWindow

            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            val viewWidth = view.width
            val viewHeight = view.height
            val screenWidth = view.resources.displayMetrics.widthPixels
            val screenHeight = view.resources.displayMetrics.heightPixels

            // Center popup horizontally, clamp to screen bounds
            var xOffset = (viewWidth - popupWidth) / 2
            if (x + xOffset < 0) xOffset -= (x + xOffset)
            if (x + xOffset + popupWidth > screenWidth) xOffset -= (x + xOffset + popupWidth - screenWidth)

            // Show below if space, otherwise above the cell
            val verticalMargin = 10
            // The space below is measured from the cell's bottom edge to the bottom of the screen.
            if (screenHeight - (y + viewHeight) >= popupHeight + verticalMargin) {
                popupWindow.showAsDropDown(view, xOffset, verticalMargin)
            } else {
                // The offset counts from the cell's bottom edge, so the cell height is included and
                // the popup's bottom sits 10 px above the cell's top edge.
                popupWindow.showAsDropDown(view, xOffset, -(popupHeight + viewHeight + verticalMargin))
            }

            // Auto-dismiss popup after 1 second
            view.postDelayed({
                // This clears the popup shown by this call once the second has passed.
                popupWindow.dismiss()
                if (activeDayInfoPopup === popupWindow) activeDayInfoPopup = null
            }, 1000)
        }
    }

    companion object {
        /**
         * Kept in the companion, so it is shared by every adapter instance and at most one
         * day-info popup is tracked at a time.
         */
        private var activeDayInfoPopup: PopupWindow? = null

        /**
         * The pattern "d" gives the day of the month without a leading zero, using the device's
         * default time zone. A single instance is shared by all cells.
         */
        val simpleDateFormat = SimpleDateFormat("d", Locale.US)

        /**
         * Binding adapter for calendar day number text and styling.
         *
         * Sets the text color, background, and content depending on the date state
         * (selected, holiday, out of range, etc).
         *
         * @param textView TextView to update.
         * @param currentDate The MultiSelectCalendarDate to render.
         * @param startDateInMillis Minimum allowed date.
         * @param endDateInMillis Maximum allowed date.
         */
        @BindingAdapter(
            "msc_currentDate",
            "msc_startDateInMillis",
            "msc_endDateInMillis"
        )
        @JvmStatic
        fun setCustomCalendarDate(
            textView: TextView,
            currentDate: MultiSelectCalendarDate,
            startDateInMillis: Long,
            endDateInMillis: Long
        ) {
            val dateInMillis = currentDate.dateInMillis

            // Apply correct color and background based on selection state and date range
            if (dateInMillis >= startDateInMillis && dateInMillis <= endDateInMillis) {
                // An unselected holiday shows selectedBackgroundDrawableRes as its marker, while a
                // selected holiday switches to oval_blue.
                if (currentDate.isHoliday) {
                    if (currentDate.isSelected) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, currentDate.selectedLabelColor))
                        textView.setBackgroundResource(R.drawable.oval_blue)
                    } else {
                        textView.setTextColor(ContextCompat.getColor(textView.context, currentDate.defaultLabelColor))
                        textView.setBackgroundResource(currentDate.selectedBackgroundDrawableRes)
                    }
                } else if (currentDate.isSelected) {
                    textView.setTextColor(ContextCompat.getColor(textView.context, currentDate.selectedLabelColor))
                    textView.setBackgroundResource(currentDate.selectedBackgroundDrawableRes)
                } else {
                    textView.setTextColor(ContextCompat.getColor(textView.context, currentDate.defaultLabelColor))
                    // A resource of 0 removes the background, so a recycled view does not keep a
                    // previous cell's styling.
                    textView.setBackgroundResource(0)
                }
            } else {
                // Out of date range: disable style
                textView.setTextColor(ContextCompat.getColor(textView.context, currentDate.disabledLabelColor))
                textView.setBackgroundResource(0)
            }

            // Display the date number (e.g. "5")
            textView.text = if (dateInMillis <= 0) "" else simpleDateFormat.format(Date(dateInMillis))
        }
    }
}
