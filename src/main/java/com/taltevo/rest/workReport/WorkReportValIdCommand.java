/*
 * Holds two ids, a report id and a report value id, each written through a setter and never read
 * back by the code here.
 */
package com.taltevo.rest.workReport;

public class WorkReportValIdCommand {
    private Long reportId;

    private Long reportValId;

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setReportValId(Long reportValId) {
        this.reportValId = reportValId;
    }
}
