/*
 * Extends RestResponseBase with a ListWorkReportsValResponse payload, which holds a page of
 * WorkReportValDTO entries and the next offset.
 */
package com.taltevo.rest.workReport;

import com.taltevo.rest.RestResponseBase;

public class ListSubmittedWorkReportsValRestResponse extends RestResponseBase {
    private ListWorkReportsValResponse response;

    public ListWorkReportsValResponse getResponse() {
        return response;
    }

    public void setResponse(ListWorkReportsValResponse response) {
        this.response = response;
    }
}
