/*
 * Adds a single CommunityDTO payload, held in response, to whatever RestResponseBase already
 * carries.
 */
package com.taltevo.rest.community;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CommunityDTO;

public class GetRestResponse extends RestResponseBase {
    private CommunityDTO response;

    public CommunityDTO getResponse() {
        return response;
    }

    public void setResponse(CommunityDTO response) {
        this.response = response;
    }
}
