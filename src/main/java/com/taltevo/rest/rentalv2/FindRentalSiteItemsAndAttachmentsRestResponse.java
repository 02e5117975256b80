/*
 * Carries a FindRentalSiteItemsAndAttachmentsResponse as the RestResponseBase payload. The field
 * holds null until setResponse is called.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.RestResponseBase;

public class FindRentalSiteItemsAndAttachmentsRestResponse extends RestResponseBase {

    private FindRentalSiteItemsAndAttachmentsResponse response;

    public FindRentalSiteItemsAndAttachmentsResponse getResponse() {
        return response;
    }

    public void setResponse(FindRentalSiteItemsAndAttachmentsResponse response) {
        this.response = response;
    }
}
