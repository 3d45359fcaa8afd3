/*
 * Shows a calendar popup whose bounds, title and initial day come from intent extras, and returns
 * the confirmed day to the caller. onCreate first works out the highlighted date and the min/max
 * limits and pushes them into the CalendarView. The date-change listener then keeps the "MMM dd"
 * label and selectedDate in step with the user's taps. In plan-duration mode the listener also
 * warns when the tapped day falls after the subscription expiry or the test date. Confirming
 * returns selectedDate under "selectedDate" with RESULT_OK. Cancelling finishes without a result,
 * so the caller gets RESULT_CANCELED.
 */
package com.garritec.ui.activity

import android.content.Intent
import android.icu.util.Calendar
import android.os.Bundle
import com.garritec.R
import com.garritec.databinding.ActivityCalendarPopupBinding
import com.garritec.extensions.gone
import com.garritec.extensions.invisible
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialog
import com.garritec.extensions.validContext
import com.garritec.util.DateTimeUtils
import com.garritec.util.DateTimeUtils.atStartOfDay
import java.text.SimpleDateFormat
import java.util.Locale

class CalendarPopupActivity : PopupWindowActivity() {
    lateinit var binding: ActivityCalendarPopupBinding
    /**
     * Millis of the day currently chosen; set from the highlighted date at launch, replaced on
     * every tap and passed through atStartOfDay on confirm.
     */
    private var selectedDate: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here leaves the activity with no content and binding never initialized, so
        // nothing below may run without an application context.
        if (qBankApplicationContext() == null) return
        binding = ActivityCalendarPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val isPlanDurationSelection = intent?.getBooleanExtra("isPlanDurationSelection", false) ?: false

        var minDate = intent?.getLongExtra("minDate", 0L) ?: 0L
        var maxDate = intent?.getLongExtra("maxDate", 0L) ?: 0L
        var highlightedDate = intent?.getLongExtra("highlightedDate", 0L) ?: 0L

        val isMoveTask = intent?.getBooleanExtra("isMoveTask", false) ?: false
        val isOverdueTask = intent?.getBooleanExtra("isOverdueTask", false) ?: false
        val plannedStartDate = intent?.getLongExtra("plannedStartDate", 0L) ?: 0L
        val planExpiryDate = intent?.getLongExtra("planExpiryDate", 0L) ?: 0L
        // Tri-state: null when the extra is absent, which selects the generic title rather than
        // the start or end title.
        val isStartDateSelection = if (intent?.hasExtra("isStartDateSelection") == true) {
            intent?.getBooleanExtra("isStartDateSelection", false)
        } else {
            null
        }

        // In move mode the button starts enabled only for overdue tasks; the listener recomputes
        // it on the first tap.
        if (isMoveTask) {
            binding.headerTitle.invisible()
            binding.selectedValue.gone()
            binding.positiveActionButton.isEnabled = isOverdueTask
        } else {
            binding.headerTitle.text = getString(
                when (isStartDateSelection) {
                    null -> R.string.select_date
                    true -> R.string.select_start_date
                    else -> R.string.select_end_date
                }
            )
        }

        // A passed highlighted date is raised to minDate if earlier. Without one, it becomes
        // minDate when today's midnight falls before minDate, and otherwise today's midnight.
        if (highlightedDate != 0L) {
            if (minDate > highlightedDate) {
                highlightedDate = minDate
            }
        } else {
            val cal = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }

            // Example: if minDate is tomorrow at 00:00, today's midnight is smaller, so the
            // calendar opens on minDate.
            highlightedDate = if (cal.timeInMillis < minDate) minDate else cal.timeInMillis
        }
        binding.calendarView.date = highlightedDate
        binding.selectedValue.text = SimpleDateFormat("MMM dd", Locale.US).format(highlightedDate)
        selectedDate = highlightedDate

        // Zero means no bound was passed, so the CalendarView keeps its own default limit.
        if (minDate != 0L) {
            binding.calendarView.minDate = minDate
        }

        // Outside plan duration selection, a max date before the min date falls back to the min date
        if (!isPlanDurationSelection && maxDate < minDate) {
            maxDate = minDate
        }

        // Combined with the clamp above, a missing maxDate (0) outside plan-duration mode becomes
        // minDate whenever minDate is set. Example: minDate 1000, maxDate 0 gives maxDate 1000,
        // which restricts the calendar to that single day.
        if (maxDate != 0L) {
            binding.calendarView.maxDate = maxDate
        }

        // CalendarView reports a 0-based month, as Calendar.set expects, and the time fields are
        // set to local midnight.
        binding.calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val cal = Calendar.getInstance().apply {
                set(year, month, dayOfMonth, 0, 0, 0)
            }
            // Calendar.set with year through second does not touch milliseconds, which still hold
            // the current time's value, so they are cleared here.
            cal[Calendar.MILLISECOND] = 0
            binding.selectedValue.text = SimpleDateFormat("MMM dd", Locale.US).format(cal.time)
            selectedDate = cal.timeInMillis

            // The messages are built in order: expiry alone, then test date alone, then the
            // combined text. The later ones overwrite the earlier, so the combined warning wins
            // when both apply.
            if (isPlanDurationSelection) {
                val expiryDateString = qBankApplicationContext()?.subscription?.expirationDt
                val testDateString = qBankApplicationContext()?.subscription?.testDate

                var message = ""
                val expiryDate = if (!expiryDateString.isNullOrBlank()) {
                    SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).parse(expiryDateString)
                } else null

                val isAfterExpiryDate = expiryDate != null && cal.timeInMillis > expiryDate.time
                // Only the date part before the first space of the expiry string is shown in the
                // warning text.
                val startDate = expiryDateString?.split(" ")?.firstOrNull()
                if (isAfterExpiryDate) {
                    message = getString(R.string.plan_end_date_selection_warning, startDate ?: "")
                }

                val testDate = if (!testDateString.isNullOrBlank()) {
                    SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(testDateString)
                } else null

                // The test date parses to midnight, so the test day itself is not "after" the test
                // date; only the following days trigger the warning.
                val isAfterTestDate = testDate != null && cal.timeInMillis > testDate.time
                if (isAfterTestDate) {
                    message = getString(R.string.test_date_selection_warning, testDateString)
                }

                if (isAfterTestDate && isAfterExpiryDate) {
                    message = getString(R.string.test_date_and_subscription_expiry_warning, testDateString, startDate ?: "")
                }

                if (message.isNotEmpty()) {
                    validContext?.showAlertDialog(
                        title = getString(R.string.warning),
                        message = message,
                        positiveLabel = getString(R.string.ok),
                        onPositiveClick = { dialog -> dialog.dismiss() }
                    )
                }
            }

            // In move mode confirming needs a day that differs from plannedStartDate and is not
            // later than planExpiryDate; other modes always allow it.
            binding.positiveActionButton.isEnabled = if (isMoveTask) selectedDate != plannedStartDate && planExpiryDate >= selectedDate else true
        }

        binding.positiveActionButton.setOnClickListener {
            // The stored value is replaced by the atStartOfDay result, and that result is what the
            // caller receives.
            selectedDate = selectedDate.atStartOfDay()
            Intent().apply {
                putExtra("selectedDate", selectedDate)
                setResult(RESULT_OK, this)
            }
            finish()
        }
        binding.negativeActionButton.setOnClickListener { finish() }
    }
}
