/*
 * Wraps a SearchFileResponse as the payload of a RestResponseBase, read and written through one
 * getter and setter pair.
 */
package com.taltevo.rest.filemanagement;

import com.taltevo.rest.RestResponseBase;

public class SearchFilesRestResponse extends RestResponseBase {
    private SearchFileResponse response;

    public SearchFileResponse getResponse() {
        return response;
    }

    public void setResponse(SearchFileResponse response) {
        this.response = response;
    }
}
