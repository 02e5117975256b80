/*
 * Extends RestResponseBase with one ParkingFreeSpaceNumDTO payload, held by reference and null
 * until setResponse is called.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class GetFreeSpaceNumRestResponse extends RestResponseBase {

    private ParkingFreeSpaceNumDTO response;

    public ParkingFreeSpaceNumDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingFreeSpaceNumDTO response) {
        this.response = response;
    }
}
