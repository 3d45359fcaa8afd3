/*
 * Compares and shifts timestamps in the 12-hour MM/dd/yyyy hh:mm:ss a format.
 */
package com.garritec.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtlis {
    /**
     * Formatting and parsing with one formatter in one zone returns the input cut to whole
     * seconds, e.g. 1500 ms gives 1000; a ParseException yields 0.
     */
    private static long localToGMT(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        sdf.setTimeZone(TimeZone.getTimeZone("EST"));
        String dateString = sdf.format(time);
        long dateLong = 0;
        try {
            dateLong = sdf.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  dateLong;
    }

    public static boolean isExpired(Long originalTime, Long currentTime) {
        long vTime = localToGMT(originalTime);
        long cuTime = localToGMT(currentTime);
        return cuTime > vTime;
    }

    public static Long convertStringToDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
        try {
            Date date1 = sdf.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date1);
            // Adds three calendar days in the default zone, so the 30th of a 31-day month becomes
            // the 2nd of the next; a parse failure returns 0.
            cal.add(Calendar.DAY_OF_MONTH, 3);
            return cal.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
