/*
 * Carries a CheckAuthorityResponse as the payload of a REST reply, with the shared fields
 * inherited from RestResponseBase.
 */
package com.taltevo.rest.parking.clearance;

import com.taltevo.rest.RestResponseBase;

public class CheckAuthorityRestResponse extends RestResponseBase {

    private CheckAuthorityResponse response;

    public CheckAuthorityResponse getResponse() {
        return response;
    }

    public void setResponse(CheckAuthorityResponse response) {
        this.response = response;
    }
}
