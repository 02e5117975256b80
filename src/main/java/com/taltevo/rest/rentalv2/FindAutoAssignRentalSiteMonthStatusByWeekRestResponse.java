/*
 * Wraps a FindAutoAssignRentalSiteMonthStatusByWeekResponse as the payload of a RestResponseBase.
 * The payload is held in one field that stays null until setResponse is called.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindAutoAssignRentalSiteMonthStatusByWeekRestResponse extends RestResponseBase {

    /**
     * Holds the answer object itself, so the caller and this wrapper share any later changes to
     * it.
     */
    private FindAutoAssignRentalSiteMonthStatusByWeekResponse response;

    public FindAutoAssignRentalSiteMonthStatusByWeekResponse getResponse() {
        return response;
    }

    public void setResponse(FindAutoAssignRentalSiteMonthStatusByWeekResponse response) {
        this.response = response;
    }
}
