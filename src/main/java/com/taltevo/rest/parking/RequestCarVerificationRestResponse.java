/*
 * Response envelope that adds one ParkingCarVerificationDTO to the RestResponseBase fields; it is
 * null until it is set.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class RequestCarVerificationRestResponse extends RestResponseBase {

    private ParkingCarVerificationDTO response;

    public ParkingCarVerificationDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingCarVerificationDTO response) {
        this.response = response;
    }
}
