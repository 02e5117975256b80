/*
 * Holds a text emptiness check in which whitespace-only text counts as not empty.
 */
package com.taltevo.android.core.log;

public class Utils {

    /**
     * true for null and "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
