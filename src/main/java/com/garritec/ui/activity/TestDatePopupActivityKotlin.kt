/*
 * Shows a popup where the user picks an exam date for the current subscription on a calendar and
 * either submits it or defers with the later button. onCreate gets the application object,
 * connects the view model to the Retrofit service, builds an HTML header from a cleaned course
 * name and any stored date, and seeds the view model's testDate. Calendar picks overwrite testDate
 * as MM/dd/yyyy, submit sends it, and the success event copies it back onto the subscription. The
 * later button and a successful submit both set a per-subscription flag in shared preferences and
 * close with RESULT_OK.
 */
package com.garritec.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.CalendarView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.garritec.R
import com.garritec.config.QbankApplication
import com.garritec.databinding.TestDatePopupActivityBinding
import com.garritec.extensions.isNetworkAvailable
import com.garritec.extensions.isTablet
import com.garritec.extensions.qBankApplicationContext
import com.garritec.extensions.showAlertDialogWithErrorCode
import com.garritec.viewmodel.TestDateViewModelKotlin
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TestDatePopupActivityKotlin : PopupWindowActivity(), CalendarView.OnDateChangeListener {
    private lateinit var binding: TestDatePopupActivityBinding
    private lateinit var testDateViewModel: TestDateViewModelKotlin
    private var qbankApplication: QbankApplication? = null
    /**
     * Shared by parsing the stored date and formatting calendar picks, so the stored testDate must
     * be MM/dd/yyyy for the calendar to jump to it.
     */
    private val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All setup sits inside this let: when it yields null, no content view is set and binding
        // and the view model stay uninitialized.
        qBankApplicationContext()?.let { application ->
            qbankApplication = application
            testDateViewModel = ViewModelProviders.of(this)[TestDateViewModelKotlin::class.java]
            qbankApplication?.retrofitApiService?.let { testDateViewModel.initializeService(it) }
            // Strips these words in any letter case without trimming, so "Step 1 Qbank" becomes
            // "Step 1 " with a trailing space.
            val formattedCourseName = (qbankApplication?.subscription?.courseShortName ?: "")
                .replace("(?i)test 1".toRegex(), "")
                .replace("(?i)test 2".toRegex(), "")
                .replace("(?i)qbank".toRegex(), "")
                .replace("(?i)sim form 1".toRegex(), "")
                .replace("(?i)sim form 2".toRegex(), "")
            var isDateSet = false
            // A non-empty stored date picks the "set" header with the date spelled out by
            // formatDate, or with the raw stored string if that parse fails.
            val headerHtmlText = if (!qbankApplication?.subscription?.testDate.isNullOrEmpty()) {
                isDateSet = true
                resources.getString(
                    R.string.exam_date_header_set,
                    formattedCourseName,
                    formatDate() ?: qbankApplication?.subscription?.testDate
                )
            } else {
                resources.getString(R.string.exam_date_header, formattedCourseName)
            }
            binding = TestDatePopupActivityBinding.inflate(layoutInflater)
            setContentView(binding.root)
            binding.showErrorMessage = testDateViewModel.showErrorMessage
            binding.isDateError = testDateViewModel.isDateError
            binding.isDateSet = isDateSet
            binding.isTablet = isTablet()
            binding.calendarView.apply {
                // One second before now blocks past days while keeping today selectable.
                minDate = System.currentTimeMillis() - 1000
                setOnDateChangeListener(this@TestDatePopupActivityKotlin)
            }
            headerHtmlText?.let {
                binding.testDateHeaderTv.text = Html.fromHtml(
                    it,
                    Html.FROM_HTML_MODE_COMPACT
                )
            }
            (qbankApplication?.subscription?.testDate)?.takeIf { it.isNotEmpty() }?.let { courseTestDate ->
                testDateViewModel.testDate.set(courseTestDate)
                // A parse failure is only logged; testDate already holds the raw string while the
                // calendar stays on its default day.
                try {
                    dateFormat.parse(courseTestDate)?.let {
                        binding.calendarView.setDate(it.time, true, true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } ?: run {
                // No stored date could be shown, so use the date currently on the calendar
                Calendar.getInstance().apply {
                    // Runs when the stored date is null or empty, recording whatever day the
                    // calendar shows so submit has a value.
                    timeInMillis = binding.calendarView.date
                }.also { uiDate ->
                    testDateViewModel.testDate.set(dateFormat.format(uiDate.time))
                }
            }
            initClickListeners()
            initViewModelEvents()
        }
    }

    private fun initClickListeners() {
        binding.laterBtn.setOnClickListener { updateTestDatePreference() }
        binding.submitBtn.setOnClickListener {
            if (isNetworkAvailable()) {
                // A null testDate sets isDateError to true, which the submit error handler sets
                // back to false, so the layout can tell a missing date from a failed request.
                testDateViewModel.testDate.get()?.let { testDateViewModel.submitTestDate(it) }
                    ?: run {
                        testDateViewModel.isDateError.set(true)
                        testDateViewModel.showErrorMessage.set(true)
                    }
            } else {
                // Offline, no request is made; a dialog with error code 1 is shown instead.
                showAlertDialogWithErrorCode(
                    1,
                    getString(R.string.no_network_title),
                    getString(R.string.no_network_message)
                )
            }
        }
    }

    private fun initViewModelEvents() {
        testDateViewModel.submitTestDateOnSuccessEvent.observe(
            this,
            Observer<Void?> {
                // Skips the update once the popup is already closing.
                if (!isFinishing) {
                    qbankApplication?.subscription?.testDate = testDateViewModel.testDate.get()
                    updateTestDatePreference()
                }
            }
        )
        testDateViewModel.submitTestDateOnErrorEvent.observe(
            this,
            Observer<Void?> {
                if (!isFinishing) {
                    testDateViewModel.isDateError.set(false)
                    testDateViewModel.showErrorMessage.set(true)
                }
            }
        )
    }

    /**
     * CalendarView months are zero-based like Calendar.MONTH, so month passes through unchanged;
     * the time of day comes from now but the format drops it, and picking a day hides any error
     * message.
     */
    override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
        Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        }.also { selectedDate ->
            dateFormat.format(selectedDate.time).also {
                testDateViewModel.testDate.set(it)
                testDateViewModel.showErrorMessage.set(false)
            }
        }
    }

    /**
     * Key is the subscription id as a string with value true; it is written both when the user
     * defers and after a successful submit.
     */
    private fun updateTestDatePreference() {
        qbankApplication?.subscription?.let { subscription ->
            getSharedPreferences("TestDateSubscription", MODE_PRIVATE).edit()
                .putBoolean(subscription.subscriptionId.toString(), true).apply()
        }
        closePopup()
    }

    private fun closePopup() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    /**
     * Returns the stored MM/dd/yyyy date rewritten with the full month name, or null when there is
     * no subscription or date or the parse fails.
     */
    private fun formatDate(): String? {
        val dbDateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        val formatter = SimpleDateFormat("MMMM dd, yyyy", Locale.US)
        qbankApplication?.subscription?.testDate?.let { testDate ->
            try {
                dbDateFormat.parse(testDate)?.let { date ->
                    return formatter.format(date)
                }
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return null
    }
}
