/*
 * Binds a GetServiceAllianceEnterpriseDetailCommand to the yellow-page enterprise detail endpoint
 * and has the base request decode replies as GetServiceAllianceEnterpriseDetailRestResponse.
 */
package com.taltevo.android.vendor.modual.servicealliance.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseDetailCommand;
import com.taltevo.rest.yellowPage.GetServiceAllianceEnterpriseDetailRestResponse;

public class GetServiceAllianceEnterpriseDetailRequest extends RestRequestBase{

    /**
     * The command goes to RestRequestBase as given; the API path and response class are set after
     * the super call.
     */
    public GetServiceAllianceEnterpriseDetailRequest(Context context, GetServiceAllianceEnterpriseDetailCommand cmd) {
        super(context, cmd);
        setApi("/yellowPage/getServiceAllianceEnterpriseDetail");
        setResponseClazz(GetServiceAllianceEnterpriseDetailRestResponse.class);
    }
}
