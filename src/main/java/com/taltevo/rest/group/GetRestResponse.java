/*
 * Response for a single group lookup: RestResponseBase extended with one GroupDTO in response,
 * null until set.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class GetRestResponse extends RestResponseBase {
    private GroupDTO response;

    public GroupDTO getResponse() {
        return response;
    }

    public void setResponse(GroupDTO response) {
        this.response = response;
    }
}
