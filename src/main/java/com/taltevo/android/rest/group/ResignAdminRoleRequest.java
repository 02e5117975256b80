/*
 * Sends a resign admin role command to the group endpoint and expects a string response, leaving
 * sending and parsing to the base class.
 */
package com.taltevo.android.rest.group;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.ResignAdminRoleCommand;

public class ResignAdminRoleRequest extends RestRequestBase {

    public ResignAdminRoleRequest(Context context, ResignAdminRoleCommand cmd) {
        super(context, cmd);

        setApi("/group/resignAdminRole");
        setResponseClazz(StringRestResponse.class);
    }
}
