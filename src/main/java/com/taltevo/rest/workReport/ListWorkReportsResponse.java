/*
 * One page of WorkReportDTO entries plus a Long nextPageAnchor of the type
 * ListWorkReportsCommand.pageAnchor takes; the list reference is stored and returned without
 * copying.
 */
package com.taltevo.rest.workReport;

import java.util.List;

public class ListWorkReportsResponse {
    private Long nextPageAnchor;

    private List<WorkReportDTO> reports;

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    public List<WorkReportDTO> getReports() {
        return reports;
    }

    public void setReports(List<WorkReportDTO> reports) {
        this.reports = reports;
    }
}
