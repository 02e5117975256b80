/*
 * Gives the current calendar year in the device's default time zone and locale.
 */
package com.taltevo.android.tools;

import java.util.Calendar;

public class TimeUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
