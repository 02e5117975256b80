/*
 * Extends RestResponseBase with a GetParkingCarNumsResponse payload, so the count is read as
 * getResponse().getCarNum(), and either step may return null.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class GetParkingCarNumsRestResponse extends RestResponseBase {

    private GetParkingCarNumsResponse response;

    public GetParkingCarNumsResponse getResponse() {
        return response;
    }

    public void setResponse(GetParkingCarNumsResponse response) {
        this.response = response;
    }
}
