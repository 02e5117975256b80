/*
 * Wraps the lease project list in the shared REST response base, using listLeaseProjectsResponse
 * as its payload type.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryListLeaseProjectsRestResponse extends RestResponseBase {
    private listLeaseProjectsResponse response;

    public listLeaseProjectsResponse getResponse() {
        return response;
    }

    public void setResponse(listLeaseProjectsResponse response) {
        this.response = response;
    }
}
