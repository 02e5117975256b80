/*
 * Paged group listing response: RestResponseBase plus a ListGroupCommandResponse holding the
 * groups and the next page anchor.
 */
package com.taltevo.rest.group;

import com.taltevo.rest.RestResponseBase;

public class ListGroupsByNamespaceIdRestResponse extends RestResponseBase {
    private ListGroupCommandResponse response;

    public ListGroupCommandResponse getResponse() {
        return response;
    }

    public void setResponse(ListGroupCommandResponse response) {
        this.response = response;
    }
}
