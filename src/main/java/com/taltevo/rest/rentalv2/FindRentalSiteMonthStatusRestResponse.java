/*
 * Carries a FindRentalSiteMonthStatusCommandResponse, a member-less subclass of the month-by-week
 * answer, as the RestResponseBase payload.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSiteMonthStatusRestResponse extends RestResponseBase {

    private FindRentalSiteMonthStatusCommandResponse response;

    public FindRentalSiteMonthStatusCommandResponse getResponse() {
        return response;
    }

    public void setResponse(FindRentalSiteMonthStatusCommandResponse response) {
        this.response = response;
    }
}
