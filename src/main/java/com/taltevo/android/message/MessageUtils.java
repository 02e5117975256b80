/*
 * Formats message timestamps as short relative strings against the current time, using the
 * device's default Calendar and string resources. getTime gives "just now", minutes or hours for
 * today, "yesterday" for the previous day and a month-day date otherwise, with an optional
 * hour:minute part. getConversationTime always appends hour:minute and labels today and yesterday.
 * Yesterday is detected by adding one day to the message date and comparing the year and day of
 * year with today.
 */
package com.taltevo.android.message;

import android.content.Context;
import android.text.format.DateUtils;

import com.taltevo.android.R;

import java.util.Calendar;

public class MessageUtils {
    public static String getTime(Context context, long timeMills) {
        return getTime(context, timeMills, false);
    }

    /**
     * withTime only affects the yesterday and older branches; today's results stay relative.
     */
    public static String getTime(Context context, long timeMills, boolean withTime) {
        long now = System.currentTimeMillis();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(now);

        Calendar thenDate = Calendar.getInstance();
        thenDate.setTimeInMillis(timeMills);

        if (date.get(Calendar.YEAR) == thenDate.get(Calendar.YEAR)
                && date.get(Calendar.DAY_OF_YEAR) == thenDate.get(Calendar.DAY_OF_YEAR)) {
            // A timestamp in the future gives a negative difference and falls into the "just"
            // branch.
            long time = now - timeMills;
            if (time < DateUtils.MINUTE_IN_MILLIS) {
                return context.getResources().getString(
                        R.string.date_utils_just);
            } else if (time >= DateUtils.MINUTE_IN_MILLIS
                    && time < DateUtils.HOUR_IN_MILLIS) {
                // Integer division truncates, e.g. 150,000 ms ago gives 2 followed by the minute
                // string.
                return time / DateUtils.MINUTE_IN_MILLIS
                        + context.getResources().getString(
                        R.string.date_utils_one_minute);
            } else {
                // e.g. 7,500,000 ms ago gives 2 followed by the hour string.
                return time / DateUtils.HOUR_IN_MILLIS
                        + context.getResources().getString(
                        R.string.date_utils_one_hour);
            }
        } else {
            // 分别加上一天的时间，验证是否是在昨天
            thenDate.add(Calendar.DAY_OF_MONTH, 1);

            if (date.get(Calendar.YEAR) == thenDate.get(Calendar.YEAR)
                    && date.get(Calendar.DAY_OF_YEAR) == thenDate.get(Calendar.DAY_OF_YEAR)) {

                if(withTime){
                    // Pads to two digits, e.g. 9:05 becomes "09:05".
                    String hour = thenDate.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + thenDate.get(Calendar.HOUR_OF_DAY) : "" + thenDate.get(Calendar.HOUR_OF_DAY);
                    String min = thenDate.get(Calendar.MINUTE) < 10 ? "0" + thenDate.get(Calendar.MINUTE) : "" + thenDate.get(Calendar.MINUTE);

                    return context.getResources().getString(
                            R.string.date_utils_yesterday) + " " + hour + ":" + min;
                }else{
                    return context.getResources().getString(
                            R.string.date_utils_yesterday);
                }

            } else {

                // Undoes the one-day shift so the printed date is the message's own date.
                thenDate.add(Calendar.DAY_OF_MONTH, -1);

                // Calendar months start at 0, so March (2) prints "03"; the year is never shown,
                // even for older years.
                String month = thenDate.get(Calendar.MONTH) + 1 < 10 ? "0" + (thenDate.get(Calendar.MONTH) + 1) : "" + (thenDate.get(Calendar.MONTH) + 1);
                String day = thenDate.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + thenDate.get(Calendar.DAY_OF_MONTH) : "" + thenDate.get(Calendar.DAY_OF_MONTH);

                if(withTime){
                    String hour = thenDate.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + thenDate.get(Calendar.HOUR_OF_DAY) : "" + thenDate.get(Calendar.HOUR_OF_DAY);
                    String min = thenDate.get(Calendar.MINUTE) < 10 ? "0" + thenDate.get(Calendar.MINUTE) : "" + thenDate.get(Calendar.MINUTE);
                    return month + "-" + day + " " + hour + ":" + min;
                }else{
                    return month + "-" + day;
                }
            }
        }
    }

    /**
     * Unlike getTime, every result includes the zero-padded hour:minute, e.g. "03-05 09:07" for an
     * older date.
     */
    public static String getConversationTime(Context context, long timeMills) {
        long now = System.currentTimeMillis();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(now);

        Calendar thenDate = Calendar.getInstance();
        thenDate.setTimeInMillis(timeMills);

        String hour = thenDate.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + thenDate.get(Calendar.HOUR_OF_DAY) : "" + thenDate.get(Calendar.HOUR_OF_DAY);
        String min = thenDate.get(Calendar.MINUTE) < 10 ? "0" + thenDate.get(Calendar.MINUTE) : "" + thenDate.get(Calendar.MINUTE);

        if (date.get(Calendar.YEAR) == thenDate.get(Calendar.YEAR)
                && date.get(Calendar.DAY_OF_YEAR) == thenDate.get(Calendar.DAY_OF_YEAR)) {
            return context.getResources().getString(R.string.date_utils_today) + " " + hour + ":" + min;
        } else {
            // 分别加上一天的时间，验证是否是在昨天
            thenDate.add(Calendar.DAY_OF_MONTH, 1);

            if (date.get(Calendar.YEAR) == thenDate.get(Calendar.YEAR)
                    && date.get(Calendar.DAY_OF_YEAR) == thenDate.get(Calendar.DAY_OF_YEAR)) {

                return context.getResources().getString(R.string.date_utils_yesterday) + " " + hour + ":" + min;
            } else {
                // Restores the original date before printing month and day.
                thenDate.add(Calendar.DAY_OF_MONTH, -1);

                String month = thenDate.get(Calendar.MONTH) + 1 < 10 ? "0" + (thenDate.get(Calendar.MONTH) + 1) : "" + (thenDate.get(Calendar.MONTH) + 1);
                String day = thenDate.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + thenDate.get(Calendar.DAY_OF_MONTH) : "" + thenDate.get(Calendar.DAY_OF_MONTH);

                return month + "-" + day + " " + hour + ":" + min;
            }
        }
    }
}
