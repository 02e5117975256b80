/*
 * Wraps a FindAutoAssignRentalSiteDayStatusResponse, with its site numbers, day times and discount
 * fields, as the payload of a RestResponseBase reply.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindAutoAssignRentalSiteDayStatusRestResponse extends RestResponseBase {

    private FindAutoAssignRentalSiteDayStatusResponse response;

    public FindAutoAssignRentalSiteDayStatusResponse getResponse() {
        return response;
    }

    public void setResponse(FindAutoAssignRentalSiteDayStatusResponse response) {
        this.response = response;
    }
}
