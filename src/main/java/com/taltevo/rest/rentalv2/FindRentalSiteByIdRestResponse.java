/*
 * Returns a single RentalSiteDTO as the RestResponseBase payload. The field stays null until
 * setResponse is called.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSiteByIdRestResponse extends RestResponseBase {

    private RentalSiteDTO response;

    public RentalSiteDTO getResponse() {
        return response;
    }

    public void setResponse(RentalSiteDTO response) {
        this.response = response;
    }
}
