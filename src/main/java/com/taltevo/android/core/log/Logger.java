/*
 * Sends warnings to ELog.w under the fixed tag "Logger", so all callers' messages share that tag.
 */
package com.taltevo.android.core.log;

import com.taltevo.android.developer.ELog;

/**
 * Logging under one tag, through ELog's switches.
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void w(String msg) {
        ELog.w(TAG, msg);
    }
}
