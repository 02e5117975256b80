/*
 * Wraps an AddRentalBillItemV2Response, with its PreOrderDTO and flow case URL, as the payload of
 * a RestResponseBase reply.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class AddRentalItemBillV2RestResponse extends RestResponseBase {

    private AddRentalBillItemV2Response response;

    public AddRentalBillItemV2Response getResponse() {
        return response;
    }

    public void setResponse(AddRentalBillItemV2Response response) {
        this.response = response;
    }
}
