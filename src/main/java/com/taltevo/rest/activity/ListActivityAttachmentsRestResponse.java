/*
 * Envelope that puts a ListActivityAttachmentsResponse page beside the error fields of
 * RestResponseBase; it is null until setResponse runs.
 */
package com.taltevo.rest.activity;

import com.taltevo.rest.RestResponseBase;

public class ListActivityAttachmentsRestResponse extends RestResponseBase {
    private ListActivityAttachmentsResponse response;

    public ListActivityAttachmentsResponse getResponse() {
        return response;
    }

    public void setResponse(ListActivityAttachmentsResponse response) {
        this.response = response;
    }
}
