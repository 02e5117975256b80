/*
 * Extends RestResponseBase with a ListWorkReportsResponse payload, which holds a page of
 * WorkReportDTO entries and the next anchor.
 */
package com.taltevo.rest.workReport;

import com.taltevo.rest.RestResponseBase;

public class ListActiveWorkReportsRestResponse extends RestResponseBase {
    private ListWorkReportsResponse response;

    public ListWorkReportsResponse getResponse() {
        return response;
    }

    public void setResponse(ListWorkReportsResponse response) {
        this.response = response;
    }
}
