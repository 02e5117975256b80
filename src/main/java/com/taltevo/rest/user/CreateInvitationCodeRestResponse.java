/*
 * Extends RestResponseBase with a plain string payload, readable through getResponse.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class CreateInvitationCodeRestResponse extends RestResponseBase {
    private String response;

    public String getResponse() {
        return response;
    }
}
