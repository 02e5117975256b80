/*
 * Request that sends an edited report value. It uses the same PostWorkReportValCommand as posting
 * a new one, and sets no response class.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.workReport.PostWorkReportValCommand;

public class UpdateWorkReportValRequest extends RestRequestBase {

    public UpdateWorkReportValRequest(Context context, PostWorkReportValCommand cmd) {
        super(context, cmd);

        setApi("/workReport/updateWorkReportVal");
    }
}
