/*
 * Builds a GET call to the admin role status endpoint whose reply is parsed as a LongRestResponse,
 * adding no result handling beyond the base class.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.LongRestResponse;
import com.taltevo.rest.group.GetAdminRoleStatusCommand;

public class GetAdminRoleStatusRequest extends RestRequestBase {

    public GetAdminRoleStatusRequest(Context context, GetAdminRoleStatusCommand cmd) {
        super(context, cmd);

        // GET
        setMethod(0);
        setApi("/group/getAdminRoleStatus");
        setResponseClazz(LongRestResponse.class);
    }
}
