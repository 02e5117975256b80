/*
 * Wraps one page of for-rent buildings in the shared REST response base; the page also carries
 * nextPageAnchor for fetching the following page.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryListForRentsRestResponse extends RestResponseBase {
    private ListBuildingForRentResponse response;

    public ListBuildingForRentResponse getResponse() {
        return response;
    }

    public void setResponse(ListBuildingForRentResponse response) {
        this.response = response;
    }
}
