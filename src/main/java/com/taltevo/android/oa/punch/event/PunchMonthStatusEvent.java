/*
 * Wraps a month's list of day statuses for the event bus, so subscribers such as the punch log can
 * keep it and look up each day's rule by its punch date.
 */
package com.taltevo.android.oa.punch.event;

import com.taltevo.rest.techpark.punch.MonthDayStatusDTO;

import java.util.List;

/**
 * Posted with the punch status of each day of a month, as loaded for the punch calendar.
 */
public class PunchMonthStatusEvent {
    private List<MonthDayStatusDTO> dayStatuses;

    public PunchMonthStatusEvent(List<MonthDayStatusDTO> dayStatuses) {
        this.dayStatuses = dayStatuses;
    }

    public List<MonthDayStatusDTO> getDayStatuses() {
        return dayStatuses;
    }
}
