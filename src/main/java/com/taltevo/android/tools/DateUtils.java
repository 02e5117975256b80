/*
 * Converts between Date and the server's text forms, giving null instead of throwing for empty or
 * unreadable input.
 */
package com.taltevo.android.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them: "yyyy-MM-dd" for days, "yyyy-MM-dd HH:mm:ss" for times.
 */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DETAIL = "yyyy-MM-dd HH:mm:ss";

    public static Date changLong2Date(Long millis) {
        // A null value is not unboxed; it gives a null date.
        return millis == null ? null : new Date(millis);
    }

    /**
     * null for text that is not "yyyy-MM-dd HH:mm:ss".
     */
    public static Date changeString2DateDetail(String text) {
        return parse(text, DETAIL);
    }

    /**
     * null for text that is not "yyyy-MM-dd".
     */
    public static Date changeStringToDate(String text) {
        return parse(text, DAY);
    }

    public static String changeDate2String1(Date date) {
        // Each call builds a new SimpleDateFormat, because that class keeps parsing state and must
        // not be shared between threads.
        return date == null ? null : new SimpleDateFormat(DAY, Locale.CHINA).format(date);
    }

    private static Date parse(String text, String pattern) {
        if (Utils.isNullString(text)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed first; a ParseException is logged and gives null.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
