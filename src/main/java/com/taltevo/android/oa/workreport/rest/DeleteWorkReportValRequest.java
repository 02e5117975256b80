/*
 * Request that hands a report value id command to RestRequestBase under the delete api path. No
 * response class is set here.
 */
package com.taltevo.android.oa.workreport.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.workReport.WorkReportValIdCommand;

public class DeleteWorkReportValRequest extends RestRequestBase {

    public DeleteWorkReportValRequest(Context context, WorkReportValIdCommand cmd) {
        super(context, cmd);

        setApi("/workReport/deleteWorkReportVal");
    }
}
