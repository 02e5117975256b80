/*
 * Builds the REST request that sends a SearchFileCommand to /fileManagement/searchFiles; the reply
 * is read as a SearchFilesRestResponse.
 */
package com.taltevo.android.oa.filemanager.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.filemanagement.SearchFileCommand;
import com.taltevo.rest.filemanagement.SearchFilesRestResponse;

public class SearchFilesRequest extends RestRequestBase {

    public SearchFilesRequest(Context context, SearchFileCommand cmd) {
        super(context, cmd);

        setApi("/fileManagement/searchFiles");
        setResponseClazz(SearchFilesRestResponse.class);
    }
}
