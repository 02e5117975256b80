/*
 * Swallows item clicks that arrive within half a second of the last accepted one and passes every
 * other click to onMildItemClick.
 */
package com.taltevo.android.sdk.widget.mildlistener;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener that drops an item click coming too soon after the previous one, so a
 * double tap on a row opens its target once.
 */
public abstract class OnMildItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Milliseconds, compared against differences of SystemClock.elapsedRealtime, which keeps
     * counting during deep sleep and ignores wall-clock changes.
     */
    private static final long MIN_CLICK_INTERVAL = 500;

    private long mLastClickTime;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        // A dropped click leaves mLastClickTime alone, so steady rapid tapping still lets one
        // click through every 500 ms.
        if (now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onMildItemClick(parent, view, position, id);
    }

    public abstract void onMildItemClick(AdapterView<?> parent, View view, int position, long id);
}
