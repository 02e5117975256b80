/*
 * Extends RestResponseBase with a LogonCommandResponse payload, the same type
 * VerifyAndLogonRestResponse returns.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class LogonRestResponse extends RestResponseBase {
    private LogonCommandResponse response;

    public LogonCommandResponse getResponse() {
        return response;
    }

    public void setResponse(LogonCommandResponse response) {
        this.response = response;
    }
}
