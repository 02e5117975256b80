/*
 * Extends RestResponseBase with a list of ParkingCardRequestTypeDTO; the accessors store and
 * return the same list reference, so edits made through either side are shared.
 */
package com.taltevo.rest.parking;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class ListParkingCardRequestTypesRestResponse extends RestResponseBase {

    private List<ParkingCardRequestTypeDTO> response;

    public List<ParkingCardRequestTypeDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ParkingCardRequestTypeDTO> response) {
        this.response = response;
    }
}
