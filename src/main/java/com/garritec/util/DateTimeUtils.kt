/*
 * A stateless singleton of date and time helpers built on SimpleDateFormat with Locale.US. Each
 * call makes its own formatter and Calendar, so calls share no state. Parsing helpers catch
 * failures and return 0, an empty string or, in one case, the input unchanged, so callers must
 * treat those values as errors. Some helpers pin a fixed Eastern zone ("EST" or
 * "America/New_York"), while the rest use the device's default zone. getTimeInMilliSeconds does
 * the parsing for compareDate and getTimeStampsListInDateRange.
 */
package com.garritec.util

import android.content.Context
import com.garritec.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateTimeUtils {

    /**
     * Round-trips the time through an EST date string (second precision)
     */
    private fun localToGMT(time: Long): Long {
        // The pattern has no milliseconds, so formatting and parsing back in the same fixed zone
        // cuts the time to whole seconds, e.g. 1_700_000_000_123 becomes 1_700_000_000_000.
        val inputDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
        inputDateFormat.timeZone = TimeZone.getTimeZone("EST")

        val dateString: String = inputDateFormat.format(Date(time))
        return try {
            inputDateFormat.parse(dateString)?.time ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * To Check Expired or not compare Order Expiration Date & Current Date
     */
    @JvmStatic
    fun isNotExpired(
        currentDate: Long?,
        expirationDate: Long?
    ): Boolean {
        // A null becomes epoch 0. Both values are cut to whole seconds, so an expiration at 10.9 s
        // and a current time of 10.2 s compare equal, and the method returns false.
        val newCurrentDay: Long = localToGMT(currentDate ?: 0)
        val newEndDay: Long = localToGMT(expirationDate ?: 0)
        return newEndDay > newCurrentDay
    }

    /**
     * To Convert String date to milliseconds, three days later
     */
    @JvmStatic
    fun convertStringToDate(
        currentDate: String,
        dateFormat: String
    ): Long {
        return try {
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat(dateFormat, Locale.US)
            // The three days are added in the device's default zone, e.g. "01/30/2024" with
            // "MM/dd/yyyy" gives local midnight on Feb 2. An input that cannot be parsed gives 0.
            sdf.parse(currentDate)?.let {
                calendar.time = it
                calendar.add(Calendar.DATE, 3)
                calendar.timeInMillis
            } ?: 0.toLong()
        } catch (e: Throwable) {
            0.toLong()
        }
    }

    /**
     * Used to Format Date & time
     */
    @JvmStatic
    fun displayMonthDateYearDateTimeFormat(date: String?): String {
        return try {
            val inputDateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US)
            val outputDateFormat = SimpleDateFormat("MMM dd, yyyy", Locale.US)
            // A null date is parsed as "", which throws and gives "". "03/05/2024 02:15:00 PM"
            // gives "Mar 05, 2024".
            val dateValue = inputDateFormat.parse(date ?: "")
            dateValue?.let {
                return outputDateFormat.format(it) ?: ""
            }
            ""
        } catch (e: Throwable) {
            ""
        }
    }

    fun convertDateFormatWithTimeZone(
        dateStr: String?,
        sourceFormat: String,
        targetFormat: String
    ): String {
        return try {
            val calendar: Calendar =
                Calendar.getInstance(TimeZone.getTimeZone("America/New_York"))

            val sourceDateFormatter = SimpleDateFormat(sourceFormat, Locale.US)
            // Parsing goes through the New York calendar, so the source text is read as Eastern
            // time. The target formatter keeps the default zone, so the output shows the same
            // instant in device-local time.
            sourceDateFormatter.calendar = calendar
            sourceDateFormatter.parse(dateStr ?: "")?.let {
                calendar.time = it
            }

            val targetDateFormatter = SimpleDateFormat(targetFormat, Locale.US)
            targetDateFormatter.format(calendar.time)
        } catch (e: Throwable) {
            // Unlike the other helpers, a failure returns the original string rather than "".
            dateStr ?: ""
        }
    }

    fun convertDateFormat(
        date: String,
        sourceFormat: String,
        targetFormat: String
    ): String {
        return try {
            val parsedDate =
                SimpleDateFormat(sourceFormat, Locale.US)
                    .parse(date)
            val formatter =
                SimpleDateFormat(targetFormat, Locale.US)
            // A null parse result gives "". A ParseException is printed and also gives "".
            parsedDate?.let { formatter.format(it) } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getCurrentDateFormat(
        timeFormat: String,
        timeZone: String,
    ): String {
        val dateFormat = SimpleDateFormat(timeFormat, Locale.US)
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise.
        dateFormat.timeZone = TimeZone.getTimeZone(timeZone)
        return dateFormat.format(Date())
    }

    fun getTimeStatsForLecture(
        context: Context,
        totalVideoSeekInSecond: Int,
        currentSeekPosInSecond: Int,
        isTablet: Boolean
    ): String {
        // Multiplying by 1000L makes the product a Long, so large second counts cannot overflow
        // Int.
        return context.getString(
            R.string.lecture_time_stats_format,
            CommonUtils.setTimeInFormat(null, isTablet, currentSeekPosInSecond * 1000L, false),
            CommonUtils.setTimeInFormat(null, isTablet, totalVideoSeekInSecond * 1000L, false)
        )
    }

    @JvmStatic
    fun isTimerLessThan5Min(totalTimeInMilliSeconds: Long): Boolean {
        // Integer division to whole minutes: 299_999 ms gives 4, so true. 300_000 ms gives 5, so
        // false. Negative inputs also return true.
        return totalTimeInMilliSeconds / 60000 < 5L
    }

    fun convertDateToMilliseconds(
        dateStr: String?,
        elapsedTime: Long
    ): Long {
        return try {
            // Uses a 24-hour pattern in fixed EST. The elapsedTime offset is added to the parsed
            // epoch value, and a failure returns 0.
            val dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US)
            dateFormat.timeZone =
                TimeZone.getTimeZone("EST")
            val date = dateFormat.parse(dateStr ?: "")
            date?.let {
                it.time + elapsedTime
            } ?: 0
        } catch (e: Throwable) {
            0
        }
    }

    /**
     * Clears the time fields in the device's default zone, so the result is local midnight of the
     * same local day.
     */
    fun Long.atStartOfDay(): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = this
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }


    /**
     * For 3725 s this gives hours 1, minutes 2 and seconds 5, so "01:02:05". For 125 s it gives
     * "02:05", and null gives "".
     */
    fun formatSecondsToTime(seconds: Long?): String {
        return seconds?.let {
            val hours = TimeUnit.SECONDS.toHours(it)
            val minutes = TimeUnit.SECONDS.toMinutes(it) % 60
            val remainingSeconds = it % 60

            if (hours > 0) {
                // If hours are greater than 0, include hours in the format
                String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, remainingSeconds)
            } else {
                // If no hours, just show MM:SS format
                String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds)
            }
        } ?: ""
    }

    fun getTimeInMilliSeconds(
        inputDate: String,
        pattern: String = "MM/dd/yyyy hh:mm:ss a"
    ): Long {
        try {
            val sdf = SimpleDateFormat(pattern, Locale.US)
            sdf.parse(inputDate)?.let {
                return it.time
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        // Reached on a null parse or after a caught exception, so an unparsable date becomes epoch
        // 0.
        return 0
    }

    fun compareDate(inputDate1: String, inputDate2: String, pattern: String): Int {
        val miliseconds1 = getTimeInMilliSeconds(inputDate1, pattern)
        val miliseconds2 = getTimeInMilliSeconds(inputDate2, pattern)
        // Negative, zero or positive, as Long.compareTo returns. A date that cannot be parsed
        // sorts as the earliest.
        return miliseconds1.compareTo(miliseconds2)
    }

    /**
     * Used to get list of timeStamp compared to  different between two date
     * Add 1 day in each iteration in original milliseconds
     */
    fun getTimeStampsListInDateRange(
        startDate: String,
        endDate: String,
        inputFormat: String = "MM/dd/yyyy hh:mm:ss a"
    ): List<Long> {
        val calendar = Calendar.getInstance()
        // The start time is kept as parsed, so every entry has the same time of day as the start.
        calendar.time = Date(getTimeInMilliSeconds(startDate, inputFormat))

        val msDiff = getTimeInMilliSeconds(endDate, inputFormat)
        val listTimeStamps = mutableListOf<Long>()
        listTimeStamps.add(calendar.timeInMillis)

        // The loop stops once an entry reaches or passes the end, so the last entry can go past
        // it. For a start of Jan 1 10:00 and an end of Jan 3 08:00 it yields Jan 1, 2 and 3, each
        // at 10:00. A start at or after the end yields one entry.
        while (calendar.timeInMillis < msDiff) {
            calendar.add(Calendar.DATE, 1)
            listTimeStamps.add(calendar.timeInMillis)
        }
        return listTimeStamps
    }

    /**
     * Used to get formatted string from long milliseconds
     */
    fun getFormattedStringFromTimeStamp(
        timeStamp: Long, outputFormat: String =
            "MM/dd/yyyy hh:mm:ss a"
    ): String {
        return try {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeStamp
            // Formats in the device's default zone.
            SimpleDateFormat(outputFormat, Locale.US).format(calendar.time)
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
    }
}
