/*
 * Carries only the id of the report value that was read. Receivers match it against their items,
 * and a null id matches none.
 */
package com.taltevo.android.oa.workreport.event;

/**
 * Posted when a received work report has been read, so the received list marks it and counts its
 * unread reports again.
 */
public class WorkReportUpdateUnReadCountEvent {
    private Long reportValId;

    public WorkReportUpdateUnReadCountEvent(Long reportValId) {
        this.reportValId = reportValId;
    }

    public Long getReportValId() {
        return reportValId;
    }
}
