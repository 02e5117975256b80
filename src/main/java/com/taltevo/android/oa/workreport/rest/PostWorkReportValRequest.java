/*
 * Request that posts a new report value. It passes the post command to RestRequestBase with the
 * api path and the class of its reply.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.workReport.PostWorkReportValCommand;
import com.taltevo.rest.workReport.PostWorkReportValRestResponse;

public class PostWorkReportValRequest extends RestRequestBase {

    public PostWorkReportValRequest(Context context, PostWorkReportValCommand cmd) {
        super(context, cmd);

        setApi("/workReport/postWorkReportVal");
        setResponseClazz(PostWorkReportValRestResponse.class);
    }
}
