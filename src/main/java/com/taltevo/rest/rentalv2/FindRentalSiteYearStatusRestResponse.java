/*
 * Carries a FindRentalSiteYearStatusCommandResponse, which only subclasses the month-by-week
 * answer, as the RestResponseBase payload.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSiteYearStatusRestResponse extends RestResponseBase {

    private FindRentalSiteYearStatusCommandResponse response;

    public FindRentalSiteYearStatusCommandResponse getResponse() {
        return response;
    }

    public void setResponse(FindRentalSiteYearStatusCommandResponse response) {
        this.response = response;
    }
}
