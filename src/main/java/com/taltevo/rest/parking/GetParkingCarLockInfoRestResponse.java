/*
 * Extends RestResponseBase with a ParkingCarLockInfoDTO payload that the accessors pass through
 * unchanged.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class GetParkingCarLockInfoRestResponse extends RestResponseBase {

    private ParkingCarLockInfoDTO response;

    public ParkingCarLockInfoDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingCarLockInfoDTO response) {
        this.response = response;
    }
}
