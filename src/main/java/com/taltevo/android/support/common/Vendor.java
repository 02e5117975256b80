package com.taltevo.android.support.common;

import com.taltevo.android.BuildConfig;

import java.util.Calendar;

/**
 * Facts about the maker of the app shown on the about screens.
 */
public class Vendor {

    /**
     * The copyright line of the build, with the current year put in when the build asks for it.
     */
    public static String copyright() {
        if (BuildConfig.COPYRIGHT_INSERT_YEAR) {
            // The text is used as a format string, with the year as its only argument.
            return String.format(BuildConfig.COPYRIGHT_TEXT, Calendar.getInstance().get(Calendar.YEAR));
        }
        return BuildConfig.COPYRIGHT_TEXT;
    }
}
