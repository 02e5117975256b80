/*
 * Request that fetches one report value's item by id. It passes the id command to RestRequestBase
 * with the item api path and the reply class.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.workReport.GetWorkReportValItemRestResponse;
import com.taltevo.rest.workReport.WorkReportValIdCommand;

public class GetWorkReportValItemRequest extends RestRequestBase {

    public GetWorkReportValItemRequest(Context context, WorkReportValIdCommand cmd) {
        super(context, cmd);

        setApi("/workReport/getWorkReportValItem");
        setResponseClazz(GetWorkReportValItemRestResponse.class);
    }
}
