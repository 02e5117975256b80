/*
 * Adds a single FamilyDTO payload to RestResponseBase, the same shape as the community
 * GetRestResponse.
 */
package com.taltevo.rest.family;

import com.taltevo.rest.RestResponseBase;

public class GetRestResponse extends RestResponseBase {
    private FamilyDTO response;

    public FamilyDTO getResponse() {
        return response;
    }

    public void setResponse(FamilyDTO response) {
        this.response = response;
    }
}
