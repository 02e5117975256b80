/*
 * Carries the month-by-week answer as the RestResponseBase payload. The field stays null until
 * setResponse is called.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSiteMonthStatusByWeekRestResponse extends RestResponseBase {

    private FindRentalSiteMonthStatusByWeekCommandResponse response;

    public FindRentalSiteMonthStatusByWeekCommandResponse getResponse() {
        return response;
    }

    public void setResponse(FindRentalSiteMonthStatusByWeekCommandResponse response) {
        this.response = response;
    }
}
