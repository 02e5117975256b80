/*
 * Extends RestResponseBase with a CheckContactAdminResponse payload, whose isAdmin flag carries
 * the check result.
 */
package com.taltevo.rest.ui.user;

import com.taltevo.rest.RestResponseBase;

public class UserCheckContactAdminRestResponse extends RestResponseBase {
    private CheckContactAdminResponse response;

    public CheckContactAdminResponse getResponse() {
        return response;
    }

    public void setResponse(CheckContactAdminResponse response) {
        this.response = response;
    }
}
