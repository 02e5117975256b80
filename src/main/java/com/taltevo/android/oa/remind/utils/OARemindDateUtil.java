/*
 * Date helpers for reminds built on the device's default Calendar and time zone. getDateMillis
 * truncates a moment to the start of its local day, and formatRemindTime compares those day starts
 * to choose a relative word or a Chinese-style date.
 */
package com.taltevo.android.oa.remind.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of reminds.
 */
public class OARemindDateUtil {

    /**
     * Equals 86,400,000 ms. Day starts are compared by adding or subtracting exactly this much: a
     * remind at 15:30 tomorrow truncates to today's midnight plus ONE_DAY and gives 明天.
     */
    private static final long ONE_DAY = 24L * 3600 * 1000;

    private OARemindDateUtil() {
    }

    /**
     * Midnight at the start of the day that holds time.
     */
    public static long getDateMillis(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * "今天", "明天" or "昨天" for those days, the month and day within this year, and the full date
     * otherwise; an empty string for null.
     */
    public static String formatRemindTime(Long time) {
        if (time == null) {
            return "";
        }
        long day = getDateMillis(time);
        long today = getDateMillis(System.currentTimeMillis());
        if (day == today) {
            return "今天";
        } else if (day == today + ONE_DAY) {
            return "明天";
        } else if (day == today - ONE_DAY) {
            return "昨天";
        }
        Calendar calendar = Calendar.getInstance();
        // The current year is read before the calendar is moved to time; swapping these two lines
        // would compare the remind's year with itself.
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(time);
        String pattern = calendar.get(Calendar.YEAR) == thisYear ? "MM月dd日" : "yyyy年MM月dd日";
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. MM and
        // dd pad the month and day to two digits.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
