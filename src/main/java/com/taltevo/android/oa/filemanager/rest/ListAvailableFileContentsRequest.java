/*
 * Builds the REST request that sends a ListFileCatalogsCommand to
 * /fileManagement/listFileCatalogs; the reply is read as a ListFileCatalogsRestResponse.
 */
package com.taltevo.android.oa.filemanager.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.filemanagement.ListFileCatalogsCommand;
import com.taltevo.rest.filemanagement.ListFileCatalogsRestResponse;

public class ListAvailableFileContentsRequest extends RestRequestBase {

    public ListAvailableFileContentsRequest(Context context, ListFileCatalogsCommand cmd) {
        super(context, cmd);

        setApi("/fileManagement/listFileCatalogs");
        setResponseClazz(ListFileCatalogsRestResponse.class);
    }
}
