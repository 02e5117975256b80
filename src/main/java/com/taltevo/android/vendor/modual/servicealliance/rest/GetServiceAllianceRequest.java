/*
 * Sends a GetServiceAllianceCommand to the yellow page path that returns a service alliance; only
 * the path is set, with no response class.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceCommand;

public class GetServiceAllianceRequest extends RestRequestBase {

    public GetServiceAllianceRequest(Context context, GetServiceAllianceCommand cmd) {
        super(context, cmd);

        setApi("/yellowPage/getServiceAlliance");
    }
}
