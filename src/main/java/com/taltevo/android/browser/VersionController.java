/*
 * A lazily created, process-wide singleton that reports the fixed bridge version.
 */
package com.taltevo.android.browser;

import android.content.Context;

/**
 * The version of the JS bridge that this app serves to its pages, which they read through
 * TrackApi to know what they may call.
 */
public class VersionController {

    /**
     * Returned unchanged by getCurrentVersion, so changing it changes what every page is told.
     */
    private static final double CURRENT_VERSION = 1.0;

    private static VersionController sInstance;

    /**
     * Synchronized so that concurrent first calls share a single instance.
     */
    public static synchronized VersionController get(Context context) {
        if (sInstance == null) {
            sInstance = new VersionController();
        }
        return sInstance;
    }

    public double getCurrentVersion() {
        return CURRENT_VERSION;
    }
}
