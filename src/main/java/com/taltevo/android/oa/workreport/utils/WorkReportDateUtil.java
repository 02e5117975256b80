/*
 * Turns millisecond times into report periods and their display text. getPeriodStart snaps a time
 * to the local midnight that opens its day, week or month, and getPreviousPeriodStart steps one
 * period back. formatTime2WorkReportTime snaps before formatting, so any time inside a period
 * prints the same text. All of it uses the device's default time zone through Calendar and
 * SimpleDateFormat.
 */
package com.taltevo.android.oa.workreport.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of work reports. A report covers a day (type 0), a week from Monday (type 1) or a month
 * (type 2).
 */
public class WorkReportDateUtil {

    public static final byte REPORT_TYPE_DAY = 0;
    public static final byte REPORT_TYPE_WEEK = 1;
    public static final byte REPORT_TYPE_MONTH = 2;

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since Calendar counts Sunday as 1 and Saturday as
     * 7.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private WorkReportDateUtil() {
    }

    public static String formatYYYYMMDDHHMM(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * The period of a report as shown: "2018-03-09 周五" for a day, "2018-03-05 至 2018-03-11" for a
     * week, "2018年03月" for a month. A null or unknown type is taken as a day.
     */
    public static String formatTime2WorkReportTime(long time, Byte reportType) {
        byte type = reportType == null ? REPORT_TYPE_DAY : reportType.byteValue();
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getPeriodStart(time, type));
        switch (type) {
            case REPORT_TYPE_WEEK: {
                String start = dayFormat.format(calendar.getTime());
                // Adding 6 days to the Monday gives the Sunday that ends the week. Calendar rolls
                // into the next month or year when needed.
                calendar.add(Calendar.DAY_OF_MONTH, 6);
                return start + " 至 " + dayFormat.format(calendar.getTime());
            }
            case REPORT_TYPE_MONTH:
                return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(calendar.getTime());
            default:
                return dayFormat.format(calendar.getTime()) + " " + WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        }
    }

    /**
     * Midnight at the start of the day, week (Monday) or month that holds time.
     */
    public static long getPeriodStart(long time, byte reportType) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (reportType == REPORT_TYPE_WEEK) {
            // DAY_OF_WEEK runs from Sunday (1) to Saturday (7), so (d + 5) % 7 is the number of
            // days since Monday. Monday (2) gives 0, Saturday (7) gives 5 and Sunday (1) gives 6,
            // which puts Sunday at the end of the week.
            int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            calendar.add(Calendar.DAY_OF_MONTH, -offset);
        } else if (reportType == REPORT_TYPE_MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * The start of the period before the one that starts at periodStart.
     */
    public static long getPreviousPeriodStart(long periodStart, byte reportType) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(periodStart);
        if (reportType == REPORT_TYPE_WEEK) {
            // Period starts are midnights, and adding whole days or a month keeps the local clock
            // fields, so the result is a midnight too. From day 1, going back a month lands on day
            // 1 of the month before.
            calendar.add(Calendar.DAY_OF_MONTH, -7);
        } else if (reportType == REPORT_TYPE_MONTH) {
            calendar.add(Calendar.MONTH, -1);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return calendar.getTimeInMillis();
    }
}
