/*
 * Extends RestResponseBase with a ListTreasureResponse payload, which is null until setResponse
 * stores it.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class ListTreasureRestResponse extends RestResponseBase {
    private ListTreasureResponse response;

    public ListTreasureResponse getResponse() {
        return response;
    }

    public void setResponse(ListTreasureResponse response) {
        this.response = response;
    }
}
