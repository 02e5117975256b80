/*
 * Response type adding a GroupParametersResponse with its four group flags to RestResponseBase;
 * response is null until setResponse is called.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class GetGroupParametersRestResponse extends RestResponseBase {
    private GroupParametersResponse response;

    public GroupParametersResponse getResponse() {
        return response;
    }

    public void setResponse(GroupParametersResponse response) {
        this.response = response;
    }
}
