/*
 * REST envelope for an organization call that reports an admin type, reusing the enterprise
 * GetAdminTypeResponse as its payload.
 */
package com.taltevo.rest.organization;

import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.GetAdminTypeResponse;

/**
 * <ul>
 *     <li>response: {@link com.taltevo.rest.enterprise.GetAdminTypeResponse}</li>
 * </ul>
 */
public class OrgGetAdminTypeRestResponse extends RestResponseBase {

    /**
     * Payload; it is null until set, since only the implicit default constructor exists.
     */
    private GetAdminTypeResponse response;

    public GetAdminTypeResponse getResponse() {
        return response;
    }

    public void setResponse(GetAdminTypeResponse response) {
        this.response = response;
    }

}
