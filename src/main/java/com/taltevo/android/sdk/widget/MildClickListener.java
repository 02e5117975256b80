/*
 * Subclasses put their action in onMildClick. onClick is final, so every click passes the time
 * check first. Each listener instance keeps its own last-click time, so separate buttons never
 * block one another.
 */
package com.taltevo.android.sdk.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that lets through only the first of a quick run of clicks, so a double tap does
 * not start the same action twice.
 */
public abstract class MildClickListener implements View.OnClickListener {

    /**
     * Clicks closer together than this, in milliseconds, are dropped.
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Starting one interval in the past lets the first click through: at elapsedRealtime 0, 0 -
     * (-500) = 500 is not below 500.
     */
    private long mLastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public final void onClick(View v) {
        // elapsedRealtime ignores wall-clock changes, so setting the clock cannot block clicks.
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onMildClick(v);
    }

    public abstract void onMildClick(View v);
}
