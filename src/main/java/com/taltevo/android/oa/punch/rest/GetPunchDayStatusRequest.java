/*
 * Wraps a GetPunchDayStatusCommand as a REST call to the getPunchDayStatus endpoint and reads the
 * reply as PunchGetPunchDayStatusRestResponse; the context and command go unchanged to
 * RestRequestBase.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.rest.techpark.punch.PunchGetPunchDayStatusRestResponse;

public class GetPunchDayStatusRequest extends RestRequestBase {

    public GetPunchDayStatusRequest(Context context, GetPunchDayStatusCommand cmd) {
        super(context, cmd);

        setApi("/techpark/punch/getPunchDayStatus");
        setResponseClazz(PunchGetPunchDayStatusRestResponse.class);
    }
}
