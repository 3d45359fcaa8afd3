/*
 * Collects an exam date through a calendar popup. onCreate builds a header from the subscription's
 * course short name, preselects the stored test date or today, and wires up a
 * TestDateViewModelKotlin whose observable fields drive the error views through data binding.
 * Dates are passed around as MM/dd/yyyy strings: picking a day writes into the view model's
 * testDate, submit sends that string, and the success event copies it back into the subscription.
 * A failed submit keeps the popup open and shows the error message.
 */
package com.garritec.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import com.garritec.R;
import com.garritec.config.QbankApplication;
import com.garritec.databinding.TestDatePopupActivityBinding;
import com.garritec.util.CommonUtils;
import com.garritec.viewmodel.TestDateViewModelKotlin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Asks for the exam date and submits it through TestDateViewModelKotlin. Both "later" and a successful
 * submit record a flag keyed by subscription id before closing.
 */
public class TestDatePopupActivity extends PopupWindowActivity implements CalendarView.OnDateChangeListener {
    private QbankApplication qbankApplication;
    private TestDatePopupActivityBinding binding;
    private TestDateViewModelKotlin testDateViewModel;
    /**
     * The one date pattern used for the stored test date, the calendar selection and the submitted
     * value. The fixed US locale keeps digits and separators stable.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    private String headerString;
    /**
     * isDateSet tells the layout whether a date was already stored, which the binding uses to
     * choose its wording or state.
     */
    private boolean isDateSet, isTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qbankApplication = CommonUtils.getApplicationContext(this);
        isTablet = CommonUtils.isTablet(TestDatePopupActivity.this);

        // With no application or subscription, onCreate returns before any layout or listener is
        // set up.
        if (qbankApplication == null || CommonUtils.isNull(qbankApplication.getSubscription())) return;

        // Removes any case-insensitive "test 1", "test 2", "qbank", "sim form 1" or "sim form 2"
        // from the course name. For example, "Bio Qbank" becomes "Bio " with its trailing space
        // kept.
        String courseName = qbankApplication.getSubscription().getCourseShortName().replaceAll("(?i)test 1", "").replaceAll("(?i)test 2", "").replaceAll("(?i)qbank", "").replaceAll("(?i)sim form 1", "").replaceAll("(?i)sim form 2", "");

        if (!CommonUtils.isNull(qbankApplication.getSubscription()) && !CommonUtils.isNullOrEmpty(qbankApplication.getSubscription().getTestDate())) {
            isDateSet = true;
            // If the stored date does not parse, formatDate returns null, headerString stays null,
            // and the header text set in the layout is left unchanged.
            String formattedDate = formatDate();
            if (formattedDate != null) {
                headerString = getResources().getString(R.string.exam_date_header_set, courseName, formattedDate);
            }
        } else {
            headerString = getResources().getString(R.string.exam_date_header, courseName);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.test_date_popup_activity);
        testDateViewModel = ViewModelProviders.of(this).get(TestDateViewModelKotlin.class.getCanonicalName(), TestDateViewModelKotlin.class);
        testDateViewModel.initialize(qbankApplication.getApiService());
        binding.setShowErrorMessage(testDateViewModel.showErrorMessage);
        binding.setIsDateError(testDateViewModel.isDateError);
        binding.setIsDateSet(isDateSet);
        binding.setIsTablet(isTablet);

        // Setting the minimum one second before now blocks earlier days while keeping today
        // selectable.
        binding.calendarView.setMinDate(System.currentTimeMillis() - 1000);
        binding.calendarView.setOnDateChangeListener(this);

        if (headerString != null) {
            binding.testDateHeaderTv.setText(Html.fromHtml(headerString));
        }

        if (!CommonUtils.isNullOrEmpty(qbankApplication.getSubscription().getTestDate())) {
            testDateViewModel.testDate.set(qbankApplication.getSubscription().getTestDate());
            try {
                Date date = dateFormat.parse(qbankApplication.getSubscription().getTestDate());
                if (date != null) {
                    // The arguments animate the move and center the calendar on the stored date.
                    binding.calendarView.setDate(date.getTime(), true, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no stored date, the calendar's starting day (today) becomes testDate, so
            // pressing submit without touching the calendar sends today's date.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(binding.calendarView.getDate());
            testDateViewModel.testDate.set(dateFormat.format(calendar.getTime()));
        }

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initClickListeners();
        initViewModelEvents();
    }

    private void initClickListeners() {
        binding.laterBtn.setOnClickListener(view -> updateTestDatepref());

        binding.submitBtn.setOnClickListener(view -> {
            // A null testDate marks both the date-error state and the visible message rather than
            // calling the view model.
            if (testDateViewModel.testDate.get() != null) {
                testDateViewModel.submitTestDate(testDateViewModel.testDate.get());
            } else {
                testDateViewModel.isDateError.set(true);
                testDateViewModel.showErrorMessage.set(true);
            }
        });
    }

    private void initViewModelEvents() {

        testDateViewModel.submitTestDateOnSuccessEvent.observe(this, success -> {
            // Late events are ignored once the popup is finishing, so the subscription and
            // preferences are not touched after close.
            if (!isFinishing()) {
                // The subscription is updated only after the server confirms, which keeps it in
                // sync with what was sent.
                qbankApplication.getSubscription().setTestDate(testDateViewModel.testDate.get());
                updateTestDatepref();
            }
        });

        testDateViewModel.submitTestDateOnErrorEvent.observe(this, error -> {
            if (!isFinishing()) {
                // A server failure shows the message with isDateError false, so the layout can
                // tell it apart from the missing-date case.
                testDateViewModel.isDateError.set(false);
                testDateViewModel.showErrorMessage.set(true);
            }
        });
    }

    @Override
    public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int day) {
        // CalendarView months start at 0, as Calendar.MONTH does, so they pass straight through.
        // Month 0 is formatted as "01".
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        String date = dateFormat.format(calendar.getTime());
        testDateViewModel.testDate.set(date);
        // Choosing a day hides the message but leaves isDateError as it was.
        testDateViewModel.showErrorMessage.set(false);
    }

    private void updateTestDatepref() {
        SharedPreferences testDatePref = getSharedPreferences("TestDateSubscription", MODE_PRIVATE);
        // The key is the subscription id as a string with the value true, so the flag is kept
        // separately for each subscription.
        testDatePref.edit().putBoolean(String.valueOf(qbankApplication.getSubscription().getSubscriptionId()), true).apply();
        closePopup();
    }

    private void closePopup() {
        Intent intent = new Intent();
        // An empty intent is returned, so the caller gets only RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reformats the stored MM/dd/yyyy test date for the header, so month 03 becomes its full name
     * with the day still two digits. Returns null when the date cannot be parsed.
     */
    private String formatDate() {
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        String formattedDate = null;
        try {
            Date date = inputFormat.parse(qbankApplication.getSubscription().getTestDate());
            if (date != null) {
                formattedDate = outputFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }
}
