/*
 * Wraps a page of lease buildings in the shared REST response base; the payload can only be read.
 */
package com.taltevo.rest.techpark.expansion;

import com.taltevo.rest.RestResponseBase;

public class EntryListLeaseBuildingsRestResponse extends RestResponseBase {
    private ListLeaseBuildingsResponse response;

    public ListLeaseBuildingsResponse getResponse() {
        return response;
    }
}
