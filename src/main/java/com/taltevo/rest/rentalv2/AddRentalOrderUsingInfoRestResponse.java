/*
 * Wraps an AddRentalOrderUsingInfoResponse, and through it a CommonOrderDTO, as the payload of a
 * RestResponseBase reply.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class AddRentalOrderUsingInfoRestResponse extends RestResponseBase {

    private AddRentalOrderUsingInfoResponse response;

    public AddRentalOrderUsingInfoResponse getResponse() {
        return response;
    }

    public void setResponse(AddRentalOrderUsingInfoResponse response) {
        this.response = response;
    }
}
