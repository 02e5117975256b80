/*
 * Binds the fire-button command to its api path. The answer is parsed with the same response class
 * that GetFlowCaseDetailByIdV2Request uses.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.FlowFireButtonCommand;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2RestResponse;

/**
 * Fires a button of a workflow case; the case answers as it stands afterwards.
 */
public class FlowFireButtonRequest extends RestRequestBase {

    public FlowFireButtonRequest(Context context, FlowFireButtonCommand command) {
        super(context, command);
        setApi("/flow/fireButton");
        setResponseClazz(GetFlowCaseDetailByIdV2RestResponse.class);
    }
}
