/*
 * Carries both ids of a deleted report value so each list can find and remove its entry. Both may
 * be null, and both are fixed once the event is built.
 */
package com.taltevo.android.oa.workreport.event;

/**
 * Posted when a work report value has been deleted, so the lists holding it drop it.
 */
public class WorkReportDelectedEvent {
    private Long reportId;
    private Long reportValId;

    public WorkReportDelectedEvent(Long reportId, Long reportValId) {
        this.reportId = reportId;
        this.reportValId = reportValId;
    }

    public Long getReportId() {
        return reportId;
    }

    public Long getReportValId() {
        return reportValId;
    }
}
