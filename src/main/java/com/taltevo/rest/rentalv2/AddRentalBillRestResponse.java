/*
 * Wraps a RentalBillDTO as the payload of a REST reply built on RestResponseBase.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class AddRentalBillRestResponse extends RestResponseBase {

    private RentalBillDTO response;

    public RentalBillDTO getResponse() {
        return response;
    }

    public void setResponse(RentalBillDTO response) {
        this.response = response;
    }
}
