/*
 * Asks the clearance API whether the user holds authority, using a CheckAuthorityCommand, and
 * names CheckAuthorityRestResponse as the type of the reply.
 */
package com.taltevo.android.vendor.modual.vehiclerelease.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.clearance.CheckAuthorityCommand;
import com.taltevo.rest.parking.clearance.CheckAuthorityRestResponse;

public class CheckAuthorityRequest extends RestRequestBase {

    public CheckAuthorityRequest(Context context, CheckAuthorityCommand cmd) {
        super(context, cmd);

        setApi("/clearance/checkAuthority");
        setResponseClazz(CheckAuthorityRestResponse.class);
    }
}
