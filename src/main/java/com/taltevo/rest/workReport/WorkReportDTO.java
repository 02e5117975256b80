/*
 * Identifies one work report by its Long reportId and its reportName; these are the entries
 * ListWorkReportsResponse lists.
 */
package com.taltevo.rest.workReport;

public class WorkReportDTO {
    private Long reportId;

    private String reportName;

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }
}
