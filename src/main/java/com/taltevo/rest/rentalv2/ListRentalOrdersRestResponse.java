/*
 * Carries a ListRentalOrdersResponse as the RestResponseBase payload. The field stays null until
 * it is set.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class ListRentalOrdersRestResponse extends RestResponseBase {

    private ListRentalOrdersResponse response;

    public ListRentalOrdersResponse getResponse() {
        return response;
    }

    public void setResponse(ListRentalOrdersResponse response) {
        this.response = response;
    }
}
