/*
 * Wraps one day's punch status so the punch clock can post it on the event bus and subscribers
 * such as the punch log can read it back.
 */
package com.taltevo.android.oa.punch.event;

import com.taltevo.rest.techpark.punch.GetPunchDayStatusResponse;

/**
 * Posted with the punch status of one day, as loaded for the punch screen.
 */
public class PunchDayStatusEvent {
    private GetPunchDayStatusResponse dayStatus;

    public PunchDayStatusEvent(GetPunchDayStatusResponse dayStatus) {
        this.dayStatus = dayStatus;
    }

    public GetPunchDayStatusResponse getDayStatus() {
        return dayStatus;
    }
}
