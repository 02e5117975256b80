/*
 * Extends RestResponseBase with a GetUserTreasureResponse payload, which is null until setResponse
 * stores it.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetUserTreasureRestResponse extends RestResponseBase {
    private GetUserTreasureResponse response;

    public GetUserTreasureResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserTreasureResponse response) {
        this.response = response;
    }
}
