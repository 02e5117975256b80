/*
 * Wraps an AddRentalBillItemCommandResponse with its order fields as the payload of a
 * RestResponseBase reply.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class AddRentalItemBillRestResponse extends RestResponseBase {

    private AddRentalBillItemCommandResponse response;

    public AddRentalBillItemCommandResponse getResponse() {
        return response;
    }

    public void setResponse(AddRentalBillItemCommandResponse response) {
        this.response = response;
    }
}
