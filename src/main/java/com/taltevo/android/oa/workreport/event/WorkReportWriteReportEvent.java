/*
 * Only the new-or-edited flag is fixed at construction. The report id, value id and type start as
 * null and are filled by setters afterwards, so subscribers must allow null for any that were left
 * unset.
 */
package com.taltevo.android.oa.workreport.event;

/**
 * Posted when a work report has been submitted: write is true for a new report and false for an
 * edited one.
 */
public class WorkReportWriteReportEvent {
    private boolean write;
    private Long reportId;
    private Long reportValId;
    /**
     * Boxed Byte, so an unset type reads as null rather than 0.
     */
    private Byte reportType;

    public WorkReportWriteReportEvent(boolean write) {
        this.write = write;
    }

    public boolean isWrite() {
        return write;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Long getReportValId() {
        return reportValId;
    }

    public void setReportValId(Long reportValId) {
        this.reportValId = reportValId;
    }

    public Byte getReportType() {
        return reportType;
    }

    public void setReportType(Byte reportType) {
        this.reportType = reportType;
    }
}
