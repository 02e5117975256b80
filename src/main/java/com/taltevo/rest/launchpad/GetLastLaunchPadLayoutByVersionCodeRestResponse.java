/*
 * Response that wraps one LaunchPadLayoutDTO, whose layout arrives as a JSON string, in
 * RestResponseBase.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.rest.RestResponseBase;

public class GetLastLaunchPadLayoutByVersionCodeRestResponse extends RestResponseBase {
    private LaunchPadLayoutDTO response;

    public LaunchPadLayoutDTO getResponse() {
        return response;
    }

    public void setResponse(LaunchPadLayoutDTO response) {
        this.response = response;
    }
}
