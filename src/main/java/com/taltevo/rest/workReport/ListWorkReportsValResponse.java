/*
 * One page of WorkReportValDTO entries with an Integer nextPageOffset of the type
 * ListWorkReportsValCommand.pageOffset takes; both fields are nullable and set on their own.
 */
package com.taltevo.rest.workReport;

import java.util.List;

public class ListWorkReportsValResponse {
    private Integer nextPageOffset;

    private List<WorkReportValDTO> reportVals;

    public Integer getNextPageOffset() {
        return nextPageOffset;
    }

    public void setNextPageOffset(Integer nextPageOffset) {
        this.nextPageOffset = nextPageOffset;
    }

    public List<WorkReportValDTO> getReportVals() {
        return reportVals;
    }

    public void setReportVals(List<WorkReportValDTO> reportVals) {
        this.reportVals = reportVals;
    }
}
