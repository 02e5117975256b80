/*
 * Request that lists the report values the user submitted. It passes the list command to
 * RestRequestBase with its api path and reply class.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.workReport.ListSubmittedWorkReportsValRestResponse;
import com.taltevo.rest.workReport.ListWorkReportsValCommand;

public class ListSubmittedWorkReportsValRequest extends RestRequestBase {

    public ListSubmittedWorkReportsValRequest(Context context, ListWorkReportsValCommand cmd) {
        super(context, cmd);

        setApi("/workReport/listSubmittedWorkReportsVal");
        setResponseClazz(ListSubmittedWorkReportsValRestResponse.class);
    }
}
