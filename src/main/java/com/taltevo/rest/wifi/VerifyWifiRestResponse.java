/*
 * Extends RestResponseBase with a VerifyWifiResponse payload, which is null until setResponse
 * stores it.
 */
package com.taltevo.rest.wifi;

import com.taltevo.rest.RestResponseBase;

public class VerifyWifiRestResponse extends RestResponseBase {
    private VerifyWifiResponse response;

    public VerifyWifiResponse getResponse() {
        return response;
    }

    public void setResponse(VerifyWifiResponse response) {
        this.response = response;
    }
}
