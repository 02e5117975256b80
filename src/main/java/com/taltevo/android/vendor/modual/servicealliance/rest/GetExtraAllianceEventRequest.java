/*
 * Asks the yellow page API for an extra alliance event with the given command. It sets the path
 * and names GetExtraAllianceEventRestResponse as the type of the reply, so callers that read the
 * reply must expect that class.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.GetExtraAllianceEventCommand;
import com.taltevo.rest.yellowPage.GetExtraAllianceEventRestResponse;

public class GetExtraAllianceEventRequest extends RestRequestBase {

    public GetExtraAllianceEventRequest(Context context, GetExtraAllianceEventCommand cmd) {
        super(context, cmd);

        setApi("/yellowPage/getExtraAllianceEvent");
        setResponseClazz(GetExtraAllianceEventRestResponse.class);
    }
}
