/*
 * Request that looks up one report value's detail by id. It hands the id command to
 * RestRequestBase and names the api path and the class of the reply.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.workReport.GetWorkReportValDetailRestResponse;
import com.taltevo.rest.workReport.WorkReportValIdCommand;

public class GetWorkReportValDetailRequest extends RestRequestBase {

    public GetWorkReportValDetailRequest(Context context, WorkReportValIdCommand cmd) {
        super(context, cmd);

        setApi("/workReport/getWorkReportValDetail");
        setResponseClazz(GetWorkReportValDetailRestResponse.class);
    }
}
