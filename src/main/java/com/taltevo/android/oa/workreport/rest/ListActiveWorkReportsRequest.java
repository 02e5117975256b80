/*
 * Request that lists the active report kinds. It passes a ListWorkReportsCommand to
 * RestRequestBase with the api path and the reply class.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.workReport.ListActiveWorkReportsRestResponse;
import com.taltevo.rest.workReport.ListWorkReportsCommand;

public class ListActiveWorkReportsRequest extends RestRequestBase {

    public ListActiveWorkReportsRequest(Context context, ListWorkReportsCommand cmd) {
        super(context, cmd);

        setApi("/workReport/listActiveWorkReports");
        setResponseClazz(ListActiveWorkReportsRestResponse.class);
    }
}
