/*
 * Carries a FindAutoAssignRentalSiteYearStatusResponse as the RestResponseBase payload; that type
 * only subclasses the by-week answer. The field stays null until setResponse runs.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindAutoAssignRentalSiteYearStatusRestResponse extends RestResponseBase {

    private FindAutoAssignRentalSiteYearStatusResponse response;

    public FindAutoAssignRentalSiteYearStatusResponse getResponse() {
        return response;
    }

    public void setResponse(FindAutoAssignRentalSiteYearStatusResponse response) {
        this.response = response;
    }
}
