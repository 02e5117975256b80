/*
 * Extends RestResponseBase with one GetSignatureCommandResponse payload, which is null until
 * setResponse is called.
 */
package com.taltevo.rest.user;

import com.taltevo.rest.RestResponseBase;

public class GetBizSignatureRestResponse extends RestResponseBase {
    private GetSignatureCommandResponse response;

    public GetSignatureCommandResponse getResponse() {
        return response;
    }

    public void setResponse(GetSignatureCommandResponse response) {
        this.response = response;
    }
}
