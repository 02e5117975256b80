/*
 * Envelope whose payload is a FamilyDTO from the family package, null until setResponse runs.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyDTO;

public class ClaimAddressV2RestResponse extends RestResponseBase {
    private FamilyDTO response;

    public FamilyDTO getResponse() {
        return response;
    }

    public void setResponse(FamilyDTO response) {
        this.response = response;
    }
}
