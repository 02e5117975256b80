/*
 * Offers a generic null check that returns its argument, so it can wrap a value inside an
 * expression.
 */
package com.taltevo.android.nirvana.utils;

public class ActivityUtils {

    /**
     * Returns the reference, failing at once with a NullPointerException when it is null.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
