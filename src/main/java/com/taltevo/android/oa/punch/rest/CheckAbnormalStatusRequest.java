/*
 * Wraps a CheckAbnormalStatusCommand as a REST call to the checkAbnormalStatus endpoint and reads
 * the reply as PunchCheckAbnormalStatusRestResponse; the context and command go unchanged to
 * RestRequestBase.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.CheckAbnormalStatusCommand;
import com.taltevo.rest.techpark.punch.PunchCheckAbnormalStatusRestResponse;

public class CheckAbnormalStatusRequest extends RestRequestBase {

    public CheckAbnormalStatusRequest(Context context, CheckAbnormalStatusCommand cmd) {
        super(context, cmd);

        setApi("/techpark/punch/checkAbnormalStatus");
        setResponseClazz(PunchCheckAbnormalStatusRestResponse.class);
    }
}
