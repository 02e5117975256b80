/*
 * Carries a FindRentalSiteWeekStatusCommandResponse as the RestResponseBase payload. The field
 * stays null until it is set.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSiteWeekStatusRestResponse extends RestResponseBase {

    private FindRentalSiteWeekStatusCommandResponse response;

    public FindRentalSiteWeekStatusCommandResponse getResponse() {
        return response;
    }

    public void setResponse(FindRentalSiteWeekStatusCommandResponse response) {
        this.response = response;
    }
}
