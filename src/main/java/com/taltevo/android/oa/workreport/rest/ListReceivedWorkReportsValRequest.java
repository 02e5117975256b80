/*
 * Request for the report values the user received. It is built like the submitted list's request,
 * with the same command type and the same reply class, so only the api path differs and both lists
 * can read their replies the same way.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.workReport.ListSubmittedWorkReportsValRestResponse;
import com.taltevo.rest.workReport.ListWorkReportsValCommand;

/**
 * The work reports sent to the user; the answer has the shape of the submitted list's.
 */
public class ListReceivedWorkReportsValRequest extends RestRequestBase {

    public ListReceivedWorkReportsValRequest(Context context, ListWorkReportsValCommand cmd) {
        super(context, cmd);

        setApi("/workReport/listReceivedWorkReportsVal");
        setResponseClazz(ListSubmittedWorkReportsValRestResponse.class);
    }
}
