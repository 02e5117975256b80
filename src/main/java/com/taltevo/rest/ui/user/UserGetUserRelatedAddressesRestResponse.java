/*
 * Extends RestResponseBase with a GetUserRelatedAddressResponse payload carrying separate family
 * and organization lists.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserGetUserRelatedAddressesRestResponse extends RestResponseBase {
    private GetUserRelatedAddressResponse response;

    public GetUserRelatedAddressResponse getResponse() {
        return response;
    }

    public void setResponse(GetUserRelatedAddressResponse response) {
        this.response = response;
    }
}
