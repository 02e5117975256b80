/*
 * Extends RestResponseBase with a GetFamilyButtonStatusResponse payload holding the button texts
 * and the four flags.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserGetFamilyButtonStatusRestResponse extends RestResponseBase {
    private GetFamilyButtonStatusResponse response;

    public GetFamilyButtonStatusResponse getResponse() {
        return response;
    }

    public void setResponse(GetFamilyButtonStatusResponse response) {
        this.response = response;
    }
}
