/*
 * Extends RestResponseBase with a WorkReportValDTO payload, which is null until setResponse stores
 * it.
 */
package com.taltevo.rest.workReport;

import com.taltevo.rest.RestResponseBase;

public class PostWorkReportValRestResponse extends RestResponseBase {
    private WorkReportValDTO response;

    public WorkReportValDTO getResponse() {
        return response;
    }

    public void setResponse(WorkReportValDTO response) {
        this.response = response;
    }
}
