/*
 * Adds a ListFileCatalogResponse payload to RestResponseBase, so readers reach catalogs through
 * getResponse().getCatalogs().
 */
package com.taltevo.rest.filemanagement;

import com.taltevo.rest.RestResponseBase;

public class ListFileCatalogsRestResponse extends RestResponseBase {
    private ListFileCatalogResponse response;

    public ListFileCatalogResponse getResponse() {
        return response;
    }

    public void setResponse(ListFileCatalogResponse response) {
        this.response = response;
    }
}
