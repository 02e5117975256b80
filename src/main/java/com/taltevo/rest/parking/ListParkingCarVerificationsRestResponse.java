/*
 * Extends RestResponseBase with a ListParkingCarVerificationsResponse payload, so the entries are
 * reached as getResponse().getRequests(), and either step may return null.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class ListParkingCarVerificationsRestResponse extends RestResponseBase {

    private ListParkingCarVerificationsResponse response;

    public ListParkingCarVerificationsResponse getResponse() {
        return response;
    }

    public void setResponse(ListParkingCarVerificationsResponse response) {
        this.response = response;
    }
}
