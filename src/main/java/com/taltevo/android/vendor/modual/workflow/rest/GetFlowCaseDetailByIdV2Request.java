/*
 * Binds the case-detail command to its api path and response class. The method stays the base
 * class's POST, and the rest of the call runs in RestRequestBase.
 */
package com.taltevo.android.vendor.modual.workflow.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2Command;
import com.taltevo.rest.flow.GetFlowCaseDetailByIdV2RestResponse;

/**
 * Request for one workflow case: its fields, the buttons the user may fire and its module's data.
 */
public class GetFlowCaseDetailByIdV2Request extends RestRequestBase {

    public GetFlowCaseDetailByIdV2Request(Context context, GetFlowCaseDetailByIdV2Command command) {
        super(context, command);
        setApi("/flow/getFlowCaseDetailByIdV2");
        setResponseClazz(GetFlowCaseDetailByIdV2RestResponse.class);
    }
}
