/*
 * Binds a GetRemindDetailCommand to the /remind/getRemindDetail API. Callbacks can cast the
 * response to GetRemindDetailRestResponse, the class set here for parsing the reply.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetRemindDetailCommand;
import com.taltevo.rest.remind.GetRemindDetailRestResponse;

/**
 * Request for one remind, of the user or shared with the user by remindUserId.
 */
public class GetRemindDetailRequest extends RestRequestBase {

    public GetRemindDetailRequest(Context context, GetRemindDetailCommand cmd) {
        super(context, cmd);

        setApi("/remind/getRemindDetail");
        setResponseClazz(GetRemindDetailRestResponse.class);
    }
}
