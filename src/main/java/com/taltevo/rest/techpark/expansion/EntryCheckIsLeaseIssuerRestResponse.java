/*
 * Wraps a lease-issuer check result in the shared REST response base; the payload sits in response
 * and is null until set.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryCheckIsLeaseIssuerRestResponse extends RestResponseBase {
    private CheckIsLeaseIssuerResponse response;

    public CheckIsLeaseIssuerResponse getResponse() {
        return response;
    }

    public void setResponse(CheckIsLeaseIssuerResponse response) {
        this.response = response;
    }
}
