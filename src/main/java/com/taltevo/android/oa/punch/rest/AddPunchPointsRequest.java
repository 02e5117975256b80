/*
 * Wraps an AddPunchPointsCommand as a REST call to the addPunchPoints endpoint, and reads the
 * reply as the plain RestResponseBase, so nothing beyond the base response fields is taken from
 * it.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.admin.AddPunchPointsCommand;

/**
 * Request that adds places at which the staff may punch; the token of the admin's link says for
 * which enterprise.
 */
public class AddPunchPointsRequest extends RestRequestBase {

    public AddPunchPointsRequest(Context context, AddPunchPointsCommand cmd) {
        super(context, cmd);

        setApi("/techpark/punch/addPunchPoints");
        setResponseClazz(RestResponseBase.class);
    }
}
