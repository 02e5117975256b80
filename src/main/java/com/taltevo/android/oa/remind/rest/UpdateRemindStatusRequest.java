/*
 * Binds an UpdateRemindStatusCommand to the /remind/updateRemindStatus API. The reply is parsed
 * only as a plain RestResponseBase, with no remind-specific response type.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.UpdateRemindStatusCommand;

/**
 * Request that marks a remind of the user done or not done.
 */
public class UpdateRemindStatusRequest extends RestRequestBase {

    public UpdateRemindStatusRequest(Context context, UpdateRemindStatusCommand cmd) {
        super(context, cmd);

        setApi("/remind/updateRemindStatus");
        setResponseClazz(RestResponseBase.class);
    }
}
