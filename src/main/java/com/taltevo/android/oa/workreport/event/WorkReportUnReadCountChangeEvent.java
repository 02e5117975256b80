/*
 * Immutable carrier of the unread count, which WorkReportMainActivity caps at 99 in its tab title.
 */
package com.taltevo.android.oa.workreport.event;

/**
 * Posted with the number of received work reports that the user has not read yet.
 */
public class WorkReportUnReadCountChangeEvent {
    private int count;

    public WorkReportUnReadCountChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
