/*
 * Carries a FindRentalSitesCommandResponse as the RestResponseBase payload. The field holds null
 * until setResponse runs.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSitesRestResponse extends RestResponseBase {

    private FindRentalSitesCommandResponse response;

    public FindRentalSitesCommandResponse getResponse() {
        return response;
    }

    public void setResponse(FindRentalSitesCommandResponse response) {
        this.response = response;
    }
}
