/*
 * Wraps an AddPunchWifisCommand as a REST call to the addPunchWifis endpoint, and reads the reply
 * as the plain RestResponseBase, so nothing beyond the base response fields is taken from it.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.admin.AddPunchWifisCommand;

/**
 * Request that adds Wi-Fi networks at which the staff may punch; the token of the admin's link
 * says for which enterprise.
 */
public class AddPunchWifisRequest extends RestRequestBase {

    public AddPunchWifisRequest(Context context, AddPunchWifisCommand cmd) {
        super(context, cmd);

        setApi("/techpark/punch/addPunchWifis");
        setResponseClazz(RestResponseBase.class);
    }
}
