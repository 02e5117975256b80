/*
 * Binds a CreateOrUpdateRemindCommand to the /remind/createOrUpdateRemind API. The reply is parsed
 * only as a plain RestResponseBase, so a callback gets no remind-specific response type from it.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.CreateOrUpdateRemindCommand;

/**
 * Writes a remind of the user: a new one, or the one the command's id names.
 */
public class CreateOrUpdateRemindRequest extends RestRequestBase {

    public CreateOrUpdateRemindRequest(Context context, CreateOrUpdateRemindCommand cmd) {
        super(context, cmd);
        setApi("/remind/createOrUpdateRemind");
        setResponseClazz(RestResponseBase.class);
    }
}
