/*
 * Gives a blank-string test and a close helper that swallows IOException.
 */
package com.taltevo.android.tools;

import java.io.Closeable;
import java.io.IOException;

public class Utils {

    /**
     * true for null, "" and text of blanks only.
     */
    public static boolean isNullString(String s) {
        // trim drops every char up to the space character, so tabs and newlines also count as
        // blank.
        return s == null || s.trim().length() == 0;
    }

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Only IOException is caught; a runtime exception from close still propagates.
                e.printStackTrace();
            }
        }
    }
}
