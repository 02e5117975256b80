/*
 * Extends RestResponseBase with a ParkingExpiredRechargeInfoDTO payload; getResponse returns
 * whatever setResponse last stored, or null.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

public class GetExpiredRechargeInfoRestResponse extends RestResponseBase {

    private ParkingExpiredRechargeInfoDTO response;

    public ParkingExpiredRechargeInfoDTO getResponse() {
        return response;
    }

    public void setResponse(ParkingExpiredRechargeInfoDTO response) {
        this.response = response;
    }
}
